/*
 * A client-only particle that draws nothing itself. Its constructor moves its spawn point by a
 * random amount scaled by sizeScale, then at once spawns a DUEL_PARRY_FLASH_MAIN_RENDER particle
 * at that point. It hands sizeScale and rotationBias on through the speed slots. Provider builds
 * it and reads the three speed arguments as sizeScale, rotationBias and a third value that is
 * ignored.
 */
package com.midevo.littlesun.particle.parry;

import com.midevo.evvirex.init.MideVoParticle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.NoRenderParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 自身不渲染，在随机偏移的位置生成 DUEL_PARRY_FLASH_MAIN_RENDER 粒子。
 */
@OnlyIn(Dist.CLIENT)
public class DuelParryFlashMainParticle extends NoRenderParticle {

    public DuelParryFlashMainParticle(ClientLevel world, double x, double y, double z, double sizeScale, double rotationBias, double unused) {
        super(world, x, y, z);

        // The horizontal spread is wider than the vertical one. With sizeScale 2.0, hw is 1.9 and
        // hh is 1.1, so a sample of 0.9 from m_188500_ moves x by (0.9 - 0.5) * 1.9 = 0.76.
        double hw = 0.95D * sizeScale;
        double hh = 0.55D * sizeScale;
        this.f_107212_ = x + (this.f_107223_.m_188500_() - 0.5D) * hw;
        this.f_107213_ = y + (this.f_107223_.m_188500_() - 0.5D) * hh;
        this.f_107214_ = z + (this.f_107223_.m_188500_() - 0.5D) * hw;

        this.f_107208_.m_7106_((ParticleOptions) MideVoParticle.DUEL_PARRY_FLASH_MAIN_RENDER.get(), this.f_107212_, this.f_107213_, this.f_107214_,
                sizeScale, rotationBias, 0.0D);
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new DuelParryFlashMainParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed);
        }
    }
}
