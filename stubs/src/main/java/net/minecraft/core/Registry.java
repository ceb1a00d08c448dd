// Stand-in for Minecraft's Registry: only what the modpack calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;
import java.util.Set;

public interface Registry<T> {
    /** getKey: the id of a registered value, or null. */
    ResourceLocation m_7981_(T value);

    /** get: the value registered under the id, or null. */
    T m_7745_(ResourceLocation id);

    /** wrapAsHolder */
    default Holder<T> m_263177_(T value) {
        return Holder.m_205709_(value);
    }

    /** keySet: the ids of everything registered */
    Set<ResourceLocation> m_6566_();

    /** getHolderOrThrow: the entry under a key (its value is null while nothing is registered there). */
    default Holder.Reference<T> m_246971_(net.minecraft.resources.ResourceKey<T> key) {
        return new Holder.Reference<>(key, m_7745_(key.m_135782_()));
    }

    default ResourceLocation getKey(T value) {
        return m_7981_(value);
    }
}
