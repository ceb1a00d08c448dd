// Stand-in for Epic Fight's AnimationManager: only what the modpack calls.
package yesman.epicfight.api.animation;

public class AnimationManager {
    public static class AnimationAccessor<T> {
    }
    public static class AnimationBuilder {
    }
    public static class AnimationRegistryEvent {
    }
}
