// Stand-in for Minecraft's RegistryAccess: only what the modpack calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.ForgeRegistry;

/** The registries of a running game, found by their keys. */
public interface RegistryAccess {
    /** The game's registries: every registry key names the one registry of that name. */
    RegistryAccess GAME = new RegistryAccess() {
    };

    /** registryOrThrow */
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return ForgeRegistry.named(key.m_135782_());
    }
}
