// Stand-in for Minecraft's Projectile: only what the modpack calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public abstract class Projectile extends Entity {
}
