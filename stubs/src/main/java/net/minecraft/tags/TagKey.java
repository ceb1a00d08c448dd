// Stand-in for Minecraft's TagKey: only what the modpack calls.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A named tag of one registry. Tag contents are data; here they are whatever ids were bound to the tag
 * (bind), and a tag nothing was bound to holds nothing.
 */
public record TagKey<T>(ResourceKey<? extends Registry<T>> f_203867_, ResourceLocation f_203868_) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> CONTENTS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Sets the ids this tag holds. */
    public void bind(Set<ResourceLocation> ids) {
        CONTENTS.put(this, Set.copyOf(ids));
    }

    /** Whether the value with this id is in the tag. */
    public boolean contains(ResourceLocation id) {
        return CONTENTS.getOrDefault(this, Set.of()).contains(id);
/** The name of a tag in one registry; one instance a name, so tags compare by identity. */
public final class TagKey<T> {
    private static final Map<String, TagKey<?>> KEYS = new ConcurrentHashMap<>();
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /** create */
    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) KEYS.computeIfAbsent(registry + "/" + location, k -> new TagKey<>(registry, location));
    }

    public ResourceKey<? extends Registry<T>> registry() {
        return this.registry;
    }

    public ResourceLocation location() {
        return this.location;
    }

    @Override
    public String toString() {
        return "TagKey[" + this.registry.m_135782_() + " / " + this.location + "]";
    }
}
