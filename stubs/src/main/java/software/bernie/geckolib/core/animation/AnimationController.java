// Stand-in for GeckoLib's AnimationController: only what the modpack calls.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Plays a queue of animations for one animatable. Each frame its handler decides whether it goes on;
 * with no renderer here, frames are run by process().
 */
public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final int transitionLength;
    private final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentRawAnimation;
    private State animationState = State.STOPPED;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return this.name;
    }

    public State getAnimationState() {
        return this.animationState;
    }

    public void setAnimation(RawAnimation rawAnimation) {
        if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty()) {
            this.animationState = State.STOPPED;
        } else if (rawAnimation != this.currentRawAnimation) {
            this.animationState = State.RUNNING;
        }
        this.currentRawAnimation = rawAnimation;
    }

    public void forceAnimationReset() {
        this.currentRawAnimation = null;
    }

    /** One frame: the handler decides; STOP stops the animation. */
    public void process() {
        if (this.stateHandler.handle(new AnimationState<>(this.animatable, this)) == PlayState.STOP) {
            this.animationState = State.STOPPED;
        }
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    public enum State {
        RUNNING,
        TRANSITIONING,
        PAUSED,
        STOPPED
    }
}
