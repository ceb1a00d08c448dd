/*
 * Warns the local player on the client when the Ender Golem starts its earthquake or void rune
 * attack, with a danger sound and a particle whose type depends on the attack. One field remembers
 * the dangerous animation that has already been warned about. It is reset whenever the golem plays
 * any other animation, so each new start of either attack warns once, as long as the player is
 * within 32 blocks.
 */
package com.midevo.evvirex.mixins.Cataclysm.client;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ender_Golem_Entity;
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

@Mixin(Ender_Golem_Entity.class)
public abstract class EnderGolemEntityMixin {

    /**
     * Holds NO_ANIMATION when no dangerous attack is under way; otherwise it holds the attack that
     * has already been warned about.
     */
    @Unique
    private Animation midevo$lastDangerAnimation = Ender_Golem_Entity.NO_ANIMATION;

    @Inject(method = "tick", at = @At("TAIL"))
    private void midevo$showDangerWarning(CallbackInfo ci) {
        Ender_Golem_Entity golem = (Ender_Golem_Entity) (Object) this;

        if (!golem.m_9236_().f_46443_) {
            return;
        }

        Animation currentAnimation = golem.getAnimation();

        boolean isEarthquake = currentAnimation == Ender_Golem_Entity.ANIMATION_EARTHQUAKE;
        boolean isVoidRuneAttack = currentAnimation == Ender_Golem_Entity.VOID_RUNE_ATTACK;

        boolean isDangerousAttack = isEarthquake || isVoidRuneAttack;

        if (!isDangerousAttack) {
            // Resetting here lets the same attack warn again the next time it starts after any
            // other animation.
            midevo$lastDangerAnimation = Ender_Golem_Entity.NO_ANIMATION;
            return;
        }

        // 同一招式持續播放時，只在剛開始播放的時候顯示一次。
        if (midevo$lastDangerAnimation == currentAnimation) {
            return;
        }

        // Recorded before the player and range checks, so an attack that starts while the player
        // is absent or beyond 32 blocks gives no warning for the rest of it. A direct switch
        // between the two attacks still differs from the stored value and warns again.
        midevo$lastDangerAnimation = currentAnimation;

        Minecraft minecraft = Minecraft.m_91087_();
        Player localPlayer = minecraft.f_91074_;

        if (localPlayer == null) {
            return;
        }

        if (golem.m_20270_(localPlayer) > 32.0D) {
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

        ParticleOptions dangerParticle;

        // Only isEarthquake needs checking, because reaching this point means one of the two
        // attacks is active.
        if (isEarthquake) {
            // 地震技能使用黃色粒子。
            dangerParticle = StarsParticleType.DANGER.get();
        } else {
            // 虛空符文攻擊使用紅色粒子。
            dangerParticle = StarsParticleType.DANGER_RED.get();
        }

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
