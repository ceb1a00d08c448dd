// Stand-in for Minecraft's DamageSources: only what the modpack calls.
package net.minecraft.world.damagesource;

public class DamageSources {
}
