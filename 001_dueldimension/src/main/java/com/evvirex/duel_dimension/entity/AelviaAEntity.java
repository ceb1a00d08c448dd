/*
 * Defines a stationary PathfinderMob that answers false to every damage call and leaves m_7334_
 * and m_147240_ empty. It returns false from m_6573_ for any player, plays no sounds, and only
 * floats and turns toward players within 8 blocks. AelviaBEntity inherits all of this.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A 形态：无敌、不可推动、不可拴绳、无声的静止 NPC，只会看向附近的玩家。
 */
public class AelviaAEntity extends PathfinderMob {

    public AelviaAEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true; // 不做视锥剔除，始终渲染。
        this.m_21530_();
        this.m_20331_(true); // 无敌。
    }

    /**
     * Floating at 0 outranks looking at 6. No goal here issues movement, so the mob stays where it
     * was placed.
     */
    @Override
    protected void m_8099_() {
        // 不游荡：只保留浮水和看向玩家。
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    /**
     * Answers false for every damage source and amount without calling super, so none of the
     * parent's handling runs.
     */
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
     * The empty bodies discard these calls, so neither the other entity nor the strength, x and z
     * values have any effect on this mob.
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

    /**
     * Sets five attributes on top of the Mob.m_21552_ defaults, with f_22279_ at 0.0 and f_22278_
     * at 1.0.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }
}
