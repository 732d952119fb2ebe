// Stand-in for DataFixerUpper's RecordCodecBuilder: a record decoded from its one field.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * Only one-field groups exist here; DataFixerUpper's group takes up to sixteen.
         */
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1.field());
        }
    }

    public record P1<O, F1>(MapCodec<F1> f1) {
        public Codec<O> apply(Instance<O> instance, Function<F1, O> function) {
            return json -> function.apply(f1.decode(json));
        }
    }
}
