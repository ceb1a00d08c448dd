/*
 * Registers a set of dodge-step animations and one special skill animation with Epic Fight's
 * animation builder, and stores each returned accessor in a public static field. Four directional
 * selectors (forward, backward, left, right) each wrap a plain and an enhanced one-handed step and
 * pick between them per entity at play time. All eight step variants share one recipe: the same
 * state windows, a coordinate getter that halves horizontal root motion, and a fixed play speed of
 * 1.25. Plain and enhanced steps differ only in the last constructor argument and in their
 * registry name. Every field stays null until registerAllAnimations has run, so that call has to
 * come before anything reads them.
 */
package com.midevo.evvirex.gameassets;

import com.midevo.evvirex.gameassets.Animation.MideVoDodgeAnimation;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.property.MoveCoordFunctions;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.SelectiveAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.TimePairList;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.EpicFightSkills;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/**
 * Holds no instance state; every member is static, and the thirteen accessor fields are filled
 * only by registerAllAnimations.
 */
public class MideVoDodgeAnimations {

    /**
     * Plain one-handed steps, which the selectors return at index 0; each is built with 0.6f as
     * the last MideVoDodgeAnimation constructor argument.
     */
    public static AnimationManager.AnimationAccessor<MideVoDodgeAnimation> BIPED_STEP_FORWARD_ONEHAND;
    public static AnimationManager.AnimationAccessor<MideVoDodgeAnimation> BIPED_STEP_BACKWARD_ONEHAND;
    public static AnimationManager.AnimationAccessor<MideVoDodgeAnimation> BIPED_STEP_LEFT_ONEHAND;
    public static AnimationManager.AnimationAccessor<MideVoDodgeAnimation> BIPED_STEP_RIGHT_ONEHAND;
    /**
     * Enhanced steps, which the selectors return at index 1 when the player has the Technician
     * skill; each is built with 0.7f as the last constructor argument instead of 0.6f.
     */
    public static AnimationManager.AnimationAccessor<MideVoDodgeAnimation> BIPED_STEP_FORWARD_ONEHAND_ENHANCED;
    public static AnimationManager.AnimationAccessor<MideVoDodgeAnimation> BIPED_STEP_BACKWARD_ONEHAND_ENHANCED;
    public static AnimationManager.AnimationAccessor<MideVoDodgeAnimation> BIPED_STEP_LEFT_ONEHAND_ENHANCED;
    public static AnimationManager.AnimationAccessor<MideVoDodgeAnimation> BIPED_STEP_RIGHT_ONEHAND_ENHANCED;

    /**
     * Each of these resolves at play time to one of two step accessors through its selector
     * function, so code that plays STEP_FORWARD and the others does not need to check the player's
     * skills itself.
     */
    public static AnimationManager.AnimationAccessor<SelectiveAnimation> STEP_FORWARD;
    public static AnimationManager.AnimationAccessor<SelectiveAnimation> STEP_BACKWARD;
    public static AnimationManager.AnimationAccessor<SelectiveAnimation> STEP_LEFT;
    public static AnimationManager.AnimationAccessor<SelectiveAnimation> STEP_RIGHT;

    /**
     * HEART_AND_MIND is built with constructor values that differ from the steps (0.02F, 0.4F,
     * 0.4f, 2f, 1.0f) and sets no coordinate getter and no speed modifier, so its root motion and
     * play speed are not overridden here. LOCKON_ROTATE is added before any newTimePair call, and
     * basic attacks, skill use, movement and INACTION are restricted only within the 0 to 0.4
     * window. An in-time event plays the stepping sound at time 0 on the client side only.
     */
    public static AnimationManager.AnimationAccessor<MideVoDodgeAnimation> HEART_AND_MIND;

    /**
     * Each call takes a new accessor from builder.nextAccessor for every field and overwrites all
     * thirteen fields. The assignments run in a fixed order: the four selectors first, then the
     * plain steps, then the enhanced steps, and HEART_AND_MIND last.
     */
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        AssetAccessor<? extends Armature> biped = Armatures.BIPED;

        // Selective step animations: the enhanced variant is picked when the player has the Technician skill
        STEP_FORWARD =
                builder.nextAccessor("biped/skill/step_forward",
                        (accessor) -> new SelectiveAnimation(entitypatch -> {
                            // The result indexes into the two accessors passed after `accessor`: 0
                            // gives the plain step and 1 the enhanced one. Non-player entities
                            // always get 0, and so do players whose getSkill returns null for
                            // TECHNICIAN. The pattern variable is bound only when the instanceof
                            // test passes, so getSkill is only ever called on a PlayerPatch.
                            return (entitypatch instanceof PlayerPatch<?> playerPatch && playerPatch.getSkill(EpicFightSkills.TECHNICIAN) != null) ? 1 : 0;
                        }, accessor, BIPED_STEP_FORWARD_ONEHAND, BIPED_STEP_FORWARD_ONEHAND_ENHANCED));
        // The factory lambda reads the two step fields only when the builder invokes it, not when
        // the lambda is passed here. The selector therefore receives whatever
        // BIPED_STEP_BACKWARD_ONEHAND and its enhanced field hold at that moment.
        STEP_BACKWARD =
                builder.nextAccessor("biped/skill/step_backward",
                        (accessor) -> new SelectiveAnimation(entitypatch -> {
                            // Same rule as the forward selector: the enhanced backward step is
                            // used only for a player patch that returns a non-null Technician
                            // skill.
                            return (entitypatch instanceof PlayerPatch<?> playerPatch && playerPatch.getSkill(EpicFightSkills.TECHNICIAN) != null) ? 1 : 0;
                        }, accessor, BIPED_STEP_BACKWARD_ONEHAND, BIPED_STEP_BACKWARD_ONEHAND_ENHANCED));
        STEP_LEFT =
                builder.nextAccessor("biped/skill/step_left",
                        (accessor) -> new SelectiveAnimation(entitypatch -> {
                            return (entitypatch instanceof PlayerPatch<?> playerPatch && playerPatch.getSkill(EpicFightSkills.TECHNICIAN) != null) ? 1 : 0;
                        }, accessor, BIPED_STEP_LEFT_ONEHAND, BIPED_STEP_LEFT_ONEHAND_ENHANCED));
        // Argument order carries the meaning here. The first step accessor is index 0 and the
        // second is index 1, so swapping them would give the enhanced right step to entities
        // without Technician and the plain step to those with it.
        STEP_RIGHT =
                builder.nextAccessor("biped/skill/step_right",
                        (accessor) -> new SelectiveAnimation(entitypatch -> {
                            // The selector is evaluated per entity patch, so two players dodging
                            // at the same moment can get different variants depending on their own
                            // skills.
                            return (entitypatch instanceof PlayerPatch<?> playerPatch && playerPatch.getSkill(EpicFightSkills.TECHNICIAN) != null) ? 1 : 0;
                        }, accessor, BIPED_STEP_RIGHT_ONEHAND, BIPED_STEP_RIGHT_ONEHAND_ENHANCED));

        // One-handed step animations
        BIPED_STEP_FORWARD_ONEHAND =
                builder.nextAccessor("biped/skill/step_forward_onehand", (accessor) -> new MideVoDodgeAnimation(0.15f, 0.4f, accessor, 0.6f, 1.65f, Armatures.BIPED, 0.6f)
                        .newTimePair(0.0F, Float.MAX_VALUE)
                        .addStateRemoveOld(EntityState.INACTION, true)
                        .newTimePair(0.0F, 0.35F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .newTimePair(0.0F, 0.4F)
                        .addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false)
                        .newTimePair(0.0F, 0.45F)
                        .addStateRemoveOld(EntityState.TURNING_LOCKED, true)
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(0, Float.MAX_VALUE))
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET, (MoveCoordFunctions.MoveCoordGetter)(self, entitypatch, livingMotion, prevElapsedTime, elapsedTime) -> {
                            // MODEL_COORD supplies the root displacement stored in the animation's
                            // model data for the given elapsed times. This getter keeps the
                            // vertical part and halves the horizontal parts. For example, a
                            // sampled (2.0, 0.1, 4.0) becomes (1.0, 0.1, 2.0), so the step covers
                            // half the ground distance of the raw clip while any rise or drop
                            // keeps its full height.
                            Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(self, entitypatch, livingMotion, prevElapsedTime, elapsedTime);
                            // A fresh Vec3f is returned instead of scaling originalCoord in place,
                            // so the vector MODEL_COORD handed back is left unchanged.
                            return new Vec3f(
                                    originalCoord.x * 0.5F,
                                    originalCoord.y,
                                    originalCoord.z * 0.5F
                            );
                        })
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> 1.25F)
                        .addStateRemoveOld(EntityState.UPDATE_LIVING_MOTION, false)
                        .addStateRemoveOld(EntityState.MOVEMENT_LOCKED, true)
                        .setResourceLocation("epicfightx", "biped/skill/step_forward_onehand"));

        // State timeline shared by every step variant. INACTION holds for the whole clip because
        // the window ends at Float.MAX_VALUE. Basic attacks are blocked until 0.35, skill use
        // until 0.4, and turning is locked until 0.45. Later addStateRemoveOld calls attach to the
        // most recent newTimePair window, so the UPDATE_LIVING_MOTION and MOVEMENT_LOCKED settings
        // at the end of the chain also apply only from 0 to 0.45, even though they come after the
        // properties.
        BIPED_STEP_BACKWARD_ONEHAND =
                builder.nextAccessor("biped/skill/step_backward_onehand", (accessor) -> new MideVoDodgeAnimation(0.15f, 0.4f, accessor, 0.6f, 1.65f, Armatures.BIPED, 0.6f)
                        .newTimePair(0.0F, Float.MAX_VALUE)
                        .addStateRemoveOld(EntityState.INACTION, true)
                        .newTimePair(0.0F, 0.35F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .newTimePair(0.0F, 0.4F)
                        .addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false)
                        .newTimePair(0.0F, 0.45F)
                        .addStateRemoveOld(EntityState.TURNING_LOCKED, true)
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(0, Float.MAX_VALUE))
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET, (MoveCoordFunctions.MoveCoordGetter)(self, entitypatch, livingMotion, prevElapsedTime, elapsedTime) -> {
                            // This getter is consulted for the whole clip because
                            // COORD_UPDATE_TIME covers 0 to Float.MAX_VALUE. Shortening that
                            // window would let the unscaled model coordinates take over outside
                            // it.
                            Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(self, entitypatch, livingMotion, prevElapsedTime, elapsedTime);
                            return new Vec3f(
                                    originalCoord.x * 0.5F,
                                    originalCoord.y,
                                    originalCoord.z * 0.5F
                            );
                        })
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> 1.25F)
                        .addStateRemoveOld(EntityState.UPDATE_LIVING_MOTION, false)
                        .addStateRemoveOld(EntityState.MOVEMENT_LOCKED, true)
                        .setResourceLocation("epicfightx", "biped/skill/step_backward_onehand"));

        // The PLAY_SPEED_MODIFIER lambda ignores the speed and elapsed times it is given and
        // returns 1.25 on every call, so its result never depends on the speed handed in.
        BIPED_STEP_LEFT_ONEHAND =
                builder.nextAccessor("biped/skill/step_left_onehand", (accessor) -> new MideVoDodgeAnimation(0.15f, 0.4f, accessor, 0.6f, 1.65f, Armatures.BIPED, 0.6f)
                        .newTimePair(0.0F, Float.MAX_VALUE)
                        .addStateRemoveOld(EntityState.INACTION, true)
                        .newTimePair(0.0F, 0.35F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .newTimePair(0.0F, 0.4F)
                        .addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false)
                        .newTimePair(0.0F, 0.45F)
                        .addStateRemoveOld(EntityState.TURNING_LOCKED, true)
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(0, Float.MAX_VALUE))
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET, (MoveCoordFunctions.MoveCoordGetter)(self, entitypatch, livingMotion, prevElapsedTime, elapsedTime) -> {
                            // The arguments are forwarded unchanged, so MODEL_COORD samples the
                            // same point it would sample without this override; only the returned
                            // vector is scaled.
                            Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(self, entitypatch, livingMotion, prevElapsedTime, elapsedTime);
                            return new Vec3f(
                                    originalCoord.x * 0.5F,
                                    originalCoord.y,
                                    originalCoord.z * 0.5F
                            );
                        })
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> 1.25F)
                        .addStateRemoveOld(EntityState.UPDATE_LIVING_MOTION, false)
                        .addStateRemoveOld(EntityState.MOVEMENT_LOCKED, true)
                        .setResourceLocation("epicfightx", "biped/skill/step_left_onehand"));

        // This is the same recipe as the other three plain steps; only the registry name and
        // resource path change. A change to one direction's windows, scaling or speed has to be
        // copied to the other seven variants to keep them matching.
        BIPED_STEP_RIGHT_ONEHAND =
                builder.nextAccessor("biped/skill/step_right_onehand", (accessor) -> new MideVoDodgeAnimation(0.15f, 0.4f, accessor, 0.6f, 1.65f, Armatures.BIPED, 0.6f)
                        .newTimePair(0.0F, Float.MAX_VALUE)
                        .addStateRemoveOld(EntityState.INACTION, true)
                        .newTimePair(0.0F, 0.35F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .newTimePair(0.0F, 0.4F)
                        .addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false)
                        .newTimePair(0.0F, 0.45F)
                        .addStateRemoveOld(EntityState.TURNING_LOCKED, true)
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(0, Float.MAX_VALUE))
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET, (MoveCoordFunctions.MoveCoordGetter)(self, entitypatch, livingMotion, prevElapsedTime, elapsedTime) -> {
                            Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(self, entitypatch, livingMotion, prevElapsedTime, elapsedTime);
                            return new Vec3f(
                                    originalCoord.x * 0.5F,
                                    originalCoord.y,
                                    originalCoord.z * 0.5F
                            );
                        })
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> 1.25F)
                        .addStateRemoveOld(EntityState.UPDATE_LIVING_MOTION, false)
                        .addStateRemoveOld(EntityState.MOVEMENT_LOCKED, true)
                        .setResourceLocation("epicfightx", "biped/skill/step_right_onehand"));

        // Enhanced one-handed step animations
        BIPED_STEP_FORWARD_ONEHAND_ENHANCED =
                builder.nextAccessor("biped/skill/step_forward_onehand_enhanced", (accessor) -> new MideVoDodgeAnimation(0.15f, 0.4f, accessor, 0.6f, 1.65f, Armatures.BIPED, 0.7f)
                        .newTimePair(0.0F, Float.MAX_VALUE)
                        .addStateRemoveOld(EntityState.INACTION, true)
                        .newTimePair(0.0F, 0.35F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .newTimePair(0.0F, 0.4F)
                        .addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false)
                        .newTimePair(0.0F, 0.45F)
                        .addStateRemoveOld(EntityState.TURNING_LOCKED, true)
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(0, Float.MAX_VALUE))
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET, (MoveCoordFunctions.MoveCoordGetter)(self, entitypatch, livingMotion, prevElapsedTime, elapsedTime) -> {
                            // The coordinate getter here is the same as in the plain steps, so
                            // this part of the motion is identical whether or not the player has
                            // Technician.
                            Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(self, entitypatch, livingMotion, prevElapsedTime, elapsedTime);
                            return new Vec3f(
                                    originalCoord.x * 0.5F,
                                    originalCoord.y,
                                    originalCoord.z * 0.5F
                            );
                        })
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> 1.25F)
                        .addStateRemoveOld(EntityState.UPDATE_LIVING_MOTION, false)
                        .addStateRemoveOld(EntityState.MOVEMENT_LOCKED, true)
                        .setResourceLocation("epicfightx", "biped/skill/step_forward_onehand"));

        // This step is registered under its own _enhanced name but is given the plain backward
        // step's resource location, so both accessors point at the same resource path. Apart from
        // the name, the constructor's last argument is the only setting that differs.
        BIPED_STEP_BACKWARD_ONEHAND_ENHANCED =
                builder.nextAccessor("biped/skill/step_backward_onehand_enhanced", (accessor) -> new MideVoDodgeAnimation(0.15f, 0.4f, accessor, 0.6f, 1.65f, Armatures.BIPED, 0.7f)
                        .newTimePair(0.0F, Float.MAX_VALUE)
                        .addStateRemoveOld(EntityState.INACTION, true)
                        .newTimePair(0.0F, 0.35F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .newTimePair(0.0F, 0.4F)
                        .addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false)
                        .newTimePair(0.0F, 0.45F)
                        .addStateRemoveOld(EntityState.TURNING_LOCKED, true)
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(0, Float.MAX_VALUE))
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET, (MoveCoordFunctions.MoveCoordGetter)(self, entitypatch, livingMotion, prevElapsedTime, elapsedTime) -> {
                            Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(self, entitypatch, livingMotion, prevElapsedTime, elapsedTime);
                            // As in the plain steps, x and z are halved while y is kept, so a
                            // sampled (0.0, 0.0, -3.0) becomes (0.0, 0.0, -1.5).
                            return new Vec3f(
                                    originalCoord.x * 0.5F,
                                    originalCoord.y,
                                    originalCoord.z * 0.5F
                            );
                        })
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> 1.25F)
                        .addStateRemoveOld(EntityState.UPDATE_LIVING_MOTION, false)
                        .addStateRemoveOld(EntityState.MOVEMENT_LOCKED, true)
                        .setResourceLocation("epicfightx", "biped/skill/step_backward_onehand"));

        // Every nextAccessor call here uses a distinct name. The plain and enhanced left steps
        // share a resource path but not a registry name, which keeps them as two separate
        // accessors the selector can choose between.
        BIPED_STEP_LEFT_ONEHAND_ENHANCED =
                builder.nextAccessor("biped/skill/step_left_onehand_enhanced", (accessor) -> new MideVoDodgeAnimation(0.15f, 0.4f, accessor, 0.6f, 1.65f, Armatures.BIPED, 0.7f)
                        .newTimePair(0.0F, Float.MAX_VALUE)
                        .addStateRemoveOld(EntityState.INACTION, true)
                        .newTimePair(0.0F, 0.35F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .newTimePair(0.0F, 0.4F)
                        .addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false)
                        .newTimePair(0.0F, 0.45F)
                        .addStateRemoveOld(EntityState.TURNING_LOCKED, true)
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(0, Float.MAX_VALUE))
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET, (MoveCoordFunctions.MoveCoordGetter)(self, entitypatch, livingMotion, prevElapsedTime, elapsedTime) -> {
                            // Because COORD_UPDATE_TIME again spans 0 to Float.MAX_VALUE, this
                            // halving applies for as long as the enhanced left step plays.
                            Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(self, entitypatch, livingMotion, prevElapsedTime, elapsedTime);
                            return new Vec3f(
                                    originalCoord.x * 0.5F,
                                    originalCoord.y,
                                    originalCoord.z * 0.5F
                            );
                        })
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> 1.25F)
                        .addStateRemoveOld(EntityState.UPDATE_LIVING_MOTION, false)
                        .addStateRemoveOld(EntityState.MOVEMENT_LOCKED, true)
                        .setResourceLocation("epicfightx", "biped/skill/step_left_onehand"));

        // This is the last of the eight step variants, and it mirrors BIPED_STEP_RIGHT_ONEHAND
        // except for the 0.7f constructor argument and the _enhanced registry name. STEP_RIGHT
        // returns this accessor at index 1.
        BIPED_STEP_RIGHT_ONEHAND_ENHANCED =
                builder.nextAccessor("biped/skill/step_right_onehand_enhanced", (accessor) -> new MideVoDodgeAnimation(0.15f, 0.4f, accessor, 0.6f, 1.65f, Armatures.BIPED, 0.7f)
                        .newTimePair(0.0F, Float.MAX_VALUE)
                        .addStateRemoveOld(EntityState.INACTION, true)
                        .newTimePair(0.0F, 0.35F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .newTimePair(0.0F, 0.4F)
                        .addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false)
                        .newTimePair(0.0F, 0.45F)
                        .addStateRemoveOld(EntityState.TURNING_LOCKED, true)
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(0, Float.MAX_VALUE))
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET, (MoveCoordFunctions.MoveCoordGetter)(self, entitypatch, livingMotion, prevElapsedTime, elapsedTime) -> {
                            // As in every other step, the prevElapsedTime and elapsedTime
                            // arguments pass straight into MODEL_COORD, so the override changes
                            // only the size of the horizontal offset, not when it is sampled.
                            Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(self, entitypatch, livingMotion, prevElapsedTime, elapsedTime);
                            return new Vec3f(
                                    originalCoord.x * 0.5F,
                                    originalCoord.y,
                                    originalCoord.z * 0.5F
                            );
                        })
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> 1.25F)
                        .addStateRemoveOld(EntityState.UPDATE_LIVING_MOTION, false)
                        .addStateRemoveOld(EntityState.MOVEMENT_LOCKED, true)
                        .setResourceLocation("epicfightx", "biped/skill/step_right_onehand"));

        // Special skill animation
        HEART_AND_MIND =
                builder.nextAccessor("biped/skill/heart_and_mind", (accessor) -> new MideVoDodgeAnimation(0.02F, 0.4F, accessor, 0.4f, 2f, Armatures.BIPED, 1.0f)
                        .addState(EntityState.LOCKON_ROTATE, true)
                        .newTimePair(0.0F, 0.4F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false)
                        .addStateRemoveOld(EntityState.MOVEMENT_LOCKED, true)
                        .addStateRemoveOld(EntityState.INACTION, true)
                        .addEvents(AnimationEvent.InTimeEvent.create(0.0F, Animations.ReusableSources.PLAY_STEPPING_SOUND, AnimationEvent.Side.CLIENT)));
    }
}
