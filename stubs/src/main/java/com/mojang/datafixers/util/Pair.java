// Stand-in for Mojang's DataFixerUpper's Pair: only what the modpack calls.
package com.mojang.datafixers.util;

public class Pair<T, U> {
}
