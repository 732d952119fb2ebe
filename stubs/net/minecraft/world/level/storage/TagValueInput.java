// Stand-in for Minecraft's TagValueInput: reads what a TagValueOutput saved.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public class TagValueInput implements ValueInput {
    private final CompoundTag tag;

    private TagValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public static ValueInput create(ProblemReporter reporter, RegistryAccess registries, CompoundTag tag) {
        return new TagValueInput(tag);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<T> read(String key, Codec<T> codec) {
        // Casts the stored value, ignoring the codec Minecraft would decode it with.
        return Optional.ofNullable((T) tag.get(key));
    }
}
