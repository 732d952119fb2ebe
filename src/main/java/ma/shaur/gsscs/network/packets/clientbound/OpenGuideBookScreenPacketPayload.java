/*
 * Empty server-to-client signal that tells the client to open the symbol book screen. It has no
 * fields, so the codec writes nothing and decoding just makes a new instance.
 */
package ma.shaur.gsscs.network.packets.clientbound;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenGuideBookScreenPacketPayload() implements CustomPacketPayload {
    public static final Type<OpenGuideBookScreenPacketPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gsscs", "open_guide_book_screen_packet"));
    /**
     * The body is empty, so the payload type id alone carries the meaning.
     */
    public static final StreamCodec<ByteBuf, OpenGuideBookScreenPacketPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public OpenGuideBookScreenPacketPayload decode(ByteBuf buf) {
            return new OpenGuideBookScreenPacketPayload();
        }

        @Override
        public void encode(ByteBuf buf, OpenGuideBookScreenPacketPayload packetPayload) {
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
