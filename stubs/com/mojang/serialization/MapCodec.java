// Stand-in for DataFixerUpper's MapCodec: one named field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public record MapCodec<A>(String name, Codec<A> codec) {
    public A decode(JsonElement object) {
        JsonElement field = object.getAsJsonObject().get(name);
        // Missing fields throw here; DataFixerUpper returns an error result instead.
        if (field == null)
            throw new JsonParseException("No key " + name);
        return codec.decode(field);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this);
    }
}
