/*
 * Adds a bonus to lightning damage from a living attacker, scaled by that attacker's lightning
 * spell power attribute. On each LivingHurtEvent it resolves the attacker and treats the hit as
 * lightning by tag or by "lightning" in the type id. It then rewrites the event amount.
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
public class LightningDamageEvent {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // This is the same early return SkillRefresh uses to run only on the server, so the amount
        // is adjusted there alone.
        if(event.getEntity().m_9236_().f_46443_) return;

        DamageSource source = event.getSource();
        LivingEntity attacker = null;

        // 获取攻击者实体（LivingEntity）
        if (source.m_7640_() instanceof LivingEntity) {
            attacker = (LivingEntity) source.m_7640_();
        } else if (source.m_7639_() instanceof LivingEntity) {
            attacker = (LivingEntity) source.m_7639_();
        }

        String typeId = source.m_269415_().f_268677_();

        // 检查是否为雷电伤害
        boolean isLightningDamage = source.m_269533_(DamageTypeTags.f_268725_) || typeId.contains("lightning") || typeId.contains("is_lightning");

        if (isLightningDamage && attacker != null) {
            // Ids containing "lightning_magic" also pass the check above, so this return leaves
            // those hits unchanged.
            if(typeId.contains("lightning_magic")) return;
            // 获取攻击者的雷系法术强度（减去基础值1）
            float lightningPower = (float) attacker.m_21133_(AttributeRegistry.LIGHTNING_SPELL_POWER.get()) - 1.0f;
            float originalDamage = event.getAmount();
            // 雷电伤害加成系数
            float lightningDamageMultiplier = 1.5f;

            // Power 1.2 adds 0.2 × 1.5 = 0.3, so 5 becomes 5.3.
            float newDamage = originalDamage + lightningPower * lightningDamageMultiplier;

            // 设置新伤害
            event.setAmount(newDamage);

        }
    }
}
