/*
 * Sets the maneater's follow-range attribute to 20 once per entity instance, on the first tick
 * that passes the level check. A per-instance flag, set before the write, makes every later tick
 * return at once. A new instance starts unflagged and applies the value again.
 */
package com.midevo.evvirex.mixins.NotSoShrimple;

import com.peeko32213.notsoshrimple.common.entity.EntityManeaterShell;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityManeaterShell.class)
public abstract class EntityManeaterShellMixin {

    @Unique
    private static final double MIDEVO_MANEATER_FOLLOW_RANGE = 20.0D;

    @Unique
    private boolean midevo$attributesAdjusted;

    @Inject(method = "tick", at = @At("HEAD"))
    private void midevo$adjustManeaterAttributes(CallbackInfo ci) {
        EntityManeaterShell maneater = (EntityManeaterShell) (Object) this;
        if (maneater.m_9236_().f_46443_ || this.midevo$attributesAdjusted) {
            return;
        }

        this.midevo$attributesAdjusted = true;

        AttributeInstance followRange = maneater.m_21051_(Attributes.f_22277_);
        // Skipped when the entity has no such attribute.
        if (followRange != null) {
            followRange.m_22100_(MIDEVO_MANEATER_FOLLOW_RANGE);
        }
    }
}
