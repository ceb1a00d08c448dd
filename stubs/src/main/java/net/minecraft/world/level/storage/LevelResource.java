// Stand-in for Minecraft's LevelResource: only what the modpack calls.
package net.minecraft.world.level.storage;

public class LevelResource {
}
