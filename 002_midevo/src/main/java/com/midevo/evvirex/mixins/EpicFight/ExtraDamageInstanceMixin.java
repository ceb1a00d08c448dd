/*
 * Swaps Epic Fight's sweeping edge extra-damage entry for a new one during ExtraDamageInstance's
 * static initialisation. The redirect drops the original value at its PUTSTATIC. The TAIL inject
 * then writes a replacement into SWEEPING_EDGE_ENCHANTMENT through Unsafe, using the field's
 * static base and offset. The replacement pairs a damage function with a tooltip function, and
 * both scale with the enchantment level.
 */
package com.midevo.evvirex.mixins.EpicFight;

import java.lang.reflect.Field;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sun.misc.Unsafe;

import yesman.epicfight.world.damagesource.ExtraDamageInstance;

@Mixin(value = ExtraDamageInstance.class, remap = false)
public abstract class ExtraDamageInstanceMixin {
    /**
     * Swallowing the stored value leaves the field at its default until injectNewSweepingEdge
     * writes it at the end of the same initialiser.
     */
    @Redirect(method = "<clinit>", at = @At(value = "FIELD", target = "Lyesman/epicfight/world/damagesource/ExtraDamageInstance;SWEEPING_EDGE_ENCHANTMENT:Lyesman/epicfight/world/damagesource/ExtraDamageInstance$ExtraDamage;", opcode = Opcodes.PUTSTATIC))
    private static void redirectSweepingEdgeAssignment(ExtraDamageInstance.ExtraDamage originalValue) {}

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void injectNewSweepingEdge(CallbackInfo ci) {
        try {
            Field field = ExtraDamageInstance.class.getDeclaredField("SWEEPING_EDGE_ENCHANTMENT");
            Unsafe unsafe = getUnsafe();
            long offset = unsafe.staticFieldOffset(field);
            Object base = unsafe.staticFieldBase(field);

            ExtraDamageInstance.ExtraDamage newDamage = new ExtraDamageInstance.ExtraDamage(
                    (attacker, itemstack, target, baseDamage, params) -> {
                        int level = itemstack.getEnchantmentLevel(Enchantments.f_44983_);
                        if (level > 0) {
                            // The bonus is 16% of base damage per level, capped at 80%. For
                            // example, level 3 on a base of 10 gives 10 × 0.48 = 4.8, and level 5
                            // or above gives 8.
                            return baseDamage * Math.min(0.8F, 0.16F * level);
                        }
                        return 0.0F;
                    },
                    (itemstack, tooltips, baseDamage, params) -> {
                        int level = itemstack.getEnchantmentLevel(Enchantments.f_44983_);
                        if (level > 0) {
                            // The constant 0.1599999964237213 is the float 0.16F widened to
                            // double. The shown amount is capped at the base damage; for example,
                            // level 2 on a base of 10 shows 3.2.
                            double damage = Math.min(baseDamage * 0.1599999964237213 * (double)level, baseDamage);
                            MutableComponent sweepedgetooltip = Component.m_237110_("damage_source.epicfight.sweeping_edge_enchant_level",
                                    Component.m_237113_(ItemStack.f_41584_.format(damage)).m_130940_(ChatFormatting.DARK_PURPLE), level).m_130940_(ChatFormatting.DARK_GRAY);
                            tooltips.m_7220_(sweepedgetooltip);
                        }
                    }
            );
            unsafe.putObject(base, offset, newDamage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Unsafe getUnsafe() throws Exception {
        Field field = Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        return (Unsafe)field.get(null);
    }
}
