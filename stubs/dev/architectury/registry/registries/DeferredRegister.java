// Stand-in for Architectury's DeferredRegister: entries are created when register() runs.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public final class DeferredRegister<T> {
    private final Registrar<T> registrar;
    private final List<Entry<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(ResourceKey<Registry<T>> key) {
        registrar = new Registrar<>(key);
    }

    /**
     * modId is ignored here.
     */
    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(key);
    }

    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> supplier) {
        Entry<R> entry = new Entry<>(name, supplier);
        entries.add(entry);
        return entry;
    }

    public void register() {
        // Each supplier just runs and its value is kept; unlike Architectury, nothing enters the
        // game registry that the key names.
        entries.forEach(Entry::create);
    }

    public Registrar<T> getRegistrar() {
        return registrar;
    }

    private static final class Entry<R> implements RegistrySupplier<R> {
        private final String name;
        private final Supplier<? extends R> supplier;
        private R value;

        private Entry(String name, Supplier<? extends R> supplier) {
            this.name = name;
            this.supplier = supplier;
        }

        private void create() {
            value = supplier.get();
        }

        @Override
        public R value() {
            if (value == null)
                throw new IllegalStateException("Registry entry " + name + " is not registered yet");
            return value;
        }
    }
}
