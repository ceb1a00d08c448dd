package com.midevo.littlesun.entity.ai.valkyrie_queen;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.particle.ZapParticleOption;
import io.redspace.ironsspellbooks.util.ParticleHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class ValkyrieQueenAI {

    // Spawns blastwave rings, electricity and zap particles around a living entity,
    // plus a zap from originSource to the entity when an origin is given.
    public static void spawnAllEffectsOnEntity(Level world, LivingEntity entity, float particleScale, Vec3 originSource) {
        Vector3f colorD = new Vector3f(0.7f, 1.0f, 1.0f);
        Vector3f colorL = new Vector3f(1.0f, 1.0f, 1.0f);

        Vec3 targ = entity.m_20191_().m_82399_();
        double offset = 0.15;
        double y = entity.m_20186_() + offset;

        // Two cyan rings at 2% above and below the base scale read as one thick band, so changing
        // one factor without the other splits them.
        MagicManager.spawnParticles(world, new BlastwaveParticleOptions(colorD, particleScale * 1.02f), entity.m_20185_(), y, entity.m_20189_(), 1, 0, 0, 0, 0, true);

        MagicManager.spawnParticles(world, new BlastwaveParticleOptions(colorD, particleScale * 0.98f), entity.m_20185_(), y, entity.m_20189_(), 1, 0, 0, 0, 0, true);

        // White rings sit 0.015 above and below y, around the cyan band.
        MagicManager.spawnParticles(world, new BlastwaveParticleOptions(colorL, particleScale), entity.m_20185_(), y + .015f, entity.m_20189_(), 1, 0, 0, 0, 0, true);

        MagicManager.spawnParticles(world, new BlastwaveParticleOptions(colorL, particleScale), entity.m_20185_(), y - .015f, entity.m_20189_(), 1, 0, 0, 0, 0, true);

        float upHeight = entity.m_20206_();
        float sideWidth = entity.m_20205_();
        // Spread uses half the width and height, keeping the 80 sparks within the hitbox around
        // its vertical middle.
        MagicManager.spawnParticles(world, ParticleHelper.ELECTRICITY, entity.m_20185_(), entity.m_20186_() + upHeight / 2.0F, entity.m_20189_(), 80, (double) (sideWidth / 2.0F), (double) (upHeight / 2.0F), (double) (sideWidth / 2.0F), 0.7f + (particleScale * .1f), false);

        // Zaps are only sent from a server level, so on a client only the rings and sparks appear.
        if (world instanceof ServerLevel serverWorld) {
            // Count is 3 plus half the scale: scale 4 gives i < 5, so five zaps.
            for (int i = 0; i < 3.0F + particleScale * .5f; ++i) {
                // Lift and scale, then squash vertically, so endpoints fan out wider than tall
                // around the center.
                Vec3 dest = Utils.getRandomVec3(1.0).m_82520_(0.0, 0.75, 0.0).m_82490_(particleScale).m_82542_(0.75, 0.25, 0.75).m_82549_(targ);

                serverWorld.m_8767_(new ZapParticleOption(dest), targ.f_82479_, targ.f_82480_, targ.f_82481_, 1, 0.0F, 0.0F, 0.0F, 0.0F);
            }


            // A null origin skips only this zap.
            if (originSource != null) {
                serverWorld.m_8767_(new ZapParticleOption(targ), originSource.f_82479_, originSource.f_82480_, originSource.f_82481_, 1, 0.0F, 0.0F, 0.0F, 0.0F);
            }
        }
    }
}
