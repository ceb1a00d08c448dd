// Stand-in for Minecraft's MappedRegistry: only what the modpack calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byLocation = new LinkedHashMap<>();
    private final Map<T, ResourceKey<T>> byValue = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public Holder<T> register(ResourceKey<T> key, T value) {
        if (this.byLocation.containsKey(key.m_135782_())) {
            throw new IllegalStateException("Adding duplicate key '" + key.m_135782_() + "' to registry " + this.key.m_135782_());
        }
        this.byLocation.put(key.m_135782_(), value);
        this.byValue.put(value, key);
        return Holder.m_205709_(value);
    }

    @Override
    public ResourceKey<? extends Registry<T>> m_123023_() {
        return this.key;
    }

    @Nullable
    @Override
    public ResourceLocation m_7981_(T value) {
        ResourceKey<T> found = this.byValue.get(value);
        return found == null ? null : found.m_135782_();
    }

    @Override
    public Optional<ResourceKey<T>> m_7854_(T value) {
        return Optional.ofNullable(this.byValue.get(value));
    }

    @Nullable
    @Override
    public T m_7745_(@Nullable ResourceLocation name) {
        return name == null ? null : this.byLocation.get(name);
    }

    @Nullable
    @Override
    public T m_6246_(@Nullable ResourceKey<T> key) {
        return key == null ? null : this.byLocation.get(key.m_135782_());
    }

    @Override
    public boolean m_7804_(ResourceLocation name) {
        return this.byLocation.containsKey(name);
    }

    @Override
    public Set<ResourceLocation> m_6566_() {
        return this.byLocation.keySet();
    }

    @Override
    public Holder<T> m_263177_(T value) {
        return Holder.m_205709_(value);
    }

    @Override
    public Iterator<T> iterator() {
        return this.byLocation.values().iterator();
    }
}
