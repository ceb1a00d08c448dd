// Stand-in for Minecraft's ProjectileUtil: only what the modpack calls.
package net.minecraft.world.entity.projectile;

public class ProjectileUtil {
}
