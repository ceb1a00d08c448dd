/*
 * Builds the sky golem's animation set for the Epic Fight animation system. Two joints are looked
 * up on the golem armature when the class loads. registerAllAnimations then fills each static
 * accessor by asking the builder for the next accessor under a resource path and handing it a
 * factory that constructs the animation. The accessor fields stay null until that method has run,
 * so callers must wait for registration before reading them. The parried attack depends on the two
 * joints, which static initialisation resolves before any static method can run.
 */
package com.midevo.evvirex.gameassets;

import com.midevo.evvirex.gameassets.Animation.StunAnimation;
import com.evvirex.duel_dimension.init.DDArmatures;

import java.util.Set;

import net.minecraft.world.InteractionHand;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.model.armature.HumanoidArmature;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.damagesource.StunType;

public class SkyGolemAnimations {
    /**
     * Resolved when the class first loads, so the golem armature must be available by then. The
     * lookup fails if that armature is not a HumanoidArmature.
     */
    public static final Joint LVein2_L = DDArmatures.SKY_GOLEM_ARMATURE.get().searchJointByName("LVein2_L");
    /**
     * Same lookup as LVein2_L, for the right vein joint; SKY_BREAK_3_PARRIED pairs both joints
     * with its collider.
     */
    public static final Joint LVein2_R = DDArmatures.SKY_GOLEM_ARMATURE.get().searchJointByName("LVein2_R");
    /**
     * Each accessor below is assigned only inside registerAllAnimations, so reading one before
     * that call yields null rather than an animation.
     */
    public static AnimationManager.AnimationAccessor<StaticAnimation> SKYGOLEM_IDLE_STAND;
    public static AnimationManager.AnimationAccessor<StunAnimation> SKYGOLEM_FLY1;
    public static AnimationManager.AnimationAccessor<StunAnimation> SKYGOLEM_FLY2;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SKY_BREAK_3_12;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SKY_BREAK_3_34;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SKY_BREAK_3_567;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SKY_BREAK_3_PARRIED;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SWORD_DUAL_AUTO3;

    public SkyGolemAnimations () {}
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {

        // The true flag marks the idle pose as repeating, so it loops until another animation
        // replaces it.
        SKYGOLEM_IDLE_STAND = builder.nextAccessor("biped/sky_golem/skygolem_idle_stand",
                accessor -> new StaticAnimation(true, accessor, DDArmatures.SKY_GOLEM_ARMATURE)
        );

        // The speed modifier ignores its inputs and always returns 0.7F, so this stun pose plays
        // at a fixed rate instead of one scaled by the incoming speed.
        SKYGOLEM_FLY1 = builder.nextAccessor("biped/sky_golem/skygolem_fly1",
                accessor -> new StunAnimation(0.05F, Float.MAX_VALUE, accessor,DDArmatures.SKY_GOLEM_ARMATURE).addProperty(
                        AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (animation, entitypatch, speed, prevElapsed, elapsed) -> 0.7F)
        );

        // Differs from SKYGOLEM_FLY1 only by enabling MOVE_VERTICAL, which lets vertical motion in
        // the animation move the golem; it keeps the same fixed 0.7F speed.
        SKYGOLEM_FLY2 = builder.nextAccessor("biped/sky_golem/skygolem_fly2",
                accessor -> new StunAnimation(0.05F, Float.MAX_VALUE, accessor,DDArmatures.SKY_GOLEM_ARMATURE)
                        .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (animation, entitypatch, speed, prevElapsed, elapsed) -> 0.7F)
        );

        // Two right-hand phases chained end to start: the first ends at 0.9F and the second begins
        // at 0.9F, so no gap opens between swings. Unindexed calls set a property on every phase,
        // and a trailing index overrides one phase, so the later WHOOSH_SHARP call gives phase 1
        // its own sound while phase 0 keeps WHOOSH. Both phases get damage ×1.1, impact ×1.2,
        // armour negation +15 and SHORT stun.
        SKY_BREAK_3_12 = builder.nextAccessor("biped/sky_golem/sky_break_3_12", (accessor) ->
                (AttackAnimation) (new AttackAnimation(0.15F, accessor, DDArmatures.SKY_GOLEM_ARMATURE,
                        new AttackAnimation.Phase[]{
                                new AttackAnimation.Phase(0.0F, 0.7F, 0.75F, 0.9F, 0.9F, 0.9F,
                                        DDArmatures.SKY_GOLEM_ARMATURE.get().toolR, null),
                                new AttackAnimation.Phase(0.9F, 0.9F, 1.2F, 1.25F, 1.8F, 1.8F,
                                        DDArmatures.SKY_GOLEM_ARMATURE.get().toolR, null)
                        }))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH.get())
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get(), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(1.2F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.1F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.SHORT)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 3.0F)
        );

        // Both phases use the left tool joint; the first is short (0.0F to 0.3F) and the second
        // runs to 1.7F. The indexed SWING_SOUND and STUN_TYPE calls repeat the unindexed values
        // for phase 1, so both phases end with WHOOSH_BIG and LONG stun. The sound event at 0.15F
        // falls on the first phase's third time value, and Side.BOTH runs it on client and server.
        SKY_BREAK_3_34 = builder.nextAccessor("biped/sky_golem/sky_break_3_34", (accessor) ->
                (AttackAnimation) (new AttackAnimation(0.10F, accessor, DDArmatures.SKY_GOLEM_ARMATURE,
                        new AttackAnimation.Phase[]{
                                new AttackAnimation.Phase(0.0F, 0.1F, 0.15F, 0.3F, 0.3F, 0.3F,
                                        DDArmatures.SKY_GOLEM_ARMATURE.get().toolL, null),
                                new AttackAnimation.Phase(0.3F, 0.3F, 1.15F, 1.3F, 1.7F, 1.7F,
                                        DDArmatures.SKY_GOLEM_ARMATURE.get().toolL, null)
                        }
                ))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_BIG.get())
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_BIG.get(), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(1.5F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(5))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG, 1)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F)
                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.15F,Animations.ReusableSources.PLAY_SOUND, AnimationEvent.Side.BOTH).params(EpicFightSounds.ROCKET_JUMP.get()).params(EpicFightSounds.ENTITY_MOVE.get()))
        );

        // Three right-hand phases chained at 0.75F and 1.2F. The last phase is the heavy hit: its
        // indexed calls override the all-phase defaults, so phase 2 gets impact ×2 instead of
        // +1.1, damage ×2.5 instead of ×1.0, armour negation set to 90 instead of +20, and
        // KNOCKDOWN. Phase 1 alone gets LONG, and phase 0 keeps HOLD. The second unindexed
        // EXTRA_DAMAGE call comes after the first, so every phase ends with both sweeping edge and
        // eviscerate at 0.5F.
        SKY_BREAK_3_567 = builder.nextAccessor("biped/sky_golem/sky_break_3_567",
                accessor -> (AttackAnimation) (new AttackAnimation(0.10F, accessor, DDArmatures.SKY_GOLEM_ARMATURE,
                        new AttackAnimation.Phase[] {
                                new AttackAnimation.Phase(0.0F, 0.45F, 0.6F, 0.75F, 0.75F, 0.75F,
                                        DDArmatures.SKY_GOLEM_ARMATURE.get().toolR, null),
                                new AttackAnimation.Phase(0.75F, 0.75F, 1.1F, 1.2F, 1.2F, 1.2F,
                                        DDArmatures.SKY_GOLEM_ARMATURE.get().toolR, null),
                                new AttackAnimation.Phase(1.2F, 1.2F, 2.5F, 2.6F, 3.75F, 4.0F,
                                        DDArmatures.SKY_GOLEM_ARMATURE.get().toolR, null)
                        }))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH.get())
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get(), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.1F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(2), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(2.5F), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.setter(90), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE , Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(), ExtraDamageInstance.EVISCERATE_LOST_HEALTH.create(0.5F)))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG, 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.KNOCKDOWN, 2)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F));

        // A single phase starting at 0.05F whose last time value is Float.MAX_VALUE, so it stays
        // open instead of closing at a fixed time. It strikes with the two vein joints resolved at
        // class load rather than a tool joint, under MAIN_HAND, so this phase depends on those
        // joint names existing in the armature. Unlike the other attacks, it sets no damage or
        // armour modifier, only impact ×1.5 and KNOCKDOWN.
        SKY_BREAK_3_PARRIED = builder.nextAccessor("biped/sky_golem/sky_break_3_parried",
                accessor -> (AttackAnimation) (new AttackAnimation(0.0F, accessor, DDArmatures.SKY_GOLEM_ARMATURE,
                        new AttackAnimation.Phase[] {
                                new AttackAnimation.Phase(0.05F, 3.0F, 3.2F, 3.5F, 5.0F, Float.MAX_VALUE, InteractionHand.MAIN_HAND, new AttackAnimation.JointColliderPair[]{
                                        AttackAnimation.JointColliderPair.of(LVein2_L, null),
                                        AttackAnimation.JointColliderPair.of(LVein2_R, null)})
                        }))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_BIG.get())
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(1.5F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.KNOCKDOWN)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F));

    }
}
