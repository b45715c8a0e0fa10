// Stand-in for NeoForge's server-side PacketDistributor.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.Network;

public class PacketDistributor {
    public static void sendToAllPlayers(CustomPacketPayload payload) {
        for (ServerPlayer player : Network.server().getPlayers()) sendToPlayer(player, payload);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Network.sendToClient(player, payload);
    }
}
