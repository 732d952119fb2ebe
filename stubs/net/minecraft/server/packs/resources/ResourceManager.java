// Stand-in for Minecraft's ResourceManager: pack folders in order, a later pack replacing a file
// at the same path in an earlier one.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

public record ResourceManager(PackType type, List<Path> packs) {
    /**
     * Every file under <pack>/<type dir>/<namespace>/<path>/ whose location passes the filter.
     */
    public Map<ResourceLocation, Path> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Path> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        for (Path pack : packs) {
            Path root = pack.resolve(type.getDirectory());
            if (!Files.isDirectory(root))
                continue;
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(Files::isRegularFile).forEach(file -> {
                    Path relative = root.relativize(file);
                    if (relative.getNameCount() < 2)
                        return;
                    // Paths are not checked here, while Minecraft's pack reader skips files whose
                    // path is not a valid resource location.
                    ResourceLocation location = ResourceLocation.fromNamespaceAndPath(relative.getName(0).toString(), relative.subpath(1, relative.getNameCount()).toString().replace('\\', '/'));
                    if (location.getPath().startsWith(path + "/") && filter.test(location))
                        found.put(location, file);
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
