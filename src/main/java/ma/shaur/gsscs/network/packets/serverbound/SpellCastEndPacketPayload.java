/*
 * Serverbound packet carrying one flag, read by ServerNetworkHandler.spellCastEndPacketReceived:
 * true casts any stored spell, while false first reports SYMBOLS_CONNECTED and plays the failure
 * effects.
 */
package ma.shaur.gsscs.network.packets.serverbound;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SpellCastEndPacketPayload(boolean cast) implements CustomPacketPayload {
    public static final Type<SpellCastEndPacketPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gsscs", "spell_cast_end_packet"));

    /**
     * The whole payload is a single boolean, written and read as one byte, so encode and decode
     * must stay symmetric.
     */
    public static final StreamCodec<ByteBuf, SpellCastEndPacketPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public SpellCastEndPacketPayload decode(ByteBuf buf) {
            return new SpellCastEndPacketPayload(buf.readBoolean());
        }

        @Override
        public void encode(ByteBuf buf, SpellCastEndPacketPayload packetPayload) {
            buf.writeBoolean(packetPayload.cast());
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
