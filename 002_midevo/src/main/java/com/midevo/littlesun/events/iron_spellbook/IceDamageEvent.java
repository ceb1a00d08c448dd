/*
 * Adds a bonus to frost damage from a living attacker, scaled by that attacker's ice spell power
 * attribute. On each LivingHurtEvent it resolves the attacker and treats the hit as frost by tag
 * or by "ice" or "cold" in the type id. It then rewrites the event amount.
 */
package com.midevo.littlesun.events.iron_spellbook;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class IceDamageEvent {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if(event.getEntity().m_9236_().f_46443_) return;

        DamageSource source = event.getSource();
        // Stays null unless one of the two source entities is living. The first accessor wins when
        // both are, and null turns the bonus off below.
        LivingEntity attacker = null;

        // 获取攻击者实体（LivingEntity）
        if (source.m_7640_() instanceof LivingEntity) {
            attacker = (LivingEntity) source.m_7640_();
        } else if (source.m_7639_() instanceof LivingEntity) {
            attacker = (LivingEntity) source.m_7639_();
        }

        String typeId = source.m_269415_().f_268677_();

        // 检查是否为冰霜伤害
        boolean isIceDamage = source.m_269533_(DamageTypeTags.f_268419_) || typeId.contains("ice") || typeId.contains("cold");

        if (isIceDamage && attacker != null) {
            // Ids containing "ice_magic" also match "ice" above, so this return keeps those hits
            // at their original amount.
            if(typeId.contains("ice_magic")) return;
            // 获取攻击者的冰系法术强度（减去基础值1）
            float icePower = (float) attacker.m_21133_(AttributeRegistry.ICE_SPELL_POWER.get()) - 1.0f;
            float originalDamage = event.getAmount();
            // 冰霜伤害加成系数
            float iceDamageMultiplier = 1.5f;

            // Power 2.0 adds 1.0 × 1.5 = 1.5, so 8 becomes 9.5.
            float newDamage = originalDamage + icePower * iceDamageMultiplier;

            // 设置新伤害
            event.setAmount(newDamage);

        }
    }
}
