// Stand-in for Minecraft's SimpleMenuProvider: only what the modpack calls.
package net.minecraft.world;

public class SimpleMenuProvider {
}
