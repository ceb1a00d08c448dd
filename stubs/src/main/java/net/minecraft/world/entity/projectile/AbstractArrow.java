// Stand-in for Minecraft's AbstractArrow: only what the modpack calls.
package net.minecraft.world.entity.projectile;

public abstract class AbstractArrow extends Projectile {
}
