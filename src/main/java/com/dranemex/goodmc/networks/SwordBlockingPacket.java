/*
 * Keeps a player's sword-blocking state, and the hand used, in step across clients. The blocking
 * client sends it, and the server applies it through CommonModHelper.setBlocking and relays it to
 * every player. Each client then applies it to the player whose UUID the packet carries.
 */
package com.dranemex.goodmc.networks;

import com.dranemex.goodmc.common.util.CommonModHelper;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SwordBlockingPacket(boolean blocking, InteractionHand hand, UUID playerUUID) implements CustomPacketPayload {
	
	public static final CustomPacketPayload.Type<SwordBlockingPacket> TYPE = new CustomPacketPayload.Type<>(
		Identifier.fromNamespaceAndPath("goodmc", "sword_blocking"));
	
	public static final CustomPacketPayload.Type<SwordBlockingPacket> CLIENT = new CustomPacketPayload.Type<>(
		Identifier.fromNamespaceAndPath("goodmc", "sword_blocking_client"));
	
	/**
	 * The hand is sent as its enum ordinal (0 for MAIN_HAND, 1 for OFF_HAND). The UUID is sent as
	 * its high and low 64-bit halves, and create joins them back in the same order.
	 */
	public static final StreamCodec<FriendlyByteBuf, SwordBlockingPacket> CODEC = StreamCodec.composite(
			ByteBufCodecs.BOOL, packet -> packet.blocking,
			ByteBufCodecs.VAR_INT, packet -> packet.hand.ordinal(),
			ByteBufCodecs.VAR_LONG, packet -> packet.playerUUID.getMostSignificantBits(),
			ByteBufCodecs.VAR_LONG, packet -> packet.playerUUID.getLeastSignificantBits(),
			(blocking, hand, uuidMost, uuidLeast) -> SwordBlockingPacket.create(blocking, hand, uuidMost, uuidLeast)
	);
	
	public static SwordBlockingPacket create(boolean blocking, int handOrdinal, long uuidMost, long uuidLeast) {
		return new SwordBlockingPacket(blocking, InteractionHand.values()[handOrdinal], new UUID(uuidMost, uuidLeast));
	}
	
	public static void encode(FriendlyByteBuf buf, SwordBlockingPacket packet) {
		buf.writeBoolean(packet.blocking);
		buf.writeEnum(packet.hand);
		buf.writeUUID(packet.playerUUID);
	}

	public static SwordBlockingPacket decode(FriendlyByteBuf buf) {
		return new SwordBlockingPacket(buf.readBoolean(), buf.readEnum(InteractionHand.class), buf.readUUID());
	}

	public static void handle(SwordBlockingPacket packet, IPayloadContext ctx) {
		if (ctx.flow().isServerbound()) {
			Player player = ctx.player();
			// The server applies the state to the connection's own player and relays that player's
			// UUID, whatever UUID the packet carried, so the state follows the sender.
			CommonModHelper.setBlocking(player, packet.hand, packet.blocking);
			// The relay also goes to the sender, whose client then applies its own state a second
			// time.
			PacketDistributor.sendToAllPlayers(new SwordBlockingPacket(packet.blocking, packet.hand, player.getUUID()));
		}
		else if (ctx.flow().isClientbound()) {
			Minecraft mc = Minecraft.getInstance();
			// The lookup goes through the client's current level, so only players present there
			// are updated.
			Player receiver = mc.level.getPlayerByUUID(packet.playerUUID);
			// the player may not be loaded on this client
			if (receiver != null) {
				CommonModHelper.setBlocking(receiver, packet.hand, packet.blocking);
			}
		}
	}

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
