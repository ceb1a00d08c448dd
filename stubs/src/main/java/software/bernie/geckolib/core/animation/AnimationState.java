// Stand-in for GeckoLib's AnimationState: only what the modpack calls.
package software.bernie.geckolib.core.animation;

public class AnimationState<T> {
}
