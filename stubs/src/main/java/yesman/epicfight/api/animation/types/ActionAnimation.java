// Stand-in for Epic Fight's ActionAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;

public class ActionAnimation extends StaticAnimation {
    protected final float postDelay;

    public ActionAnimation(float convertTime, AnimationManager.AnimationAccessor<? extends ActionAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        this(convertTime, 0.0F, accessor, armature);
    }

    public ActionAnimation(float convertTime, float postDelay, AnimationManager.AnimationAccessor<? extends ActionAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        super(convertTime, false, accessor, armature);
        this.postDelay = postDelay;
    }
}
