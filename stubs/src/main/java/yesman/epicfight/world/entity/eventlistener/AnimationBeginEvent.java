// Stand-in for Epic Fight's AnimationBeginEvent: only what the modpack calls.
package yesman.epicfight.world.entity.eventlistener;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class AnimationBeginEvent extends PlayerEvent<PlayerPatch<?>> {
    private final AssetAccessor<? extends StaticAnimation> animation;

    public AnimationBeginEvent(PlayerPatch<?> playerpatch, AssetAccessor<? extends StaticAnimation> animation) {
        super(playerpatch, false);
        this.animation = animation;
    }

    public StaticAnimation getAnimation() {
        return this.animation.get();
    }
}
