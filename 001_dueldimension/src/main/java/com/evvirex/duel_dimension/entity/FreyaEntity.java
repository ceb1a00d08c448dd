/*
 * Invulnerable NPC built like EstelleEntity, but it also looks around at random and keeps its
 * inherited sound methods. Its attributes are f_22279_ 0.3, f_22281_ 4.0 and f_22276_ 100.0. The
 * constructor sets m_21530_ and m_20331_(true). m_6469_, m_6673_, m_6094_, m_7334_, m_147240_ and
 * m_6573_ are overridden to reject or ignore the same calls as in EstelleEntity.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 芙蕾雅 NPC 实体。
 */
public class FreyaEntity extends PathfinderMob {

    public FreyaEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
        this.m_21530_();
        // 无敌
        this.m_20331_(true);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        // RandomLookAroundGoal shares priority 6 with LookAtPlayerGoal, so the two compete at the
        // same level.
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Rejects every hit before the parent sees it; m_6673_ below answers true for every source
        // to match.
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_7334_(Entity entity) {
    }

    @Override
    public void m_147240_(double strength, double x, double z) {
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    /**
     * Values match GrayEntity.createAttributes; no f_22284_ is set, so that key is left to
     * whatever Mob.m_21552_() provides.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 4.0)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22278_, 0.5);
    }
}
