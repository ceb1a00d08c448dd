// Stand-in for GeckoLib's AnimationController: only what the modpack calls.
package software.bernie.geckolib.core.animation;

public class AnimationController<T> {
    public static class State {
    }
}
