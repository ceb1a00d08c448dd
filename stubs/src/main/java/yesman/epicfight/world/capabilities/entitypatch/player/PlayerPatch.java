// Stand-in for Epic Fight's PlayerPatch: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch.player;

public class PlayerPatch<T> {
    public static class PlayerMode {
    }
}
