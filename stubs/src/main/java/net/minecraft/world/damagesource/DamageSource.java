// Stand-in for Minecraft's DamageSource: only what the modpack calls.
package net.minecraft.world.damagesource;

public class DamageSource {
}
