/*
 * Replaces the client's MODDED_SWORDS list with the list the server broadcast. The buffer is
 * decoded on the calling thread, then a new thread stores the list as an array and logs the
 * section's values.
 */
package com.dranemex.goodmc.network.packets;

import com.dranemex.goodmc.Goodmc;
import com.dranemex.goodmc.config.Config;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_634;

@Environment(EnvType.CLIENT)
public class CompatSyncS2CPacket
{
    public static void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender sender)
    {
        List<String> list = buf.method_34068(ArrayList::new, elementBuf -> elementBuf.method_19772());

        new Thread(() ->
        {
            // set the config property to new list
            String sectionName = Config.MODDED_SWORDS.getClass().getSimpleName();
            // Looks up the value keyed by the simple class name of MODDED_SWORDS, the same key
            // CompatSyncC2SPacket uses when it stores the list.
            Config.ConfigValue<String[]> value = (Config.ConfigValue<String[]>) Config.MODDED_SWORDS.getValues().get(sectionName);
            value.set(list.toArray(String[]::new));
            Goodmc.LOGGER.info(Config.MODDED_SWORDS.getValues().toString());
        }).start();
    }
}
