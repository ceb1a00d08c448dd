// Stand-in for Not So Shrimple's EntityManeaterShell: only what the modpack calls.
package com.peeko32213.notsoshrimple.common.entity;

import com.peeko32213.notsoshrimple.common.entity.utl.PisslikeHitboxes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityManeaterShell extends Monster {
    private int animationState;

    public EntityManeaterShell(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    public int getAnimationState() {
        return this.animationState;
    }

    /** Its melee attacks, each a timed hit check in front of it. */
    static class ClamMeleeAttackGoal extends Goal {
        private final EntityManeaterShell mob;
        private int animTime;

        ClamMeleeAttackGoal(EntityManeaterShell mob) {
            this.mob = mob;
        }

        private void performStrikeAttack() {
            LivingEntity target = this.mob.m_5448_();
            if (target != null && this.mob.m_9236_() instanceof ServerLevel level) {
                PisslikeHitboxes.PivotedPolyHitCheck(this.mob, new Vec3(0.0D, 0.0D, 1.5D), 2.0D, 2.0D, 2.0D, level,
                        (float) this.mob.m_21133_(Attributes.f_22281_), this.mob.m_269291_().m_269333_(this.mob), 1.0D, false);
            }
        }

        private void performBiteAttack() {
            LivingEntity target = this.mob.m_5448_();
            if (target != null && this.mob.m_9236_() instanceof ServerLevel level) {
                PisslikeHitboxes.PivotedPolyHitCheck(this.mob, new Vec3(0.0D, 0.0D, 1.5D), 2.0D, 2.0D, 2.0D, level,
                        (float) this.mob.m_21133_(Attributes.f_22281_), this.mob.m_269291_().m_269333_(this.mob), 1.0D, false);
            }
        }

        private void tickCharge() {
            LivingEntity target = this.mob.m_5448_();
            if (target != null && this.mob.m_9236_() instanceof ServerLevel level) {
                PisslikeHitboxes.PivotedPolyHitCheck(this.mob, new Vec3(0.0D, 0.0D, 1.5D), 2.0D, 2.0D, 2.0D, level,
                        (float) this.mob.m_21133_(Attributes.f_22281_), this.mob.m_269291_().m_269333_(this.mob), 1.0D, false);
            }
        }
    }
}
