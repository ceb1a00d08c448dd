// Stand-in for Minecraft's BootstapContext: only what the modpack calls.
package net.minecraft.data.worldgen;

public class BootstapContext<T> {
}
