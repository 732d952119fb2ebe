// Stand-in for DataFixerUpper's Codec: decoding Gson JSON is all the mod needs.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface Codec<A> {
    Codec<Float> FLOAT = JsonElement::getAsFloat;
    Codec<String> STRING = JsonElement::getAsString;

    /**
     * Unlike DataFixerUpper, which returns a DataResult, this decode reads Gson JSON directly, and
     * failures throw instead.
     */
    A decode(JsonElement json);

    default Codec<List<A>> listOf() {
        return json -> {
            List<A> list = new ArrayList<>();
            json.getAsJsonArray().forEach(element -> list.add(decode(element)));
            return list;
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return json -> {
            Map<K, V> map = new LinkedHashMap<>();
            json.getAsJsonObject().entrySet().forEach(entry -> map.put(keyCodec.decode(new JsonPrimitive(entry.getKey())), elementCodec.decode(entry.getValue())));
            return map;
        };
    }
}
