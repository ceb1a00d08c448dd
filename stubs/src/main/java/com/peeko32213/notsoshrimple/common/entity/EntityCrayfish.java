// Stand-in for Not So Shrimple's EntityCrayfish: only what the modpack calls.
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

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EntityCrayfish extends Monster implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private int animationState;
    private int attackSequence;

    public EntityCrayfish(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    public int getAnimationState() {
        return this.animationState;
    }

    public int getAttackSequence() {
        return this.attackSequence;
    }

    /** The GeckoLib animation predicate: the crayfish keeps animating. */
    private PlayState predicate(AnimationState<EntityCrayfish> state) {
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /** Its melee attacks, each a timed hit check in front of it. */
    static class CrayfishMeleeAttackGoal extends Goal {
        private final EntityCrayfish mob;

        CrayfishMeleeAttackGoal(EntityCrayfish mob) {
            this.mob = mob;
        }

        private void tickRightClawAttack() {
            LivingEntity target = this.mob.m_5448_();
            if (target != null && this.mob.m_9236_() instanceof ServerLevel level) {
                PisslikeHitboxes.PivotedPolyHitCheck(this.mob, new Vec3(0.0D, 0.0D, 1.5D), 2.0D, 2.0D, 2.0D, level,
                        (float) this.mob.m_21133_(Attributes.f_22281_), this.mob.m_269291_().m_269333_(this.mob), 1.0D, false);
            }
        }

        private void performRightClawAttack() {
            LivingEntity target = this.mob.m_5448_();
            if (target != null && this.mob.m_9236_() instanceof ServerLevel level) {
                PisslikeHitboxes.PivotedPolyHitCheck(this.mob, new Vec3(0.0D, 0.0D, 1.5D), 2.0D, 2.0D, 2.0D, level,
                        (float) this.mob.m_21133_(Attributes.f_22281_), this.mob.m_269291_().m_269333_(this.mob), 1.0D, false);
            }
        }

        private void performLeftClawAttack() {
            LivingEntity target = this.mob.m_5448_();
            if (target != null && this.mob.m_9236_() instanceof ServerLevel level) {
                PisslikeHitboxes.PivotedPolyHitCheck(this.mob, new Vec3(0.0D, 0.0D, 1.5D), 2.0D, 2.0D, 2.0D, level,
                        (float) this.mob.m_21133_(Attributes.f_22281_), this.mob.m_269291_().m_269333_(this.mob), 1.0D, false);
            }
        }

        private void performSlamAttack() {
            LivingEntity target = this.mob.m_5448_();
            if (target != null && this.mob.m_9236_() instanceof ServerLevel level) {
                PisslikeHitboxes.PivotedPolyHitCheck(this.mob, new Vec3(0.0D, 0.0D, 1.5D), 2.0D, 2.0D, 2.0D, level,
                        (float) this.mob.m_21133_(Attributes.f_22281_), this.mob.m_269291_().m_269333_(this.mob), 1.0D, false);
            }
        }

        private void piss() {
            LivingEntity target = this.mob.m_5448_();
            if (target != null && this.mob.m_9236_() instanceof ServerLevel level) {
                PisslikeHitboxes.PivotedPolyHitCheck(this.mob, new Vec3(0.0D, 0.0D, 1.5D), 2.0D, 2.0D, 2.0D, level,
                        (float) this.mob.m_21133_(Attributes.f_22281_), this.mob.m_269291_().m_269333_(this.mob), 1.0D, false);
            }
        }
    }
}
