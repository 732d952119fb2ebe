// Stand-in for Architectury's NetworkManager: client and integrated server in one process. Each
// payload is encoded by its registered STREAM_CODEC into a netty buffer, decoded and handed to the
// receiver, in order; a payload sent while a receiver runs is delivered after it returns.
package dev.architectury.networking;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayDeque;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    /**
     * The server player of the client's connection, set by the host when the player joins.
     */
    public static ServerPlayer connectedPlayer;

    private static final Map<Side, Map<CustomPacketPayload.Type<?>, Channel<?>>> CHANNELS = new EnumMap<>(Side.class);
    private static final Queue<Runnable> PENDING = new ArrayDeque<>();
    private static boolean delivering = false;

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, NetworkReceiver<T> receiver) {
        CHANNELS.computeIfAbsent(side, s -> new HashMap<>()).put(type, new Channel<>(codec, receiver));
    }

    public static <T extends CustomPacketPayload> void registerS2CPayloadType(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec) {
        registerReceiver(Side.S2C, type, codec, null);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        send(Side.C2S, payload, () -> connectedPlayer);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        send(Side.S2C, payload, () -> player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void send(Side side, T payload, PacketContext context) {
        Channel<T> channel = (Channel<T>) CHANNELS.getOrDefault(side, Map.of()).get(payload.type());
        if (channel == null)
            throw new IllegalStateException("Unregistered " + side + " payload " + payload.type().id());
        ByteBuf buf = Unpooled.buffer();
        channel.codec().encode(buf, payload);
        // Decoding straight after encoding, inside the sender's call, means a codec that misreads
        // fails here rather than on a receiving side, as it would over a real connection.
        T decoded = channel.codec().decode(buf);
        if (channel.receiver() == null)
            return;
        PENDING.add(() -> channel.receiver().receive(decoded, context));
        if (delivering)
            return;
        delivering = true;
        try {
            while (!PENDING.isEmpty())
                PENDING.poll().run();
        } finally {
            delivering = false;
            // If a receiver throws, any queued payloads are dropped and the exception reaches the
            // sender, unlike on a real connection.
            PENDING.clear();
        }
    }

    private record Channel<T>(StreamCodec<? super ByteBuf, T> codec, NetworkReceiver<T> receiver) {
    }

    public enum Side {
        S2C,
        C2S
    }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    @FunctionalInterface
    public interface PacketContext {
        Player getPlayer();
    }
}
