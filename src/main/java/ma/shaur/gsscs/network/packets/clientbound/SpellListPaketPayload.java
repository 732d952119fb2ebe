/*
 * Sends the server's symbol set to a client. Encoding goes through each named symbol. It writes
 * the name as length-prefixed UTF-8, then a VarInt point count, then each point's x and y as
 * floats. Decoding reads this back into a map of gestures that keeps wire order, wrapped in a new
 * SymbolStorage.
 */
package ma.shaur.gsscs.network.packets.clientbound;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import ma.shaur.gsscs.spells.symbols.AbstractSymbol;
import ma.shaur.gsscs.spells.symbols.Recognizer;
import ma.shaur.gsscs.spells.symbols.SymbolStorage;

import net.minecraft.network.VarInt;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SpellListPaketPayload(SymbolStorage storage) implements CustomPacketPayload {
    public static final Type<SpellListPaketPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gsscs", "spell_list_packet"));
    public static final StreamCodec<ByteBuf, SpellListPaketPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public SpellListPaketPayload decode(ByteBuf buf) {
            LinkedHashMap<String, Recognizer.Gesture> gestures = new LinkedHashMap<>();
            byte[] bytes;
            Recognizer.Point[] points;


            int size = VarInt.read(buf);
            for (int i = 0; i < size; i++) {
                bytes = new byte[VarInt.read(buf)];
                buf.readBytes(bytes);
                String name = new String(bytes, StandardCharsets.UTF_8);
                points = new Recognizer.Point[VarInt.read(buf)];
                for (int j = 0; j < points.length; j++) {
                    // Only x and y are sent. The third Point argument is rebuilt as j / 2, so
                    // points 0 and 1 get 0, points 2 and 3 get 1, and so on.
                    points[j] = new Recognizer.Point(buf.readFloat(), buf.readFloat(), j / 2);
                }
                gestures.put(name, new Recognizer.Gesture(points));
            }
            return new SpellListPaketPayload(new SymbolStorage(gestures));
        }

        @Override
        public void encode(ByteBuf buf, SpellListPaketPayload packetPayload) {
            Iterator<Map.Entry<String, AbstractSymbol>> gestures = packetPayload.storage().symbols().entrySet().iterator();
            Map.Entry<String, AbstractSymbol> gesture;
            byte[] bytes;
            Recognizer.Point[] points;
            // Entries go into a separate buffer first, because the count has to come before them
            // but is known only after the loop.
            ByteBuf inner = Unpooled.buffer();
            int size = 0;

            while (gestures.hasNext()) {
                gesture = gestures.next();
                bytes = gesture.getKey().getBytes(StandardCharsets.UTF_8);
                VarInt.write(inner, bytes.length);
                inner.writeBytes(bytes);

                points = gesture.getValue().getGesture().getPoints();
                VarInt.write(inner, points.length);
                for (int j = 0; j < points.length; j++) {
                    inner.writeFloat(points[j].getX());
                    inner.writeFloat(points[j].getY());
                }

                size++;
            }

            // Layout is the VarInt count, then for each symbol a VarInt name length, the name
            // bytes, a VarInt point count and the x,y float pairs. For example, one symbol "fire"
            // with 2 points takes 1+1+4+1+16 = 23 bytes.
            VarInt.write(buf, size);
            buf.writeBytes(inner);
        }
    };

    @Override
    public Type<? extends SpellListPaketPayload> type() {
        return TYPE;
    }
}
