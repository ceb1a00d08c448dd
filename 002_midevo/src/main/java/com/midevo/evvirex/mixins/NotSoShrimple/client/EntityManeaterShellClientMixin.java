/*
 * Applies the same warning pattern to the maneater shell, which has one attack. When its animation
 * state changes to the ram value and the local player is within 24 blocks, a danger sound and a
 * red particle play at the player. Only the animation state is remembered, so a ram with no state
 * change in between produces a single warning.
 */
package com.midevo.evvirex.mixins.NotSoShrimple.client;

import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.peeko32213.notsoshrimple.common.entity.EntityManeaterShell;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityManeaterShell.class)
public abstract class EntityManeaterShellClientMixin {

    @Unique
    private static final int midevo$ANIMATION_RAM = 23;

    @Unique
    private static final double midevo$RAM_WARNING_DISTANCE = 24.0D;

    /**
     * Per-entity memory of the last seen state. MIN_VALUE makes the first tick count as a change
     * for ordinary states.
     */
    @Unique
    private int midevo$lastAnimationState = Integer.MIN_VALUE;

    @Inject(method = "tick", at = @At("TAIL"))
    private void midevo$showManeaterDangerWarning(CallbackInfo ci) {

        EntityManeaterShell maneater = (EntityManeaterShell) (Object) this;
        if (!maneater.m_9236_().f_46443_) {
            return;
        }

        Player localPlayer = Minecraft.m_91087_().f_91074_;
        if (localPlayer == null) {
            return;
        }

        int animationState = maneater.getAnimationState();
        if (animationState == midevo$lastAnimationState) {
            return;
        }

        // Recorded before the ram check, so leaving the ram state and re-entering it warns again.
        midevo$lastAnimationState = animationState;

        if (animationState != midevo$ANIMATION_RAM) {
            return;
        }

        // Squared comparison: 24 × 24 = 576, so the player must be within that squared value of
        // the maneater.
        if (maneater.m_20280_(localPlayer)
                > midevo$RAM_WARNING_DISTANCE * midevo$RAM_WARNING_DISTANCE) {
            return;
        }

        localPlayer.m_9236_().m_7785_(
                localPlayer.m_20185_(),
                localPlayer.m_20186_(),
                localPlayer.m_20189_(),
                StarsSounds.DANGER.get(),
                SoundSource.PLAYERS,
                1.0F,
                1.0F,
                false
        );

        localPlayer.m_9236_().m_7106_(
                (ParticleOptions) StarsParticleType.DANGER_RED.get(),
                localPlayer.m_20185_(),
                localPlayer.m_20186_() + 2.5D,
                localPlayer.m_20189_(),
                0.0D,
                0.0D,
                0.0D
        );
    }
}
