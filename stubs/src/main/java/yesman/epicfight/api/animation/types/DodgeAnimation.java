// Stand-in for Epic Fight's DodgeAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;

public class DodgeAnimation extends ActionAnimation {
    protected final float width;
    protected final float height;

    public DodgeAnimation(float convertTime, float delayTime, AnimationManager.AnimationAccessor<? extends DodgeAnimation> accessor, float width, float height, AssetAccessor<? extends Armature> armature) {
        super(convertTime, delayTime, accessor, armature);
        this.width = width;
        this.height = height;
    }
}
