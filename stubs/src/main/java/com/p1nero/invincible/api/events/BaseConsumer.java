// Stand-in for Invincible's BaseConsumer: only what the modpack calls.
package com.p1nero.invincible.api.events;

import com.p1nero.invincible.capability.InvinciblePlayer;

import net.minecraft.world.entity.Entity;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** An action of a combo node, given its user, the entity involved and the user's combo state. */
@FunctionalInterface
public interface BaseConsumer {
    void accept(LivingEntityPatch<?> entityPatch, Entity entity, InvinciblePlayer cap);
}
