/*
 * Defines a mob that only floats and looks around, and shrugs off outside effects. Its three goals
 * have it float and turn toward nearby players. Methods taking a DamageSource refuse damage.
 * Methods taking an Entity or a strength and direction do nothing. It reports no sounds and can't
 * be paired with a Player. createAttributes supplies its base attribute values.
 */
package com.evvirex.duel_dimension.entity;

import net.minecraft.sounds.SoundEvent;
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

import org.jetbrains.annotations.Nullable;

public class XiaoEntity extends PathfinderMob {
    public XiaoEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
        this.m_21530_();
        this.m_20331_(true);
        this.m_21530_();
    }

    @Override
    protected void m_8099_() {
        // Priority 0 lets FloatGoal run ahead of the two look goals at 6 and 7. LookAtPlayerGoal
        // only reacts to Player instances within 8.0 blocks.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return null;
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return null;
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource damageSource) {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    /**
     * The empty bodies here and in m_147240_ discard the entity, strength and x/z direction they
     * receive.
     */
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
     * Builds on Mob.m_21552_() and overrides five attributes with 20.0, 0.5, 0.0, 0.0 and 24.0.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22278_, 0.0D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }
}
