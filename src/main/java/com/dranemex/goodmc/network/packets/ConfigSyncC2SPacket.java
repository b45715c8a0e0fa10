/*
 * Handles a client request to change one boolean in the MECHANICS config section. Senders failing
 * the method_5687(2) check are logged and ignored. Otherwise the name and value are read from the
 * buffer, and a new thread stores the value, saves the server config and rebroadcasts the same
 * name and value so ConfigSyncS2CPacket applies it on each client.
 */
package com.dranemex.goodmc.network.packets;

import com.dranemex.goodmc.Goodmc;
import com.dranemex.goodmc.config.Config;
import com.dranemex.goodmc.config.ConfigHandler;
import com.dranemex.goodmc.network.Packets;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public class ConfigSyncC2SPacket {
    public static void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender sender){
        if (!player.method_5687(2)) {
            Goodmc.LOGGER.warn("Unauthorized CONFIG sync attempt from: " + player.method_5477().getString());
            return;
        }

        String name = buf.method_19772();
        boolean val = buf.readBoolean();

        new Thread(() -> {
            // set and save the config
            Config.ConfigValue<Boolean> cv = (Config.ConfigValue<Boolean>) Config.MECHANICS.getValues().get(name);
            cv.set(val);
            ConfigHandler.SERVER.save();

            // construct a new packet and send to all clients. (this packet triggers ConfigSyncS2CPacket on each client)
            class_2540 broadcastBuf = PacketByteBufs.create();
            // Written in the same order, name then boolean, that ConfigSyncS2CPacket reads them
            // back.
            broadcastBuf.method_10814(name).writeBoolean(val);
            for (class_3222 p : PlayerLookup.all(server)) {
                ServerPlayNetworking.send(p, Packets.CONFIG_SYNC_PACKET_ID, broadcastBuf);
            }
        }).start();
    }
}
