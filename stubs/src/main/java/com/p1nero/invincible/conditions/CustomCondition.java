// Stand-in for Invincible's CustomCondition: only what the modpack calls.
package com.p1nero.invincible.conditions;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** A condition a combo node checks before it may run. */
public abstract class CustomCondition {
    public abstract boolean predicate(LivingEntityPatch<?> entityPatch);
}
