// Stand-in for Minecraft's Items: only what the modpack calls.
package net.minecraft.world.item;

public class Items {
}
