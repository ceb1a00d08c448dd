/*
 * On each crayfish tick, detects changes into the slam or snipe animation and, if the local player
 * is close enough, plays a danger sound and spawns a warning particle above that player. The tick
 * hook remembers the last animation state and attack sequence per entity, so a warning fires once
 * per change rather than every tick. playDangerWarning holds the shared distance check and
 * effects; the two attacks pass it different particles and ranges.
 */
package com.midevo.evvirex.mixins.NotSoShrimple.client;

import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.peeko32213.notsoshrimple.common.entity.EntityCrayfish;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityCrayfish.class)
public abstract class EntityCrayfishClientMixin {

    /**
     * Values matched against getAnimationState. Slam uses the black particle within 12 blocks, and
     * snipe uses the red one within 32.
     */
    @Unique
    private static final int midevo$ANIMATION_SLAM = 23;

    @Unique
    private static final int midevo$ANIMATION_SNIPE = 24;

    @Unique
    private static final double midevo$SLAM_WARNING_DISTANCE = 12.0D;

    @Unique
    private static final double midevo$SNIPE_WARNING_DISTANCE = 32.0D;

    /**
     * Starting at Integer.MIN_VALUE makes the first tick compare unequal to any ordinary state, so
     * it counts as a change.
     */
    @Unique
    private int midevo$lastAnimationState = Integer.MIN_VALUE;

    /**
     * Tracking the attack sequence too means a new sequence value alone counts as a change, so a
     * repeated attack with the same animation state warns again.
     */
    @Unique
    private int midevo$lastAttackSequence = Integer.MIN_VALUE;

    @Inject(method = "tick", at = @At("TAIL"))
    private void midevo$showCrayfishDangerWarning(CallbackInfo ci) {

        EntityCrayfish crayfish = (EntityCrayfish) (Object) this;
        // Returns unless the entity's level has f_46443_ set; the rest works with the client's
        // local player.
        if (!crayfish.m_9236_().f_46443_) {
            return;
        }

        Player localPlayer = Minecraft.m_91087_().f_91074_;
        if (localPlayer == null) {
            return;
        }

        int animationState = crayfish.getAnimationState();
        int attackSequence = crayfish.getAttackSequence();

        // Both values must be unchanged to skip. They are stored before the animation checks, so a
        // change to a non-attack state is also recorded, and a later return to slam warns again.
        if (animationState == midevo$lastAnimationState
                && attackSequence == midevo$lastAttackSequence) {
            return;
        }

        midevo$lastAnimationState = animationState;
        midevo$lastAttackSequence = attackSequence;

        if (animationState == midevo$ANIMATION_SLAM) {
            midevo$playDangerWarning(
                    crayfish,
                    localPlayer,
                    (ParticleOptions) StarsParticleType.DANGER_BLACK.get(),
                    midevo$SLAM_WARNING_DISTANCE
            );
            return;
        }

        if (animationState == midevo$ANIMATION_SNIPE) {
            midevo$playDangerWarning(
                    crayfish,
                    localPlayer,
                    (ParticleOptions) StarsParticleType.DANGER_RED.get(),
                    midevo$SNIPE_WARNING_DISTANCE
            );
        }
    }

    @Unique
    private static void midevo$playDangerWarning(
            EntityCrayfish crayfish,
            Player localPlayer,
            ParticleOptions dangerParticle,
            double maximumDistance
    ) {
        // m_20280_ is compared with the squared radius: 12 gives 144 for a slam and 32 gives 1024
        // for a snipe. Beyond that, nothing plays.
        if (crayfish.m_20280_(localPlayer) > maximumDistance * maximumDistance) {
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

        // The particle is placed 2.5 above the player's m_20186_ coordinate, with zero for the
        // three trailing values.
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
