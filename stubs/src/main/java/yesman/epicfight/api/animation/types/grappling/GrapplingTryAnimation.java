// Stand-in for Epic Fight's GrapplingTryAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types.grappling;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.model.Armature;

/** A grab: on a hit the target plays the hit animation and the attacker the grappling attack, else the failed one. */
public class GrapplingTryAnimation extends AttackAnimation {
    protected final AssetAccessor<? extends StaticAnimation> grapplingHitAnimation;
    protected final AssetAccessor<? extends StaticAnimation> grapplingAttackAnimation;
    protected final AssetAccessor<? extends StaticAnimation> failAnimation;

    public GrapplingTryAnimation(float convertTime, float antic, float preDelay, float contact, float recovery, Collider collider, Joint colliderJoint, AnimationManager.AnimationAccessor<? extends GrapplingTryAnimation> accessor, AssetAccessor<? extends StaticAnimation> grapplingHitAnimation, AssetAccessor<? extends StaticAnimation> grapplingAttackAnimation, AssetAccessor<? extends StaticAnimation> failAnimation, AssetAccessor<? extends Armature> armature) {
        super(convertTime, antic, preDelay, contact, recovery, collider, colliderJoint, accessor, armature);
        this.grapplingHitAnimation = grapplingHitAnimation;
        this.grapplingAttackAnimation = grapplingAttackAnimation;
        this.failAnimation = failAnimation;
    }
}
