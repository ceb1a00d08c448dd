// Stand-in for Minecraft's BlockGetter: only what the modpack calls.
package net.minecraft.world.level;

public interface BlockGetter {
}
