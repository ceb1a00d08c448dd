// Stand-in for Minecraft's SoundType: only what the modpack calls.
package net.minecraft.world.level.block;

public class SoundType {
}
