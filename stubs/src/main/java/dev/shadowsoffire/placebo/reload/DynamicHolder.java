// Stand-in for Placebo's DynamicHolder: only what the modpack calls.
package dev.shadowsoffire.placebo.reload;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A handle to a data-driven entry by id; it reads the current value each time. */
public class DynamicHolder<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final Supplier<T> value;

    public DynamicHolder(ResourceLocation id, Supplier<T> value) {
        this.id = id;
        this.value = value;
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean isBound() {
        return value.get() != null;
    }

    @Override
    public T get() {
        T t = value.get();
        if (t == null) {
            throw new NullPointerException("Unbound dynamic holder " + id);
        }
        return t;
    }
}
