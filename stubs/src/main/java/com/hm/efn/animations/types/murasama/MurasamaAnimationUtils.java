// Stand-in for Epic Fight Nightfall's MurasamaAnimationUtils: only what the modpack calls.
package com.hm.efn.animations.types.murasama;

import net.minecraft.world.InteractionHand;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.collider.Collider;

public class MurasamaAnimationUtils {
    /** One phase from frame numbers (60 a second) whose hits play the given stun animations. */
    public static MurasamaPhase createCustomStunPhase(int antic, int contact, int recovery, InteractionHand hand, float firstValue, float secondValue, Joint joint, Collider collider, AssetAccessor<? extends StaticAnimation> stunAnimation, AssetAccessor<? extends StaticAnimation> longStunAnimation) {
        return new MurasamaPhase(0.0F, antic / 60.0F, antic / 60.0F, contact / 60.0F, recovery / 60.0F, Float.MAX_VALUE, hand, joint, collider, stunAnimation, longStunAnimation);
    }
}
