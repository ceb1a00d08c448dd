// Stand-in for GeckoLib's AnimatableManager: only what the modpack calls.
package software.bernie.geckolib.core.animation;

public class AnimatableManager {
    public static class ControllerRegistrar {
    }
}
