package com.midevo.littlesun.entity.Doppelganger;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;

/**
 * Epic Fight patch of the doppelganger: a neutral biped with the common mob animations, so the
 * skills that summon it can play their attack animations on it.
 */
public class DoppelgangerPatch extends HumanoidMobPatch<Doppelganger> {
    public DoppelgangerPatch() {
        super(Factions.NEUTRAL);
    }

    @Override
    protected void initAnimator(Animator animator) {
        super.initAnimator(animator);
        this.commonMobAnimatorInit(animator);
    }

    @Override
    public void updateMotion(boolean considerInaction) {
        this.commonMobUpdateMotion(considerInaction);
    }
}
