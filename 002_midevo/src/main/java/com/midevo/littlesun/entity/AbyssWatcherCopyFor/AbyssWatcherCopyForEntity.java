/*
 * A hostile mob with a fixed lifetime: each m_8119_ call on the side where f_46443_ is false adds
 * one to lifeTicks, and at 400 the entity calls m_146870_ on itself. The goals set in m_8099_ make
 * it float, chase and strike players, and look at them or around. Overrides that return constants
 * refuse every damage source and turn off several of the parent's behaviours. An owner can be
 * stored and read back, and three public flags start false.
 */
package com.midevo.littlesun.entity.AbyssWatcherCopyFor;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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

public class AbyssWatcherCopyForEntity extends Monster
{
    public boolean YAMATO_UPPERSLASH_2 = false;
    public boolean YAMATO_COMBO_C_START = false;
    public boolean YAMATO_RAPIDSLASH = false;
    /**
     * lifeTicks is compared with this using >=, so m_146870_ runs on the 400th counted call.
     */
    private static final int LIFETIME_TICKS = 400;
    private int lifeTicks = 0;
    private LivingEntity owner = null;
    public AbyssWatcherCopyForEntity(EntityType<? extends Monster> entityType, Level level)
    {
        super(entityType, level);
        this.m_21530_();
        this.f_21364_ = 15;
        this.lifeTicks = 0;
        this.YAMATO_UPPERSLASH_2 = false;
        this.YAMATO_COMBO_C_START = false;
        this.YAMATO_RAPIDSLASH = false;
    }
    public void setOwner(LivingEntity owner)
    {
        this.owner = owner;
    }
    public LivingEntity getOwner()
    {
        return owner;
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();

        // The counter only moves where f_46443_ is false, so the other side never counts or
        // removes the entity here.
        if (!this.m_9236_().f_46443_)
        {
            lifeTicks++;
            if (lifeTicks >= LIFETIME_TICKS)
            {
                this.m_146870_();
            }
        }
    }

    @Override
    protected void m_8099_()
    {
        // A lower number means higher goal priority, so floating (0) outranks attacking (2), which
        // outranks looking at players (6) and looking around (7).
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // A speed modifier of 1.15 is used while chasing, and true keeps it following a target it
        // can no longer see.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.15, true));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // Targets the nearest Player; true means the target must be visible.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer)
    {
        return false;
    }

    @Override
    protected boolean m_8028_()
    {
        return true;
    }

    @Override
    public boolean m_5825_()
    {
        return true;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource)
    {
        return SoundEvents.f_12323_;
    }

    @Override
    protected SoundEvent m_5592_()
    {
        return SoundEvents.f_12322_;
    }

    @Override
    public boolean m_6097_()
    {
        return false;
    }

    /**
     * Returns false for every source without calling the parent, so none of the parent's damage
     * handling runs.
     */
    @Override
    public boolean m_6469_(DamageSource source, float pAmount)
    {
        return false;
    }

    @Override
    public boolean m_142066_()
    {
        return false;
    }

    @Override
    public void m_7334_(Entity entity)
    {
    }

    @Override
    protected void m_6138_() {}

    @Override
    public boolean m_6094_()
    {
        return false;
    }

    /**
     * Sets seven attribute values on top of Mob.m_21552_ and returns the builder unfinished,
     * unlike Doppelganger.createAttributes, which finishes its own.
     */
    public static AttributeSupplier.Builder createAttributes()
    {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 60)
                .m_22268_(Attributes.f_22279_, 0.27)
                .m_22268_(Attributes.f_22281_, 6)
                .m_22268_(Attributes.f_22282_, 0.35)
                .m_22268_(Attributes.f_22284_, 4)
                .m_22268_(Attributes.f_22278_, 0.35)
                .m_22268_(Attributes.f_22277_, 36);
    }
}
