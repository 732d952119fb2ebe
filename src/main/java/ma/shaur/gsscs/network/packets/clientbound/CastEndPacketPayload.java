/*
 * Server-to-client notice that a cast has ended. It carries a reason written as a single byte
 * holding the enum ordinal.
 */
package ma.shaur.gsscs.network.packets.clientbound;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CastEndPacketPayload(Reason reason) implements CustomPacketPayload {
    public static final Type<CastEndPacketPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gsscs", "cast_cancel_packet"));
    public static final StreamCodec<ByteBuf, CastEndPacketPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public CastEndPacketPayload decode(ByteBuf buf) {
            // readByte is signed and is used directly as an index, so only ordinals 0 to 3 decode;
            // any other byte throws.
            return new CastEndPacketPayload(Reason.values()[buf.readByte()]);
        }

        @Override
        public void encode(ByteBuf buf, CastEndPacketPayload packetPayload) {
            buf.writeByte(packetPayload.reason.ordinal());
        }
    };

    @Override
    public Type<? extends CastEndPacketPayload> type() {
        return TYPE;
    }

    /**
     * Both sides index by ordinal, so reordering or inserting constants changes the encoding;
     * NO_SPELL, for example, is sent as 3.
     */
    public enum Reason {
        NONE,
        SUCCESS,
        SYMBOLS_CONNECTED,
        NO_SPELL
    }
}
