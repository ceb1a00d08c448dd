// Stand-in for Avalon's AvalonEventUtils: only what the modpack calls.
package com.merlin204.avalon.util;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;
import yesman.epicfight.api.animation.property.AnimationEvent;

/** Ready-made client effects of attack animations, timed in frames (60 a second); the stand-in draws no screen or particles. */
public class AvalonEventUtils {
    public static AnimationEvent simpleCameraShake(int frame, int duration, float strength, float frequency, float falloff) {
        return AnimationEvent.InTimeEvent.create(frame / 60.0F, (entitypatch, animation, params) -> {
        }, AnimationEvent.Side.CLIENT);
    }

    public static AnimationEvent particleTrail(int startFrame, int endFrame, InteractionHand hand, Vec3 startOffset, Vec3 endOffset, float interpolation, int count, ParticleOptions particle, float random) {
        return AnimationEvent.InPeriodEvent.create(startFrame / 60.0F, endFrame / 60.0F, (entitypatch, animation, params) -> {
        }, AnimationEvent.Side.CLIENT);
    }
}
