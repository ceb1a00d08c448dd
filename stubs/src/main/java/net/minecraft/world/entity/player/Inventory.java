// Stand-in for Minecraft's Inventory: only what the modpack calls.
package net.minecraft.world.entity.player;

public class Inventory {
}
