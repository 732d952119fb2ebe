/*
 * Client side of the gesture exchange. Stroke packets are queued and sent to the server one at a
 * time, and the next is sent only after a recognition reply arrives. That reply removes the queued
 * packet. If the symbol was recognised and a cast screen is open, its points are passed to the
 * screen. The other handlers close the cast screen, replace the local symbol storage or open the
 * symbol book.
 */
package ma.shaur.gsscs.network.packets.clientbound;

import dev.architectury.networking.NetworkManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import ma.shaur.gsscs.GSSCS;
import ma.shaur.gsscs.client.ui.CastScreen;
import ma.shaur.gsscs.client.ui.SymbolBookScreen;
import ma.shaur.gsscs.network.packets.serverbound.SpellPacketPayload;
import ma.shaur.gsscs.spells.symbols.Recognizer;

import net.minecraft.client.Minecraft;

public class ClientNetworkHandler {
    private static BlockingQueue<SpellPacketPayload> SPELL_QUEUE = new LinkedBlockingQueue<>();
    /**
     * True when no request is waiting for a reply. trySendng sends only then and clears the flag,
     * and the recognition reply sets it again.
     */
    private static boolean RESPONDED = true;

    public static void castCancelPacketReceived(CastEndPacketPayload payload, NetworkManager.PacketContext context) {
        if (Minecraft.getInstance().screen instanceof CastScreen) {
            Minecraft.getInstance().setScreen(null);
        }
    }

    public static void symbolRecognisedPacketReceived(SymbolRecognisedPacketPyload payload, NetworkManager.PacketContext context) {
        // The head of the queue is the packet just answered, because trySendng leaves it in place
        // until this reply comes.
        Recognizer.Point[] points = SPELL_QUEUE.peek() == null ? null : SPELL_QUEUE.poll().points();
        if (payload.recgnised() && Minecraft.getInstance().screen instanceof CastScreen castScreen) {
            Minecraft.getInstance().executeBlocking(() -> castScreen.recongised(points));
        }
        RESPONDED = true;
        trySendng();
    }

    public static void spellListPacketReceived(SpellListPaketPayload payload, NetworkManager.PacketContext context) {
        GSSCS.getIdentifier().setStorage(payload.storage());
    }

    public static void openGuideBookScreenPacketReceived(OpenGuideBookScreenPacketPayload payload, NetworkManager.PacketContext context) {
        Minecraft.getInstance().setScreen(new SymbolBookScreen());
    }

    public static void sendPoints(SpellPacketPayload packetPayload) {
        SPELL_QUEUE.add(packetPayload);
        trySendng();
    }

    private static void trySendng() {
        if (RESPONDED && SPELL_QUEUE.peek() != null) {
            RESPONDED = false;
            NetworkManager.sendToServer(SPELL_QUEUE.peek());
        }
    }

    public static void clearQueue() {
        SPELL_QUEUE.clear();
        RESPONDED = true;
    }
}
