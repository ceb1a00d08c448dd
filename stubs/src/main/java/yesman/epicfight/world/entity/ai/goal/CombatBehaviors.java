// Stand-in for Epic Fight's CombatBehaviors: only what the modpack calls.
package yesman.epicfight.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

/**
 * A mob's behaviour table: weighted series of behaviours. A series whose first behaviour's
 * conditions hold can be picked; its behaviours then run one after another.
 */
public class CombatBehaviors<T extends MobPatch<?>> {
    private final List<BehaviorSeries<T>> behaviorSeriesList = new ArrayList<>();
    private final T mobpatch;
    private BehaviorSeries<T> currentSeries;
    private int currentBehaviorPointer;

    protected CombatBehaviors(Builder<T> builder, T mobpatch) {
        this.mobpatch = mobpatch;
        for (BehaviorSeries.Builder<T> series : builder.behaviorSeriesList) {
            this.behaviorSeriesList.add(series.build());
        }
    }

    public static <T extends HumanoidMobPatch<?>> Builder<T> builder() {
        return new Builder<>();
    }

    public List<BehaviorSeries<T>> getBehaviorSeriesList() {
        return this.behaviorSeriesList;
    }

    /** Picks, by weight, one series that is off cooldown and whose first behaviour may run now. */
    public Behavior<T> selectRandomBehaviorSeries(double roll) {
        List<BehaviorSeries<T>> candidates = new ArrayList<>();
        float totalWeight = 0.0F;
        for (BehaviorSeries<T> series : this.behaviorSeriesList) {
            if (series.cooldown <= 0 && !series.behaviors.isEmpty() && series.behaviors.get(0).checkPredicates(this.mobpatch)) {
                candidates.add(series);
                totalWeight += series.weight;
            }
        }
        double pick = roll * totalWeight;
        for (BehaviorSeries<T> series : candidates) {
            pick -= series.weight;
            if (pick <= 0.0D) {
                this.currentSeries = series;
                this.currentBehaviorPointer = 0;
                series.cooldown = series.maxCooldown;
                return series.behaviors.get(0);
            }
        }
        return null;
    }

    /** The next behaviour of the running series, or null when it has ended or its next step may not run. */
    public Behavior<T> tryProceed() {
        if (this.currentSeries == null) {
            return null;
        }
        this.currentBehaviorPointer++;
        if (this.currentBehaviorPointer >= this.currentSeries.behaviors.size()) {
            if (!this.currentSeries.looping) {
                this.currentSeries = null;
                return null;
            }
            this.currentBehaviorPointer = 0;
        }
        Behavior<T> next = this.currentSeries.behaviors.get(this.currentBehaviorPointer);
        if (!next.checkPredicates(this.mobpatch)) {
            this.currentSeries = null;
            return null;
        }
        return next;
    }

    public void tick() {
        for (BehaviorSeries<T> series : this.behaviorSeriesList) {
            if (series.cooldown > 0) {
                series.cooldown--;
            }
        }
    }

    public static class Builder<T extends MobPatch<?>> {
        private final List<BehaviorSeries.Builder<T>> behaviorSeriesList = new ArrayList<>();

        public Builder<T> newBehaviorSeries(BehaviorSeries.Builder<T> builder) {
            this.behaviorSeriesList.add(builder);
            return this;
        }

        public List<BehaviorSeries.Builder<T>> getBehaviorSeriesList() {
            return this.behaviorSeriesList;
        }

        public CombatBehaviors<T> build(T mobpatch) {
            return new CombatBehaviors<>(this, mobpatch);
        }
    }

    public static class BehaviorSeries<T extends MobPatch<?>> {
        private final List<Behavior<T>> behaviors = new ArrayList<>();
        private final float weight;
        private final int maxCooldown;
        private final boolean canBeInterrupted;
        private final boolean looping;
        private int cooldown;

        private BehaviorSeries(Builder<T> builder) {
            for (Behavior.Builder<T> behavior : builder.behaviors) {
                this.behaviors.add(behavior.build());
            }
            this.weight = builder.weight;
            this.maxCooldown = builder.cooldown;
            this.canBeInterrupted = builder.canBeInterrupted;
            this.looping = builder.looping;
        }

        public static <T extends HumanoidMobPatch<?>> Builder<T> builder() {
            return new Builder<>();
        }

        public List<Behavior<T>> getBehaviors() {
            return this.behaviors;
        }

        public boolean canBeInterrupted() {
            return this.canBeInterrupted;
        }

        public static class Builder<T extends MobPatch<?>> {
            private final List<Behavior.Builder<T>> behaviors = new ArrayList<>();
            private float weight;
            private int cooldown;
            private boolean canBeInterrupted = true;
            private boolean looping;

            public Builder<T> weight(float weight) {
                this.weight = weight;
                return this;
            }

            public Builder<T> cooldown(int cooldown) {
                this.cooldown = cooldown;
                return this;
            }

            public Builder<T> canBeInterrupted(boolean canBeInterrupted) {
                this.canBeInterrupted = canBeInterrupted;
                return this;
            }

            public Builder<T> looping(boolean looping) {
                this.looping = looping;
                return this;
            }

            public Builder<T> nextBehavior(Behavior.Builder<T> behavior) {
                this.behaviors.add(behavior);
                return this;
            }

            public List<Behavior.Builder<T>> getBehaviors() {
                return this.behaviors;
            }

            public BehaviorSeries<T> build() {
                return new BehaviorSeries<>(this);
            }
        }
    }

    public static class Behavior<T extends MobPatch<?>> {
        private final Consumer<T> behavior;
        private final List<Predicate<T>> predicates;

        protected Behavior(Consumer<T> behavior, List<Predicate<T>> predicates) {
            this.behavior = behavior;
            this.predicates = predicates;
        }

        public static <T extends MobPatch<?>> Builder<T> builder() {
            return new Builder<>();
        }

        public boolean checkPredicates(T mobpatch) {
            for (Predicate<T> predicate : this.predicates) {
                if (!predicate.test(mobpatch)) {
                    return false;
                }
            }
            return true;
        }

        public void execute(T mobpatch) {
            this.behavior.accept(mobpatch);
        }

        public static class Builder<T extends MobPatch<?>> {
            protected Consumer<T> behavior;
            protected final List<Predicate<T>> predicates = new ArrayList<>();

            public Builder<T> behavior(Consumer<T> behavior) {
                this.behavior = behavior;
                return this;
            }

            public Builder<T> custom(Predicate<T> predicate) {
                this.predicates.add(predicate);
                return this;
            }

            public Builder<T> randomChance(float chance) {
                return this.custom(mobpatch -> Math.random() < chance);
            }

            /** The target must stand between min and max blocks away. */
            public Builder<T> withinDistance(double minDistance, double maxDistance) {
                return this.custom(mobpatch -> {
                    LivingEntity target = mobpatch.getTarget();
                    if (target == null) {
                        return false;
                    }
                    double distance = Math.sqrt(mobpatch.getOriginal().m_20280_(target));
                    return distance >= minDistance && distance <= maxDistance;
                });
            }

            public Behavior<T> build() {
                return new Behavior<>(this.behavior == null ? mobpatch -> {} : this.behavior, this.predicates);
            }
        }
    }
}
