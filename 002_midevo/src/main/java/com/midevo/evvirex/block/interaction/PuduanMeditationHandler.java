/*
 * Runs a three-part meditation animation for a server player at the block, then plays its closing
 * part. startMeditation checks that the Epic Fight player patch and all three moonveil accessors
 * exist. It then passes a point above the block's centre, the player's own yaw and a level pitch
 * to the player, clears motion and starts the first part. tryExitMeditation plays the third part
 * only while the first or second part is the current animation. Both methods stop early, without
 * changing anything, when a prerequisite is missing.
 */
package com.midevo.evvirex.block.interaction;

import com.midevo.MidevoMod;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public final class PuduanMeditationHandler {
    private PuduanMeditationHandler() {
    }

    /**
     * Returns false, after logging an error, if the patch or any of the three accessors is
     * missing, and true once the first part has been started.
     */
    public static boolean startMeditation(ServerPlayer player, BlockPos puduanPos) {
        PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);

        if (playerPatch == null) {
            MidevoMod.LOGGER.error("[Puduan] Failed to get Epic Fight PlayerPatch for {}.", player.m_36316_().getName());
            return false;
        }
        if (DuelGuardAnimation.MOONVEIL1 == null
                || DuelGuardAnimation.MOONVEIL2 == null
                || DuelGuardAnimation.MOONVEIL3 == null) {
            MidevoMod.LOGGER.error("[Puduan] Moonveil meditation animation accessor is not ready.");
            return false;
        }

        ServerLevel level = player.m_284548_();
        // The target is the block's horizontal centre, 0.1875 above its base: a block at (10, 64,
        // -3) gives (10.5, 64.1875, -2.5).
        double targetX = puduanPos.m_123341_() + 0.5D;
        double targetY = puduanPos.m_123342_() + 0.1875D;
        double targetZ = puduanPos.m_123343_() + 0.5D;
        // The current yaw is kept so the player keeps facing the same way, while pitch is forced
        // to 0.
        float yaw = player.m_146908_();
        float pitch = 0.0F;

        player.m_8999_(level, targetX, targetY, targetZ, yaw, pitch);
        player.m_146922_(yaw);
        player.m_5616_(yaw);
        player.m_5618_(yaw);
        player.m_146926_(pitch);
        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0.0F;

        playerPatch.playAnimationSynchronized(DuelGuardAnimation.MOONVEIL1, 0.0F);
        return true;
    }

    /**
     * Does nothing unless the patch exists and the closing accessor is loaded.
     */
    public static void tryExitMeditation(ServerPlayer player) {
        PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);

        if (playerPatch == null || DuelGuardAnimation.MOONVEIL3 == null) {
            return;
        }

        AnimationPlayer animationPlayer = playerPatch.getAnimator().getPlayerFor(null);

        // With no active animation player or animation, there is nothing to exit from.
        if (animationPlayer == null || animationPlayer.getAnimation() == null) {
            return;
        }

        // Unwraps the playing animation to its underlying static animation so it can be compared
        // by identity with the moonveil accessors.
        AssetAccessor<? extends StaticAnimation> currentAnimation =
                ((DynamicAnimation) animationPlayer.getAnimation().get()).getRealAnimation();

        // Exit is only allowed from the first two parts, so a repeat call during the third part,
        // or during any unrelated animation, does nothing.
        if (currentAnimation != DuelGuardAnimation.MOONVEIL1 && currentAnimation != DuelGuardAnimation.MOONVEIL2) {
            return;
        }

        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0.0F;
        playerPatch.playAnimationSynchronized(DuelGuardAnimation.MOONVEIL3, 0.0F);
    }
}
