package com.midevo.evvirex.mixins.Impactful;

import com.nameless.impactful.capabilities.ImpactfulCap;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/**
 * Priority 2000 (the default is 1000) sets this mixin's order against other mixins on
 * AttackAnimation.
 */
@Mixin(value = AttackAnimation.class, remap = false, priority = 2000)
public abstract class ImpactfulHitStopSafetyMixin {

    /**
     * Before getPlaySpeed runs for a player, makes sure the player's synced entity data contains
     * Impactful's HIT_STOP entry. If reading the entry fails with a NullPointerException, it is
     * defined with the value false.
     */
    @Inject(method = "getPlaySpeed(Lyesman/epicfight/world/capabilities/entitypatch/LivingEntityPatch;Lyesman/epicfight/api/animation/types/DynamicAnimation;)F",
            at = @At("HEAD"), remap = false)
    private void midevo$ensureImpactfulHitStopData(LivingEntityPatch<?> entityPatch, DynamicAnimation animation,
                                                      CallbackInfoReturnable<Float> cir) {
        // Only players get the entry. Other entity patches pass through unchanged.
        if (!(entityPatch instanceof PlayerPatch<?> playerPatch)) {
            return;
        }

        Player player = (Player)playerPatch.getOriginal();
        SynchedEntityData entityData = player.m_20088_();

        try {
            // The read value is discarded. The call only tests whether HIT_STOP can be read for
            // this player.
            entityData.m_135370_(ImpactfulCap.HIT_STOP);
        } catch (NullPointerException e) {
            try {
                // Nothing is cancelled, so getPlaySpeed always runs normally after this check.
                entityData.m_135372_(ImpactfulCap.HIT_STOP, false);
            } catch (IllegalArgumentException ignored) {
                // The entry is already defined.
            }
        }
    }
}
