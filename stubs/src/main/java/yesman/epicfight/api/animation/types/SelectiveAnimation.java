// Stand-in for Epic Fight's SelectiveAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

import java.util.List;
import java.util.function.Function;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Picks one of several animations, by the index its selector returns for the entity. */
public class SelectiveAnimation extends StaticAnimation {
    private final Function<LivingEntityPatch<?>, Integer> selector;
    private final List<AssetAccessor<? extends StaticAnimation>> animations;

    @SafeVarargs
    public SelectiveAnimation(Function<LivingEntityPatch<?>, Integer> selector, AnimationManager.AnimationAccessor<? extends SelectiveAnimation> accessor, AssetAccessor<? extends StaticAnimation>... animations) {
        this(0.15F, selector, accessor, animations);
    }

    @SafeVarargs
    public SelectiveAnimation(float convertTime, Function<LivingEntityPatch<?>, Integer> selector, AnimationManager.AnimationAccessor<? extends SelectiveAnimation> accessor, AssetAccessor<? extends StaticAnimation>... animations) {
        super(convertTime, false, accessor, null);
        this.selector = selector;
        this.animations = java.util.Arrays.asList(animations);
    }

    public AssetAccessor<? extends StaticAnimation> select(LivingEntityPatch<?> entitypatch) {
        return this.animations.get(this.selector.apply(entitypatch));
    }
}
