// Stand-in for Minecraft's KeyMapping: counts the clicks of its key. Mixin can't weave here, so
// this class implements the mod's accessor itself.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import ma.shaur.gsscs.mixin.client.KeyMappingAccessor;

import net.minecraft.resources.ResourceLocation;

public class KeyMapping implements KeyMappingAccessor {
    /**
     * The registered mappings, the ones that receive clicks.
     */
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final InputConstants.Key key;
    private int clickCount;

    /**
     * The name and category are dropped; the real mapping keeps both.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.key = type.getOrCreate(keyCode);
    }

    public static void click(InputConstants.Key key) {
        ALL.stream().filter(mapping -> mapping.key.equals(key)).forEach(mapping -> mapping.clickCount++);
    }

    public boolean consumeClick() {
        if (clickCount == 0)
            return false;
        clickCount--;
        return true;
    }

    @Override
    public InputConstants.Key key() {
        return key;
    }

    public record Category(ResourceLocation id) {
        public static Category register(ResourceLocation id) {
            return new Category(id);
        }
    }
}
