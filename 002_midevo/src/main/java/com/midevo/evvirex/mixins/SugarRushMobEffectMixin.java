/*
 * Overrides m_19483_ to report BENEFICIAL and m_19486_ to return true, and replaces the Neapolitan
 * sugar rush effect's addAttributeModifiers. The replacement swaps each configured attribute
 * modifier for a copy scaled by a positive factor. It then cancels the original, so Neapolitan's
 * own modifiers are never applied.
 */
package com.midevo.evvirex.mixins;

import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Sugar rush is now always beneficial.
@Mixin(targets = "com.teamabnormals.neapolitan.common.effect.SugarRushMobEffect", remap = false)
public abstract class SugarRushMobEffectMixin extends MobEffect {
    /**
     * The constructor exists only so the class can extend MobEffect; mixin classes are never
     * instantiated themselves.
     */
    protected SugarRushMobEffectMixin(MobEffectCategory category, int color) {
        super(category, color);
    }

    @NotNull
    public MobEffectCategory m_19483_() {
        return MobEffectCategory.BENEFICIAL;
    }

    @Override
    public boolean m_19486_() {
        return true;
    }

    @Inject(method = "addAttributeModifiers", at = @At("HEAD"), cancellable = true)
    private void midevo$makeSugarRushAlwaysBeneficial(LivingEntity entity, AttributeMap attributeMap, int amplifier, CallbackInfo ci) {
        // Modifiers are changed only where f_46443_ is false. The cancel below still runs in every
        // case, so elsewhere nothing is added.
        if (!entity.m_9236_().f_46443_) {
            // Amplifier 0 gives 1.0, amplifier 1 gives 1.5 and amplifier 3 gives 2.5.
            double positiveAmount = (amplifier + 2) * 0.50;

            for (Map.Entry<Attribute, AttributeModifier> entry : this.m_19485_().entrySet()) {
                AttributeInstance attributeInstance = attributeMap.m_22146_(entry.getKey());
                // Attributes missing from this entity's map are skipped.
                if (attributeInstance == null) {
                    continue;
                }

                AttributeModifier originalModifier = entry.getValue();
                // The original is removed first so it cannot clash with the new modifier, which
                // reuses its m_22209_ value.
                attributeInstance.m_22130_(originalModifier);

                // The amount is m_7048_'s value for this modifier multiplied by positiveAmount,
                // and the name joins m_19481_ with the amplifier.
                attributeInstance.m_22125_(
                        new AttributeModifier(
                                originalModifier.m_22209_(),
                                this.m_19481_() + " " + amplifier,
                                positiveAmount * this.m_7048_(amplifier, originalModifier),
                                originalModifier.m_22217_()
                        )
                );
            }
        }

        // Skip Neapolitan's own implementation entirely.
        ci.cancel();
    }

}
