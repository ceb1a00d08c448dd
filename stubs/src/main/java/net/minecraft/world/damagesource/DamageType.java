// Stand-in for Minecraft's DamageType: only what the modpack calls.
package net.minecraft.world.damagesource;

/** A kind of damage, known by its message id. */
public record DamageType(String f_268677_, float f_268571_) {
}
