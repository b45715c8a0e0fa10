/*
 * Carries one edit to the server config's modded swords list: an action, a list position and an
 * item id. An operator's client sends it, and the server applies the edit to its config, saves it
 * and relays the same edit to every player. Each client then applies it to its own copy unless it
 * is the singleplayer host. Every side edits a copy of the list and writes the whole list back
 * through changeModdedSwords.
 */
package com.dranemex.goodmc.networks;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.util.ModHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record CompatSyncPacket(Action action, int index, String id) implements CustomPacketPayload {
	
	public static Identifier ID = Identifier.fromNamespaceAndPath("goodmc", "compat_sync");
	
	public static final CustomPacketPayload.Type<CompatSyncPacket> TYPE = new CustomPacketPayload.Type<>(
			Identifier.fromNamespaceAndPath("goodmc", "compat_sync"));
	
	public static final CustomPacketPayload.Type<CompatSyncPacket> CLIENT = new CustomPacketPayload.Type<>(
			Identifier.fromNamespaceAndPath("goodmc", "compat_sync_client"));
	
	/**
	 * Maps the wire ordinal back to an Action, so ordinal 2 gives INSERT. An ordinal outside 0 to
	 * 3 throws, and reordering the enum constants changes what every ordinal means.
	 */
	public static CompatSyncPacket create(int actionOrdinal, int index, String id) {
		return new CompatSyncPacket(Action.values()[actionOrdinal], index, id);
	}
	
	/**
	 * On the wire the packet is the action ordinal as a VarInt, the index as a VarInt and the id
	 * as a UTF-8 string, read back in that order through create.
	 */
	public static final StreamCodec<FriendlyByteBuf, CompatSyncPacket> CODEC = StreamCodec.composite(
		ByteBufCodecs.VAR_INT, packet -> packet.action.ordinal(),
		ByteBufCodecs.VAR_INT, packet -> packet.index,
		ByteBufCodecs.STRING_UTF8, packet -> packet.id,
		(actionOrdinal, index, id) -> CompatSyncPacket.create(actionOrdinal, index, id)
	);
	
	public static void encode(FriendlyByteBuf buf, CompatSyncPacket packet) {
		buf.writeEnum(packet.action);
		buf.writeInt(packet.index);
		buf.writeUtf(packet.id);
	}
	
	public static CompatSyncPacket decode(FriendlyByteBuf buf) {
		return new CompatSyncPacket(buf.readEnum(Action.class), buf.readInt(), buf.readUtf());
	}
	
	public static void handle(CompatSyncPacket packet, IPayloadContext ctx) {
		ctx.enqueueWork(() -> {
			if (ctx.flow().isServerbound()) {
				System.out.println("[GoodMC]: Received compat sync packet from client");
				System.out.println("[GoodMC]: Packet info: ACTION: " + packet.action + " ID: " + packet.id + " INDEX: " + packet.index);
				ServerPlayer player = (ServerPlayer) ctx.player();
				boolean op = player.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
				// Edits from players without admin command permission are dropped with no reply,
				// and nothing is relayed.
				if (!op) return;
				changeModdedSwords(packet);
				PacketDistributor.sendToAllPlayers(new CompatSyncPacket(packet.action, packet.index, packet.id));
			}
			else {
				System.out.println("[GoodMC]: Received compat sync packet from server");
				System.out.println("[GoodMC]: Packet info: ACTION: " + packet.action + " ID: " + packet.id + " INDEX: " + packet.index);
				// The client hosting the server shares its config, which the server already changed.
				if (!ModHelper.isSinglePlayer())
					changeModdedSwords(packet);
			}
		});
	}
	
	private static void changeModdedSwords(CompatSyncPacket packet) {
		String id = packet.id;
		Action action = packet.action;
		int index = packet.index;
		
		// The config value is copied into a mutable list, edited, then set back whole. REMOVE
		// ignores the id and ADD ignores the index. REMOVE and EDIT need an index inside the list,
		// and INSERT also accepts the list's size. Otherwise the List call throws before anything
		// is saved.
		List<String> swords = new ArrayList<>(Config.SERVER_COMPAT.MODDED_SWORDS.get());
		switch (action) {
			case ADD -> swords.add(id);
			case REMOVE -> swords.remove(index);
			case INSERT -> swords.add(index, id);
			case EDIT -> swords.set(index, id);
		}
		Config.SERVER_COMPAT.MODDED_SWORDS.set(swords);
		Config.SERVER_SPEC.save();
	}
	
	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
	
	public enum Action {
		ADD, REMOVE, INSERT, EDIT
	}
}
