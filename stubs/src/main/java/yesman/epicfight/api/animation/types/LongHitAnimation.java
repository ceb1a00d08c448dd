// Stand-in for Epic Fight's LongHitAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;

public class LongHitAnimation extends ActionAnimation {
    public LongHitAnimation(float convertTime, AnimationManager.AnimationAccessor<? extends LongHitAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        super(convertTime, accessor, armature);
    }
}
