/*
 * Adds a bonus to damage carrying the tag checked below, scaled by the attacker's combined ender,
 * blood, evocation, eldritch and nature spell power. Hits whose type id names one of those five
 * schools are left alone. For the rest, the summed power minus 5, times 1.5, is added to the event
 * amount.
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
public class MagicDamageEvent {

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

        // 检查伤害类型标签
        boolean isMagicDamage = source.m_269533_(DamageTypeTags.f_268731_);

        // Unlike the elemental handlers, only the tag decides here. The type id serves just to
        // exclude the five school-specific types.
        if (isMagicDamage && attacker != null) {
            if(typeId.contains("ender_magic")) return;
            if(typeId.contains("eldritch_magic")) return;
            if(typeId.contains("evocation_magic")) return;
            if(typeId.contains("blood_magic")) return;
            if(typeId.contains("nature_magic")) return;
            // 累加攻击者五个流派的法术强度（减去各自的基础值1）
            float MagicSpellPower = (float) attacker.m_21133_(AttributeRegistry.ENDER_SPELL_POWER.get());
            MagicSpellPower += (float) attacker.m_21133_(AttributeRegistry.BLOOD_SPELL_POWER.get());
            MagicSpellPower += (float) attacker.m_21133_(AttributeRegistry.EVOCATION_SPELL_POWER.get());
            MagicSpellPower += (float) attacker.m_21133_(AttributeRegistry.ELDRITCH_SPELL_POWER.get());
            MagicSpellPower += (float) attacker.m_21133_(AttributeRegistry.NATURE_SPELL_POWER.get());
            // Subtracting 5 removes a base of 1 per attribute, so the sum is zero when all five
            // sit at 1.0.
            MagicSpellPower -= 5.0f;
            float originalDamage = event.getAmount();
            // 魔法伤害加成系数
            float MagicDamageMultiplier = 1.5f;

            // All five at 1.2 sum to 6.0, and minus 5 gives 1.0, so 1.5 is added and 10 becomes
            // 11.5. Raising one attribute alone counts the same as spreading the increase across
            // all five.
            float newDamage = originalDamage + MagicSpellPower * MagicDamageMultiplier;

            // 设置新伤害
            event.setAmount(newDamage);

        }
    }
}
