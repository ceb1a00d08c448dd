// Stand-in for Epic Fight's HitEntityList: only what the modpack calls.
package yesman.epicfight.api.utils;

public class HitEntityList {
    public enum Priority {
        DISTANCE, TARGET, HOSTILITY
    }
}
