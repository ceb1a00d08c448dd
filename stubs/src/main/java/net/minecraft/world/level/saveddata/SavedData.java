// Stand-in for Minecraft's SavedData: only what the modpack calls.
package net.minecraft.world.level.saveddata;

public class SavedData {
}
