/*
 * Gives the local player timed danger warnings during The Leviathan's attack animations on the
 * client. On each tick after the entity's own tick, the hook detects animation changes and plays
 * an immediate warning for a few animations. It then checks the animation tick against fixed
 * thresholds for the staged ones. Every warning goes through playWarningOnce, which skips a
 * numeric key equal to the last one used, so each stage fires once; the key is cleared whenever
 * the animation changes.
 */
package com.midevo.evvirex.mixins.Cataclysm.client;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.The_Leviathan_Entity;
import com.github.L_Ender.lionfishapi.server.animation.Animation;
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

/**
 * The saved animation starts as NO_ANIMATION, for which getImmediateWarning returns null. The
 * saved key starts as Integer.MIN_VALUE, which is never passed as a real key, so after a reset any
 * key can fire.
 */
@Mixin(The_Leviathan_Entity.class)
public abstract class TheLeviathanEntityClientMixin {

    // 记录上一帧的巨兽动画
    @Unique
    private Animation midevo$lastAnimation = The_Leviathan_Entity.NO_ANIMATION;

    // 防止多个警报粒子在同一个预警阶段重复播放
    @Unique
    private int midevo$lastWarningKey = Integer.MIN_VALUE;

    @Inject(method = "tick", at = @At("TAIL"))
    private void midevo$showDangerWarning(CallbackInfo ci) {
        final The_Leviathan_Entity self = (The_Leviathan_Entity) (Object) this;

        // 只在客户端生效
        if (!self.m_9236_().f_46443_) {
            return;
        }

        // 获取本地玩家
        final Minecraft minecraft = Minecraft.m_91087_();
        final Player localPlayer = minecraft.f_91074_;
        if (localPlayer == null) {
            // Returning here also skips updating the saved animation, so a change that happens
            // while there is no local player is picked up once one exists.
            return;
        }

        final Animation currentAnimation = self.getAnimation();
        final int animationTicks = self.getAnimationTick();

        // 动作刚刚开始的一瞬间，播放第一段预警
        if (currentAnimation != this.midevo$lastAnimation) {
            this.midevo$lastAnimation = currentAnimation;
            // Clearing the key on every animation change lets the same stage key fire again each
            // time that animation repeats.
            this.midevo$lastWarningKey = Integer.MIN_VALUE;

            final ParticleOptions immediateWarning = midevo$getImmediateWarning(currentAnimation);
            if (immediateWarning != null) {
                // All immediate warnings share key 1, which differs from every staged key (101 and
                // up). None of the immediate animations has stages.
                midevo$playWarningOnce(self, localPlayer, immediateWarning, 1);
            }
        }

        // 抓取：动画第 17 tick 起预警
        if (currentAnimation == The_Leviathan_Entity.LEVIATHAN_GRAB && animationTicks >= 17) {
            midevo$playWarningOnce(self, localPlayer, StarsParticleType.DANGER_RED.get(), 101);
        }

        // 冲刺：第 38 tick 与第 54 tick 各预警一次
        if (currentAnimation == The_Leviathan_Entity.LEVIATHAN_RUSH) {
            // Higher thresholds are tested first, so only the latest stage's key is offered. Ticks
            // 38–53 give key 201 with the plain particle, and tick 54 onward gives key 202 with
            // the red one. If the client first sees the rush at tick 60, only 202 fires.
            if (animationTicks >= 54) {
                midevo$playWarningOnce(self, localPlayer, StarsParticleType.DANGER_RED.get(), 202);
            } else if (animationTicks >= 38) {
                midevo$playWarningOnce(self, localPlayer, StarsParticleType.DANGER.get(), 201);
            }
        }

        // 深渊射线：第 56 tick 起预警
        if (currentAnimation == The_Leviathan_Entity.LEVIATHAN_ABYSS_BLAST && animationTicks >= 56) {
            midevo$playWarningOnce(self, localPlayer, StarsParticleType.DANGER_RED.get(), 301);
        }

        // 深渊射线连发：第 56、101、146 tick 各预警一次
        if (currentAnimation == The_Leviathan_Entity.LEVIATHAN_ABYSS_BLAST_FIRE) {
            // Example: tick 56 fires key 311, tick 101 moves to 312 and tick 146 to 313. Between
            // thresholds the key matches the last one, so nothing repeats.
            if (animationTicks >= 146) {
                midevo$playWarningOnce(self, localPlayer, StarsParticleType.DANGER_RED.get(), 313);
            } else if (animationTicks >= 101) {
                midevo$playWarningOnce(self, localPlayer, StarsParticleType.DANGER_RED.get(), 312);
            } else if (animationTicks >= 56) {
                midevo$playWarningOnce(self, localPlayer, StarsParticleType.DANGER_RED.get(), 311);
            }
        }

        // 深渊传送门射线：第 48 tick 起预警
        if (currentAnimation == The_Leviathan_Entity.LEVIATHAN_ABYSS_BLAST_PORTAL && animationTicks >= 48) {
            midevo$playWarningOnce(self, localPlayer, StarsParticleType.DANGER_BLACK.get(), 401);
        }

        // 打破维度：第 16 tick 起预警
        if (currentAnimation == The_Leviathan_Entity.LEVIATHAN_BREAK_DIMENSION && animationTicks >= 16) {
            midevo$playWarningOnce(self, localPlayer, StarsParticleType.DANGER_BLACK.get(), 501);
        }

        // 布雷：第 23 tick 起预警
        if (currentAnimation == The_Leviathan_Entity.LEVIATHAN_MINE && animationTicks >= 23) {
            midevo$playWarningOnce(self, localPlayer, StarsParticleType.DANGER_BLACK.get(), 601);
        }

        // 进入第二阶段：第 70 tick 起预警
        if (currentAnimation == The_Leviathan_Entity.LEVIATHAN_PHASE2 && animationTicks >= 70) {
            midevo$playWarningOnce(self, localPlayer, StarsParticleType.DANGER_BLACK.get(), 701);
        }

        // 触手抓住后射线：第 56 tick 起预警
        if (currentAnimation == The_Leviathan_Entity.LEVIATHAN_TENTACLE_HOLD_BLAST && animationTicks >= 56) {
            midevo$playWarningOnce(self, localPlayer, StarsParticleType.DANGER_RED.get(), 801);
        }

        // 熔毁状态下的眩晕：第 44 tick 起预警
        if (currentAnimation == The_Leviathan_Entity.LEVIATHAN_STUN && self.getMeltDown() && animationTicks >= 44) {
            // This stage also needs getMeltDown() to be true. If melt-down only starts after tick
            // 44, the warning fires on the first tick it is true, because key 901 is still unused.
            midevo$playWarningOnce(self, localPlayer, StarsParticleType.DANGER_BLACK.get(), 901);
        }
    }

    /**
     * Returns the particle for animations that are warned on their first observed tick, or null
     * for every other animation; those rely only on the staged thresholds.
     */
    @Unique
    private static ParticleOptions midevo$getImmediateWarning(final Animation animation) {
        if (animation == The_Leviathan_Entity.LEVIATHAN_BITE
                || animation == The_Leviathan_Entity.LEVIATHAN_TENTACLE_STRIKE_UPPER_R
                || animation == The_Leviathan_Entity.LEVIATHAN_TENTACLE_STRIKE_LOWER_R
                || animation == The_Leviathan_Entity.LEVIATHAN_TENTACLE_STRIKE_UPPER_L
                || animation == The_Leviathan_Entity.LEVIATHAN_TENTACLE_STRIKE_LOWER_L) {
            return StarsParticleType.DANGER.get();
        }

        if (animation == The_Leviathan_Entity.LEVIATHAN_TAIL_WHIPS) {
            return StarsParticleType.DANGER_BLACK.get();
        }

        if (animation == The_Leviathan_Entity.LEVIATHAN_TENTACLE_HOLD) {
            return StarsParticleType.DANGER_RED.get();
        }

        return null;
    }

    @Unique
    private void midevo$playWarningOnce(
            final The_Leviathan_Entity self,
            final Player localPlayer,
            final ParticleOptions warningParticle,
            final int warningKey
    ) {
        // The key is stored before playWarning checks range, so a stage reached while the player
        // is more than 64 blocks away is used up and will not fire if they come closer during that
        // stage.
        if (this.midevo$lastWarningKey == warningKey) {
            return;
        }

        this.midevo$lastWarningKey = warningKey;
        midevo$playWarning(self, localPlayer, warningParticle);
    }

    @Unique
    private static void midevo$playWarning(
            final The_Leviathan_Entity self,
            final Player localPlayer,
            final ParticleOptions warningParticle
    ) {
        // The range here is 64 blocks, double the 32 used by the other boss warnings.
        if (self.m_20270_(localPlayer) > 64.0D) {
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
