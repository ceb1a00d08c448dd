/*
 * Defines a weapon enchantment for the main-hand slot. Its fixed flags, maximum of 3 and per-level
 * cost bounds match DeathBlessing. Its m_7677_ hook puts the REND effect from Iron's Spellbooks on
 * a target that is a LivingEntity.
 */
package com.midevo.evvirex.enchantments;

import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class Rip extends Enchantment {
    public Rip() {
        super(Rarity.VERY_RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[] {EquipmentSlot.MAINHAND});
    }

    @Override
    public boolean m_6591_() {
        return false;
    }

    @Override
    public boolean m_6594_() {
        return false;
    }

    @Override
    public boolean m_6592_() {
        return true;
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public int m_6183_(int pEnchantmentLevel) {
        if(pEnchantmentLevel == 1){
            return 30;
        }else if(pEnchantmentLevel == 2){
            return 45;
        }else{
            return 60;
        }
    }

    @Override
    public int m_6175_(int pEnchantmentLevel) {
        if(pEnchantmentLevel == 1){
            return 44;
        }else if (pEnchantmentLevel == 2){
            return 60;
        }
        return 150;
    }

    /**
     * Targets that are not LivingEntity are skipped. The effect lasts 50 ticks with amplifier
     * pLevel-1, so level 1 gives amplifier 0 and level 3 gives amplifier 2.
     */
    public void m_7677_(LivingEntity pAttacker, Entity pTarget, int pLevel) {
        if (pTarget instanceof LivingEntity) {
            ((LivingEntity)pTarget).m_7292_(new MobEffectInstance(MobEffectRegistry.REND.get(), 50, pLevel-1, false, false, true));
        }
    }
}
