/*
 * A persistent melee golem with the same goals and stats as OceanGolemEntity. The constructor
 * marks it persistent, and neither despawn check ever removes it. The goal selector moves it and
 * the target selector decides whom it chases, with the lower priority number winning each
 * conflict. createAttributes supplies its fixed base stats.
 */
package com.evvirex.duel_dimension.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The golem of the sky tower, summoned in place of Battle Towers' sky golem and fought in zenith_court.
 */
public class SkyGolemEntity extends PathfinderMob {

    public SkyGolemEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
        this.m_21530_();
    }

    /**
     * Melee only; the fight itself is driven by its Epic Fight patch.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The 1.0 speed modifier keeps its chase at base speed. The true flag lets it keep after a
        // target out of view.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Each target is a player it can see, taken only when nothing has hurt it more recently.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * It never despawns, neither far from players nor in peaceful.
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Gives 600 health, 0.25 speed, 14 attack damage and 15 armour. It keeps 20% of incoming
        // knockback (0.8 resistance) and looks for players up to 48 blocks away.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 600.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22281_, 14.0)
                .m_22268_(Attributes.f_22284_, 15.0)
                .m_22268_(Attributes.f_22278_, 0.8)
                .m_22268_(Attributes.f_22277_, 48.0);
    }
}
