/*
 * Adds client-side warnings to the Ignis boss. On tick 1 of any of fifteen listed animations, if
 * the local player is within 32 blocks, it plays the danger sound at the player and spawns a
 * particle above them. The three poke attacks get DANGER_BLACK and the twelve other listed attacks
 * get DANGER_RED. No field is kept; the warning is tied to the tick where the animation counter
 * reads 1.
 */
package com.midevo.evvirex.mixins.Cataclysm.client;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ignis_Entity;
import com.github.L_Ender.lionfishapi.server.animation.Animation;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Ignis_Entity.class)
public abstract class IgnisEntityMixin {

    @Inject(method = "tick", at = @At("TAIL"))
    private void midevo$showDangerWarning(CallbackInfo ci) {
        Ignis_Entity boss = (Ignis_Entity) (Object) this;

        if (!boss.m_9236_().f_46443_) return;

        // Only tick 1 of an animation is considered, so a long attack warns at its start instead
        // of on every tick it plays.
        if (boss.getAnimationTick() == 1) {
            Animation currentAnim = boss.getAnimation();
            if (currentAnim == null) return;

            // The grab attacks are checked separately because they get a different particle below.
            boolean isGrab = currentAnim == Ignis_Entity.POKE_ATTACK ||
                    currentAnim == Ignis_Entity.POKE_ATTACK2 ||
                    currentAnim == Ignis_Entity.POKE_ATTACK3;

            boolean isDeadlyAoe = currentAnim == Ignis_Entity.ULTIMATE_ATTACK ||
                    currentAnim == Ignis_Entity.REINFORCED_SMASH ||
                    currentAnim == Ignis_Entity.REINFORCED_SMASH_SOUL ||
                    currentAnim == Ignis_Entity.REINFORCED_SMASH_IN_AIR ||
                    currentAnim == Ignis_Entity.REINFORCED_SMASH_IN_AIR_SOUL ||
                    currentAnim == Ignis_Entity.EARTH_SHUDDERS_ATTACK ||
                    currentAnim == Ignis_Entity.MAGIC_ATTACK ||
                    currentAnim == Ignis_Entity.SMASH_IN_AIR ||
                    currentAnim == Ignis_Entity.SHIELD_SMASH_ATTACK ||
                    currentAnim == Ignis_Entity.SWING_UPPERSLASH ||
                    currentAnim == Ignis_Entity.STRIKE ||
                    currentAnim == Ignis_Entity.SHIELD_BREAK_STRIKE;

            // Any animation that is in neither list ends here, with no sound or particle.
            if (!isGrab && !isDeadlyAoe) return;

            Player localPlayer = Minecraft.m_91087_().f_91074_;
            if (localPlayer == null) return;

            // 距離超過 32 格時不顯示預警
            if (boss.m_20270_(localPlayer) > 32.0D) return;

            // The sound is played through the playSound overload that takes the local player as
            // its source, with volume and pitch 1.
            localPlayer.m_9236_().m_6263_(
                    localPlayer, localPlayer.m_20185_(), localPlayer.m_20186_(), localPlayer.m_20189_(),
                    StarsSounds.DANGER.get(), SoundSource.PLAYERS, 1.0F, 1.0F
            );

            // A poke attack 20 blocks away gets DANGER_BLACK. A reinforced smash at the same
            // distance gets DANGER_RED.
            ParticleOptions warningParticle = isGrab ?
                    StarsParticleType.DANGER_BLACK.get() :
                    StarsParticleType.DANGER_RED.get();

            // 粒子生成在玩家位置往上 2.5 格處
            localPlayer.m_9236_().m_7106_(
                    warningParticle,
                    localPlayer.m_20185_(),
                    localPlayer.m_20186_() + 2.5D,
                    localPlayer.m_20189_(),
                    0.0D, 0.0D, 0.0D
            );
        }
    }
}
