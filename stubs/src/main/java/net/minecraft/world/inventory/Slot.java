// Stand-in for Minecraft's Slot: only what the modpack calls.
package net.minecraft.world.inventory;

public class Slot {
}
