// Stand-in for Minecraft's SimpleParticleType: a particle without settings.
package net.minecraft.core.particles;

public record SimpleParticleType(String id) implements ParticleOptions {
}
