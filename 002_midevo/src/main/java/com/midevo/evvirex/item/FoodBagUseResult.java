/*
 * Holds the outcome of one food bag use: heal amount, cooldown length, the count of negative
 * foods, and copies of effects. The setters clamp heal and cooldown to zero or more. addEffect
 * stores a new instance built from the argument, and getEffects returns a read-only view.
 */
package com.midevo.evvirex.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

public class FoodBagUseResult {
    private float directHeal;
    private int cooldownTicks;
    private int negativeFoodCount;
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public float getDirectHeal() {
        return directHeal;
    }

    public void setDirectHeal(float directHeal) {
        this.directHeal = Math.max(0.0F, directHeal);
    }

    public int getCooldownTicks() {
        return cooldownTicks;
    }

    public void setCooldownTicks(int cooldownTicks) {
        this.cooldownTicks = Math.max(0, cooldownTicks);
    }

    public int getNegativeFoodCount() {
        return negativeFoodCount;
    }

    public void addNegativeFoodCount() {
        this.negativeFoodCount++;
    }

    public void addEffect(MobEffectInstance effect) {
        if (effect != null) {
            effects.add(new MobEffectInstance(effect));
        }
    }

    public List<MobEffectInstance> getEffects() {
        return Collections.unmodifiableList(effects);
    }

    public boolean isEmpty() {
        // Cooldown and the negative count play no part here; only a heal above zero or at least
        // one effect makes the result non-empty.
        return directHeal <= 0.0F && effects.isEmpty();
    }
}
