// Stand-in for Minecraft's ClientboundUpdateMobEffectPacket: an effect as the player's client shows it.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.effect.MobEffectInstance;

public record ClientboundUpdateMobEffectPacket(MobEffectInstance effect) implements Packet<Object> {
}
