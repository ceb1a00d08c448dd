/*
 * The three-argument constructor sets the owner, places the bolt at the owner's m_20182_ value and
 * stores the first target; the caller then supplies the damage through setDamage. The whole chain
 * resolves on the server tick where f_19797_ is 1. m_8119_ walks from target to target and strikes
 * each with its own Epic Fight damage source. nearestUnstruck picks each next hop, reading the
 * struck list that m_8119_ fills. m_146870_ is called at the end of every server tick, whether or
 * not the chain ran.
 */
package com.midevo.littlesun.entity.ironsspellbooks.chain_lightning;

import com.midevo.evvirex.init.MideVoEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Chain lightning that strikes its first target, then jumps to the nearest entity within range of
 * the last one struck, up to maxConnections jumps. No entity is struck twice and the caster never.
 */
public class DuelChainLightning extends Projectile {
    public float range = 4.0F;
    /**
     * The loop runs while struck.size() <= maxConnections, so at most maxConnections + 1 entities
     * are hit: with 4, sizes 0 to 4 each add one, and size 5 stops it.
     */
    public int maxConnections = 4;
    /**
     * Applied unchanged to every link; it stays 0 unless setDamage runs before the first server
     * tick.
     */
    private float damage;
    private Entity initialTarget;

    public DuelChainLightning(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public DuelChainLightning(Level level, LivingEntity owner, Entity initialTarget) {
        this(MideVoEntities.DUEL_CHAIN_LIGHTNING.get(), level);
        this.m_5602_(owner);
        this.m_20219_(owner.m_20182_());
        this.initialTarget = initialTarget;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.f_19797_ == 1 && this.initialTarget != null && this.m_19749_() instanceof LivingEntity owner) {
            List<Entity> struck = new ArrayList<>();
            Entity current = this.initialTarget;
            while (current != null && struck.size() <= this.maxConnections) {
                struck.add(current);
                EpicFightDamageSource zap = new EpicFightDamageSource(owner.m_9236_().m_269111_().m_269333_(owner).m_269150_(), owner, owner, current.m_20182_());
                zap.setStunType(StunType.SHORT);
                zap.setBasicAttack(false);
                current.m_6469_(zap, this.damage);
                // The current entity is already in struck, so the search can never return it or
                // any earlier link.
                current = this.nearestUnstruck(current, owner, struck);
            }
        }
        this.m_146870_();
    }

    private Entity nearestUnstruck(Entity from, LivingEntity owner, List<Entity> struck) {
        Entity nearest = null;
        // Starts at range squared (16 for range 4); each closer candidate lowers the bar.
        double best = this.range * this.range;
        // Only LivingEntity candidates are searched, although the initial target may be any
        // Entity; the distance test trims the box corners that lie beyond the radius.
        for (LivingEntity candidate : this.m_9236_().m_45976_(LivingEntity.class, from.m_20191_().m_82400_(this.range))) {
            double distance = candidate.m_20280_(from);
            if (candidate != owner && !struck.contains(candidate) && distance <= best) {
                best = distance;
                nearest = candidate;
            }
        }
        return nearest;
    }
}
