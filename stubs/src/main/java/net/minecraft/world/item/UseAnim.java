// Stand-in for Minecraft's UseAnim: only what the modpack calls.
package net.minecraft.world.item;

public class UseAnim {
}
