/*
 * Spawns the golem's two area attacks as entities at the caster's position. Stomp builds a
 * StompAoe and bursts block particles from under the caster. Earthquake builds an EarthquakeAoe
 * and scatters ground particles around it. Both configure their area entity before handing it to
 * level.m_7967_, and particles are sent only when the level is a ServerLevel.
 */
package com.midevo.littlesun.entity.ai.land_golem;

import com.midevo.littlesun.entity.Spell.EarthquakeAoe;
import com.midevo.littlesun.entity.Spell.StompAoe;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LandGolemSpell
{

    /**
     * range goes to the StompAoe constructor together with livingEntity.m_146908_(), or 0 without
     * a caster. The knockback argument is what setExplosionRadius receives.
     */
    public static void Stomp(Level level,LivingEntity livingEntity,float magnitude, int range, float knockback)
    {
        Vec3 vec3 = livingEntity.m_20182_();

        if (level instanceof ServerLevel serverLevel) {
            BlockPos blockPos = BlockPos.m_274446_(vec3).m_7495_();
            // 40 particles from the block under the caster's feet, with no spread and speed 0.2.
            serverLevel.m_8767_((new BlockParticleOption(ParticleTypes.f_123794_, level.m_8055_(blockPos))).setPos(blockPos), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 40, 0.0D, 0.0D, 0.0D, 0.2D);
        }

        StompAoe iceAOE = new StompAoe(level, range, livingEntity != null ? livingEntity.m_146908_() : 0, livingEntity);
        iceAOE.m_20219_(vec3);
        iceAOE.setDamage(magnitude);
        if (livingEntity != null) {
            iceAOE.m_5602_(livingEntity);
        }
        iceAOE.setExplosionRadius(knockback);
        level.m_7967_(iceAOE);

    }

    /**
     * magnitude reaches the entity twice, through the EarthquakeAoe constructor and again through
     * setDamage.
     */
    public static void Earthquake(Level level,LivingEntity livingEntity,float magnitude,float radius, int slowness) {
        Vec3 position = livingEntity.m_20182_();

        EarthquakeAoe earthquake = new EarthquakeAoe(level, position, magnitude, livingEntity);
        earthquake.m_20219_(position); // 设置位置
        earthquake.m_5602_(livingEntity); // 设置施法者
        earthquake.setRadius(radius); // 主爆炸半径
        earthquake.setDamage(magnitude); // 伤害值
        earthquake.setSlownessAmplifier(slowness); // 减速等级
        earthquake.setDuration(60); // 持续时间（刻）

        // 添加到世界
        level.m_7967_(earthquake);

        // 地面粒子效果
        if (level instanceof ServerLevel serverLevel) {
            // Sends 50 particles placed 0.1 above the position, spread radius * 0.5 on both
            // horizontal axes and 0.1 vertically, at speed 0.05. The radius of 5 passed from
            // initAI gives a spread of 2.5.
            serverLevel.m_8767_(
                    ParticleTypes.f_123777_,
                    position.f_82479_, position.f_82480_ + 0.1, position.f_82481_,
                    50,
                    radius * 0.5, 0.1, radius * 0.5,
                    0.05
            );

        }
    }
}
