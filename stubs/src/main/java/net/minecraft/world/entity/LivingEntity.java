// Stand-in for Minecraft's LivingEntity: only what the modpack calls.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
}
