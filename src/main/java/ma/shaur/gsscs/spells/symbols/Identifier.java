/*
 * Loads gesture templates from JSON files under the spells resource folder on each resource reload
 * and matches drawn points against them. Each file decodes into a SymbolStorage whose byName map
 * must be non-empty; apply keeps the first file's storage and passes every later file's gestures
 * to it. The identify methods classify a drawing against form or affect-and-element templates and
 * return the nearest symbol only within a distance limit. Storage is null before the first reload
 * and after a reload with no files, so lookups need a completed load.
 */
package ma.shaur.gsscs.spells.symbols;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

public class Identifier extends SimpleJsonResourceReloadListener<SymbolStorage> {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final FileToIdConverter ASSET_LISTER = FileToIdConverter.json("spells");
    public static final Codec<Recognizer.Gesture> GESTURE_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.FLOAT.listOf().fieldOf("points").forGetter(gesture -> {
                List<Float> list = new ArrayList<>();
                for (Recognizer.Point point : gesture.getPoints()) {
                    list.add(point.getX());
                    list.add(point.getY());
                }
                return list;
            })
    ).apply(instance, floats -> {
        Recognizer.Point[] points = new Recognizer.Point[floats.size() / 2];
        // Fewer than four floats give under two points, which logs an error and decodes to null.
        if (points.length < 2) {
            LOGGER.error("Gesture float array [" + floats.stream().map(Object::toString).collect(Collectors.joining(",")) + "] is too short!");
            return null;
        }
        for (int i = 0; i < floats.size(); i += 2) {
            // Float index i maps to point i/2 and stroke i/4, so every two consecutive points
            // share a stroke: eight floats give four points with strokes 0, 0, 1, 1.
            points[i / 2] = new Recognizer.Point(floats.get(i), floats.get(i + 1), i / 4);
        }
        return new Recognizer.Gesture(points);
    }));
    public static final Codec<SymbolStorage> SYMBOL_STORAGE = RecordCodecBuilder.create(instance -> instance.group(
            ExtraCodecs.nonEmptyMap(Codec.unboundedMap(Codec.STRING, GESTURE_CODEC)).fieldOf("byName").forGetter(SymbolStorage::gestures)
    ).apply(instance, SymbolStorage::new));
    private SymbolStorage storage = null;

    public Identifier() {
        super(SYMBOL_STORAGE, ASSET_LISTER);
    }

    public void setStorage(SymbolStorage storage) {
        this.storage = storage;
    }

    public SymbolStorage getStorage() {
        return storage;
    }

    @Override
    protected void apply(Map<ResourceLocation, SymbolStorage> storages, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Cleared first so that a reload with no files leaves no storage from an earlier load.
        storage = null;
        for (SymbolStorage store : storages.values()) {
            if (storage == null) {
                storage = store;
                continue;
            }
            storage.gestures(store.gestures());
        }
    }

    public Map<String, AbstractSymbol> symbols() {
        return storage.symbols();
    }

    public FormSymbol identifyForm(Recognizer.Point[] points) {
        // The closest form symbol is the one with the lowest distance.
        TreeMap<String, Float> symbols = Recognizer.QPointCloudRecognizer.classify(new Recognizer.Gesture(points), storage.formSymbols());
        System.out.println(symbols);
        // Picks the lowest distance; on ties Stream.min keeps the first entry, which is the
        // alphabetically first name in the TreeMap.
        String key = symbols.entrySet().stream().min(Map.Entry.comparingByValue()).get().getKey();
        // A best distance above 8 yields null, so 7.5 matches and 8.5 does not.
        return (FormSymbol) (symbols.get(key) > 8 ? null : storage.symbol(key));
    }

    public AbstractSymbol identifyAffectOrElement(Recognizer.Point[] points) {
        TreeMap<String, Float> symbols = Recognizer.QPointCloudRecognizer.classify(new Recognizer.Gesture(points), storage.affectAndElementSymbols());
        System.out.println(symbols);
        String key = symbols.entrySet().stream().min(Map.Entry.comparingByValue()).get().getKey();
        // Affects and elements allow a looser limit of 16.
        return symbols.get(key) > 16 ? null : storage.symbol(key);
    }

    public float distance(Recognizer.Gesture gesture, Recognizer.Gesture symbol) {
        return Recognizer.QPointCloudRecognizer.greedyCloudMatch(gesture, symbol, Float.MAX_VALUE);
    }
}
