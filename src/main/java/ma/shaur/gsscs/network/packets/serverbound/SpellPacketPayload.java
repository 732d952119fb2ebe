/*
 * Serverbound packet carrying the points of a drawn stroke, each with x, y and a stroke id.
 * ServerNetworkHandler.spellPacketReceived passes these points to the symbol identifier. The codec
 * writes a VarInt count followed by the points, and decode checks that count against the bytes
 * left before allocating.
 */
package ma.shaur.gsscs.network.packets.serverbound;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import ma.shaur.gsscs.spells.symbols.Recognizer;

import net.minecraft.network.VarInt;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SpellPacketPayload(Recognizer.Point[] points) implements CustomPacketPayload {
    public static final Type<SpellPacketPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gsscs", "spell_packet"));
    public static final StreamCodec<ByteBuf, SpellPacketPayload> STREAM_CODEC = new SpellPacketPayloadCodec();


    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }


    public static class SpellPacketPayloadCodec implements StreamCodec<ByteBuf, SpellPacketPayload> {

        @Override
        public SpellPacketPayload decode(ByteBuf buf) {
            int count = VarInt.read(buf);
            // each point is written as two floats and an int
            if (count < 0 || count > buf.readableBytes() / 12) {
                throw new DecoderException("Invalid point count: " + count);
            }
            Recognizer.Point[] points = new Recognizer.Point[count];
            for (int i = 0; i < points.length; i++) {
                // The reads run in the order x, y, then stroke id, matching the write order in
                // encode.
                points[i] = new Recognizer.Point(buf.readFloat(), buf.readFloat(), buf.readInt());
            }
            return new SpellPacketPayload(points);
        }

        @Override
        public void encode(ByteBuf buf, SpellPacketPayload packetPayload) {
            // The length goes first as a VarInt, so decode can read and check the count before the
            // 12-byte points.
            VarInt.write(buf, packetPayload.points.length);
            for (Recognizer.Point point : packetPayload.points) {
                buf.writeFloat(point.getX());
                buf.writeFloat(point.getY());
                buf.writeInt(point.getStrokeID());
            }
        }
    }
}
