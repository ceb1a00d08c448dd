// Stand-in for Invincible's BaseEvent: only what the modpack calls.
package com.p1nero.invincible.api.events;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.Entity;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Something a combo node does to its user and the entity it hit. */
public class BaseEvent {
    private final BiConsumer<LivingEntityPatch<?>, Entity> event;

    public BaseEvent(BiConsumer<LivingEntityPatch<?>, Entity> event) {
        this.event = event;
    }

    public void testAndExecute(LivingEntityPatch<?> entityPatch, Entity target) {
        event.accept(entityPatch, target);
    }
}
