/*
 * Adds an EXPERIENCE_GAINED attribute modifier to each KnowledgeEffect as its constructor
 * finishes, alongside whatever modifiers the original constructor registers.
 */
package com.midevo.evvirex.mixins.Apotheosis.AttributeLib;

import dev.shadowsoffire.attributeslib.api.ALObjects;
import dev.shadowsoffire.attributeslib.mobfx.KnowledgeEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// 为知识效果追加经验获取属性修改器
@Mixin(value = KnowledgeEffect.class, remap = false)
public abstract class KnowledgeEffectMixin extends MobEffect {

    protected KnowledgeEffectMixin(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    /**
     * TAIL runs after the original constructor body, so the effect is fully built first. The
     * constant id string gives this modifier the same identity every time. With MULTIPLY_TOTAL, a
     * total of 100 becomes 100 × 1.10 = 110.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void sw$init(CallbackInfo ci) {
        // 新增经验获取属性修改器（+10%，MULTIPLY_TOTAL）
        this.m_19472_(
                ALObjects.Attributes.EXPERIENCE_GAINED.get(),
                "da624dc3-ac80-4ea0-aa57-01ca66411da1",
                0.10,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );
    }

}
