/*
 * Registers the longsword attack animations with an Epic Fight animation builder and stores each
 * returned accessor in a public static field for other code to play. registerAllAnimations must
 * run before any field is read, because every field stays null until then. Each entry builds a
 * BasicAttackAnimation or AttackAnimation on the biped armature and chains properties for sounds,
 * damage modifiers, stun type and a time window that blocks basic attacks. One animation also
 * fires a server-side event that calls into SwordIntent.
 */
package com.midevo.evvirex.gameassets;

import com.asanginxst.epicfightx.client.sound.EFXSounds;
import com.midevo.littlesun.skill.weapon_passive.SwordIntent;

import java.util.Set;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.damagesource.StunType;

@SuppressWarnings("unchecked")
public class MideVoLongswordAnimations {
    /**
     * Heavier single attacks and skill motions, each assigned once by registerAllAnimations and
     * null before that call.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> MEEN;
    public static AnimationManager.AnimationAccessor<AttackAnimation> LIESNOW;
    public static AnimationManager.AnimationAccessor<AttackAnimation> LONGSWORD_SLASH;
    public static AnimationManager.AnimationAccessor<AttackAnimation> LONGSWORD_BACK_TSUNAMI;
    public static AnimationManager.AnimationAccessor<AttackAnimation> LONGSWORD_UNDER;
    public static AnimationManager.AnimationAccessor<AttackAnimation> RAISE_THE_SWORD;

    /**
     * Five basic combo steps that share one swing sound and a basis attack speed of 1.8; they
     * differ only in their timing values and in how long basic attacks stay locked.
     */
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> HANSWORD_AUTO_1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> HANSWORD_AUTO_2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> HANSWORD_AUTO_3;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> HANSWORD_AUTO_4;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> HANSWORD_AUTO_5;

    /**
     * Each nextAccessor call pairs a resource path with a factory lambda; the lambda receives the
     * accessor the builder creates and passes it into the animation's constructor.
     */
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {

        // newTimePair(0.0, 0.4) followed by addStateRemoveOld sets CAN_BASIC_ATTACK to false from
        // the start until 0.4, so the next combo step cannot be triggered before then, even though
        // the motion's last timing value is 1.08.
        HANSWORD_AUTO_1 = builder.nextAccessor("biped/longsword/hansword_auto_1", (accessor) -> (BasicAttackAnimation) new BasicAttackAnimation(0.1f, 0.0F, 0.3f,0.4f,1.08f,null,Armatures.BIPED.get().toolR,accessor,Armatures.BIPED).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get()).newTimePair(0.0F, 0.4F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.8F));

        HANSWORD_AUTO_2 = builder.nextAccessor("biped/longsword/hansword_auto_2", (accessor) -> (BasicAttackAnimation) new BasicAttackAnimation(0.1f, 0.0F, 0.17f,0.33f,1f,null,Armatures.BIPED.get().toolR,accessor,Armatures.BIPED).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get()).newTimePair(0.0F, 0.35F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.8F));

        HANSWORD_AUTO_3 = builder.nextAccessor("biped/longsword/hansword_auto_3", (accessor) -> (BasicAttackAnimation) new BasicAttackAnimation(0.1f, 0.0F, 0.33f,0.5f,1.25f,null,Armatures.BIPED.get().toolR,accessor,Armatures.BIPED).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get()).newTimePair(0.0F, 0.5F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.8F));

        HANSWORD_AUTO_4 = builder.nextAccessor("biped/longsword/hansword_auto_4", (accessor) -> (BasicAttackAnimation) new BasicAttackAnimation(0.1f, 0.0F, 0.2f,0.3f,0.92f,null,Armatures.BIPED.get().toolR,accessor,Armatures.BIPED).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get()).newTimePair(0.0F, 0.3F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.8F));

        // The fifth step keeps basic attacks locked from 0 to 1.0 instead of ending near its
        // contact time as steps one to four do, so it cannot be chained out of until 1.0; its
        // motion runs to 1.53.
        HANSWORD_AUTO_5 = builder.nextAccessor("biped/longsword/hansword_auto_5", (accessor) -> (BasicAttackAnimation) new BasicAttackAnimation(0.1f, 0.0F, 0.23f,0.4f,1.53f,null,Armatures.BIPED.get().toolR,accessor,Armatures.BIPED).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get()).newTimePair(0.0F, 1F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.8F));

        // MEEN keeps its own accessor path, but setResourceLocation points it at the liesnow
        // resource, the same path LIESNOW registers under.
        MEEN = builder.nextAccessor("biped/longsword/meen", (accessor) -> (AttackAnimation) new AttackAnimation(0.05f,0F,  0.4f,0.4f,0.4f,null,Armatures.BIPED.get().toolR,accessor,Armatures.BIPED).newTimePair(0.0F, 0.4F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (animation, entitypatch, speed, prevElapsed, elapsed) -> {
                    // Returning a constant 1 ignores the incoming speed argument, so the play
                    // speed is fixed at 1 whatever value is passed in.
                    return 1F;
                })
                .addEvents(AnimationEvent.InTimeEvent.create(0.1F, (entityPatch, self, params) -> {if (entityPatch.getTarget() != null) {
                    // Runs on the server side once the animation reaches 0.1. Because of the
                    // target check, the fiery dagger is added only while the entity has a target;
                    // with no target the event does nothing.
                    SwordIntent.addFieryDagger(entityPatch);
                }}, AnimationEvent.Side.SERVER)).setResourceLocation("midevo", "biped/longsword/liesnow"));

        // Uses the same timing and fixed play speed as MEEN, but locks basic attacks slightly
        // longer (until 0.45) and has no timed event.
        LIESNOW = builder.nextAccessor("biped/longsword/liesnow", (accessor) -> (AttackAnimation) new AttackAnimation(0.05f,0F,  0.4f,0.4f,0.4f,null,Armatures.BIPED.get().toolR,accessor,Armatures.BIPED).newTimePair(0.0F, 0.45F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (animation, entitypatch, speed, prevElapsed, elapsed) -> {
                    return 1F;
                }).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0F));

        // Damage is multiplied by 1.6, so a base hit of 10 becomes 16; impact and armor negation
        // get flat additions of 2 and 15. The sweeping edge enchantment is added as an extra
        // damage instance.
        LONGSWORD_SLASH = builder.nextAccessor("biped/longsword/longsword_slash", (accessor) -> (AttackAnimation) new AttackAnimation(0.05f,0F,  0.5f,0.67f,2.36f,null,Armatures.BIPED.get().toolR,accessor,Armatures.BIPED).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get()).addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(2.0F)).addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6f))
                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15F)).addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0F)
                .newTimePair(0.0F, 1.2F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false));

        // Uses the same damage multiplier, hold stun and sweeping edge extra damage as
        // LONGSWORD_SLASH, but with a smaller impact addition (0.5), double the armor negation
        // addition (30) and earlier timing values.
        LONGSWORD_BACK_TSUNAMI = builder.nextAccessor("biped/longsword/longsword_back_tsunami", (accessor) -> (AttackAnimation) new AttackAnimation(0.05f,0F, 0.35f,0.52f,1.86f,null,Armatures.BIPED.get().toolR,accessor,Armatures.BIPED).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get()).addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(0.5F)).addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6f))
                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(30F)).addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0F)
                .newTimePair(0.0F, 1.2F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false));

        // Uses the ZERO collider preset and a 0.2 damage multiplier, so a base hit of 10 deals 2.
        // Unlike the other entries, armor negation is multiplied by 5 rather than added to, and
        // stun type NONE applies no stun. The combo direction pose modifier from
        // Animations.ReusableSources is attached.
        RAISE_THE_SWORD = builder.nextAccessor("biped/longsword/raise_the_sword1", (accessor) -> (AttackAnimation) new AttackAnimation(0.1F, 0F, 0.9F, 1.33f,2.33f,MideVoColliderPreset.ZERO,Armatures.BIPED.get().toolR,accessor,Armatures.BIPED).addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(0.0F)).addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.2f))
                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(5F)).addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.NONE)
                .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0F).addProperty(AnimationProperty.StaticAnimationProperty.POSE_MODIFIER, Animations.ReusableSources.COMBO_ATTACK_DIRECTION_MODIFIER)
                .newTimePair(0.0F, 1.4F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false));

        // The collider is attached to the armature's root joint instead of the right-hand tool
        // joint, so it follows the body rather than the blade. Max strikes gets 5 added and five
        // extra colliders are requested. The source tags let the hit bypass dodges and puncture
        // guards, and setResourceLocation points the motion at the bright_moon1_strengthen skill
        // resource.
        LONGSWORD_UNDER = builder.nextAccessor("biped/longsword/longsword_under", (accessor) -> (AttackAnimation) new AttackAnimation(0.05f,0F, 0.8F, 0.9f,1.2f,MideVoColliderPreset.LONGSWORD_UNDER,Armatures.BIPED.get().rootJoint,accessor,Armatures.BIPED).addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6f))
                .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(3.0F)).addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(25F)).addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.adder(5F)).addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,EFXSounds.TACHI_SWING_3.get())
                .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND,EpicFightSounds.BLADE_RUSH_FINISHER.get())
                .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.BYPASS_DODGE,EpicFightDamageTypeTags.GUARD_PUNCTURE))
                .addProperty(AnimationProperty.AttackAnimationProperty.FIXED_MOVE_DISTANCE, false).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F)
                .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 5)
                .newTimePair(0.0F, 1.2F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false).setResourceLocation("midevo", "biped/skill/bright_moon1_strengthen"));
    }
}
