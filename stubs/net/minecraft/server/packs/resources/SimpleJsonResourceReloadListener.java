// Stand-in for Minecraft's SimpleJsonResourceReloadListener: decodes every matching JSON file with
// the codec and hands the results to apply.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener<T> implements PreparableReloadListener {
    private final Codec<T> codec;
    private final FileToIdConverter lister;

    protected SimpleJsonResourceReloadListener(Codec<T> codec, FileToIdConverter lister) {
        this.codec = codec;
        this.lister = lister;
    }

    /**
     * Decoding and apply run in this one call on the caller's thread, while Minecraft decodes on a
     * background executor and applies on the main thread.
     */
    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        Map<ResourceLocation, T> decoded = new HashMap<>();
        for (Map.Entry<ResourceLocation, Path> file : lister.listMatchingResources(resourceManager).entrySet()) {
            try {
                decoded.put(lister.fileToId(file.getKey()), codec.decode(JsonParser.parseString(Files.readString(file.getValue()))));
            } catch (Exception e) {
                LogUtils.getLogger().error("Couldn't parse data file {}: {}", file.getKey(), e.toString());
            }
        }
        apply(decoded, resourceManager, ProfilerFiller.EMPTY);
    }

    protected abstract void apply(Map<ResourceLocation, T> object, ResourceManager resourceManager, ProfilerFiller profiler);
}
