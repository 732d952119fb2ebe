// Stand-in for Minecraft's Packet: a vanilla packet.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
