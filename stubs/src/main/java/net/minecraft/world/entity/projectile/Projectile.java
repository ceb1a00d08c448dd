// Stand-in for Minecraft's Projectile: only what the modpack calls.
package net.minecraft.world.entity.projectile;

public class Projectile {
}
