/*
 * Toggles one boolean combat mechanic in the server config, named by a single-character code. An
 * operator's client sends the code and value, and the server applies them, saves the config and
 * relays them to every player. Each client then applies the same change to its own config and
 * saves it too.
 */
package com.dranemex.goodmc.networks;

import com.dranemex.goodmc.Config;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ConfigSyncPacket(char mechanic, boolean value) implements CustomPacketPayload {

	public static final Identifier ID = Identifier.fromNamespaceAndPath("goodmc", "config_sync");

	public static final CustomPacketPayload.Type<ConfigSyncPacket> TYPE = new CustomPacketPayload.Type<>(
		Identifier.fromNamespaceAndPath("goodmc", "config_sync"));

	public static final CustomPacketPayload.Type<ConfigSyncPacket> CLIENT = new CustomPacketPayload.Type<>(
		Identifier.fromNamespaceAndPath("goodmc", "config_sync_client"));

	/**
	 * The char travels as a one-character UTF-8 string, and create keeps only the first character
	 * it reads back. So 'k' with true goes out as "k" and arrives as 'k' again.
	 */
	public static final StreamCodec<FriendlyByteBuf, ConfigSyncPacket> CODEC = StreamCodec.composite(
		ByteBufCodecs.STRING_UTF8, packet -> String.valueOf(packet.mechanic),
		ByteBufCodecs.BOOL, packet -> packet.value,
		ConfigSyncPacket::create
	);
	
	public static ConfigSyncPacket create(String mechanic, boolean value) {
		return new ConfigSyncPacket(mechanic.charAt(0), value);
	}

	public static void handle(ConfigSyncPacket packet, IPayloadContext ctx) {
		ctx.enqueueWork(() -> {
			if (ctx.flow().isServerbound()) {
				System.out.println("[GoodMC]: Received config sync packet from client");
				System.out.println("[GoodMC]: Packet info: MECHANIC: " + packet.mechanic + " VALUE: " + packet.value);
				ServerPlayer player = (ServerPlayer) ctx.player();
				boolean op = player.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
				// Toggles from non-admin senders are ignored with no reply, so they neither change
				// the server nor reach other clients.
				if (!op) return;
				changeConfig(packet);
				PacketDistributor.sendToAllPlayers(new ConfigSyncPacket(packet.mechanic, packet.value));
			}
			else {
				System.out.println("[GoodMC]: Received config sync packet from server");
				System.out.println("[GoodMC]: Packet info: MECHANIC: " + packet.mechanic + " VALUE: " + packet.value);
				// Clients apply every value the server sends, which keeps their copy of the
				// mechanics matching the server's.
				changeConfig(packet);
			}
		});
	}
	
	private static void changeConfig(ConfigSyncPacket packet) {
		boolean value = packet.value;
		var m = Config.MECHANICS;

		System.out.println("changing config");

		// each mechanic is identified by a single-character code
		switch (packet.mechanic) {
			case 'a' -> m.DISABLE_ATTACK_COOLDOWN.set(value);
			case 'b' -> m.SWORD_BLOCKING.set(value);
			case 'c' -> m.MACE_BLOCKING.set(value);
			case 'e' -> m.DISABLE_ENDERPEARL_COOLDOWN.set(value);
			case 'f' -> m.OLD_FISHING_ROD.set(value);
			case 'h' -> m.OLD_STRENGTH.set(value);
			case 'k' -> m.OLD_KNOCKBACK.set(value);
			case 'm' -> m.DISABLE_MISS_PENALTY.set(value);
			case 'n' -> m.OLD_NOTCH_APPLE.set(value);
			case 'p' -> m.OLD_SHARPNESS.set(value);
			case 'r' -> m.OLD_REGEN.set(value);
			case 's' -> m.DISABLE_SWEEP_ATTACKS.set(value);
			case 't' -> m.NO_ARMOR_TOUGHNESS.set(value);
			case 'u' -> m.USE_ITEM_BLOCK_BREAK.set(value);
			case 'x' -> m.OLD_AXES.set(value);
		}
		
		// A code with no matching case leaves every mechanic unchanged, but the config is still
		// saved.
		Config.SERVER_SPEC.save();
	}


	/**
	 * Both directions use this single TYPE, which matches the one registration per payload in
	 * Packets.
	 */
	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
