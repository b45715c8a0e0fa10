package com.dranemex.goodmc.network.packets;

import com.dranemex.goodmc.util.CommonModHelper;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_634;

@Environment(EnvType.CLIENT)
public class SwordBlockingS2CPacket
{
    /**
     * Applies another player's blocking state; the buffer holds the flag, then the hand, then the
     * UUID.
     */
    public static void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender sender)
    {
        // no config check, since this assures everyone is synced with the server
        boolean blocking = buf.readBoolean();
        class_1268 hand = buf.method_10818(class_1268.class);
        UUID playerUUID = buf.method_10790();

        client.execute(() ->
        {
            // The player is looked up on the client thread through the client's current world.
            class_1657 receiver = class_310.method_1551().field_1687.method_18470(playerUUID);
            // the player may not be loaded on this client
            if (receiver != null)
                CommonModHelper.setBlocking(receiver, hand, blocking);
        });
    }
}
