/*
 * Defines a hostile Monster that picks the nearest player as its target and chases it in melee,
 * and looks at and around players when it has nothing to chase. The constructor sets render and
 * persistence flags, m_8099_ fills both goal selectors, and the static createAttributes builder
 * supplies the attribute defaults.
 */
package com.evvirex.duel_dimension.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 深渊注视者：免疫火焰、主动近战追击玩家的敌对 Boss。
 */
public class AbyssWatcherEntity extends Monster {

    public AbyssWatcherEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true; // 不做视锥剔除，始终渲染。
        this.m_21530_(); // 持久存在，不会自然消失。
        this.f_21364_ = 15;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.15D, true));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // Runs in the separate target selector and supplies the target that the melee goal
        // pursues; without it the melee goal has nothing to chase.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Returns false for any distance passed in.
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    protected boolean m_8028_() {
        return true;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_12323_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12322_;
    }

    /**
     * Starts from the Mob.m_21552_ defaults and overrides seven attributes, among them f_22276_ at
     * 60.0 and f_22281_ at 6.0.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 60.0D)
                .m_22268_(Attributes.f_22279_, 0.27D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22282_, 0.35D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22278_, 0.35D)
                .m_22268_(Attributes.f_22277_, 36.0D);
    }
}
