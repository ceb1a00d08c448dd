/*
 * Places the camera at the rider's eye point while a player rides a QingLongEntity that passes its
 * m_20363_ check for that player. The head hook saves setup's entity, partial tick and detached
 * flag on the camera instance. In third person the constant hook reads them, sets the eye position
 * and returns 36 in place of the first 4.0 constant. In first person the tail hook sets the eye
 * position instead, then clears the saved state.
 */
package com.evvirex.duel_dimension.mixins;

import com.evvirex.duel_dimension.client.renderer.qinglong.QingLongRiderFrameCache;
import com.evvirex.duel_dimension.entity.qinglong.QingLongEntity;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Places the camera at the rider's eye on the rendered Qing Long body while riding it, and pushes
 * the third-person camera distance further out.
 */
@Mixin(Camera.class)
public abstract class QingLongCameraMixin {

    /**
     * Returned in place of the first 4.0 double constant in setup, so the Qing Long distance is
     * nine times that constant.
     */
    @Unique
    private static final double DUEL_DIMENSION$QING_LONG_THIRD_PERSON_DISTANCE = 36.0D;

    @Shadow
    protected abstract void m_90584_(double x, double y, double z);

    /**
     * Saved at the head of setup because the constant hook only receives the constant, not setup's
     * arguments.
     */
    @Unique
    private Entity duelDimension$cameraEntityDuringSetup;

    @Unique
    private float duelDimension$partialTickDuringSetup;

    @Unique
    private boolean duelDimension$detachedDuringSetup;

    @Inject(method = "setup", at = @At("HEAD"))
    private void duelDimension$captureCameraSetup(BlockGetter level, Entity cameraEntity, boolean detached, boolean mirror, float partialTick, CallbackInfo callbackInfo) {
        duelDimension$cameraEntityDuringSetup = cameraEntity;
        duelDimension$partialTickDuringSetup = partialTick;
        duelDimension$detachedDuringSetup = detached;
    }

    /**
     * require = 1 makes mixin application fail if no 4.0 constant is found in setup.
     */
    @ModifyConstant(
            method = "setup",
            constant = @Constant(doubleValue = 4.0D, ordinal = 0),
            require = 1)
    private double duelDimension$modifyQingLongThirdPersonDistance(double vanillaDistance) {
        Entity cameraEntity = duelDimension$cameraEntityDuringSetup;
        if (duelDimension$detachedDuringSetup
                && cameraEntity instanceof Player player
                && player.m_20202_() instanceof QingLongEntity dragon
                && dragon.m_20363_(player)) {
            // The eye position is set before the distance is returned, so the rest of setup works
            // from the rendered seat.
            duelDimension$activateAndSetEye(cameraEntity, duelDimension$partialTickDuringSetup);
            return DUEL_DIMENSION$QING_LONG_THIRD_PERSON_DISTANCE;
        }

        return vanillaDistance;
    }

    @Inject(method = "setup", at = @At("TAIL"))
    private void duelDimension$setRenderedSeatForFirstPerson(BlockGetter level, Entity cameraEntity, boolean detached, boolean mirror, float partialTick, CallbackInfo callbackInfo) {
        // Only in first person, because a detached camera already got its eye position in the
        // constant hook, and setting it again here would undo the pulled-back placement.
        if (!detached) {
            duelDimension$activateAndSetEye(cameraEntity, partialTick);
        }

        // Cleared so a later setup call never reads an entity or flag left over from this one.
        duelDimension$cameraEntityDuringSetup = null;
        duelDimension$partialTickDuringSetup = 0.0F;
        duelDimension$detachedDuringSetup = false;
    }

    @Unique
    private void duelDimension$activateAndSetEye(Entity cameraEntity, float partialTick) {
        // These are the same guards as the constant hook, checked again because the tail hook
        // calls this without checking first.
        if (!(cameraEntity instanceof Player player)
                || !(player.m_20202_() instanceof QingLongEntity dragon)
                || !dragon.m_20363_(player)) {
            return;
        }

        // The frame is begun for this dragon before its camera position is queried.
        QingLongRiderFrameCache.beginCameraFrame(dragon);
        Vec3 eye = QingLongRiderFrameCache.getCameraWorldPosition(dragon, player, partialTick);
        m_90584_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
    }
}
