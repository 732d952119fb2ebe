// Stand-in for Minecraft's ParticleOptions: a particle and its settings.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
