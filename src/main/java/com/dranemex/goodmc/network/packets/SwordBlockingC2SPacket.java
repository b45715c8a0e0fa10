/*
 * Handles a player's request to start or stop blocking with one hand while SWORD_BLOCKING is
 * enabled. The flag and hand are read from the buffer. On the server thread the sender's blocking
 * state for that hand is set, and the flag, hand and sender's UUID are sent to every player, the
 * sender included, in the order SwordBlockingS2CPacket reads them.
 */
package com.dranemex.goodmc.network.packets;

import com.dranemex.goodmc.config.Config;
import com.dranemex.goodmc.network.Packets;
import com.dranemex.goodmc.util.CommonModHelper;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public class SwordBlockingC2SPacket
{
    public static void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender sender)
    {
        // When the mechanic is off, the packet is dropped before its buffer is read, so no state
        // changes and nothing is broadcast.
        if (!Config.MECHANICS.SWORD_BLOCKING.get()) return;

        boolean blocking = buf.readBoolean();
        class_1268 hand = buf.method_10818(class_1268.class);
        server.execute(() ->
        {
            CommonModHelper.setBlocking(player, hand, blocking);

            class_2540 broadcastBuf = PacketByteBufs.create();
            broadcastBuf.writeBoolean(blocking);
            broadcastBuf.method_10817(hand);
            broadcastBuf.method_10797(player.method_5667()); // add the uuid of player who we want to set as blocking
            for (class_3222 p : PlayerLookup.all(server)) {
                ServerPlayNetworking.send(p, Packets.SWORD_BLOCKING_PACKET_ID, broadcastBuf);
            }
        });
    }
}
