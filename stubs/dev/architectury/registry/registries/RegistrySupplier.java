// Stand-in for Architectury's RegistrySupplier: a value that exists once its register is registered.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;

public interface RegistrySupplier<T> extends Supplier<T>, Holder<T> {
    @Override
    default T get() {
        return value();
    }
}
