// Stand-in for Minecraft's Registry: only what the modpack calls.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Named entries of one kind, in registration order. */
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> m_123023_();

    @Nullable
    ResourceLocation m_7981_(T value);

    Optional<ResourceKey<T>> m_7854_(T value);

    @Nullable
    T m_7745_(@Nullable ResourceLocation name);

    @Nullable
    T m_6246_(@Nullable ResourceKey<T> key);

    boolean m_7804_(ResourceLocation name);

    Set<ResourceLocation> m_6566_();

    Holder<T> m_263177_(T value);

    /** Adds an entry under the name; the registry must be a MappedRegistry. */
    @SuppressWarnings("unchecked")
    static <V, T extends V> T m_122961_(Registry<V> registry, ResourceLocation name, T value) {
        ((MappedRegistry<V>) registry).register(ResourceKey.m_135785_(registry.m_123023_(), name), value);
        return value;
    }
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    /** getKey: the id of a registered value, or null. */
    ResourceLocation m_7981_(T value);

    /** get: the value registered under the id, or null. */
    T m_7745_(ResourceLocation id);
}
