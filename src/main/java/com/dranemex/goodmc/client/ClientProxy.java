/*
 * Extends the common setup with client-only event handlers and the mod's config screen. init runs
 * CommonProxy.init first, then registers this object and five handler objects on the Forge event
 * bus, so the model and item-color methods below receive their registration events.
 * addModConfigScreen routes the mod list's config button through ClientMagic.
 */
package com.dranemex.goodmc.client;

import com.dranemex.goodmc.client.graphics.ItemStates;
import com.dranemex.goodmc.client.util.ColorHelper;
import com.dranemex.goodmc.client.util.ModGraphicsDebugMenu;
import com.dranemex.goodmc.client.util.ModHelper;
import com.dranemex.goodmc.common.CommonProxy;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;

@OnlyIn(Dist.CLIENT)
public class ClientProxy extends CommonProxy {
	@Override
	public void init() {
		// Runs first, so this object is also on the NeoForge bus before the Forge-bus
		// registrations below.
		super.init();
		// Client listeners
		MinecraftForge.EVENT_BUS.register(this);
		
		MinecraftForge.EVENT_BUS.register(new CombatReverterClient());
		MinecraftForge.EVENT_BUS.register(new Debugger());
		MinecraftForge.EVENT_BUS.register(new KeyInputHandler());
		MinecraftForge.EVENT_BUS.register(new ItemStates());
		MinecraftForge.EVENT_BUS.register(new ModGraphicsDebugMenu());
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void addModConfigScreen() {
		// Each factory call delegates to ClientMagic with the current client and the screen being
		// left.
		ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
		() -> new ConfigScreenHandler.ConfigScreenFactory((mc, lastScreen) -> ClientMagic.createConfigScreen(mc, lastScreen)));
	}
	@SubscribeEvent
	public void registerBakedModels(ModelEvent.RegisterAdditional event) {
		// Registers models that no block or item references, so they are loaded and baked for
		// later lookup by these locations.
		event.register(new ResourceLocation("goodmc", "item/flat_bed"));
		event.register(ModHelper.CREEPER);
		event.register(ModHelper.DRAGON);
		event.register(ModHelper.PIGLIN);
		event.register(ModHelper.SKELETON);
		event.register(ModHelper.STEVE);
		event.register(ModHelper.WITHER_SKELETON);
		event.register(ModHelper.ZOMBIE);
	}
	
	@SubscribeEvent
	public void registerColors(RegisterColorHandlersEvent.Item event) {
		ItemColor colorizer = (stack, tintIndex) -> {
			// Only tint layer 1 of stacks in tag ItemTags.f_13146_ gets a per-stack color; every
			// other layer and stack returns white, 0xffffff.
			if (tintIndex == 1 && stack.m_204117_(ItemTags.f_13146_))
				return ColorHelper.getBedColor(stack);
			return 0xffffff;
		};
		Item[] beds = { Items.f_42571_, Items.f_42514_, Items.f_42568_, Items.f_42512_, Items.f_42510_, Items.f_42569_,
				Items.f_42506_, Items.f_42511_, Items.f_42508_, Items.f_42505_, Items.f_42504_, Items.f_42509_,
				Items.f_42513_, Items.f_42570_, Items.f_42503_, Items.f_42507_ };
		event.register(colorizer, beds);
	}

}
