// Stand-in for Mojang's DataFixerUpper's RecordCodecBuilder: only what the modpack calls.
package com.mojang.serialization.codecs;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

/** One field of a record of type O (or, once applied, the whole record), read from a map. */
public class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    /**
     * Public in this stub, unlike DFU, where this constructor is private and fields come from
     * MapCodec.forGetter.
     */
    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return record.field;
    }

    public static class Instance<O> {
        /**
         * Takes exactly two fields here; DFU's Instance.group has overloads for one to sixteen.
         */
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> first, RecordCodecBuilder<O, T2> second) {
            return new P2<>(first, second);
        }

        /** A record that reads and writes no field and is always this value. */
        public RecordCodecBuilder<O, O> stable(O value) {
            return new RecordCodecBuilder<>(new MapCodec<>(fields -> value, (o, fields) -> {
            }), o -> o);
        }
    }

    public static class P2<O, T1, T2> {
        private final RecordCodecBuilder<O, T1> first;
        private final RecordCodecBuilder<O, T2> second;

        P2(RecordCodecBuilder<O, T1> first, RecordCodecBuilder<O, T2> second) {
            this.first = first;
            this.second = second;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> constructor) {
            return new RecordCodecBuilder<>(new MapCodec<>(
                    fields -> constructor.apply(first.field.decode(fields), second.field.decode(fields)),
                    (o, fields) -> {
                        first.field.encode(first.getter.apply(o), fields);
                        second.field.encode(second.getter.apply(o), fields);
                    }), o -> o);
        }
    }
}
