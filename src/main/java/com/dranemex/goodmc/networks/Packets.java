/*
 * Registers the four payload types of this package, each with its codec and its handle method,
 * which checks the flow direction itself. register covers both directions and raises the
 * registered flag. registerClient binds the same handlers to the same TYPE ids for the client.
 */
package com.dranemex.goodmc.networks;

import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Packets {

    /**
     * Becomes true once register runs, and nothing here sets it back.
     */
    public static boolean registered = false;


    public static void register(final PayloadRegistrar registrar) {
        registered = true;

        // Each payload is registered in both directions under its TYPE id, so one handle method
        // serves both directions and branches on ctx.flow().
        registrar.playBidirectional(
                ConfigSyncPacket.TYPE,
                ConfigSyncPacket.CODEC,
                (payload, context) -> ConfigSyncPacket.handle(payload, context)
        );
        registrar.playBidirectional(
                CompatSyncPacket.TYPE,
                CompatSyncPacket.CODEC,
                (payload, context) -> CompatSyncPacket.handle(payload, context)
        );
        registrar.playBidirectional(
                SwordBlockingPacket.TYPE,
                SwordBlockingPacket.CODEC,
                (payload, context) -> SwordBlockingPacket.handle(payload, context)
        );
        registrar.playBidirectional(
                UsingOffhandPacket.TYPE,
                UsingOffhandPacket.CODEC,
                (payload, context) -> UsingOffhandPacket.handle(payload, context)
        );
    }

    public static void registerClient(final RegisterClientPayloadHandlersEvent event) {
        event.register(
                ConfigSyncPacket.TYPE,
                (payload, context) -> ConfigSyncPacket.handle(payload, context)
        );
        event.register(
                CompatSyncPacket.TYPE,
                (payload, context) -> CompatSyncPacket.handle(payload, context)
        );
        event.register(
                SwordBlockingPacket.TYPE,
                (payload, context) -> SwordBlockingPacket.handle(payload, context)
        );
        event.register(
                UsingOffhandPacket.TYPE,
                (payload, context) -> UsingOffhandPacket.handle(payload, context)
        );
    }
}
