/*
 * Syncs whether a player is using their offhand, stored through IPlayerMixin's
 * goodmc$setUsingOffhand accessor. The client sends its flag, and the server sets it on the
 * sending player and relays it to all players. Each client then sets it on the player whose UUID
 * the packet carries.
 */
package com.dranemex.goodmc.networks;

import com.dranemex.goodmc.common.IPlayerMixin;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record UsingOffhandPacket(boolean isUsingOffhand, UUID playerUUID) implements CustomPacketPayload {
	
	public static final CustomPacketPayload.Type<UsingOffhandPacket> TYPE = new CustomPacketPayload.Type<>(
		Identifier.fromNamespaceAndPath("goodmc", "using_offhand"));
	
	public static final CustomPacketPayload.Type<UsingOffhandPacket> CLIENT = new CustomPacketPayload.Type<>(
		Identifier.fromNamespaceAndPath("goodmc", "using_offhand_client"));
	
	/**
	 * The flag is followed by the UUID, split into its high and low 64-bit halves as VarLongs,
	 * which create joins back in that order.
	 */
	public static final StreamCodec<FriendlyByteBuf, UsingOffhandPacket> CODEC = StreamCodec.composite(
		ByteBufCodecs.BOOL, packet -> packet.isUsingOffhand,
		ByteBufCodecs.VAR_LONG, packet -> packet.playerUUID.getMostSignificantBits(),
		ByteBufCodecs.VAR_LONG, packet -> packet.playerUUID.getLeastSignificantBits(),
		(isUsingOffhand, uuidMost, uuidLeast) -> UsingOffhandPacket.create(isUsingOffhand, uuidMost, uuidLeast)
	);
	
	public static UsingOffhandPacket create(boolean isUsingOffhand, long uuidMost, long uuidLeast) {
		return new UsingOffhandPacket(isUsingOffhand, new UUID(uuidMost, uuidLeast));
	}
	
	public static void encode(FriendlyByteBuf buf, UsingOffhandPacket packet) {
		buf.writeBoolean(packet.isUsingOffhand);
		buf.writeUUID(packet.playerUUID);
	}
	
	public static UsingOffhandPacket decode(FriendlyByteBuf buf) {
		return new UsingOffhandPacket(buf.readBoolean(), buf.readUUID());
	}
	
	public static void handle(UsingOffhandPacket packet, IPayloadContext ctx) {
		if (ctx.flow().isServerbound()) {
			Player sender = ctx.player();
			((IPlayerMixin) sender).goodmc$setUsingOffhand(packet.isUsingOffhand);
			// The relayed UUID is the sender's own rather than the one received, so a packet only
			// changes the flag of the player who sent it.
			PacketDistributor.sendToAllPlayers(new UsingOffhandPacket(packet.isUsingOffhand, sender.getUUID()));
		}
		else if (ctx.flow().isClientbound()) {
			Minecraft mc = Minecraft.getInstance();
			// The lookup uses the client's current level, and the relay also reaches the sender's
			// own client, where the flag is set again.
			Player receiver = mc.level.getPlayerByUUID(packet.playerUUID);
			// the player may not be loaded on this client
			if (receiver != null) {
				((IPlayerMixin) receiver).goodmc$setUsingOffhand(packet.isUsingOffhand);
			}
		}
	}
	
	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
