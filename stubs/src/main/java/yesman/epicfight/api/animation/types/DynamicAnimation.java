// Stand-in for Epic Fight's DynamicAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.asset.AssetAccessor;

public abstract class DynamicAnimation {
    protected final boolean isRepeat;
    protected final float convertTime;
    protected float totalTime = 0.0F;

    public DynamicAnimation(float convertTime, boolean isRepeat) {
        this.isRepeat = isRepeat;
        this.convertTime = convertTime;
    }

    public Pose getRawPose(float time) {
        return new Pose();
    }

    public float getTotalTime() {
        return this.totalTime;
    }

    public boolean isRepeat() {
        return this.isRepeat;
    }

    /** The animation that really plays: itself, unless this one only links to another. */
    public abstract AssetAccessor<? extends StaticAnimation> getRealAnimation();
}
