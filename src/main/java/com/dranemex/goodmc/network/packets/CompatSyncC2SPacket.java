package com.dranemex.goodmc.network.packets;

import com.dranemex.goodmc.Goodmc;
import com.dranemex.goodmc.config.Config;
import com.dranemex.goodmc.config.ConfigHandler;
import com.dranemex.goodmc.network.Packets;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

/**
 * Server handler for a client request to replace the modded-swords list; it saves the list and
 * rebroadcasts it to every connected player.
 */
public class CompatSyncC2SPacket
{
    public static void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender sender)
    {
        // Only players with permission level 2 or higher may change the list; anyone else is
        // logged and ignored.
        if (!player.method_5687(2))
        {
            Goodmc.LOGGER.warn("Unauthorized COMPAT sync attempt from: " + player.method_5477().getString());
            return;
        }

        // The buffer must be read here, before the handler returns, because the worker thread
        // below runs later.
        List<String> list = buf.method_34068(ArrayList::new, elementBuf -> elementBuf.method_19772());

        new Thread(() ->
        {
            // set the config property to new list, and save the config.
            String sectionName = Config.MODDED_SWORDS.getClass().getSimpleName();
            Config.ConfigValue<String[]> sectionValue = (Config.ConfigValue<String[]>) Config.MODDED_SWORDS.getValues().get(sectionName);
            // Replaces the whole array, so an empty list clears every modded sword entry.
            sectionValue.set(list.toArray(String[]::new));
            // The config is saved before the broadcast so the file holds the same list the clients
            // receive.
            ConfigHandler.SERVER.save();

            // wait until the file has loaded. this isn't the best fix but it works, for now...
            while (!ConfigHandler.SERVER.loaded()) {}

            // construct a new packet and send to all clients. (this triggers the S2C compat config sync packet)
            class_2540 broadcastBuf = PacketByteBufs.create();
            // The list is written in the same order it was read, which CompatSyncS2CPacket depends
            // on when it reads it back.
            broadcastBuf.method_34062(list, (itemBuf, item) -> itemBuf.method_10814(item));
            // The same buffer object is passed to every send call, once per online player.
            for (class_3222 p : PlayerLookup.all(server))
                ServerPlayNetworking.send(p, Packets.COMPAT_SYNC_PACKET_ID, broadcastBuf);
        }).start();
    }
}
