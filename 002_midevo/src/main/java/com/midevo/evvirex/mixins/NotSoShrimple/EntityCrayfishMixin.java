/*
 * Overrides several crayfish stats once per entity instance and slows one animation. The attribute
 * writes run from the head of tick, on the first tick that passes the level check, behind a
 * per-instance flag, so later ticks return at once. A freshly created instance starts with the
 * flag false and applies the values again.
 */
package com.midevo.evvirex.mixins.NotSoShrimple;

import com.peeko32213.notsoshrimple.common.entity.EntityCrayfish;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityCrayfish.class)
public abstract class EntityCrayfishMixin {

    @Unique
    private static final double MIDEVO_CRAYFISH_MAX_HEALTH = 150.0D;

    @Unique
    private static final double MIDEVO_CRAYFISH_FOLLOW_RANGE = 20.0D;

    @Unique
    private static final double MIDEVO_CRAYFISH_MOVEMENT_SPEED = 0.12D;

    @Unique
    private static final double MIDEVO_RIGHT_CLAW_ANIMATION_SPEED = 0.67D;

    @Unique
    private boolean midevo$attributesAdjusted;

    @Inject(method = "tick", at = @At("HEAD"))
    private void midevo$adjustCrayfishAttributes(CallbackInfo ci) {
        EntityCrayfish crayfish = (EntityCrayfish) (Object) this;
        if (crayfish.m_9236_().f_46443_ || this.midevo$attributesAdjusted) {
            return;
        }

        // The flag is set before the attribute writes, so a write that throws does not cause a
        // retry on every tick.
        this.midevo$attributesAdjusted = true;

        AttributeInstance maxHealth = crayfish.m_21051_(Attributes.f_22276_);
        // An attribute the entity lacks yields null and is skipped instead of failing.
        if (maxHealth != null) {
            maxHealth.m_22100_(MIDEVO_CRAYFISH_MAX_HEALTH);
        }

        AttributeInstance followRange = crayfish.m_21051_(Attributes.f_22277_);
        if (followRange != null) {
            followRange.m_22100_(MIDEVO_CRAYFISH_FOLLOW_RANGE);
        }

        AttributeInstance movementSpeed = crayfish.m_21051_(Attributes.f_22279_);
        if (movementSpeed != null) {
            movementSpeed.m_22100_(MIDEVO_CRAYFISH_MOVEMENT_SPEED);
        }

        // Lowering the maximum can leave the current value above it, so the current value is cut
        // back. For example, a value of 200 against a new cap of 150 becomes 150.
        if (crayfish.m_21223_() > crayfish.m_21233_()) {
            crayfish.m_21153_(crayfish.m_21233_());
        }
    }

    /**
     * The literal 0.9 in the animation predicate becomes 0.67, so the right claw animates at about
     * 74% of its former rate (0.67 / 0.9).
     */
    @ModifyConstant(
            method = "predicate",
            constant = @Constant(doubleValue = 0.9D),
            require = 1,
            remap = false
    )
    private double midevo$slowRightClawAnimation(double original) {
        return MIDEVO_RIGHT_CLAW_ANIMATION_SPEED;
    }
}
