// Stand-in for Indestructible's LivingEntityPatchEvent: only what the modpack calls.
package com.nameless.indestructible.api.animation.types;

import java.util.function.Consumer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Small events a mob's animation motion carries: at a time of the clip, on a hit, or when blocked. */
public class LivingEntityPatchEvent {
    @FunctionalInterface
    public interface LivingEntityPatchBiConsumer<A, B> {
        void accept(A a, B b);
    }

    public static class TimeStampedEvent {
        private final float time;
        private final Consumer<LivingEntityPatch<?>> event;

        public TimeStampedEvent(float time, Consumer<LivingEntityPatch<?>> event) {
            this.time = time;
            this.event = event;
        }

        public float getTime() {
            return this.time;
        }

        /** Runs once the clip passes this event's time between two ticks. */
        public void testAndExecute(LivingEntityPatch<?> entitypatch, float prevElapsed, float elapsed) {
            if (prevElapsed <= this.time && this.time < elapsed) {
                this.event.accept(entitypatch);
            }
        }
    }

    /** Runs with the mob's patch and the entity hit (any entity, such as a projectile). */
    public static class BiEvent {
        private final LivingEntityPatchBiConsumer<LivingEntityPatch<?>, Entity> event;

        public BiEvent(LivingEntityPatchBiConsumer<LivingEntityPatch<?>, Entity> event) {
            this.event = event;
        }

        public void execute(LivingEntityPatch<?> entitypatch, Entity target) {
            this.event.accept(entitypatch, target);
        }
    }

    public static class BlockedEvent extends BiEvent {
        private final boolean isParried;

        /** Blocked events run with the living entity that blocked. */
        public BlockedEvent(boolean isParried, LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity> event) {
            super((entitypatch, target) -> event.accept(entitypatch, (LivingEntity) target));
            this.isParried = isParried;
        }

        public boolean isParried() {
            return this.isParried;
        }
    }

    public static TimeStampedEvent createTimeStampedEvent(float time, Consumer<LivingEntityPatch<?>> event) {
        return new TimeStampedEvent(time, event);
    }

    public static BiEvent createBiEvent(LivingEntityPatchBiConsumer<LivingEntityPatch<?>, Entity> event) {
        return new BiEvent(event);
    }

    public static BlockedEvent createBlockedEvent(boolean isParried, LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity> event) {
        return new BlockedEvent(isParried, event);
    }
}
