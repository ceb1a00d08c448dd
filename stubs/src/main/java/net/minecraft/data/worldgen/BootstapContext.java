// Stand-in for Minecraft's BootstapContext: only what the modpack calls.
package net.minecraft.data.worldgen;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/** What a registry's bootstrap gets: a way to register its entries and to look up other registries. */
public interface BootstapContext<T> {
    Holder<T> m_255272_(ResourceKey<T> key, T value);

    <S> HolderGetter<S> m_255420_(ResourceKey<? extends Registry<? extends S>> registry);
}
