// Stand-in for Minecraft's ExtraCodecs: a map codec that refuses an empty map.
package net.minecraft.util;

import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;

import java.util.Map;

public final class ExtraCodecs {
    public static <M extends Map<?, ?>> Codec<M> nonEmptyMap(Codec<M> codec) {
        return json -> {
            M map = codec.decode(json);
            if (map.isEmpty())
                throw new JsonParseException("Map must have contents");
            return map;
        };
    }
}
