// Stand-in for Epic Fight's EntityDecorations: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch;

public class EntityDecorations {
    public static class AnimationPropertyModifier<T, U> {
    }
}
