// Stand-in for Epic Fight's Animator: only what the modpack calls.
package yesman.epicfight.api.animation;

import java.util.HashMap;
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

    public Map<LivingMotion, AssetAccessor<? extends StaticAnimation>> getLivingAnimations() {
        return this.livingAnimations;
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
}
