/*
 * Carries a blocking flag and a hand byte, which its Handler applies to the sending player on the
 * server. toBytes and fromBytes handle the fields in the same order, boolean then byte, and
 * changing one method without the other would shift the decoded values.
 */
package com.dranemex.goodmc;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSwordBlocking implements IMessage {

    public boolean blocking;
    public byte hand;

    // Dummy constructor for reflection
    public PacketSwordBlocking() {

    }

    public PacketSwordBlocking(boolean blocking, byte hand) {
        this.blocking = blocking;
        this.hand = hand;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        blocking = buf.readBoolean();
        hand = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeBoolean(blocking);
        buf.writeByte(hand);
    }

    public static class Handler implements IMessageHandler<PacketSwordBlocking, IMessage> {

        @Override
        public IMessage onMessage(PacketSwordBlocking message, MessageContext ctx) {
            final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            final WorldServer world = (WorldServer) player.field_70170_p;
            // The player comes from the server-side handler, and the updates are handed to the
            // world as a lambda through func_152344_a instead of being run here.
            world.func_152344_a(() -> {
                player.func_184212_Q().func_187227_b(ModHelper.IS_BLOCKING_SWORD, message.blocking);
                player.func_184212_Q().func_187227_b(ModHelper.BLOCKING_HAND, message.hand);
                player.func_184212_Q().func_187217_b(ModHelper.IS_BLOCKING_SWORD);

                // The flag is also kept under the "blocking" key in getEntityData.
                player.getEntityData().func_74757_a("blocking", message.blocking);
            });
            // No reply is sent.
            return null;
        }
    }
}
