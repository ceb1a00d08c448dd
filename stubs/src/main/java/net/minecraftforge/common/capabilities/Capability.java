// Stand-in for Forge's Capability: only what the modpack calls.
package net.minecraftforge.common.capabilities;

import java.util.function.Function;

import net.minecraftforge.common.util.LazyOptional;

/**
 * A capability, named by its type. In Forge each object attaches its capability instances; here the mod
 * that owns a capability gives one provider that answers for every object (null when the object has none).
 */
public class Capability<T> {
    private final String name;
    private volatile Function<Object, ? extends T> provider = holder -> null;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Stand-in hook: the owner of the capability says what each holder has. */
    public void attach(Function<Object, ? extends T> provider) {
        this.provider = provider;
    }

    /** The holder's instance of this capability, if it has one. */
    public LazyOptional<T> getFor(Object holder) {
        T value = provider.apply(holder);
        return value == null ? LazyOptional.empty() : LazyOptional.of(() -> value);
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
}
