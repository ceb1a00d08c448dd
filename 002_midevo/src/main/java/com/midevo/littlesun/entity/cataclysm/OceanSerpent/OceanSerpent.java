/*
 * Adds a delayed area strike to a serpent projectile. A countdown set at spawn runs down on the
 * server, and on four consecutive ticks the entity hits every living entity in a square zone ahead
 * of it. Each hit goes through damage, which builds an Epic Fight damage source from the caster.
 * It also records each victim, so one entity is damaged at most once across the four pulses.
 */
package com.midevo.littlesun.entity.cataclysm.OceanSerpent;

import com.midevo.evvirex.init.MideVoEntities;
import com.github.L_Ender.cataclysm.entity.projectile.Storm_Serpent_Entity;
import com.hm.efn.client.sound.EFNSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

public class OceanSerpent extends Storm_Serpent_Entity {
    private LivingEntity target;
    /**
     * Set from the spawn delay, lowered by one each server tick, and allowed to go below zero. The
     * strike window is the values -45 through -48.
     */
    private int warmupDelayTicks;
    private List<LivingEntity> list = new ArrayList<>();
    public OceanSerpent(EntityType<? extends OceanSerpent> type, Level level) {
        super(type, level);
    }

    /**
     * Yaw arrives in radians and is stored in degrees, so π/2 becomes 90.
     */
    public OceanSerpent(Level spawnLevel, double pX, double pY, double pZ, float pYRot, int pWarmupDelay, LivingEntity pOwner,float damage,LivingEntity target,boolean right) {
        this(MideVoEntities.OCEAN_SERPENT.get(),spawnLevel);
        this.warmupDelayTicks = pWarmupDelay;
        this.setCaster(pOwner);
        this.target = target;
        this.m_146922_(pYRot * (180F / (float)Math.PI));
        this.setDamage(damage);
        this.m_6034_(pX, pY, pZ);
        this.setRight(right);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_()) {
            --this.warmupDelayTicks;
            // With a delay of 10, the counter reaches -45 on the 55th server tick, so the pulses
            // fire on ticks 55 to 58. An entity built with the two-argument constructor starts at
            // 0 and pulses on ticks 45 to 48.
            if (warmupDelayTicks == -45 || warmupDelayTicks == -46 || warmupDelayTicks == -47 || warmupDelayTicks == -48) {

                // The zone's centre lies 8 blocks from the entity along the cos and sin of its
                // yaw. At yaw 0 the centre is (x + 8, z).
                double angle = Math.toRadians(this.m_146908_());
                double cos = Math.cos(angle);
                double sin = Math.sin(angle);

                double vecX = m_20185_() + cos * 8;
                double vecZ = m_20189_() + sin * 8;
                m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 10, 1);
                m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), EFNSounds.MAGIC1.get(), SoundSource.PLAYERS, 10, 1);
                // The box spans 14 by 14 around that centre, and vertically from 2 below the base
                // up to the entity's own height above it.
                AABB selection = new AABB(vecX - 7, m_20186_() - 2, vecZ - 7, vecX + 7, m_20186_() + m_20206_(), vecZ + 7);
                for(LivingEntity livingentity : this.m_9236_().m_45976_(LivingEntity.class, selection)) {
                    this.damage(livingentity);
                }
            }
        }
    }
    protected void damage(LivingEntity  Hitentity) {
        LivingEntity owner = this.getCaster();
        // The hit is skipped when there is no owner, when the target is the owner itself, or when
        // this serpent has already hit the target. That list is never cleared, so repeated pulses
        // cannot stack damage.
        if (owner !=null &&  owner != Hitentity && !list.contains(Hitentity)) {
            // The source uses the owner as both the causing and the direct entity, with the
            // serpent's position as the source point. It applies long stun, full armour negation
            // and an impact of 10.
            EpicFightDamageSource epicDamage = new EpicFightDamageSource(
                    owner.m_9236_().m_269111_().m_269333_(owner).m_269150_(),
                    owner,
                    owner,
                    this.m_20182_()
            );
            epicDamage.setStunType(StunType.LONG);
            epicDamage.setBasicAttack(false);
            epicDamage.setBaseImpact(10f);
            epicDamage.setBaseArmorNegation(100f);
            epicDamage.addRuntimeTag(DamageTypeTags.f_268419_);
            Hitentity.m_6469_(epicDamage, this.getDamage());
            list.add(Hitentity);
        }
    }
}
