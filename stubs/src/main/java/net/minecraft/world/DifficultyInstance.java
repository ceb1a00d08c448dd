// Stand-in for Minecraft's DifficultyInstance: only what the modpack calls.
package net.minecraft.world;

public class DifficultyInstance {
    private final long dayTime;

    public DifficultyInstance(long dayTime) {
        this.dayTime = dayTime;
    }

    public float m_19056_() {
        return Math.min(1.0F, this.dayTime / 1_440_000.0F);
    }
}
