// Stand-in for Minecraft's Level: only what the modpack calls.
package net.minecraft.world.level;

public class Level {
    public static class ExplosionInteraction {
    }
}
