// Stand-in for Minecraft's DamageType: only what the modpack calls.
package net.minecraft.world.damagesource;

public class DamageType {
}
