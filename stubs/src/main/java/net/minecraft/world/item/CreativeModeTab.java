// Stand-in for Minecraft's CreativeModeTab: only what the modpack calls.
package net.minecraft.world.item;

public class CreativeModeTab {
}
