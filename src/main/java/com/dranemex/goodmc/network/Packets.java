/*
 * Defines the four channel identifiers shared by both sides and registers server-side receivers on
 * them. ClientPackets uses the same constants, which keeps each client handler paired with the
 * server handler of the same id.
 */
package com.dranemex.goodmc.network;

import com.dranemex.goodmc.network.packets.CompatSyncC2SPacket;
import com.dranemex.goodmc.network.packets.ConfigInitC2SPacket;
import com.dranemex.goodmc.network.packets.ConfigSyncC2SPacket;
import com.dranemex.goodmc.network.packets.SwordBlockingC2SPacket;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;

public class Packets {

    /**
     * All ids share the goodmc namespace; the client and server must use identical paths for a
     * packet to reach its handler.
     */
    public static final class_2960 SWORD_BLOCKING_PACKET_ID = new class_2960("goodmc", "sword_blocking_packet");
    public static final class_2960 CONFIG_INIT_PACKET_ID = new class_2960("goodmc", "config_init_packet");
    public static final class_2960 CONFIG_SYNC_PACKET_ID = new class_2960("goodmc", "config_sync_packet");
    public static final class_2960 COMPAT_SYNC_PACKET_ID = new class_2960("goodmc", "compat_sync_packet");

    /**
     * The server counterpart of ClientPackets.register: each id gets the receive method of its
     * client-to-server packet class.
     */
    public static void register() {
        ServerPlayNetworking.registerGlobalReceiver(SWORD_BLOCKING_PACKET_ID, SwordBlockingC2SPacket::receive);
        ServerPlayNetworking.registerGlobalReceiver(CONFIG_INIT_PACKET_ID, ConfigInitC2SPacket::receive);
        ServerPlayNetworking.registerGlobalReceiver(CONFIG_SYNC_PACKET_ID, ConfigSyncC2SPacket::receive);
        ServerPlayNetworking.registerGlobalReceiver(COMPAT_SYNC_PACKET_ID, CompatSyncC2SPacket::receive);
    }
}
