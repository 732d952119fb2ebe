// Stand-in for Minecraft's Language: the en_us translations of the loaded resource packs.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> translations = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    public void load(ResourceManager resources) {
        // The map is never cleared, so keys from earlier loads stay, while Minecraft builds a
        // fresh table on each reload.
        for (Path file : resources.listResources("lang", location -> location.getPath().endsWith("/en_us.json")).values()) {
            try {
                JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet().forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }
}
