/*
 * Adds a bonus to fire damage from a living attacker, scaled by that attacker's fire spell power
 * attribute. On each LivingHurtEvent the handler resolves the attacker from the damage source and
 * treats the hit as fire by tag or by "fire" in the type id. It then rewrites the event amount.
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
public class FlameDamageEvent {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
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

        // 检查是否为火焰伤害
        boolean isFireDamage = source.m_269533_(DamageTypeTags.f_268745_) || typeId.contains("fire");

        if (isFireDamage && attacker != null) {
            // Ids containing "fire_magic" also match "fire" above, so this return leaves those
            // hits at their original amount.
            if(typeId.contains("fire_magic")) return;
            // 获取攻击者的火系法术强度（减去基础值1）
            float flamePower = (float) attacker.m_21133_(AttributeRegistry.FIRE_SPELL_POWER.get()) - 1.0f;
            float originalDamage = event.getAmount();
            // 火焰伤害加成系数
            float flameDamageMultiplier = 1.5f;

            // Power 1.4 gives 0.4 × 1.5 = 0.6 extra, so 10 becomes 10.6. Power 1.0 adds nothing,
            // and power below 1.0 lowers the damage.
            float newDamage = originalDamage + flamePower * flameDamageMultiplier;

            // 设置新伤害
            event.setAmount(newDamage);

        }
    }
}
