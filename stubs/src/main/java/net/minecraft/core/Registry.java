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
        ResourceLocation id = m_7981_(value);
        return new Holder<T>() {
            @Override
            public T m_203334_() {
                return value;
            }

            @Override
            public boolean m_203656_(net.minecraft.tags.TagKey<T> tag) {
                return id != null && tag.contains(id);
            }
        };
    }

    /** keySet: the ids of everything registered */
    Set<ResourceLocation> m_6566_();
}
