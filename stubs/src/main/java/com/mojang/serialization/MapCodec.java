// Stand-in for DataFixerUpper's MapCodec: only what the modpack calls.
package com.mojang.serialization;

import java.util.function.Supplier;

/** A codec of the fields of one record; it decodes by making the record. */
public abstract class MapCodec<A> {
    public abstract A decode();

    /** The codec of the whole record: it decodes by making the record and encodes to no fields. */
    public Codec<A> codec() {
        return Codec.of(data -> decode(), value -> java.util.Map.of());
    }

    public static <A> MapCodec<A> of(Supplier<A> maker) {
        return new MapCodec<>() {
            @Override
            public A decode() {
                return maker.get();
            }
        };
    }
}
