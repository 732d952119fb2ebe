// Stand-in for Architectury's Registrar: the registry a DeferredRegister fills.
package dev.architectury.registry.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public record Registrar<T>(ResourceKey<Registry<T>> key) {
}
