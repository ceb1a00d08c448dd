// Stand-in for Minecraft's EntityHitResult: only what the modpack calls.
package net.minecraft.world.phys;

public class EntityHitResult {
}
