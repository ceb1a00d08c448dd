// Stand-in for Forge's RegistryObject: only what the modpack calls.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A handle to a registry entry; it holds its value once the registry event has filled it. */
public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public T get() {
        if (value == null && lookup != null) {
            @SuppressWarnings("unchecked")
            T found = (T) lookup.getValue(id);
            value = found;
        }
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return value;
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean isPresent() {
        return value != null;
    }

    void fill(T registered) {
        value = registered;
    }

    private IForgeRegistry<? super T> lookup;

    /** A handle to an entry another mod registers: looked up in the registry by name when asked for. */
    @SuppressWarnings("unchecked")
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        RegistryObject<U> entry = new RegistryObject<>(name);
        entry.lookup = (IForgeRegistry<? super U>) registry;
        return entry;
    }
}
