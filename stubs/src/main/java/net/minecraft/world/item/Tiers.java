// Stand-in for Minecraft's Tiers: only what the modpack calls.
package net.minecraft.world.item;

public class Tiers {
}
