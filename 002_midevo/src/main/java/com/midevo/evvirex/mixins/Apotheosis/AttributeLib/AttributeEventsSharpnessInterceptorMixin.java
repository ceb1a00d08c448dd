/*
 * Cancels AttributesLib's meleeDamageAttributes at its start when the damage source passes
 * m_269533_ for AnimationEffectManager.SHARPNESS, so none of that method's melee attribute logic
 * runs for such hits.
 */
package com.midevo.evvirex.mixins.Apotheosis.AttributeLib;

import com.guhao.stars.utils.dangerAnimSystem.AnimationEffectManager;

import dev.shadowsoffire.attributeslib.impl.AttributeEvents;

import net.minecraftforge.event.entity.living.LivingAttackEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Because the cancel happens at HEAD, AttributeEventsMixin's injection later in the same method is
 * skipped too, so these hits get no extra magic or lightning damage.
 */
@Mixin(value = AttributeEvents.class)
public class AttributeEventsSharpnessInterceptorMixin {

    /**
     * 拦截 meleeDamageAttributes 方法，如果攻击是由 SHARPNESS 造成的，则取消此事件。
     */
    @Inject(
            method = "meleeDamageAttributes",
            at = @At("HEAD"),
            cancellable = true,
            remap = false // The target method's mappings are not remapped
    )
    private void interceptSharpness(LivingAttackEvent e, CallbackInfo ci) {
        // 检查伤害源是否属于自定义 SHARPNESS 类型
        if (e.getSource().m_269533_(AnimationEffectManager.SHARPNESS)) {
            // 跳过 meleeDamageAttributes 的剩余逻辑
            ci.cancel();
        }
    }
}
