package com.dranemex.goodmc.network.packets;

import com.dranemex.goodmc.config.ConfigHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_634;

@Environment(EnvType.CLIENT)
public class ConfigInitS2CPacket {
    /**
     * Loads the server's config JSON that is sent to the client.
     */
    public static void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender sender){
        // don't load this packet if the player is the host. prevents overwriting config properties not retrieved from the server.
        if (!client.method_1496()) {
            // The string is read before scheduling because the buffer is not valid inside the
            // later task.
            String json = buf.method_19772();
            // The load runs on the client thread through execute rather than on the network
            // thread.
            client.execute(() -> ConfigHandler.SERVER.load(json));
        }
    }
}
