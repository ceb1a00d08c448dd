/*
 * Defines a hostile melee monster that chases and attacks players but cannot itself be harmed. Its
 * goals pair melee attacks with a move-toward-target goal, and its target goals pick players on
 * sight or retaliate when hit. Damage always returns false. Its push, knockback-related and leash
 * hooks either do nothing or return false. Its ranged-attack method is implemented with an empty
 * body, so no ranged attack ever happens.
 */
package com.evvirex.duel_dimension.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 그림자 복제체
 * - 플레이어를 추적하는 근접 몹, 피해를 받지 않음
 */
public class WhiteShadowCopyFormEntity extends Monster implements RangedAttackMob {

    /**
     * Passes the type and level to Monster and then also sets the inherited f_19811_ flag to true.
     */
    public WhiteShadowCopyFormEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    /** 원거리 공격 없음 */
    public void m_6504_(LivingEntity target, float power) {}

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, false));

        // 타겟을 향해 이동
        this.f_21345_.m_25352_(5, new MoveTowardsTargetGoal(this, 0.9, 32.0F));

        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Targets any player it can see, with no duel or arena condition as in
        // ValkyrieQueenEntity.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Returns false unconditionally.
     */
    public boolean m_6097_() { return false; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Every source and amount is rejected, so health never drops below its initial value
        // through this path.
        return false; // 모든 피해 무시
    }

    @Override
    public boolean m_142066_() { return false; }

    /**
     * Empty bodies for this and the next override, so collisions push nothing.
     */
    @Override
    public void m_7334_(Entity target) {}

    @Override
    protected void m_6138_() {}

    @Override
    public boolean m_6094_() { return false; }

    /**
     * Builds on Monster's base attribute builder and overrides six values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_,  30.0)
                .m_22268_(Attributes.f_22281_,   5.0)
                .m_22268_(Attributes.f_22279_,   0.25)
                .m_22268_(Attributes.f_22277_,  35.0)
                .m_22268_(Attributes.f_22284_,   2.0)
                .m_22268_(Attributes.f_22278_,   0.1);
    }
}
