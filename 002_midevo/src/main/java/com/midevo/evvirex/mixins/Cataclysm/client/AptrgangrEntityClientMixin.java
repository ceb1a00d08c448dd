/*
 * Watches the Aptrgangr's attack state on the client. When the state changes to one of states 1 to
 * 5, it plays a danger sound and a yellow or red particle above the local player. The tick hook
 * detects the change by comparing with the state saved on the last tick and picks the particle for
 * that state. It then calls midevo$playDangerWarning, which applies the 32-block range check
 * before the sound and particle. State 4 gives no warning when it comes straight after state 3.
 */
package com.midevo.evvirex.mixins.Cataclysm.client;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Draugar.Aptrgangr_Entity;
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

@Mixin(Aptrgangr_Entity.class)
public abstract class AptrgangrEntityClientMixin {

    /**
     * Starts at -1, a value no switch case matches, so the first state seen after spawn counts as
     * a change. If that first state is between 1 and 5, it warns at once.
     */
    @Unique
    private int midevo$lastAttackState = -1;

    @Inject(method = "tick", at = @At("TAIL"))
    private void midevo$showDangerWarning(CallbackInfo ci) {
        Aptrgangr_Entity aptrgangr = (Aptrgangr_Entity) (Object) this;

        if (!aptrgangr.m_9236_().f_46443_) {
            return;
        }

        // This return comes before the state is recorded. A change that happens while there is no
        // local player is therefore picked up on the first tick that one exists.
        Player localPlayer = Minecraft.m_91087_().f_91074_;

        if (localPlayer == null) {
            return;
        }

        int currentAttackState = aptrgangr.getAttackState();

        if (currentAttackState == midevo$lastAttackState) {
            return;
        }

        // Saved before it is overwritten, so case 4 can tell whether the boss came straight from
        // state 3.
        int previousAttackState = midevo$lastAttackState;

        midevo$lastAttackState = currentAttackState;

        switch (currentAttackState) {
            case 1:
                // 衝刺起手：黃色警告。
                midevo$playDangerWarning(aptrgangr, localPlayer, StarsParticleType.DANGER.get());
                break;

            case 2:
                // 斬馬刀重斬：紅色警告。
                midevo$playDangerWarning(aptrgangr, localPlayer, StarsParticleType.DANGER_RED.get());
                break;

            case 3:
                // 極限衝刺：紅色警告。
                midevo$playDangerWarning(aptrgangr, localPlayer, StarsParticleType.DANGER_RED.get());
                break;

            case 4:
                // 彈開進入連斬階段時顯示；如果上一次已經是極限衝刺，就不重複顯示。
                // 雙連激斬：紅色警告。
                if (previousAttackState != 3) {
                    // For example, 3 then 4 gives one red warning, while 2 then 4 gives two.
                    midevo$playDangerWarning(aptrgangr, localPlayer, StarsParticleType.DANGER_RED.get());
                }
                break;

            case 5:
                // 擊地攻擊：黃色警告。
                midevo$playDangerWarning(aptrgangr, localPlayer, StarsParticleType.DANGER.get());
                break;

            default:
                break;
        }
    }

    @Unique
    private static void midevo$playDangerWarning(Aptrgangr_Entity aptrgangr, Player localPlayer, ParticleOptions warningParticle) {
        // The range check lives in this helper, so a state change seen beyond 32 blocks is still
        // recorded by the caller and gives no warning later.
        if (aptrgangr.m_20270_(localPlayer) > 32.0D) {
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
                warningParticle,
                localPlayer.m_20185_(),
                localPlayer.m_20186_() + 2.5D,
                localPlayer.m_20189_(),
                0.0D,
                0.0D,
                0.0D
        );
    }
}
