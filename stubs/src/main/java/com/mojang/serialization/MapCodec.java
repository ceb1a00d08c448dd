// Stand-in for Mojang's DataFixerUpper's MapCodec: only what the modpack calls.
package com.mojang.serialization;

public class MapCodec<T> {
}
