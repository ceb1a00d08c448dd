// Stand-in for Minecraft's ItemDisplayContext: only what the modpack calls.
package net.minecraft.world.item;

public class ItemDisplayContext {
}
