/*
 * Applies one MECHANICS boolean broadcast by the server. The name and value are read from the
 * buffer at once, while the lookup and set are queued through client.execute. No permission or
 * config check is made on this side.
 */
package com.dranemex.goodmc.network.packets;

import com.dranemex.goodmc.config.Config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_634;

@Environment(EnvType.CLIENT)
public class ConfigSyncS2CPacket {
    public static void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender sender){
        String name = buf.method_19772();
        boolean val = buf.readBoolean();

        client.execute(() -> {
            // set the config property
            Config.ConfigValue<Boolean> cv = (Config.ConfigValue<Boolean>) Config.MECHANICS.getValues().get(name);
            cv.set(val);
        });
    }
}
