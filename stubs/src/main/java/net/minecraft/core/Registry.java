// Stand-in for Minecraft's Registry: only what the modpack calls.
package net.minecraft.core;

public interface Registry<T> {
}
