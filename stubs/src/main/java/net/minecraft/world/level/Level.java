// Stand-in for Minecraft's Level: only what the modpack calls.
package net.minecraft.world.level;

public abstract class Level implements LevelAccessor {
    public static class ExplosionInteraction {
    }
}
