/*
 * Takes over LocalPlayerPatch.canPlayAttackAnimation: every path through the hook sets a return
 * value, so the original body never runs. The checks go in a fixed order, and the first one that
 * applies decides the result. The order is vanilla mode, a missing hit result, a non-living entity
 * hit, lock-on, and then either the preferred-items config or, when that config check is off, the
 * player mode.
 */
package com.midevo.evvirex.mixins.EpicFight;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.entity.PartEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.api.client.camera.EpicFightCameraAPI;
import yesman.epicfight.client.events.engine.RenderEngine;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.config.ClientConfig;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mixin(value = LocalPlayerPatch.class, remap = false)
public abstract class LocalPlayerPatchMixin {

    /**
     * Shadowed client instance, whose f_91077_ and f_91073_ fields feed the later checks.
     */
    @Shadow(remap = false)
    private Minecraft minecraft;


    @Inject(method = "canPlayAttackAnimation()Z", at = @At("HEAD"), cancellable = true, remap = false)
    private void rewriteCanPlayAttackAnimation(CallbackInfoReturnable<Boolean> cir) {
        LocalPlayerPatch patch = (LocalPlayerPatch) (Object) this;

        if (patch.isVanillaMode()) {
            cir.setReturnValue(false);
            return;
        }

        EpicFightCameraAPI cameraApi = EpicFightCameraAPI.getInstance();
        // In TPS mode the crosshair result is used only when the computed value is below the block
        // reach squared. For example, with a reach of 4.5 the threshold is 20.25. Otherwise the
        // client's own f_91077_ is used.
        HitResult hitResult = EpicFightCameraAPI.getInstance().isTPSMode() &&
                cameraApi.getCrosshairHitResult() != null &&
                cameraApi.getCrosshairHitResult().m_82450_().m_82557_(((LocalPlayer)patch.getOriginal()).m_146892_()) < ((LocalPlayer)patch.getOriginal()).getBlockReach() * ((LocalPlayer)patch.getOriginal()).getBlockReach() ? cameraApi.getCrosshairHitResult() :
                this.minecraft.f_91077_;

        // No hit result at all allows the attack.
        if (hitResult == null) {
            cir.setReturnValue(true);
            return;
        }

        // Both the type and the entity come from hitResult. Only
        // LivingEntity or Forge PartEntity targets let the attack go ahead.
        if (RenderEngine.hitResultEquals(hitResult, HitResult.Type.ENTITY) && hitResult instanceof EntityHitResult entityHitResult) {
            Entity hitEntity = entityHitResult.m_82443_();
            if (!(hitEntity instanceof LivingEntity) && !(hitEntity instanceof PartEntity)) {
                cir.setReturnValue(false);
                return;
            }
        }

        // Lock-on allows the attack regardless of the config checks below.
        if (EpicFightCameraAPI.getInstance().isLockingOnTarget()) {
            cir.setReturnValue(true);
            return;
        }

        // From here on the checks read this.minecraft.f_91077_, not the hitResult chosen above, so
        // in TPS mode the two can differ.
        if (ClientConfig.preferenceWork.checkHitResult()) {
            if (!ClientConfig.combatPreferredItems.contains(((LocalPlayer)patch.getOriginal()).m_21205_().m_41720_())) {
                // Items outside combatPreferredItems may attack unless that result is a block.
                cir.setReturnValue(RenderEngine.hitResultNotEquals(this.minecraft.f_91077_, HitResult.Type.BLOCK));
            } else if (RenderEngine.hitResultEquals(this.minecraft.f_91077_, HitResult.Type.BLOCK) && this.minecraft.f_91073_ != null) {
                BlockPos bp = ((BlockHitResult)this.minecraft.f_91077_).m_82425_();
                BlockState bs = this.minecraft.f_91073_.m_8055_(bp);
                // For a preferred item aimed at a block, the result is true when either of the
                // held item's two checks against that block state fails.
                cir.setReturnValue(!((LocalPlayer)patch.getOriginal()).m_21205_().m_41720_().m_6777_(bs, ((LocalPlayer)patch.getOriginal()).m_9236_(), bp, (Player)patch.getOriginal()) || !((LocalPlayer)patch.getOriginal()).m_21205_().m_41735_(bs));
            } else {
                cir.setReturnValue(true);
            }
        } else {
            // With the config check off, the result depends only on the player being in EPICFIGHT
            // mode.
            cir.setReturnValue(patch.getPlayerMode() == PlayerPatch.PlayerMode.EPICFIGHT);
        }
    }
}
