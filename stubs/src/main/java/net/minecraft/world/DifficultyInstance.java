// Stand-in for Minecraft's DifficultyInstance: only what the modpack calls.
package net.minecraft.world;

public class DifficultyInstance {
    public DifficultyInstance(long dayTime) {
    }
}
