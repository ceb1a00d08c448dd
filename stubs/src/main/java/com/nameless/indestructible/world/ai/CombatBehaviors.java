// Stand-in for Indestructible's CombatBehaviors: only what the modpack calls.
package com.nameless.indestructible.world.ai;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.world.capability.Utils;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;

/** The motion sets a mob's behaviour table hands to its patch, and the builder that hands them. */
public class CombatBehaviors {
    /**
     * A behaviour builder whose steps run in order before the behaviour itself: the hurt-resist
     * level, a guard motion, custom actions.
     */
    public static class AdvancedBehaviorBuilder<T extends HumanoidMobPatch<?>> extends yesman.epicfight.world.entity.ai.goal.CombatBehaviors.Behavior.Builder<T> {
        private final List<Consumer<T>> processes = new ArrayList<>();

        public AdvancedBehaviorBuilder<T> tryProcessSetHurtResistLevel(int level) {
            this.processes.add(mobpatch -> {
                if (mobpatch instanceof Utils.IAdvancedCapability advanced) {
                    advanced.setHurtResistLevel(level);
                }
            });
            return this;
        }

        public AdvancedBehaviorBuilder<T> tryProcessGuardMotion(GuardMotionSet guardMotionSet) {
            this.processes.add(mobpatch -> {
                if (mobpatch instanceof Utils.IAdvancedCapability advanced) {
                    advanced.actGuardMotion(guardMotionSet);
                }
            });
            return this;
        }

        public AdvancedBehaviorBuilder<T> tryProcessCustomBehavior(Consumer<T> behavior) {
            this.processes.add(behavior);
            return this;
        }

        /**
         * A behaviour on the mob's patch. A plain (non-generic) interface, so that builders used
         * raw still hand their lambdas the patch type.
         */
        public interface Action extends Consumer<HumanoidMobPatch<?>> {
        }

        /** A condition on the mob's patch; plain for the same reason as {@link Action}. */
        public interface Condition extends Predicate<HumanoidMobPatch<?>> {
        }

        public AdvancedBehaviorBuilder<T> behavior(Action behavior) {
            super.behavior(behavior::accept);
            return this;
        }

        public AdvancedBehaviorBuilder<T> custom(Condition predicate) {
            super.custom(predicate::test);
            return this;
        }

        @Override
        public AdvancedBehaviorBuilder<T> randomChance(float chance) {
            super.randomChance(chance);
            return this;
        }

        @Override
        public AdvancedBehaviorBuilder<T> withinDistance(double minDistance, double maxDistance) {
            super.withinDistance(minDistance, maxDistance);
            return this;
        }

        /** Makes the steps the behaviour, for builders that set no behaviour of their own. */
        public AdvancedBehaviorBuilder<T> process() {
            if (this.behavior == null) {
                this.behavior = mobpatch -> {};
            }
            return this;
        }

        @Override
        public yesman.epicfight.world.entity.ai.goal.CombatBehaviors.Behavior<T> build() {
            Consumer<T> own = this.behavior;
            List<Consumer<T>> steps = List.copyOf(this.processes);
            this.behavior = mobpatch -> {
                steps.forEach(step -> step.accept(mobpatch));
                if (own != null) {
                    own.accept(mobpatch);
                }
            };
            yesman.epicfight.world.entity.ai.goal.CombatBehaviors.Behavior<T> built = super.build();
            this.behavior = own;
            return built;
        }
    }

    /** One animation to play, with its speed, stamina cost and the events it carries. */
    public static class AnimationMotionSet {
        public final AssetAccessor<? extends StaticAnimation> animation;
        public float convertTime;
        public float speed = 1.0F;
        public float staminaCost;
        public final List<LivingEntityPatchEvent.TimeStampedEvent> timeStampedEvents = new ArrayList<>();
        public final List<LivingEntityPatchEvent.BlockedEvent> blockedEvents = new ArrayList<>();
        public final List<LivingEntityPatchEvent.BiEvent> hitEvents = new ArrayList<>();
        public DamageSourceModifier damageSourceModifier;

        private AnimationMotionSet(AssetAccessor<? extends StaticAnimation> animation) {
            this.animation = animation;
        }

        public static AnimationMotionSet create(AssetAccessor<? extends StaticAnimation> animation) {
            return new AnimationMotionSet(animation);
        }

        public AnimationMotionSet setConvertTime(float convertTime) {
            this.convertTime = convertTime;
            return this;
        }

        public AnimationMotionSet setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public AnimationMotionSet setStaminaCost(float staminaCost) {
            this.staminaCost = staminaCost;
            return this;
        }

        public AnimationMotionSet addTimeStampedEvent(LivingEntityPatchEvent.TimeStampedEvent event) {
            this.timeStampedEvents.add(event);
            return this;
        }

        public AnimationMotionSet addTimeStampedEvents(LivingEntityPatchEvent.TimeStampedEvent... events) {
            this.timeStampedEvents.addAll(List.of(events));
            return this;
        }

        public AnimationMotionSet addBlockedEvent(LivingEntityPatchEvent.BlockedEvent event) {
            this.blockedEvents.add(event);
            return this;
        }

        public AnimationMotionSet addBlockedEvents(LivingEntityPatchEvent.BlockedEvent... events) {
            this.blockedEvents.addAll(List.of(events));
            return this;
        }

        public AnimationMotionSet addHitEvent(LivingEntityPatchEvent.BiEvent event) {
            this.hitEvents.add(event);
            return this;
        }

        public AnimationMotionSet setDamageSourceModifier(DamageSourceModifier damageSourceModifier) {
            this.damageSourceModifier = damageSourceModifier;
            return this;
        }
    }

    /** A guard: its animation, whether it also blocks projectiles, its cost and the parries it answers with. */
    public static class GuardMotion {
        public final AssetAccessor<? extends StaticAnimation> guard_animation;
        public boolean canBlockProjectile;
        public float cost;
        public float parryCost;
        public List<AssetAccessor<? extends StaticAnimation>> parryAnimations = List.of();

        public GuardMotion(AssetAccessor<? extends StaticAnimation> guardAnimation, boolean canBlockProjectile, float cost) {
            this.guard_animation = guardAnimation;
            this.canBlockProjectile = canBlockProjectile;
            this.cost = cost;
            this.parryCost = cost;
        }

        public GuardMotion setParryCost(float parryCost) {
            this.parryCost = parryCost;
            return this;
        }

        /** The parries, in the order they answer; the callers hand raw accessor arrays. */
        @SuppressWarnings("unchecked")
        public GuardMotion setParryAnimations(AssetAccessor<?>... parryAnimations) {
            this.parryAnimations = (List<AssetAccessor<? extends StaticAnimation>>) (List<?>) java.util.Arrays.asList(parryAnimations);
            return this;
        }

        public GuardMotion canBlockProjectile(boolean canBlockProjectile) {
            this.canBlockProjectile = canBlockProjectile;
            return this;
        }
    }

    /** How long to guard, how many parries to give, and which guard motion to use instead of the weapon's. */
    public static class GuardMotionSet {
        public final int guard_time;
        public int parry_times;
        public GuardMotion guard_motion;
        public int stun_immunity_time;

        private GuardMotionSet(int guardTime) {
            this.guard_time = guardTime;
        }

        public static GuardMotionSet create(int guardTime) {
            return new GuardMotionSet(guardTime);
        }

        public GuardMotionSet setParryTimes(int parryTimes) {
            this.parry_times = parryTimes;
            return this;
        }

        public GuardMotionSet setSpecificGuardMotion(GuardMotion guardMotion) {
            this.guard_motion = guardMotion;
            return this;
        }

        public GuardMotionSet setStunImmunityTime(int stunImmunityTime) {
            this.stun_immunity_time = stunImmunityTime;
            return this;
        }
    }

    /** A strafe: how long, and the forward and clockwise drift. */
    public static class WanderMotionSet {
        public final int strafing_time;
        public int inaction_time;
        public float forward;
        public float clockwise;

        private WanderMotionSet(int strafingTime) {
            this.strafing_time = strafingTime;
        }

        public static WanderMotionSet create(int strafingTime) {
            return new WanderMotionSet(strafingTime);
        }

        public WanderMotionSet setInactionTime(int inactionTime) {
            this.inaction_time = inactionTime;
            return this;
        }

        public WanderMotionSet setForwardDirection(float forward) {
            this.forward = forward;
            return this;
        }

        public WanderMotionSet setClockwise(float clockwise) {
            this.clockwise = clockwise;
            return this;
        }
    }

    public static class CounterMotion {
        public final AssetAccessor<? extends StaticAnimation> counter_animation;

        public CounterMotion(AssetAccessor<? extends StaticAnimation> counterAnimation) {
            this.counter_animation = counterAnimation;
        }
    }

    public static class DamageSourceModifier {
        public float damage_multiplier = 1.0F;

        public static DamageSourceModifier create() {
            return new DamageSourceModifier();
        }
        public DamageSourceModifier setDamageModifier(float damageMultiplier) {
            this.damage_multiplier = damageMultiplier;
            return this;
        }
    }
}
