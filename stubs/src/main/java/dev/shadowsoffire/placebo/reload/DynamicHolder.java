// Stand-in for Placebo's DynamicHolder: only what the modpack calls.
package dev.shadowsoffire.placebo.reload;

import java.util.function.Supplier;

import javax.annotation.Nullable;

/** A reference to a data-driven value that may not be loaded (bound) yet. */
public class DynamicHolder<T> implements Supplier<T> {
    @Nullable
    private final T value;

    public DynamicHolder(@Nullable T value) {
        this.value = value;
    }

    public boolean isBound() {
        return this.value != null;
    }

    @Override
    public T get() {
        if (this.value == null) throw new IllegalStateException("Trying to access unbound value");
        return this.value;
    }
}
