/*
 * Defines a stationary NPC that stands in place, floats, and looks at nearby players. It answers
 * every damage, leash, push and knockback hook with a refusal or an empty body. Every instance
 * reports the same fixed level-5 VillagerData.
 */
package com.evvirex.duel_dimension.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 촌장 (Village Elder)
 * ────────────────────────────────────────────────
 * Carries a fixed VillagerData.
 *
 * Prevent:
 *  - Damage from any source
 *  - Knockback / being pushed
 *  - Leashing
 *  - Despawning when far away
 */
public class VillageElderEntity extends PathfinderMob {

    // ── 촌장 전용 고정 VillagerData (레벨 5) ──────────────────
    private static final VillagerData ELDER_DATA =
            new VillagerData(
                    VillagerType.f_35821_,
                    VillagerProfession.f_35594_,
                    5);

    public VillageElderEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Sets persistence (m_21530_), called twice, and the m_20331_ flag during construction, so
        // every instance starts with both before it ticks.
        this.f_19811_ = true;
        this.m_21530_();
        this.m_20331_(true);
        this.m_21530_();
    }

    /**
     * Returns one shared static instance for all elders, so no per-entity villager data is ever
     * stored or saved.
     */
    public VillagerData getVillagerData() {
        return ELDER_DATA;
    }

    /**
     * Has no movement or attack goals; only floating and looking are registered.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    protected boolean m_8028_() { return false; }

    /**
     * Damage is refused on two paths: the hurt call returns false, and the invulnerability check
     * returns true for any source.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    @Override
    public boolean m_6673_(DamageSource dmg) { return true; }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) { return false; }

    @Override
    public boolean m_6573_(Player player) { return false; }

    @Override
    public boolean m_6094_() { return false; }

    /**
     * The empty bodies here and in the next override leave collision pushes and knockback with no
     * effect on the elder.
     */
    @Override
    public void m_7334_(Entity entity) {}

    @Override
    public void m_147240_(double strength, double x, double z) {}

    /**
     * Starts from Mob's base attributes and overrides five values; the zero values make the elder
     * unable to move or deal melee damage on its own.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22277_, 16.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22281_, 0.0);
    }
}
