/*
 * Melee PathfinderMob that also declares RangedAttackMob but gives m_6504_ an empty body. Its only
 * attack goal is MeleeAttackGoal, aimed at its last attacker or else the nearest player. m_6336_
 * reports MobType.f_21641_ instead of the inherited value, and m_6785_ and m_8028_ return false
 * unconditionally.
 */
package com.evvirex.duel_dimension.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * 烈焰先锋实体
 * 远程攻击（不使用）
 */
public class InfernalVanguardEntity extends PathfinderMob implements RangedAttackMob {

    public InfernalVanguardEntity(EntityType<? extends InfernalVanguardEntity> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Speed modifier 1.2 applies on top of f_22279_ 0.32; false drops pursuit of a target it
        // cannot see.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false; // 永不消失
    }

    @Override
    protected boolean m_8028_() {
        return false; // 永不消失
    }

    @NotNull
    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        // 不用远程攻击
    }

    /**
     * f_22281_ is 2.0 here, lower than the 7.0 EmberKnightEntity sets, while f_22277_ matches at
     * 32.0; no f_22278_ is set.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 45.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22281_, 2.0)
                .m_22268_(Attributes.f_22284_, 4.0)
                .m_22268_(Attributes.f_22277_, 32.0);
    }
}
