// Stand-in for Architectury's ReloadListenerRegistry: the listeners the host runs on a reload.
package dev.architectury.registry;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;

public final class ReloadListenerRegistry {
    private static final Map<PackType, List<PreparableReloadListener>> LISTENERS = new EnumMap<>(PackType.class);

    /**
     * listenerId is ignored here; Architectury uses it to identify the listener.
     */
    public static void register(PackType type, PreparableReloadListener listener, ResourceLocation listenerId) {
        LISTENERS.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }

    public static List<PreparableReloadListener> listeners(PackType type) {
        return LISTENERS.getOrDefault(type, List.of());
    }
}
