/*
 * Sets up the client once at mod start. It registers packet handling and the client config
 * sections, then points the client config handler at goodmc.json so its background thread can
 * create, fill and load the file. Each time a connection joins and client.method_1496() is false,
 * it also sets up the server-side sections on the server handler. Finally it adds extra item
 * models, gives every bed block item a tint, and runs item-state cleanup at the end of each client
 * tick.
 */
package com.dranemex.goodmc.client;

import com.dranemex.goodmc.client.graphics.ItemStates;
import com.dranemex.goodmc.client.util.ColorHelper;
import com.dranemex.goodmc.client.util.ModHelper;
import com.dranemex.goodmc.config.Config;
import com.dranemex.goodmc.config.ConfigHandler;
import com.dranemex.goodmc.network.ClientPackets;

import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2244;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class GoodmcClient implements ClientModInitializer {
	/**
	 * Registered once, when the class loads; it defaults to the O key.
	 */
	public static final class_304 KEY = KeyBindingHelper.registerKeyBinding(
			new class_304("key.goodmc.test", class_3675.class_307.field_1668,
					GLFW.GLFW_KEY_O, "category.goodmc.test"));
	public static class_2960 flatBedTexture = new class_2960("goodmc", "textures/item/flat_bed.png");

	@Override
	public void onInitializeClient() {
		ClientPackets.register();

		// This only resolves the path; the file itself is created later by ConfigHandler.init.
		Path configPath = FabricLoader.getInstance().getConfigDir().resolve("goodmc.json");

		// Config.init must run before the sections are registered, because it fills each section's
		// value map, and the handler builds its JSON from those maps.
		Config.init(ConfigHandler.Type.CLIENT);
		ConfigHandler.CLIENT.register(Config.VISUALS);
		ConfigHandler.CLIENT.register(Config.MODDED_TOOLS);
		ConfigHandler.CLIENT.register(Config.BLACKLIST);

		// This call only creates the file if needed and sets a request flag; the handler thread
		// does the write and load on its next poll, within about a second. A section registered
		// after that pass is not written until a later init or save.
		ConfigHandler.CLIENT.init(configPath);
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
			// Re-joining repeats this block. That is harmless: init overwrites the same map keys,
			// and register ignores a section that is already listed.
			if (!client.method_1496()) {
				Config.init(ConfigHandler.Type.SERVER);
				ConfigHandler.SERVER.register(Config.MODDED_SWORDS);
				ConfigHandler.SERVER.register(Config.MECHANICS);
			}
		});

		// These models are added so they are loaded even though no block or item refers to them.
		ModelLoadingPlugin.register(context -> {
						context.addModels(new class_2960("goodmc", "item/flat_bed"));

		context.addModels(ModHelper.CREEPER);
		context.addModels(ModHelper.DRAGON);
		context.addModels(ModHelper.PIGLIN);
		context.addModels(ModHelper.SKELETON);
		context.addModels(ModHelper.STEVE);
		context.addModels(ModHelper.WITHER_SKELETON);
		context.addModels(ModHelper.ZOMBIE);
		});

		// Client color provider

		for (class_1792 item : class_7923.field_41178) {
			// Only block items whose block is a class_2244 get the tint. The lambda keeps
			// blockItem, so every registered item looks up the colour of its own block.
			if (item instanceof class_1747 blockItem && blockItem.method_7711() instanceof class_2244) {
				ColorProviderRegistry.ITEM.register((stack, tintIndex) -> {
					// Tint layer 1 takes the bed colour. Every other layer returns 0xFFFFFF, which
					// is white and leaves the texture unchanged.
					if (tintIndex == 1) {
						return ColorHelper.getBedColor((class_2244) blockItem.method_7711());
					}
					return 0xFFFFFF;
				}, item);
			}
		}

		// Clean up events

		ClientTickEvents.END_CLIENT_TICK.register(tick -> {
			// Runs after every client tick, whether or not a world is loaded.
			ItemStates.cleanup();
		});
	}
}
