// Stand-in for Epic Fight's AnimationPlayer: only what the modpack calls.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.asset.AssetAccessor;

/** Plays one animation (the empty one until another plays): the accessor and the elapsed time on the animation's own clock. */
public class AnimationPlayer {
    private AssetAccessor<? extends DynamicAnimation> animation = yesman.epicfight.gameasset.Animations.EMPTY_ANIMATION;
    private float elapsedTime;
    private float prevElapsedTime;

    public AssetAccessor<? extends DynamicAnimation> getAnimation() {
        return this.animation;
    }

    public AssetAccessor<? extends yesman.epicfight.api.animation.types.StaticAnimation> getRealAnimation() {
        return this.animation.get().getRealAnimation();
    }

    public void setPlayAnimation(AssetAccessor<? extends DynamicAnimation> animation) {
        this.animation = animation;
        this.elapsedTime = 0.0F;
        this.prevElapsedTime = 0.0F;
    }

    public float getElapsedTime() {
        return this.elapsedTime;
    }

    public float getPrevElapsedTime() {
        return this.prevElapsedTime;
    }

    public void setElapsedTimeCurrent(float elapsedTime) {
        this.prevElapsedTime = this.elapsedTime;
        this.elapsedTime = elapsedTime;
    }

    public void tick(float delta) {
        this.setElapsedTimeCurrent(this.elapsedTime + delta);
    }

    public boolean isEmpty() {
        return this.animation == yesman.epicfight.gameasset.Animations.EMPTY_ANIMATION;
    }
}
