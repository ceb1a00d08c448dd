/*
 * Spawns a Cataclysm dimensional rift whose tick is overridden by an anonymous subclass. Every 40
 * ticks its stage climbs by one, up to 7. Once its lifespan reads 0, it resets the stage, emits
 * one shock-wave particle, explodes at strength 4 without breaking blocks and removes itself.
 */
package com.midevo.littlesun.utils.entity_invoker;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Dimensional_Rift_Entity;
import com.github.L_Ender.cataclysm.init.ModParticle;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 次元裂隙帮助类，阶段每 40t 提升一次
 */
public class NewDimensionalRift {

    /**
     * 生成次元裂隙
     * @param serverLevel 服务端世界
     * @param pos 生成位置
     * @param owner 实体owner
     * @param lifespan 存在时间（Tick）
     */
    public static void spawnRift(ServerLevel serverLevel, Vec3 pos, LivingEntity owner, int lifespan) {
        if (serverLevel.f_46443_) return;

        // 创建实体实例
        Dimensional_Rift_Entity rift = new Dimensional_Rift_Entity(
                serverLevel,
                pos.m_7096_(), pos.m_7098_(), pos.m_7094_(),
                owner
        ) {
            @Override
            public void m_8119_() {
                super.m_8119_();

                // 40t 间隔提升阶段
                if (this.f_19797_ % 40 == 0 && this.getStage() < 7) {
                    this.setStage(this.getStage() + 1);
                }

                // lifespan 到0时触发粒子、爆炸并移除实体
                if (this.getLifespan() == 0) {
                    // The stage returns to 0 before the explosion, which names the rift's owner as
                    // its source entity.
                    this.setStage(0);
                    if (!this.m_9236_().f_46443_) {
                        ((ServerLevel) this.m_9236_()).m_8767_(
                                (SimpleParticleType) ModParticle.SHOCK_WAVE.get(),
                                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                1, 0.0, 0.0, 0.0, 0.0
                        );
                        this.m_9236_().m_255391_(
                                this.getOwner(),
                                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                4.0F, false, Level.ExplosionInteraction.NONE
                        );
                        this.m_146870_();
                    }
                }
            }
        };

        // Lifespan and starting stage are set before the entity is added to the level, so its
        // first tick already sees them.
        rift.setLifespan(lifespan);
        rift.setStage(1);
        serverLevel.m_7967_(rift);
    }
}
