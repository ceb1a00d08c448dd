// Stand-in for Epic Fight's Animator: only what the modpack calls.
package yesman.epicfight.api.animation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Holds the living-motion animations of one entity and the player of the animation it runs now. */
public class Animator {
    protected final LivingEntityPatch<?> entitypatch;
    protected final Map<LivingMotion, AssetAccessor<? extends StaticAnimation>> livingAnimations = new HashMap<>();
    protected final AnimationPlayer animationPlayer = new AnimationPlayer();

    public Animator(LivingEntityPatch<?> entitypatch) {
        this.entitypatch = entitypatch;
    }

    public void addLivingAnimation(LivingMotion livingMotion, AssetAccessor<? extends StaticAnimation> animation) {
        this.livingAnimations.put(livingMotion, animation);
    }

    public AssetAccessor<? extends StaticAnimation> getLivingAnimation(LivingMotion livingMotion, AssetAccessor<? extends StaticAnimation> defaultGetter) {
        return this.livingAnimations.getOrDefault(livingMotion, defaultGetter);
    }

    public void playAnimation(AssetAccessor<? extends StaticAnimation> animation, float convertTimeModifier) {
        this.animationPlayer.setPlayAnimation(animation);
    }

    /** The player of the given animation's layer; null (of whatever type the caller casts it to) asks for the main layer. */
    public AnimationPlayer getPlayerFor(Object playingAnimation) {
        return this.animationPlayer;
    }

    public Pose getPose(float partialTicks) {
        return new Pose();
    }

    public LivingEntityPatch<?> getEntityPatch() {
        return this.entitypatch;
    }

    /**
     * One game tick of the clip that runs: its clock moves on by 0.05 s times its play speed, its time events that the
     * step reaches fire on their side, and at its total time a clip that does not repeat ends: the entity goes back to
     * its idle animation, or to the empty one.
     */
    public void tick() {
        AssetAccessor<? extends DynamicAnimation> playing = this.animationPlayer.getAnimation();
        if (playing == null || !(playing.get() instanceof StaticAnimation animation)) {
            return;
        }
        float speed = animation.getPlaySpeed(this.entitypatch, animation);
        yesman.epicfight.api.animation.property.AnimationProperty.PlaybackSpeedModifier modifier =
                animation.getProperty(yesman.epicfight.api.animation.property.AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER);
        if (modifier != null) {
            speed = modifier.modify(animation, this.entitypatch, speed, this.animationPlayer.getPrevElapsedTime(), this.animationPlayer.getElapsedTime());
        }
        this.animationPlayer.tick(0.05F * speed);
        float prevElapsed = this.animationPlayer.getPrevElapsedTime();
        float elapsed = this.animationPlayer.getElapsedTime();
        for (yesman.epicfight.api.animation.property.AnimationEvent event : List.copyOf(animation.getEvents())) {
            event.tick(this.entitypatch, animation.getAccessor(), prevElapsed, elapsed);
        }
        if (!animation.isRepeat() && elapsed >= animation.getTotalTime() && this.animationPlayer.getAnimation() == playing) {
            this.playAnimation(this.getLivingAnimation(LivingMotions.IDLE, yesman.epicfight.gameasset.Animations.EMPTY_ANIMATION), 0.0F);
        }
    }
}
