// Stand-in for Epic Fight's MoveCoordFunctions: only what the modpack calls.
package yesman.epicfight.api.animation.property;

public class MoveCoordFunctions {
    public static class MoveCoordGetter {
    }
}
