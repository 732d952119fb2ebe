// Stand-in for Minecraft's TagValueOutput: saves into a CompoundTag. The stand-in tag keeps values
// as they are, so no codec is needed to encode them.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public class TagValueOutput implements ValueOutput {
    private final CompoundTag tag = new CompoundTag();

    public static TagValueOutput createWithoutContext(ProblemReporter reporter) {
        return new TagValueOutput();
    }

    @Override
    public <T> void store(String key, Codec<T> codec, T value) {
        tag.put(key, value);
    }

    public CompoundTag buildResult() {
        return tag;
    }
}
