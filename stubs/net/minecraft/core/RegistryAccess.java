// Stand-in for Minecraft's RegistryAccess: the registries that loading data may look up.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
