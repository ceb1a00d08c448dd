/*
 * Plays the two lightning lance spell animations and drives a LightningLanceProjectile through
 * them on the server. A spawn event at 0.2 creates a harmless lance in the chosen hand, a period
 * event keeps it at that hand until 1.0, and a release event at 1.0 gives it damage and fires it
 * at the target or straight ahead. HELD_LANCES links each entity's UUID to its current lance from
 * spawn to release. Particle bursts at the hand mark the spawn and the 0.75 point.
 */
package com.midevo.evvirex.gameassets;

import com.midevo.evvirex.gameassets.Animation.StunAnimation;

import io.redspace.ironsspellbooks.entity.spells.lightning_lance.LightningLanceProjectile;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Holds only static state, so one HELD_LANCES map is shared by every entity playing these
 * animations.
 */
public class MideVoSpellAnimations {

    /**
     * Set by registerAllAnimations; null until that has run.
     */
    public static AnimationManager.AnimationAccessor<StunAnimation> LIGHTNING_LANCE_LEFT;
    public static AnimationManager.AnimationAccessor<StunAnimation> LIGHTNING_LANCE_RIGHT;

    /**
     * Both times are in the animation's own seconds and bound the held phase; the update step
     * clamps to the release time.
     */
    private static final float LANCE_SPAWN_TIME = 0.20F;
    private static final float LANCE_RELEASE_TIME = 1.00F;
    private static final float LANCE_DAMAGE = 80.0F;
    /**
     * Multiplies the unit aim vector before shoot, so the vector handed to the lance has length
     * 1.3.
     */
    private static final double LANCE_DIRECTION_SCALE = 1.3D;

    /**
     * Kept tiny so that the velocity set on the held lance gives it a heading while barely moving
     * it between updates.
     */
    private static final double HELD_DIRECTION_SPEED = 0.001D;
    /**
     * One unit along the hand joint's local Z axis, used as the second point that gives the hand's
     * pointing direction.
     */
    private static final Vec3f HELD_LANCE_LOCAL_DIRECTION = new Vec3f(0.0F, 0.0F, 1.0F);

    /**
     * One entry per entity UUID; a new spawn replaces the old entry and release removes it.
     */
    private static final Map<UUID, LightningLanceProjectile> HELD_LANCES = new HashMap<>();

    /**
     * Both accessors share the same timing and events and differ only in the hand flag passed to
     * the helpers. Basic attacks are blocked from 0 to 3, and the play speed modifier always
     * returns 1.0, so event times match real elapsed time. All events run on the server side.
     */
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        LIGHTNING_LANCE_LEFT = builder.nextAccessor(
                "biped/spell/lightning_lance_left",
                accessor -> (StunAnimation) (Object) new StunAnimation(
                        0.05F,
                        Float.MAX_VALUE,
                        accessor,
                        Armatures.BIPED
                )
                .newTimePair(0.0F, 3.0F)
                .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                .addProperty(
                        AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,
                        (AnimationProperty.PlaybackSpeedModifier) (animation, entityPatch, speed, prevElapsed, elapsed) -> 1.0F
                )
                .addEvents(
                        AnimationEvent.InTimeEvent.create(LANCE_SPAWN_TIME, (entityPatch, self, params) -> {
                            // The lance is created first, and the particles come from the same
                            // hand position at the same animation time.
                            spawnHeldLance(entityPatch, false, LANCE_SPAWN_TIME);
                            spawnHandElectricity(entityPatch, false, LANCE_SPAWN_TIME);
                        }, AnimationEvent.Side.SERVER),
                        AnimationEvent.InPeriodEvent.create(LANCE_SPAWN_TIME, LANCE_RELEASE_TIME, (entityPatch, self, params) -> {
                            // Runs every update from 0.2 to 1.0, so the lance follows the hand
                            // while the arm moves.
                            updateHeldLance(entityPatch, false);
                        }, AnimationEvent.Side.SERVER),
                        AnimationEvent.InTimeEvent.create(0.75F, (entityPatch, self, params) -> {
                            spawnHandElectricity(entityPatch, false, 0.75F);
                        }, AnimationEvent.Side.SERVER),
                        AnimationEvent.InTimeEvent.create(LANCE_RELEASE_TIME, (entityPatch, self, params) -> {
                            releaseHeldLance(entityPatch, false, LANCE_RELEASE_TIME);
                        }, AnimationEvent.Side.SERVER)
                )
        );

        // Same as the left version, but the helpers receive true and use toolR.
        LIGHTNING_LANCE_RIGHT = builder.nextAccessor(
                "biped/spell/lightning_lance_right",
                accessor -> (StunAnimation) (Object) new StunAnimation(
                        0.05F,
                        Float.MAX_VALUE,
                        accessor,
                        Armatures.BIPED
                )
                .newTimePair(0.0F, 3.0F)
                .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                .addProperty(
                        AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,
                        (AnimationProperty.PlaybackSpeedModifier) (animation, entityPatch, speed, prevElapsed, elapsed) -> 1.0F
                )
                .addEvents(
                        AnimationEvent.InTimeEvent.create(LANCE_SPAWN_TIME, (entityPatch, self, params) -> {
                            spawnHeldLance(entityPatch, true, LANCE_SPAWN_TIME);
                            spawnHandElectricity(entityPatch, true, LANCE_SPAWN_TIME);
                        }, AnimationEvent.Side.SERVER),
                        AnimationEvent.InPeriodEvent.create(LANCE_SPAWN_TIME, LANCE_RELEASE_TIME, (entityPatch, self, params) -> {
                            updateHeldLance(entityPatch, true);
                        }, AnimationEvent.Side.SERVER),
                        AnimationEvent.InTimeEvent.create(0.75F, (entityPatch, self, params) -> {
                            spawnHandElectricity(entityPatch, true, 0.75F);
                        }, AnimationEvent.Side.SERVER),
                        AnimationEvent.InTimeEvent.create(LANCE_RELEASE_TIME, (entityPatch, self, params) -> {
                            releaseHeldLance(entityPatch, true, LANCE_RELEASE_TIME);
                        }, AnimationEvent.Side.SERVER)
                )
        );
    }

    /**
     * Any lance this entity still has from an earlier cast is taken out of the map and removed if
     * it passes m_6084_, so one entity never holds two lances. The new one is placed at the hand
     * with zero damage and a tiny velocity along the hand direction.
     */
    private static void spawnHeldLance(LivingEntityPatch<?> entityPatch, boolean rightHand, float animationTime) {
        LivingEntity livingEntity = entityPatch.getOriginal();

        // Skips the method when the entity's level is not a ServerLevel, so no lance is created
        // there.
        if (!(livingEntity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        LightningLanceProjectile oldLance = HELD_LANCES.remove(livingEntity.m_20148_());

        if (oldLance != null && oldLance.m_6084_()) {
            oldLance.m_146870_();
        }

        LightningLanceProjectile lance = new LightningLanceProjectile(livingEntity.m_9236_(), livingEntity);

        Joint handJoint = getHandJoint(rightHand);
        Vec3 handPos = getHandPosition(entityPatch, handJoint, animationTime);
        Vec3 heldDirection = getHeldLanceDirection(entityPatch, handJoint, animationTime);

        lance.m_6034_(handPos.f_82479_, handPos.f_82480_, handPos.f_82481_);
        lance.m_20242_(true);
        // Zero damage while held, so the lance can't harm anyone until release sets LANCE_DAMAGE.
        lance.setDamage(0.0F);

        lance.m_20256_(heldDirection.m_82490_(HELD_DIRECTION_SPEED));

        serverLevel.m_7967_(lance);
        // Registered only after the level has it, under the caster's UUID.
        HELD_LANCES.put(livingEntity.m_20148_(), lance);
    }

    /**
     * Drops the map entry when the lance is gone or fails m_6084_. If the lance has ended up in
     * another level from the caster, it is removed and forgotten, and the hand is not followed.
     */
    private static void updateHeldLance(LivingEntityPatch<?> entityPatch, boolean rightHand) {
        LivingEntity livingEntity = entityPatch.getOriginal();

        LightningLanceProjectile lance = HELD_LANCES.get(livingEntity.m_20148_());

        if (lance == null || !lance.m_6084_()) {
            HELD_LANCES.remove(livingEntity.m_20148_());
            return;
        }

        if (lance.m_9236_() != livingEntity.m_9236_()) {
            lance.m_146870_();
            HELD_LANCES.remove(livingEntity.m_20148_());
            return;
        }

        Joint handJoint = getHandJoint(rightHand);

        // The time is rebuilt from the lance's age in ticks at 20 per second. For example, age 10
        // gives 0.2 + 0.5 = 0.7, and age 20 gives 1.2, which the next line clamps to 1.0.
        float animationTime = LANCE_SPAWN_TIME + (lance.getAge() / 20.0F);
        animationTime = Math.min(animationTime, LANCE_RELEASE_TIME);

        Vec3 handPos = getHandPosition(entityPatch, handJoint, animationTime);
        Vec3 heldDirection = getHeldLanceDirection(entityPatch, handJoint, animationTime);

        lance.m_6034_(handPos.f_82479_, handPos.f_82480_, handPos.f_82481_);
        lance.m_20242_(true);
        lance.m_20256_(heldDirection.m_82490_(HELD_DIRECTION_SPEED));
    }

    /**
     * Turns a local unit offset into a world direction by taking two joint points, the origin and
     * one unit along local Z, and normalizing their difference.
     */
    private static Vec3 getHeldLanceDirection(LivingEntityPatch<?> entityPatch, Joint handJoint, float animationTime) {
        Vec3 origin = MideVoAnimations.getJointWorldRawPos(
                entityPatch,
                handJoint,
                animationTime,
                new Vec3f(0.0F, 0.0F, 0.0F)
        );

        Vec3 forwardPoint = MideVoAnimations.getJointWorldRawPos(
                entityPatch,
                handJoint,
                animationTime,
                HELD_LANCE_LOCAL_DIRECTION
        );

        Vec3 direction = forwardPoint.m_82546_(origin);

        // A difference this close to zero can't be normalized, so plain +Z is returned instead.
        if (direction.m_82556_() < 1.0E-8D) {
            return new Vec3(0.0D, 0.0D, 1.0D);
        }

        return direction.m_82541_();
    }

    /**
     * Offset zero gives the joint's own world position at the given time.
     */
    private static Vec3 getHandPosition(LivingEntityPatch<?> entityPatch, Joint handJoint, float animationTime) {
        return MideVoAnimations.getJointWorldRawPos(
                entityPatch,
                handJoint,
                animationTime,
                new Vec3f(0.0F, 0.0F, 0.0F)
        );
    }

    /**
     * The flag picks toolR for the right hand and toolL for the left from the biped armature.
     */
    private static Joint getHandJoint(boolean rightHand) {
        return rightHand
                ? Armatures.BIPED.get().toolR
                : Armatures.BIPED.get().toolL;
    }

    /**
     * Takes the held lance out of the map. If there is none, or it fails m_6084_, a new lance is
     * made so the cast still fires. In both cases it is moved to the hand, given full damage and
     * shot.
     */
    private static void releaseHeldLance(LivingEntityPatch<?> entityPatch, boolean rightHand, float animationTime) {
        LivingEntity livingEntity = entityPatch.getOriginal();

        if (!(livingEntity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        LightningLanceProjectile lance = HELD_LANCES.remove(livingEntity.m_20148_());
        boolean newlyCreated = false;

        // Only a lance built here still needs adding to the level; a held lance is already in it.
        if (lance == null || !lance.m_6084_()) {
            lance = new LightningLanceProjectile(livingEntity.m_9236_(), livingEntity);
            newlyCreated = true;
        }

        Joint handJoint = getHandJoint(rightHand);
        Vec3 handPos = getHandPosition(entityPatch, handJoint, animationTime);

        lance.m_6034_(handPos.f_82479_, handPos.f_82480_, handPos.f_82481_);
        lance.m_20242_(true);
        lance.setDamage(LANCE_DAMAGE);

        // With a target, the lance aims from the hand to a point raised by half of
        // target.m_20192_(), normalized and scaled by 1.3.
        if (entityPatch.getTarget() != null) {
            LivingEntity target = entityPatch.getTarget();

            Vec3 targetPos = target.m_20182_().m_82520_(0.0D, target.m_20192_() * 0.5D, 0.0D);
            Vec3 direction = targetPos
                    .m_82546_(handPos)
                    .m_82541_();

            lance.shoot(new Vec3(
                    direction.m_7096_() * LANCE_DIRECTION_SCALE,
                    direction.m_7098_() * LANCE_DIRECTION_SCALE,
                    direction.m_7094_() * LANCE_DIRECTION_SCALE
            ));
        } else {
            // No target: aim horizontally at a point in front of the entity
            float epicYRot = entityPatch.getYRot();
            // The yaw is turned 90 degrees before cos and sin are taken. A yaw of 0 gives 90°, so
            // cos is 0 and sin is 1, and the aim point lies 5 units along +Z from the entity.
            float correctedYRot = epicYRot + 90.0F;
            float correctedYRotRad = (float) Math.toRadians(correctedYRot);

            Vec3 entityPos = livingEntity.m_20182_();

            double distance = 5.0D;
            double forwardX = entityPos.f_82479_ + Math.cos(correctedYRotRad) * distance;
            double forwardZ = entityPos.f_82481_ + Math.sin(correctedYRotRad) * distance;

            // Y is zeroed before normalizing, so with no target the shot is always level whatever
            // the hand height.
            Vec3 direction = new Vec3(
                    forwardX - handPos.f_82479_,
                    0.0D,
                    forwardZ - handPos.f_82481_
            ).m_82541_();

            lance.shoot(new Vec3(
                    direction.m_7096_() * LANCE_DIRECTION_SCALE,
                    direction.m_7098_() * LANCE_DIRECTION_SCALE,
                    direction.m_7094_() * LANCE_DIRECTION_SCALE
            ));
        }

        // Only a newly made lance is added to the level, so a held lance is never added twice.
        if (newlyCreated) {
            serverLevel.m_7967_(lance);
        }
    }

    /**
     * Purely visual and server-side only; the level's ServerLevel type is checked before particles
     * are sent.
     */
    private static void spawnHandElectricity(LivingEntityPatch<?> entityPatch, boolean rightHand, float animationTime) {
        LivingEntity livingEntity = entityPatch.getOriginal();

        if (!(livingEntity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        Joint handJoint = getHandJoint(rightHand);
        Vec3 handPos = getHandPosition(entityPatch, handJoint, animationTime);

        // Sends 10 ELECTRICITY particles at the hand with a 0.2 spread on each axis and 0.1 as the
        // last value.
        serverLevel.m_8767_(
                ParticleHelper.ELECTRICITY,
                handPos.f_82479_,
                handPos.f_82480_,
                handPos.f_82481_,
                10,
                0.2D,
                0.2D,
                0.2D,
                0.1D
        );
    }
}
