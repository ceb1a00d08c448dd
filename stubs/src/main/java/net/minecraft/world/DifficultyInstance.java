// Stand-in for Minecraft's DifficultyInstance: only what the modpack calls.
package net.minecraft.world;

public class DifficultyInstance {
    private final long dayTime;

    public DifficultyInstance(long dayTime) {
        this.dayTime = dayTime;
    }
}
