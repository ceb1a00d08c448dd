/*
 * Builds sound and particle effects as event objects from the imported invincible event API, aimed
 * at either the acting entity or its target. Each factory captures its arguments in a lambda and
 * wraps it in one of two event types. A TimeStampedEvent also takes a time value and gives the
 * lambda only the entity patch. A BaseEvent's lambda also receives a target. Nothing plays or
 * spawns when a factory is called; that happens only when the event's owner runs the lambda, and
 * each Supplier is read at that moment. Particle variants act only when the level is a
 * ServerLevel, while sound variants have no such check.
 */
package com.midevo.littlesun.utils;

import com.p1nero.invincible.api.events.BaseEvent;
import com.p1nero.invincible.api.events.TimeStampedEvent;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ParticleSounds {

    /**
     * The sound is emitted at the acting entity's m_20185_, m_20186_ and m_20189_ values as they
     * are when the event runs, not where the entity stood when the event was built.
     */
    public static TimeStampedEvent timeStampedPlaySound(
            float time,
            Supplier<SoundEvent> sound,
            float volume,
            float pitch
    ) {
        return new TimeStampedEvent(time, livingEntityPatch -> {
            // The patch's getOriginal() must be a LivingEntity; any other object makes this cast
            // throw ClassCastException each time the event runs.
            LivingEntity entity = (LivingEntity) livingEntityPatch.getOriginal();
            entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    sound.get(), entity.m_5720_(), volume, pitch);
        });
    }

    public static BaseEvent hitPlaySound(
            Supplier<SoundEvent> sound,
            float volume,
            float pitch
    ) {
        // The hit target handed to the lambda is ignored, so the sound always originates from the
        // attacker, exactly as in the timed variant.
        return new BaseEvent((livingEntityPatch, target) -> {
            LivingEntity entity = (LivingEntity) livingEntityPatch.getOriginal();
            entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    sound.get(), entity.m_5720_(), volume, pitch);
        });
    }

    // ==================== 定时粒子（指定时间播放） ====================
    public static TimeStampedEvent timeStampedParticleSelf(
            float time,
            Supplier<ParticleOptions> particleType,
            double xOffset, double yOffset, double zOffset,
            double offsetX, double offsetY, double offsetZ,
            double speed,
            int count
    ) {
        return new TimeStampedEvent(time, livingEntityPatch -> {
            LivingEntity entity = (LivingEntity) livingEntityPatch.getOriginal();
            Level entityLevel = entity.m_9236_();
            // On any Level that is not a ServerLevel the lambda returns without spawning anything.
            if (entityLevel instanceof ServerLevel serverLevel) {
                // xOffset, yOffset and zOffset move the centre: an entity at (10, 64, 5) with
                // offsets (0, 1.5, 0) gives (10, 65.5, 5). offsetX, offsetY, offsetZ, speed and
                // count are passed to m_8767_ unchanged.
                double x = entity.m_20185_() + xOffset;
                double y = entity.m_20186_() + yOffset;
                double z = entity.m_20189_() + zOffset;
                serverLevel.m_8767_(
                        particleType.get(),
                        x, y, z,
                        count,
                        offsetX, offsetY, offsetZ, speed
                );
            }
        });
    }

    public static TimeStampedEvent timeStampedParticleTarget(
            float time,
            Supplier<ParticleOptions> particleType,
            double xOffset, double yOffset, double zOffset,
            double offsetX, double offsetY, double offsetZ,
            double speed,
            int count
    ) {
        return new TimeStampedEvent(time, livingEntityPatch -> {
            // The target comes from the patch's own getTarget() at run time; when it is null
            // nothing is spawned.
            LivingEntity target = livingEntityPatch.getTarget();
            if (target != null) {
                Level targetLevel = target.m_9236_();
                if (targetLevel instanceof ServerLevel serverLevel) {
                    double x = target.m_20185_() + xOffset;
                    double y = target.m_20186_() + yOffset;
                    double z = target.m_20189_() + zOffset;
                    serverLevel.m_8767_(
                            particleType.get(),
                            x, y, z,
                            count,
                            offsetX, offsetY, offsetZ, speed
                    );
                }
            }
        });
    }

    public static BaseEvent hitParticleSelf(
            Supplier<ParticleOptions> particleType,
            double xOffset, double yOffset, double zOffset,
            double offsetX, double offsetY, double offsetZ,
            double speed,
            int count
    ) {
        return new BaseEvent((livingEntityPatch, target) -> {
            // Same computation as timeStampedParticleSelf; the target parameter is never read.
            LivingEntity entity = (LivingEntity) livingEntityPatch.getOriginal();
            Level entityLevel = entity.m_9236_();
            if (entityLevel instanceof ServerLevel serverLevel) {
                double x = entity.m_20185_() + xOffset;
                double y = entity.m_20186_() + yOffset;
                double z = entity.m_20189_() + zOffset;
                serverLevel.m_8767_(
                        particleType.get(),
                        x, y, z,
                        count,
                        offsetX, offsetY, offsetZ, speed
                );
            }
        });
    }


    /**
     * Centres particles on the hit target and skips silently when that target is null or its level
     * is not a ServerLevel.
     */
    public static BaseEvent hitParticleTarget(
            Supplier<ParticleOptions> particleType,
            double xOffset, double yOffset, double zOffset,
            double offsetX, double offsetY, double offsetZ,
            double speed,
            int count
    ) {
        return new BaseEvent((livingEntityPatch, target) -> {
            if (target != null) {  // 注意这里用传入的 target 参数，而不是 livingEntityPatch.getTarget()
                Level targetLevel = target.m_9236_();
                if (targetLevel instanceof ServerLevel serverLevel) {
                    double x = target.m_20185_() + xOffset;
                    double y = target.m_20186_() + yOffset;
                    double z = target.m_20189_() + zOffset;
                    serverLevel.m_8767_(
                            particleType.get(),
                            x, y, z,
                            count,
                            offsetX, offsetY, offsetZ, speed
                    );
                }
            }
        });
    }

}
