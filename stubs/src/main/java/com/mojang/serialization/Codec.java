// Stand-in for Mojang's DataFixerUpper's Codec: only what the modpack calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Reads a value from its JSON form. */
public interface Codec<A> {
    A decode(JsonElement json);

    /** This codec as the field of that name in a JSON object. */
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(json -> this.decode(json.get(name)));
    }
}
