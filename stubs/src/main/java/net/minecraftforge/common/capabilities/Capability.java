// Stand-in for Forge's Capability: only what the modpack calls.
package net.minecraftforge.common.capabilities;

import java.util.function.Function;
import net.minecraftforge.common.util.LazyOptional;

/** A capability, named by its type. */
public class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    private java.util.function.Function<Object, T> provider;

    /**
     * Gives this capability to the objects the function answers for (what the providers a mod attaches
     * through AttachCapabilitiesEvent do in the real game); it answers null where the object has none.
     */
    public void attach(java.util.function.Function<Object, T> provider) {
        this.provider = provider;
    }

    /** This capability of that object, if it has it. */
    public net.minecraftforge.common.util.LazyOptional<T> of(Object holder) {
        if (provider == null) {
            return net.minecraftforge.common.util.LazyOptional.empty();
        }
        T value = provider.apply(holder);
        return value == null ? net.minecraftforge.common.util.LazyOptional.empty() : net.minecraftforge.common.util.LazyOptional.of(() -> value);
    }

    public String getName() {
        return name;
    }
}
