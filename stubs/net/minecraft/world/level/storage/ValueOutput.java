// Stand-in for Minecraft's ValueOutput: where an entity saves its state.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {
    <T> void store(String key, Codec<T> codec, T value);
}
