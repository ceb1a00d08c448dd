/*
 * Invoker that lets HumanoidArmorLayerMixin call the layer's private setPartVisibility for a model
 * and slot.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(targets = "net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer")
public interface HumanoidArmorLayerAccessor {
    @Invoker("setPartVisibility")
    void invokeSetPartVisibility(HumanoidModel<?> model, EquipmentSlot slot);
}
