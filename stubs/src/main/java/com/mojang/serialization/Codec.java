// Stand-in for Mojang's DataFixerUpper's Codec: only what the modpack calls.
package com.mojang.serialization;

public class Codec<T> {
}
