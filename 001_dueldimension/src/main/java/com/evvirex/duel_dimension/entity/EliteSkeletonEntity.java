/*
 * Skeleton subclass with its own attribute builder and goal lists. m_32166_ is static and starts
 * from Monster.m_33035_(), so its four values take effect only where the entity type's attributes
 * are built from it. m_8099_ fills f_21345_ with sun, wolf and looking goals and f_21346_ with
 * target goals, and m_6785_ returns false for every distance.
 */
package com.evvirex.duel_dimension.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FleeSunGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RestrictSunGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 精英骷髅实体
 */
public class EliteSkeletonEntity extends Skeleton {

    public EliteSkeletonEntity(EntityType<? extends Skeleton> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
    }

    public static AttributeSupplier.Builder m_32166_() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0) // 40生命值
                .m_22268_(Attributes.f_22279_, 0.3)  // 0.3移动速度
                .m_22268_(Attributes.f_22281_, 5.0)   // 5攻击伤害
                .m_22268_(Attributes.f_22284_, 4.0);  // 4护甲
    }

    /**
     * Equal numbers share a priority level: FleeSunGoal and AvoidEntityGoal both sit at 3, and the
     * two looking goals at 6. In f_21346_, HurtByTargetGoal at 1 outranks players at 2, which
     * outrank iron golems and turtles at 3.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(2, new RestrictSunGoal(this));
        this.f_21345_.m_25352_(3, new FleeSunGoal(this, 1.0));
        // Avoids wolves within 6.0 blocks, with walking modifier 1.0 and sprint modifier 1.2.
        this.f_21345_.m_25352_(3, new AvoidEntityGoal(this, Wolf.class, 6.0F, 1.0D, 1.2D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        // Turtles are checked at random interval 10, must be visible but need not be reachable,
        // and must pass Turtle.f_30122_.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Turtle.class, 10, true, false, Turtle.f_30122_));
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }
}
