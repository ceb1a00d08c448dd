// Stand-in for GeckoLib's AnimationState: only what the modpack calls.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** What a controller's handler is given each frame. */
public class AnimationState<T extends GeoAnimatable> {
    private final AnimationController<T> controller;

    public AnimationState(T animatable, AnimationController<T> controller) {
        this.controller = controller;
    }

    public AnimationController<T> getController() {
        return this.controller;
    }

    /** Sets the controller's animation and keeps playing. */
    public software.bernie.geckolib.core.object.PlayState setAndContinue(RawAnimation animation) {
        this.controller.setAnimation(animation);
        return software.bernie.geckolib.core.object.PlayState.CONTINUE;
    }
}
