// Stand-in for Minecraft's FileToIdConverter: maps <prefix>/<id><extension> files to ids.
package net.minecraft.resources;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;

public record FileToIdConverter(String prefix, String extension) {
    public static FileToIdConverter json(String prefix) {
        return new FileToIdConverter(prefix, ".json");
    }

    public Map<ResourceLocation, Path> listMatchingResources(ResourceManager resourceManager) {
        return resourceManager.listResources(prefix, file -> file.getPath().endsWith(extension));
    }

    public ResourceLocation fileToId(ResourceLocation file) {
        String path = file.getPath();
        return ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring(prefix.length() + 1, path.length() - extension.length()));
    }
}
