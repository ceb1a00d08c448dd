// Stand-in for Epic Fight Nightfall's MurasamaPhase: only what the modpack calls.
package com.hm.efn.animations.types.murasama;

import net.minecraft.world.InteractionHand;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.collider.Collider;

/** A phase that plays its own stun animations on the entities it hits. */
public class MurasamaPhase extends AttackAnimation.Phase {
    protected final AssetAccessor<? extends StaticAnimation> stunAnimation;
    protected final AssetAccessor<? extends StaticAnimation> longStunAnimation;

    public MurasamaPhase(float start, float antic, float preDelay, float contact, float recovery, float end, InteractionHand hand, Joint joint, Collider collider, AssetAccessor<? extends StaticAnimation> stunAnimation, AssetAccessor<? extends StaticAnimation> longStunAnimation) {
        super(start, antic, preDelay, contact, recovery, end, hand, joint, collider);
        this.stunAnimation = stunAnimation;
        this.longStunAnimation = longStunAnimation;
    }
}
