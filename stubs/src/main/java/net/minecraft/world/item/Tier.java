// Stand-in for Minecraft's Tier: only what the modpack calls.
package net.minecraft.world.item;

public class Tier {
}
