/*
 * Server-to-client reply that tells whether the last submitted stroke matched a symbol, written as
 * one boolean byte.
 */
package ma.shaur.gsscs.network.packets.clientbound;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SymbolRecognisedPacketPyload(boolean recgnised) implements CustomPacketPayload {
    public static final Type<SymbolRecognisedPacketPyload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gsscs", "symbol_recognised_packet"));
    /**
     * Any reply, true or false, lets the client send its next queued stroke. So one reply is
     * expected for each stroke packet the server receives, or the client's queue stalls.
     */
    public static final StreamCodec<ByteBuf, SymbolRecognisedPacketPyload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public SymbolRecognisedPacketPyload decode(ByteBuf buf) {
            return new SymbolRecognisedPacketPyload(buf.readBoolean());
        }

        @Override
        public void encode(ByteBuf buf, SymbolRecognisedPacketPyload packetPayload) {
            buf.writeBoolean(packetPayload.recgnised);
        }
    };


    @Override
    public Type<? extends SymbolRecognisedPacketPyload> type() {
        return TYPE;
    }
}
