/*
 * Defines a silent hostile Monster that wanders when idle and chases the nearest player in melee
 * once the target selector finds one. The constructor sets render and persistence flags and sets
 * f_21364_ to 0. All the sound methods return null, and createAttributes supplies the defaults.
 */
package com.evvirex.duel_dimension.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The Avatar of the End: a silent hostile mob that wanders and attacks nearby players in melee.
 */
public class AvatarOfTheEndEntity extends Monster {

    public AvatarOfTheEndEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true; // 不做视锥剔除，始终渲染。
        this.m_21530_(); // 持久存在，不会自然消失。
        this.f_21364_ = 0; // no experience reward
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Melee at 1 outranks strolling at 2, so a found target interrupts wandering; floating at
        // 0 outranks both.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
        // This is the only goal in the separate target selector, so this class's own goals choose
        // only players as targets.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
    }

    /**
     * Returns false for any distance.
     */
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

    /**
     * Sets six attributes on top of the Mob.m_21552_ defaults, with f_22281_ at 8.0 and f_22284_
     * at 6.0.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22284_, 6.0D)
                .m_22268_(Attributes.f_22278_, 0.5D)
                .m_22268_(Attributes.f_22277_, 30.0D);
    }
}
