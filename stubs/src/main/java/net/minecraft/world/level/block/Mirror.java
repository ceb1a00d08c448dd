// Stand-in for Minecraft's Mirror: only what the modpack calls.
package net.minecraft.world.level.block;

public class Mirror {
}
