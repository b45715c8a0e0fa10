/*
 * Sets up the client-only side of the mod. The constructor registers the config screen, the
 * game-bus listeners, and the key-mapping registration on the mod bus. The annotated static
 * methods are picked up by EventBusSubscriber: one registers a custom item tint source, and one
 * registers the client payload handlers.
 */
package com.dranemex.goodmc;

import com.dranemex.goodmc.client.BedTintSource;
import com.dranemex.goodmc.client.Debugger;
import com.dranemex.goodmc.client.KeyInputHandler;
import com.dranemex.goodmc.client.graphics.ItemStates;
import com.dranemex.goodmc.client.util.ModGraphicsDebugMenu;
import com.dranemex.goodmc.networks.Packets;

import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * dist = CLIENT means NeoForge constructs this class only on the physical client, next to the
 * common Config entry point.
 */
@Mod(value = "goodmc", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "goodmc", value = Dist.CLIENT)
public class GoodMCClient {

    public GoodMCClient(ModContainer container) {
        // Provides the built-in configuration screen, which lists the specs that Config registered
        // for this mod.
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                ConfigurationScreen::new
        );

        // Debugger, the graphics debug menu, ItemStates and KeyInputHandler.tick listen on the game
        // bus, while key mappings register on the mod bus obtained from the container.
        NeoForge.EVENT_BUS.register(new Debugger());
        NeoForge.EVENT_BUS.register(new ModGraphicsDebugMenu());
        NeoForge.EVENT_BUS.register(new ItemStates());
        NeoForge.EVENT_BUS.addListener(KeyInputHandler::tick);
        container.getEventBus().addListener(KeyInputHandler::registerKeys);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) { }

    @SubscribeEvent
    static void registerBedColors(RegisterColorHandlersEvent.ItemTintSources event) {
        // Registers BedTintSource's codec under goodmc:bed_color, so item model files can use that
        // id as a tint source type.
        event.register(
                Identifier.fromNamespaceAndPath("goodmc", "bed_color"),
                BedTintSource.MAP_CODEC
        );
    }
    @SubscribeEvent
    static void registerPayloadHandlers(RegisterClientPayloadHandlersEvent event) {
        // Handles the client half of payload setup; the common half is wired through
        // Packets.register in Config.
        Packets.registerClient(event);
    }
}
