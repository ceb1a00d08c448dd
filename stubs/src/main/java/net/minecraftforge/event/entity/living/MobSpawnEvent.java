// Stand-in for Forge's MobSpawnEvent: only what the modpack calls.
package net.minecraftforge.event.entity.living;

public class MobSpawnEvent {
    public static class FinalizeSpawn {
    }
    public static class SpawnPlacementCheck {
    }
}
