/*
 * Defines a weapon enchantment for the main-hand slot. A static event-bus handler makes hurt
 * damage larger when the attacker's m_21205_ stack carries the registered DEATH_BLESSING entry.
 * The bonus grows as the attacker's health falls below its maximum. The override methods return
 * fixed flags, a fixed maximum and cost bounds for each level.
 */
package com.midevo.evvirex.enchantments;

import com.midevo.evvirex.init.MideVoEnchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DeathBlessing extends Enchantment {
    public DeathBlessing() {
        super(Rarity.VERY_RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[] {EquipmentSlot.MAINHAND});
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event){
        // These checks guard the cast below. Events whose source m_7639_ is null or is not a
        // LivingEntity pass through unchanged.
        if (event.getSource().m_7639_() == null) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity)) return;
        LivingEntity entity = (LivingEntity) event.getSource().m_7639_();
        if (entity.m_21205_().m_41619_()) return;
        ItemStack weapon = entity.m_21205_();
        // The level is 0 when the weapon lacks the enchantment, so the bonus term becomes 0 and
        // the amount is kept as it was.
        int level = EnchantmentHelper.m_44843_(MideVoEnchantments.DEATH_BLESSING.get(), weapon);

        double health = (double) entity.m_21223_();
        double maxHealth = (double) entity.m_21233_();
        double originalDamage = (double) event.getAmount();

        // Bonus damage grows with the attacker's missing health
        originalDamage += (level * originalDamage * 0.025 * (maxHealth - health)/maxHealth);

        // Example: level 3, 10 damage, max health 20 and health 5 gives 10 + 3*10*0.025*15/20 =
        // 10.5625. At full health the bonus is 0.
        event.setAmount((float) originalDamage);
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

    /**
     * Level 1 returns 30 and level 2 returns 45. Every other level, including 0 or anything above
     * 3, falls through to 60.
     */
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
}
