// Stand-in for Minecraft's NaturalSpawner: only what the modpack calls.
package net.minecraft.world.level;

public class NaturalSpawner {
    public static class SpawnState {
    }
}
