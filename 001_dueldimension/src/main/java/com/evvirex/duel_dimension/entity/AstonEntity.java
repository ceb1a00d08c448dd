/*
 * Defines a passive PathfinderMob with no attack or target goals: it floats, looks at players
 * within 8 blocks, and looks around at random.
 */
package com.evvirex.duel_dimension.entity;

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
 * 艾斯顿的待命形态：不攻击、不游荡，只会浮水和四处张望。
 */
public class AstonEntity extends PathfinderMob {

    public AstonEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true; // 不做视锥剔除，始终渲染。

    }

    /**
     * Floating at 0 takes precedence over both looking goals at 6.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // 看向 8 格内的玩家
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        // Shares priority 6 with the look-at-player goal, so neither interrupts the other once it
        // is running, and they take turns.
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // 玩家离得再远也不会被清除。
        return false;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    /**
     * Sets five attributes on top of the Mob.m_21552_ defaults.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 0.0D)   // 不造成攻击伤害
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22278_, 0.5D);
    }
}
