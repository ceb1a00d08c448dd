// Stand-in for Minecraft's Holder: only what the modpack calls.
package net.minecraft.core;

public interface Holder<T> {
}
