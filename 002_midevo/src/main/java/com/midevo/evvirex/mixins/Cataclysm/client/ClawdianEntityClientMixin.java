/*
 * Gives the Clawdian client-side attack warnings. On each change of attack state it may play the
 * danger sound and a yellow, red or black particle over the local player. During state 2 it adds
 * one more warning once the attack tick counter, read through InternalAnimationMonsterAccessor,
 * reaches 42. Two fields carry data between ticks: the last attack state seen, and whether that
 * later state-2 warning has fired. The tick hook decides what to show, and
 * midevo$playDangerWarning applies the 32-block range check before the sound and particle.
 */
package com.midevo.evvirex.mixins.Cataclysm.client;

import com.midevo.evvirex.mixins.Cataclysm.InternalAnimationMonsterAccessor;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.AcropolisMonsters.Clawdian_Entity;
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

@Mixin(Clawdian_Entity.class)
public abstract class ClawdianEntityClientMixin {

    /**
     * Starts at -1 so the first state seen after spawn is treated as a change.
     */
    @Unique
    private int midevo$lastAttackState = -1;

    /**
     * Cleared on every state change and set once the tick-42 warning fires, which allows that
     * warning only once per stay in state 2.
     */
    @Unique
    private boolean midevo$secondHorizontalSmashWarned = false;

    @Inject(method = "tick", at = @At("TAIL"))
    private void midevo$showAttackWarning(CallbackInfo ci) {
        Clawdian_Entity clawdian = (Clawdian_Entity) (Object) this;

        if (!clawdian.m_9236_().f_46443_) {
            return;
        }

        Player localPlayer = Minecraft.m_91087_().f_91074_;

        if (localPlayer == null) {
            return;
        }

        int attackState = clawdian.getAttackState();
        // The entity is cast to the accessor interface to read its attack tick counter, which is
        // compared with 42 below.
        int attackTicks = ((InternalAnimationMonsterAccessor) clawdian).midevo$getAttackTicks();

        // Captured before the update below, so case 5 can see which state the Clawdian came from.
        int previousState = midevo$lastAttackState;

        if (attackState != midevo$lastAttackState) {
            midevo$lastAttackState = attackState;

            // 每次換招式都重置第二次橫斬的警告狀態。
            midevo$secondHorizontalSmashWarned = false;

            // States 3 and 6, and any other value not listed, fall through to default and give no
            // warning on entry.
            switch (attackState) {
                case 1:
                    // 衝刺起手：黃色警告。
                    midevo$playDangerWarning(
                            clawdian,
                            localPlayer,
                            StarsParticleType.DANGER.get()
                    );
                    break;

                case 2:
                    // 第一次橫斬起手：黃色警告。
                    // 第二次橫斬不在這裡顯示，而是在 attackTicks >= 42 時顯示。
                    midevo$playDangerWarning(
                            clawdian,
                            localPlayer,
                            StarsParticleType.DANGER.get()
                    );
                    break;

                case 4:
                    // 沖天炮：紅色警告。
                    midevo$playDangerWarning(
                            clawdian,
                            localPlayer,
                            StarsParticleType.DANGER_RED.get()
                    );
                    break;

                case 5:
                    // 上旋斬：紅色警告。
                    // 但從沖天炮自然轉成上旋斬時，不重複播放。
                    if (previousState != 4) {
                        midevo$playDangerWarning(
                                clawdian,
                                localPlayer,
                                StarsParticleType.DANGER_RED.get()
                        );
                    }
                    break;

                case 7:
                    // 天雷湧動：黑色警告。
                    midevo$playDangerWarning(
                            clawdian,
                            localPlayer,
                            StarsParticleType.DANGER_BLACK.get()
                    );
                    break;

                case 8:
                    // 後躍斬：黃色警告。
                    midevo$playDangerWarning(
                            clawdian,
                            localPlayer,
                            StarsParticleType.DANGER.get()
                    );
                    break;

                case 9:
                    // 助跑衝刺：紅色警告。
                    midevo$playDangerWarning(
                            clawdian,
                            localPlayer,
                            StarsParticleType.DANGER_RED.get()
                    );
                    break;

                default:
                    break;
            }
        }

        // Runs on every tick, not only on state changes. Say state 2 begins at a low attack tick:
        // it warns on entry, warns again when the counter reaches 42, and the flag then blocks
        // ticks 43 and later. If the counter is already 42 or more on the tick state 2 begins,
        // both warnings play on that same tick.
        if (attackState == 2
                && attackTicks >= 42
                && !midevo$secondHorizontalSmashWarned) {

            midevo$secondHorizontalSmashWarned = true;

            // 第二次橫斬：黃色警告。
            midevo$playDangerWarning(
                    clawdian,
                    localPlayer,
                    StarsParticleType.DANGER.get()
            );
        }
    }

    @Unique
    private static void midevo$playDangerWarning(
            Clawdian_Entity clawdian,
            Player localPlayer,
            ParticleOptions warningParticle
    ) {
        // The range check sits in this helper, so a state change seen beyond 32 blocks is still
        // recorded and simply produces no sound or particle.
        if (clawdian.m_20270_(localPlayer) > 32.0D) {
            return;
        }

        // The sound is played locally at the player's position, with volume and pitch 1 and no
        // distance delay.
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

        // The particle spawns 2.5 blocks above the player's feet with zero initial velocity. Its
        // type is the only thing that varies between warnings.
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
