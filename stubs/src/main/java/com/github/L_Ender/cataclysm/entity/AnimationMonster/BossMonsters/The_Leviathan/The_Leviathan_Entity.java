// Stand-in for Cataclysm's The_Leviathan_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.LLibrary_Monster;
import com.github.L_Ender.lionfishapi.server.animation.Animation;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import com.github.L_Ender.cataclysm.entity.AI.AnimalAIRandomSwimming;
import com.github.L_Ender.cataclysm.entity.AI.MobAIFindWater;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.LivingEntity;
import com.github.L_Ender.cataclysm.entity.etc.CMBossInfoServer;
import net.minecraft.network.chat.Component;

/**
 * Unlike Cataclysm's leviathan, this class has no movement, attacks, mode changes or boss bar
 * updates: ticks only count down the two cooldowns, and the attack goal only counts time.
 */
public class The_Leviathan_Entity extends LLibrary_Monster {
    public static final Animation LEVIATHAN_ABYSS_BLAST = new Animation();
    public static final Animation LEVIATHAN_ABYSS_BLAST_FIRE = new Animation();
    public static final Animation LEVIATHAN_ABYSS_BLAST_PORTAL = new Animation();
    public static final Animation LEVIATHAN_BITE = new Animation();
    public static final Animation LEVIATHAN_BREAK_DIMENSION = new Animation();
    public static final Animation LEVIATHAN_GRAB = new Animation();
    public static final Animation LEVIATHAN_MINE = new Animation();
    public static final Animation LEVIATHAN_PHASE2 = new Animation();
    public static final Animation LEVIATHAN_RUSH = new Animation();
    public static final Animation LEVIATHAN_STUN = new Animation();
    public static final Animation LEVIATHAN_TAIL_WHIPS = new Animation();
    public static final Animation LEVIATHAN_TENTACLE_HOLD = new Animation();
    public static final Animation LEVIATHAN_TENTACLE_HOLD_BLAST = new Animation();
    public static final Animation LEVIATHAN_TENTACLE_STRIKE_LOWER_L = new Animation();
    public static final Animation LEVIATHAN_TENTACLE_STRIKE_LOWER_R = new Animation();
    public static final Animation LEVIATHAN_TENTACLE_STRIKE_UPPER_L = new Animation();
    public static final Animation LEVIATHAN_TENTACLE_STRIKE_UPPER_R = new Animation();

    public The_Leviathan_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    private int melee_cooldown;
    private int hunting_cooldown;
    private AttackMode mode = AttackMode.CIRCLE;
    private boolean meltDown;

    public boolean getMeltDown() {
        return this.meltDown;
    }

    /** One in this many mode changes picks the ranged mode. */
    public int getModeChance() {
        return this.meltDown ? 2 : 3;
    }

    /** Hurts what stands in the way of a charge; the stand-in world runs no charge. */
    private void chargeDamage() {
    }

    /** Breaks the blocks in the way of a charge; the stand-in world runs no charge. */
    private void chargeblockbreaking() {
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new MobAIFindWater());
        this.f_21345_.m_25352_(1, new LeviathanAttackGoal(this));
        this.f_21345_.m_25352_(2, new LeviathanMineAttackGoal(this));
        this.f_21345_.m_25352_(2, new LeviathanAbyssDimensionAttackGoal(this));
        this.f_21345_.m_25352_(5, new AnimalAIRandomSwimming());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.melee_cooldown > 0) this.melee_cooldown--;
        if (this.hunting_cooldown > 0) this.hunting_cooldown--;
    }

    @Override
    public void m_8107_() {
        // Only calls super, so no per-tick boss behaviour runs here, unlike Cataclysm's leviathan.
        super.m_8107_();
    }

    public enum AttackMode {
        CIRCLE,
        MELEE,
        RANGE
    }

    /** Circles the target, then closes in or shoots, switching by mode. */
    static class LeviathanAttackGoal extends Goal {
        private final The_Leviathan_Entity mob;
        private int circlingTime;
        private float MeleeModeTime;
        private float circleDistance = 15.0F;
        private boolean clockwise;

        LeviathanAttackGoal(The_Leviathan_Entity mob) {
            this.mob = mob;
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.mob.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public void m_8056_() {
            this.mob.mode = AttackMode.CIRCLE;
            this.circlingTime = 0;
        }

        @Override
        public void m_8041_() {
            this.mob.mode = AttackMode.CIRCLE;
        }

        @Override
        public void m_8037_() {
            // Each tick only counts time spent in the current mode; this goal never moves the
            // leviathan, strikes or changes mode, whereas Cataclysm's goal carries out the
            // circling and the attacks.
            if (this.mob.mode == AttackMode.CIRCLE) this.circlingTime++;
            else if (this.mob.mode == AttackMode.MELEE) this.MeleeModeTime++;
        }
    }

    /** Lays abyss mines around the target. */
    static class LeviathanMineAttackGoal extends Goal {
        private final The_Leviathan_Entity entity;

        LeviathanMineAttackGoal(The_Leviathan_Entity entity) {
            this.entity = entity;
        }

        private void spawnMines(double x, double y, double z, float rotation, int delay) {
            this.entity.m_9236_().m_7967_(new Abyss_Mine_Entity(this.entity.m_9236_(), x, y, z, rotation, delay, this.entity));
        }
    }

    /** Pulls the leviathan through the nearest dimensional rift. */
    static class LeviathanAbyssDimensionAttackGoal extends Goal {
        private final The_Leviathan_Entity entity;

        LeviathanAbyssDimensionAttackGoal(The_Leviathan_Entity entity) {
            this.entity = entity;
        }

        private Dimensional_Rift_Entity getClosestDimensionalRift() {
            Dimensional_Rift_Entity closest = null;
            for (Dimensional_Rift_Entity rift : this.entity.m_9236_().m_45976_(Dimensional_Rift_Entity.class, this.entity.m_20191_().m_82400_(15.0D))) {
                if (closest == null || this.entity.m_20280_(rift) < this.entity.m_20280_(closest)) closest = rift;
            }
            return closest;
        }
    }

    /** The main boss bar (Cataclysm render type 5). */
    private final CMBossInfoServer bossEvent = new CMBossInfoServer(Component.m_237115_("entity.cataclysm.the_leviathan"), 5);
}
