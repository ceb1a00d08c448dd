// Stand-in for DataFixerUpper's Either: only what the modpack calls.
package com.mojang.datafixers.util;

import java.util.Optional;
import java.util.function.Consumer;

/** One value of one of two kinds. */
public abstract class Either<L, R> {
    private Either() {
    }

    public abstract Optional<L> left();

    public abstract Optional<R> right();

    public Either<L, R> ifLeft(Consumer<? super L> consumer) {
        left().ifPresent(consumer);
        return this;
    }

    public static <L, R> Either<L, R> left(L value) {
        // Compared by identity, unlike DataFixerUpper's Left and Right, which compare by value.
        return new Either<>() {
            public Optional<L> left() {
                return Optional.of(value);
            }

            public Optional<R> right() {
                return Optional.empty();
            }
        };
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>() {
            public Optional<L> left() {
                return Optional.empty();
            }

            public Optional<R> right() {
                return Optional.of(value);
            }
        };
    }
}
