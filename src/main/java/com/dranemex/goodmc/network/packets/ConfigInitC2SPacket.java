/*
 * Server handler that accepts this packet and ignores its contents, so receiving it changes no
 * state and sends no reply.
 */
package com.dranemex.goodmc.network.packets;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public class ConfigInitC2SPacket {
    public static void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender sender){
        // do nothing
    }
}
