// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection, handing each
// vanilla packet to the client side given by the host.
package net.minecraft.server.network;

import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    private final Consumer<Packet<?>> client;

    public ServerGamePacketListenerImpl(Consumer<Packet<?>> client) {
        this.client = client;
    }

    public void send(Packet<?> packet) {
        client.accept(packet);
    }
}
