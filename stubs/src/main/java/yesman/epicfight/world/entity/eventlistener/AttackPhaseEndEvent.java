// Stand-in for Epic Fight's AttackPhaseEndEvent: only what the modpack calls.
package yesman.epicfight.world.entity.eventlistener;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class AttackPhaseEndEvent extends PlayerEvent<ServerPlayerPatch> {
    private final AssetAccessor<? extends StaticAnimation> animation;
    private final int phaseOrder;

    public AttackPhaseEndEvent(ServerPlayerPatch playerpatch, AssetAccessor<? extends StaticAnimation> animation, int phaseOrder) {
        super(playerpatch, false);
        this.animation = animation;
        this.phaseOrder = phaseOrder;
    }

    public AssetAccessor<? extends StaticAnimation> getAnimation() {
        return this.animation;
    }

    public int getPhaseOrder() {
        return this.phaseOrder;
    }
}
