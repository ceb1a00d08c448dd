// Stand-in for Mojang's DataFixerUpper's Either: only what the modpack calls.
package com.mojang.datafixers.util;

public class Either<T, U> {
}
