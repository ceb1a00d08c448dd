/*
 * Shows a client-side warning when the Hippocamtus enters attack state 3 or 5: a danger sound and
 * the DANGER particle above the local player, if the player is within 32 blocks. One field stores
 * the dangerous state that has already been warned about. It is reset to -1 whenever any other
 * state is active, so each entry into either state warns once.
 */
package com.midevo.evvirex.mixins.Cataclysm.client;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.AcropolisMonsters.Hippocamtus_Entity;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hippocamtus_Entity.class)
public abstract class HippocamtusEntityClientMixin {

    /**
     * Holds -1 when no dangerous state is under way; otherwise it holds 3 or 5.
     */
    @Unique
    private int midevo$lastDangerState = -1;

    @Inject(method = "tick", at = @At("TAIL"))
    private void midevo$showDangerWarning(CallbackInfo ci) {
        Hippocamtus_Entity hippocamtus = (Hippocamtus_Entity) (Object) this;

        if (!hippocamtus.m_9236_().f_46443_) {
            return;
        }

        int attackState = hippocamtus.getAttackState();

        boolean isChargeAttack = attackState == 3;
        boolean isParryCounter = attackState == 5;
        boolean isDangerousAttack = isChargeAttack || isParryCounter;

        if (!isDangerousAttack) {
            // Resetting lets a later entry into the same state warn again. Going straight from 3
            // to 5 also warns, because the stored value differs.
            midevo$lastDangerState = -1;
            return;
        }

        // 同一個攻擊狀態持續播放時，只在剛開始時顯示一次。
        if (midevo$lastDangerState == attackState) {
            return;
        }

        // Stored before the player and range checks, so an entry seen while the player is absent
        // or more than 32 blocks away stays silent until that state ends.
        midevo$lastDangerState = attackState;

        Minecraft minecraft = Minecraft.m_91087_();
        Player localPlayer = minecraft.f_91074_;

        if (localPlayer == null) {
            return;
        }

        if (hippocamtus.m_20270_(localPlayer) > 32.0D) {
            return;
        }

        // The sound is played through the playSound overload that takes the player as its source,
        // with volume and pitch 1.
        localPlayer.m_9236_().m_6263_(
                localPlayer,
                localPlayer.m_20185_(),
                localPlayer.m_20186_(),
                localPlayer.m_20189_(),
                StarsSounds.DANGER.get(),
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );

        // Both states use the same particle, so the warning does not show which of the two attacks
        // is coming.
        ParticleOptions dangerParticle = StarsParticleType.DANGER.get();

        localPlayer.m_9236_().m_7106_(
                dangerParticle,
                localPlayer.m_20185_(),
                localPlayer.m_20186_() + 2.5D,
                localPlayer.m_20189_(),
                0.0D,
                0.0D,
                0.0D
        );
    }

}
