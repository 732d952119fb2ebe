/*
 * Registers the mod's custom packets with Architectury's network manager. The two client-to-server
 * payloads get receivers in every environment, routed to the server handler. The server-to-client
 * payloads split by environment. A dedicated server only registers their type and codec so it can
 * send them, while a client registers receivers that pass them to the client handler. init has to
 * run before any of these packets is sent or received.
 */
package ma.shaur.gsscs.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import ma.shaur.gsscs.network.packets.clientbound.CastEndPacketPayload;
import ma.shaur.gsscs.network.packets.clientbound.ClientNetworkHandler;
import ma.shaur.gsscs.network.packets.clientbound.OpenGuideBookScreenPacketPayload;
import ma.shaur.gsscs.network.packets.clientbound.SpellListPaketPayload;
import ma.shaur.gsscs.network.packets.clientbound.SymbolRecognisedPacketPyload;
import ma.shaur.gsscs.network.packets.serverbound.ServerNetworkHandler;
import ma.shaur.gsscs.network.packets.serverbound.SpellCastEndPacketPayload;
import ma.shaur.gsscs.network.packets.serverbound.SpellPacketPayload;

public class NetworkRegistry {
    public static void init() {
        // Receivers for the stroke packet and the cast-end packet that the client sends.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, SpellPacketPayload.TYPE, SpellPacketPayload.STREAM_CODEC, ServerNetworkHandler::spellPacketReceived);
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, SpellCastEndPacketPayload.TYPE, SpellCastEndPacketPayload.STREAM_CODEC, ServerNetworkHandler::spellCastEndPacketReceived);

        // The client receivers point at ClientNetworkHandler, which uses client-only classes such
        // as Minecraft and the cast screen. So they are registered only outside the dedicated
        // server environment.
        if (Platform.getEnvironment() == Env.SERVER) {
            NetworkManager.registerS2CPayloadType(CastEndPacketPayload.TYPE, CastEndPacketPayload.STREAM_CODEC);
            NetworkManager.registerS2CPayloadType(SymbolRecognisedPacketPyload.TYPE, SymbolRecognisedPacketPyload.STREAM_CODEC);
            NetworkManager.registerS2CPayloadType(SpellListPaketPayload.TYPE, SpellListPaketPayload.STREAM_CODEC);
            NetworkManager.registerS2CPayloadType(OpenGuideBookScreenPacketPayload.TYPE, OpenGuideBookScreenPacketPayload.STREAM_CODEC);
        } else {
            NetworkManager.registerReceiver(NetworkManager.Side.S2C, CastEndPacketPayload.TYPE, CastEndPacketPayload.STREAM_CODEC, ClientNetworkHandler::castCancelPacketReceived);
            NetworkManager.registerReceiver(NetworkManager.Side.S2C, SymbolRecognisedPacketPyload.TYPE, SymbolRecognisedPacketPyload.STREAM_CODEC, ClientNetworkHandler::symbolRecognisedPacketReceived);
            NetworkManager.registerReceiver(NetworkManager.Side.S2C, SpellListPaketPayload.TYPE, SpellListPaketPayload.STREAM_CODEC, ClientNetworkHandler::spellListPacketReceived);
            NetworkManager.registerReceiver(NetworkManager.Side.S2C, OpenGuideBookScreenPacketPayload.TYPE, OpenGuideBookScreenPacketPayload.STREAM_CODEC, ClientNetworkHandler::openGuideBookScreenPacketReceived);
        }
    }
}
