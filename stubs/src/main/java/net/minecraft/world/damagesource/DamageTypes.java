// Stand-in for Minecraft's DamageTypes: only what the modpack calls.
package net.minecraft.world.damagesource;

public class DamageTypes {
}
