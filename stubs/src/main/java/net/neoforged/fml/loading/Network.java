// Stand-in host: the in-process connection between the client and the server. A payload is
// written with its StreamCodec, read back from the bytes, and handled on the receiving side's
// next tick, with that side's flow and player.
package net.neoforged.fml.loading;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class Network {
    private static final Map<Identifier, StreamCodec<FriendlyByteBuf, ?>> CODECS = new LinkedHashMap<>();
    private static final Map<Identifier, IPayloadHandler<?>> SERVER_HANDLERS = new LinkedHashMap<>();
    private static final Map<Identifier, IPayloadHandler<?>> CLIENT_HANDLERS = new LinkedHashMap<>();
    private static MinecraftServer server;

    private Network() {}

    public static <T extends CustomPacketPayload> void registerCommon(CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        CODECS.put(type.id(), codec);
        SERVER_HANDLERS.put(type.id(), handler);
    }

    public static <T extends CustomPacketPayload> void registerClient(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        CLIENT_HANDLERS.put(type.id(), handler);
    }

    public static Map<Identifier, IPayloadHandler<?>> serverHandlers() {
        return SERVER_HANDLERS;
    }

    public static Map<Identifier, IPayloadHandler<?>> clientHandlers() {
        return CLIENT_HANDLERS;
    }

    public static MinecraftServer server() {
        return server;
    }

    public static void setServer(MinecraftServer server) {
        Network.server = server;
    }

    public static void sendToServer(CustomPacketPayload payload) {
        sendToServer(server.getPlayer(Minecraft.getInstance().player.getUUID()), payload);
    }

    /** What a player's client sends arrives on the server with that player as the sender. */
    public static void sendToServer(ServerPlayer sender, CustomPacketPayload payload) {
        deliver(payload, SERVER_HANDLERS, PacketFlow.SERVERBOUND, sender, server::execute);
    }

    /** Nothing is sent to a player with no client connected. */
    public static void sendToClient(ServerPlayer target, CustomPacketPayload payload) {
        Minecraft client = target.connection;
        if (client == null) return;
        deliver(payload, CLIENT_HANDLERS, PacketFlow.CLIENTBOUND, client.player, client::execute);
    }

    /** Writes the payload to bytes and reads it back, as the wire would. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> T roundTrip(T payload) {
        StreamCodec<FriendlyByteBuf, T> codec = (StreamCodec<FriendlyByteBuf, T>) CODECS.get(payload.type().id());
        if (codec == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, payload);
        T decoded = codec.decode(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        return decoded;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, Map<Identifier, IPayloadHandler<?>> handlers, PacketFlow flow, Player player, Executor receiver) {
        IPayloadHandler<T> handler = (IPayloadHandler<T>) handlers.get(payload.type().id());
        if (handler == null) throw new IllegalStateException("No " + flow + " handler for " + payload.type().id());
        T decoded = roundTrip(payload);
        IPayloadContext context = new IPayloadContext() {
            public PacketFlow flow() {
                return flow;
            }

            public Player player() {
                return player;
            }

            // The task runs at once on the calling thread, which here is already the receiver's
            // executor thread, and the future is already complete; NeoForge instead queues the
            // work on the main thread and completes the future when it has run.
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        };
        receiver.execute(() -> handler.handle(decoded, context));
    }
}
