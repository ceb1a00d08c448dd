/*
 * Registers one spear thrust, stored in SpearSting_1, on the standard biped armature as a Murasama
 * attack built from a single custom-stun phase; the field stays null until registerAllAnimations
 * runs.
 */
package com.midevo.evvirex.gameassets;

import com.hm.efn.animations.types.murasama.MurasamaAnimationUtils;
import com.hm.efn.animations.types.murasama.MurasamaAttackAnimation;
import com.hm.efn.animations.types.murasama.MurasamaPhase;
import com.merlin204.avalon.util.AvalonEventUtils;

import java.util.Set;

import net.minecraft.world.InteractionHand;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

public class SpearAnimations {
    public static AnimationManager.AnimationAccessor<MurasamaAttackAnimation> SpearSting_1;
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        // The phase uses the right tool joint and passes BIPED_HIT_LONG for both hit-reaction
        // arguments. Hits carry the UNBLOCKALBE source tag, HOLD stun, the blade rush particle and
        // the finisher sound. Playback is fixed at 1.15F whatever speed is passed in. The camera
        // shake's first argument, 16, matches the phase's first argument, so change both together
        // to keep them aligned.
        SpearSting_1 = builder.nextAccessor("biped/hf_murasama/combat/hf_murasama_dash_x",
                accessor -> new MurasamaAttackAnimation(
                        0.15F,
                        accessor,
                        Armatures.BIPED,
                        1.0F,
                        3.0F,
                        new MurasamaPhase[]{
                                MurasamaAnimationUtils.createCustomStunPhase(16, 36, 42, InteractionHand.MAIN_HAND, 1.0F, 1.0F, Armatures.BIPED.get().toolR, null, Animations.BIPED_HIT_LONG, Animations.BIPED_HIT_LONG)
                        })
                        .addProperty(AnimationProperty.AttackPhaseProperty.PARTICLE, EpicFightParticles.BLADE_RUSH_SKILL)
                        .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.UNBLOCKALBE))
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsed, elapsed) -> 1.15F)
                        .addEvents(AvalonEventUtils.simpleCameraShake(16,5, 2, 2, 2))
        );
    }
}
