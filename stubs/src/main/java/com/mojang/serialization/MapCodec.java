// Stand-in for DataFixerUpper's MapCodec: only what the modpack calls.
package com.mojang.serialization;

import java.util.function.Supplier;

/** A codec of the fields of one record; it decodes by making the record. */
public abstract class MapCodec<A> {
    public abstract A decode();

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public String toString() {
                return "Codec[" + self + "]";
            }
        };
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
