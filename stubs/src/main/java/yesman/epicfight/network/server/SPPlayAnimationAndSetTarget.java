// Stand-in for Epic Fight's SPPlayAnimationAndSetTarget: only what the modpack calls.
package yesman.epicfight.network.server;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class SPPlayAnimationAndSetTarget {
    private final AssetAccessor<? extends StaticAnimation> animation;
    private final float convertTimeModifier;
    private final LivingEntityPatch<?> entitypatch;

    /**
     * Epic Fight also records the patch's target id; this stub stores only the arguments.
     */
    public SPPlayAnimationAndSetTarget(AssetAccessor<? extends StaticAnimation> animation, float convertTimeModifier, LivingEntityPatch<?> entitypatch) {
        this.animation = animation;
        this.convertTimeModifier = convertTimeModifier;
        this.entitypatch = entitypatch;
    }

    public AssetAccessor<? extends StaticAnimation> getAnimation() {
        return this.animation;
    }
}
