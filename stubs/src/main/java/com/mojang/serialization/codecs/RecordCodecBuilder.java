// Stand-in for DataFixerUpper's RecordCodecBuilder: only what the modpack calls.
package com.mojang.serialization.codecs;

import java.util.function.Function;
import java.util.function.Supplier;

import com.mojang.serialization.MapCodec;

/** Builds a record's codec from its fields; a record without fields is made by stable(value). */
public final class RecordCodecBuilder<O, F> {
    private final Supplier<F> maker;

    private RecordCodecBuilder(Supplier<F> maker) {
        this.maker = maker;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return MapCodec.of(built.maker);
    }

    public static final class Instance<O> {
        public <A> RecordCodecBuilder<O, A> stable(A value) {
            return new RecordCodecBuilder<>(() -> value);
        }
    }
}
