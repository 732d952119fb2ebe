// Stand-in for Minecraft's SoundEvent: a sound's id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
    static SoundEvent of(String path) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
