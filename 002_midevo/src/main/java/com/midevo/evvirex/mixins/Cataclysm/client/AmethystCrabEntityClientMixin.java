/*
 * Adds a client-side warning to the crab boss. After each tick, if the crab is on animation tick 1
 * of one of three listed attacks and the local player is within 32 blocks, it plays the danger
 * sound at the player and spawns the DANGER particle above them. Every check is an early return,
 * and no field is kept, so the warning depends only on the animation tick counter.
 */
package com.midevo.evvirex.mixins.Cataclysm.client;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Amethyst_Crab_Entity;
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

@Mixin(value = Amethyst_Crab_Entity.class, remap = false)
public abstract class AmethystCrabEntityClientMixin {

    /**
     * Runs at the end of the crab's tick, after the rest of that tick's body has run.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void midevo$showDangerWarning(CallbackInfo ci) {
        Amethyst_Crab_Entity crab = (Amethyst_Crab_Entity) (Object) this;

        // Server-side ticks return here, because the sound and particle calls below need the
        // client world and its local player.
        if (!crab.m_9236_().f_46443_) {
            return;
        }

        // Only tick 1 of the animation counts, so an attack that lasts 40 ticks warns at its start
        // rather than on every tick it plays.
        if (crab.getAnimationTick() != 1) {
            return;
        }

        Animation currentAnimation = crab.getAnimation();

        if (currentAnimation == null) {
            return;
        }

        boolean isHighDamageAttack = currentAnimation == Amethyst_Crab_Entity.CRAB_SMASH
                || currentAnimation == Amethyst_Crab_Entity.CRAB_SMASH_THREE
                || currentAnimation == Amethyst_Crab_Entity.CRAB_BURROW;

        if (!isHighDamageAttack) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        Player localPlayer = minecraft.f_91074_;

        if (localPlayer == null) {
            return;
        }

        // The distance is measured between the crab and the local player, so a player 33 blocks
        // away returns here and gets no warning.
        if (crab.m_20270_(localPlayer) > 32.0) {
            return;
        }

        // The sound is played locally at the player's own position, with volume and pitch 1 and no
        // distance delay, so it is heard at full loudness however far off the crab is.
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

        ParticleOptions dangerParticle = StarsParticleType.DANGER.get();

        // The particle spawns 2.5 blocks above the player's feet with zero initial velocity.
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
