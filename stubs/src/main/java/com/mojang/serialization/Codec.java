// Stand-in for Mojang's DataFixerUpper's Codec: only what the modpack calls.
package com.mojang.serialization;

import java.util.function.Function;

/** Turns a value into plain data (booleans, numbers, strings, maps) and back. */
public interface Codec<A> {
    Codec<Boolean> BOOLEAN = of(Boolean.class::cast, value -> value);
    Codec<Integer> INTEGER = of(data -> ((Number) data).intValue(), value -> value);
    Codec<Float> FLOAT = of(data -> ((Number) data).floatValue(), value -> value);

    A decode(Object data);

    Object encode(A value);

    static <A> Codec<A> of(Function<Object, A> decoder, Function<A, Object> encoder) {
        return new Codec<>() {
            @Override
            public A decode(Object data) {
                return decoder.apply(data);
            }

            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(data -> to.apply(decode(data)), value -> encode(from.apply(value)));
    }

    /** This codec as the field of that name in a map. */
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(fields -> decode(fields.get(name)), (value, fields) -> fields.put(name, encode(value)));
    }
}
