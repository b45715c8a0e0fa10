/*
 * Registers client-side handlers for the four packet ids declared in Packets, routing each to the
 * receive method of its server-to-client packet class. register must run on the client before any
 * of these packets arrive, since a packet whose id has no receiver cannot reach its handler.
 */
package com.dranemex.goodmc.network;

import com.dranemex.goodmc.network.packets.CompatSyncS2CPacket;
import com.dranemex.goodmc.network.packets.ConfigInitS2CPacket;
import com.dranemex.goodmc.network.packets.ConfigSyncS2CPacket;
import com.dranemex.goodmc.network.packets.SwordBlockingS2CPacket;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class ClientPackets {

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(Packets.SWORD_BLOCKING_PACKET_ID, SwordBlockingS2CPacket::receive);
        ClientPlayNetworking.registerGlobalReceiver(Packets.CONFIG_SYNC_PACKET_ID, ConfigSyncS2CPacket::receive);
        ClientPlayNetworking.registerGlobalReceiver(Packets.CONFIG_INIT_PACKET_ID, ConfigInitS2CPacket::receive);
        ClientPlayNetworking.registerGlobalReceiver(Packets.COMPAT_SYNC_PACKET_ID, CompatSyncS2CPacket::receive);
    }
    
}
