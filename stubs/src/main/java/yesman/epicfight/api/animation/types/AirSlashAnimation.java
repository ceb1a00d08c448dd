// Stand-in for Epic Fight's AirSlashAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.model.Armature;

/** An attack made in the air. */
public class AirSlashAnimation extends AttackAnimation {
    protected final boolean directional;

    public AirSlashAnimation(float convertTime, float antic, float preDelay, float contact, float recovery, boolean directional, Collider collider, Joint colliderJoint, AnimationManager.AnimationAccessor<? extends AirSlashAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        super(convertTime, antic, preDelay, contact, recovery, collider, colliderJoint, accessor, armature);
        this.directional = directional;
    }
}
