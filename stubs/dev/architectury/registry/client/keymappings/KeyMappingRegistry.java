// Stand-in for Architectury's KeyMappingRegistry: registered mappings receive key clicks.
package dev.architectury.registry.client.keymappings;

import net.minecraft.client.KeyMapping;

public final class KeyMappingRegistry {
    public static void register(KeyMapping mapping) {
        KeyMapping.ALL.add(mapping);
    }
}
