// Stand-in for Minecraft's BlockHitResult: only what the modpack calls.
package net.minecraft.world.phys;

public class BlockHitResult {
}
