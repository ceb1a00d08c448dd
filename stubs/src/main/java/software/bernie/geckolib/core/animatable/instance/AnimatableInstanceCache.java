// Stand-in for GeckoLib's AnimatableInstanceCache: only what the modpack calls.
package software.bernie.geckolib.core.animatable.instance;

public class AnimatableInstanceCache {
}
