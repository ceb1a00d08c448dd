/*
 * Passes only when a player patch's stamina sits on the chosen side of a fixed threshold; any
 * other entity patch fails.
 */
package com.midevo.littlesun.utils.invincible_events.condition;

import com.p1nero.invincible.conditions.CustomCondition;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class AbsoluteStaminaCondition extends CustomCondition {
    private final float stamina;
    /**
     * True selects at-least and false selects at-most; both bounds are inclusive, so stamina
     * exactly equal to the threshold passes either way.
     */
    private final boolean isLarger;

    public AbsoluteStaminaCondition(float stamina, boolean isLarger) {
        this.stamina = stamina;
        this.isLarger = isLarger;
    }

    @Override
    public boolean predicate(LivingEntityPatch<?> entityPatch) {
        if (entityPatch instanceof PlayerPatch<?> playerPatch) {
            return isLarger ? playerPatch.getStamina() >= stamina : playerPatch.getStamina() <= stamina;
        }
        return false;
    }
}
