/*
 * A tamable companion that removes itself after a set number of ticks, or as soon as its owner is
 * present but no longer passes m_6084_. The lifetime is counted as the gap between f_19797_ and
 * spawnTime, which setLifeTime resets. It refuses all damage, never breeds, and m_7327_ returns
 * false before hitting its own owner.
 */
package com.midevo.littlesun.entity.Doppelganger;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class Doppelganger extends TamableAnimal
{
    /**
     * Defaults to 200 ticks counted from 0. For example, setLifeTime(100) called when f_19797_ is
     * 50 sets spawnTime to 50, so removal comes on the call where f_19797_ reaches 150.
     */
    private int lifeTime = 200;
    private int spawnTime = 0;

    public Doppelganger(EntityType<? extends TamableAnimal> entityType, Level level)
    {
        super(entityType, level);
        this.m_20331_(true);
        this.m_21530_();
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob otherParent) {
        return null;
    }

    public Doppelganger(EntityType<? extends TamableAnimal> entityType, Level level, Player owner)
    {
        this(entityType, level);
        // Sets the owner after the base constructor has run its flags.
        this.m_21828_(owner);
    }

    public void setLifeTime(int ticks)
    {
        this.lifeTime = ticks;
        this.spawnTime = this.f_19797_;
    }

    /**
     * Reads MAX_STRIKES through get(), so this must be called after that Epic Fight attribute
     * exists.
     */
    public static AttributeSupplier createAttributes()
    {
        return TamableAnimal.m_21552_()
                .m_22268_(Attributes.f_22276_, 10.0D)
                .m_22268_(Attributes.f_22281_, 0.0D)
                .m_22268_(EpicFightAttributes.MAX_STRIKES.get(), 10.0D)
                .m_22265_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float pAmount)
    {
        return false;
    }

    @Override
    public void m_7334_(Entity entity) {}

    @Override protected void m_6138_() {}

    @Override
    public boolean m_6094_()
    {
        return false;
    }

    @Override
    public boolean m_142391_()
    {
        return false;
    }

    @Override
    public boolean m_142066_()
    {
        return false;
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();

        // Unlike the abyss watcher copy, both removal checks run on either side, with no f_46443_
        // test.
        if ((this.f_19797_ - this.spawnTime) >= this.lifeTime)
        {
            this.m_146870_();
        }

        // With no owner this check is skipped, and only the lifetime removes the entity.
        if (this.m_269323_() != null && !this.m_269323_().m_6084_())
        {
            this.m_146870_();
        }

    }

    @Override
    public boolean m_7327_(Entity target) {
        // Returns false before reaching the parent, so the owner is never struck by it.
        if (target == this.m_269323_())
        {
            return false;
        }
        return super.m_7327_(target);
    }
}
