/*
 * Checks that decoding a SpellPacketPayload throws DecoderException when its leading VarInt claims
 * two points but only two floats and an int follow.
 */
package ma.shaur.gsscs.network;

import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import ma.shaur.gsscs.network.packets.serverbound.SpellPacketPayload;

import net.minecraft.network.VarInt;

import org.junit.jupiter.api.Test;

class PacketCodecTest {
    @Test
    void aSpellPacketClaimingMorePointsThanItsBytesHoldIsRejected() {
        ByteBuf buf = Unpooled.buffer();
        VarInt.write(buf, 2);
        buf.writeFloat(1f).writeFloat(2f).writeInt(0);
        assertThrows(DecoderException.class, () -> SpellPacketPayload.STREAM_CODEC.decode(buf));
    }
}
