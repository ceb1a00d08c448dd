// Stand-in for Mojang's DataFixerUpper's MapCodec: only what the modpack calls.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Reads a value from the fields of a JSON object. */
public class MapCodec<A> {
    private final Function<JsonObject, A> decoder;

    public MapCodec(Function<JsonObject, A> decoder) {
        this.decoder = decoder;
    }

    public A decode(JsonObject json) {
        return decoder.apply(json);
    }

    /** This field of a record of type O, read back from the record with getter. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /** This map codec as a codec of whole JSON objects. */
    public Codec<A> codec() {
        return json -> decode(json.getAsJsonObject());
    }
}
