// Stand-in for Minecraft's MobEffect: a status effect's id.
package net.minecraft.world.effect;

public record MobEffect(String id) {
}
