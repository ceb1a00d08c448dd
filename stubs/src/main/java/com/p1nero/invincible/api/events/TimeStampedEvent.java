// Stand-in for Invincible's TimeStampedEvent: only what the modpack calls.
package com.p1nero.invincible.api.events;

import java.util.function.Consumer;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Something a combo node does when its animation reaches a time (in seconds). */
public class TimeStampedEvent {
    private final float time;
    private final Consumer<LivingEntityPatch<?>> event;

    public TimeStampedEvent(float time, Consumer<LivingEntityPatch<?>> event) {
        this.time = time;
        this.event = event;
    }

    public float getTime() {
        return time;
    }

    public void testAndExecute(LivingEntityPatch<?> entityPatch, float prevTime, float currentTime) {
        if (prevTime < time && time <= currentTime) {
            event.accept(entityPatch);
        }
    }
}
