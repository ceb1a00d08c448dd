// Stand-in for Epic Fight's GrapplingAttackAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types.grappling;

import net.minecraft.world.InteractionHand;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;

/** The attack on a grappled target: one phase that hits the target held, from start to end. */
public class GrapplingAttackAnimation extends AttackAnimation {
    public GrapplingAttackAnimation(float convertTime, float postDelay, AnimationManager.AnimationAccessor<? extends GrapplingAttackAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        super(convertTime, accessor, armature, new Phase(0.0F, 0.0F, 0.0F, postDelay, postDelay, Float.MAX_VALUE, InteractionHand.MAIN_HAND, null, null));
    }
}
