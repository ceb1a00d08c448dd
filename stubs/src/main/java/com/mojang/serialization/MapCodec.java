// Stand-in for Mojang's DataFixerUpper's MapCodec: only what the modpack calls.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Reads a value from the fields of a map (plain data), and writes it back into one. */
public class MapCodec<A> {
    private final Function<Map<?, ?>, A> decoder;
    private final BiConsumer<A, Map<String, Object>> encoder;

    public MapCodec(Function<Map<?, ?>, A> decoder, BiConsumer<A, Map<String, Object>> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public A decode(Map<?, ?> fields) {
        return decoder.apply(fields);
    }

    public void encode(A value, Map<String, Object> fields) {
        encoder.accept(value, fields);
    }

    /** This field of a record of type O, read back from the record with getter. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /** This map codec as a codec of whole maps. */
    public Codec<A> codec() {
        return Codec.of(data -> decode((Map<?, ?>) data), value -> {
            Map<String, Object> fields = new LinkedHashMap<>();
            encode(value, fields);
            return fields;
        });
    }
}
