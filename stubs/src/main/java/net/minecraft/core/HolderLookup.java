// Stand-in for Minecraft's HolderLookup: only what the modpack calls.
package net.minecraft.core;

public interface HolderLookup<T> extends HolderGetter<T> {
    interface Provider {
    }
}
