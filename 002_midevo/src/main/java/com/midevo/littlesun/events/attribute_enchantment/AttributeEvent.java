/*
 * Tracks four elemental resistances per entity (fire, ice, lightning, spell), each kept as a
 * current value capped by a max value. On the server, the tick handler raises each current value
 * by 0.01 toward its max. The hurt handler lowers it by ReduceAttribute(damage) and, once it is at
 * or below 0.1, applies the matching debuff (Burning, Frostbite, LightningStrike, ArcaneBurnMark).
 * While that debuff is active, recovery for that element pauses. When the debuff expires or is
 * removed, AbnormalDisappearance sets the current value straight back to its max.
 */
package com.midevo.littlesun.events.attribute_enchantment;

import com.midevo.evvirex.init.MideVoAttribute;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.evvirex.duel_dimension.entity.GoldenFlameEntity;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AttributeEvent {
    //每 tick 恢复抗性 直到最大值 异常状态期间不恢复
    @SubscribeEvent
    public static void ResistanceRecovery(LivingEvent.LivingTickEvent event) {
        // Only the server side changes resistances; client-side ticks return here.
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        // At 0.01 per tick, a resistance emptied to 0 with a max of 1.0 needs 100 ticks to refill.
        // Math.min keeps it from passing the max.
        AttributeInstance currentFireResistance = event.getEntity().m_21051_(MideVoAttribute.CURRENT_FIRE_RESISTANCE.get());
        AttributeInstance maxFireResistance = event.getEntity().m_21051_(MideVoAttribute.MAX_FIRE_RESISTANCE.get());
        // Only the current attribute is null-checked, so any entity that has a current resistance
        // attribute must also have the matching max attribute. The max is read inside this block
        // without a check.
        if (currentFireResistance != null && !event.getEntity().m_21023_(MideVoModMobEffects.Burning.get())) {
            currentFireResistance.m_22100_(Math.min(
                    maxFireResistance.m_22135_(),
                    currentFireResistance.m_22135_() + 0.01 // 恢复速度

            ));
        }

        AttributeInstance currentIceResistance = event.getEntity().m_21051_(MideVoAttribute.CURRENT_ICE_RESISTANCE.get());
        AttributeInstance maxIceResistance = event.getEntity().m_21051_(MideVoAttribute.MAX_ICE_RESISTANCE.get());
        if (currentIceResistance != null && !event.getEntity().m_21023_(MideVoModMobEffects.Frostbite.get())) {
            currentIceResistance.m_22100_(Math.min(
                    maxIceResistance.m_22135_(),
                    currentIceResistance.m_22135_() + 0.01 // 恢复速度

            ));
        }

        AttributeInstance currentLightningResistance = event.getEntity().m_21051_(MideVoAttribute.CURRENT_LIGHTNING_RESISTANCE.get());
        AttributeInstance maxLightningResistance = event.getEntity().m_21051_(MideVoAttribute.MAX_LIGHTNING_RESISTANCE.get());
        if (currentLightningResistance != null && !event.getEntity().m_21023_(MideVoModMobEffects.LightningStrike.get())) {
            currentLightningResistance.m_22100_(Math.min(
                    maxLightningResistance.m_22135_(),
                    currentLightningResistance.m_22135_() + 0.01 // 恢复速度

            ));
        }

        AttributeInstance currentSpellResistance = event.getEntity().m_21051_(MideVoAttribute.CURRENT_SPELL_RESISTANCE.get());
        AttributeInstance maxSpellResistance = event.getEntity().m_21051_(MideVoAttribute.MAX_SPELL_RESISTANCE.get());
        if (currentSpellResistance != null && !event.getEntity().m_21023_(MideVoModMobEffects.ArcaneBurnMark.get())) {
            currentSpellResistance.m_22100_(Math.min(
                    maxSpellResistance.m_22135_(),
                    currentSpellResistance.m_22115_() + 0.01 // 恢复速度
            ));
        }
    }


    //抗性与对应的减伤值
    public static double ReduceAttribute(double damage) {
        // The curve is continuous, piecewise, and rises with damage. For example, damage 1 gives
        // 0.4, damage 2 gives 0.8, damage 3 gives about 3.21, damage 15 gives 5.2 and damage 20
        // gives 10.2.
        double reduction = 0;
        if (damage <= 2) {
            // 0–2 线性：0 → 0, 2 → 0.8
            reduction = damage * 0.4;
        } else if (damage > 2 && damage <= 15) {
            // 2–15 对数：0.8 → 5.2
            double x = damage - 2;
            double k = 20;                  // 调节曲线，使 13 → 约 5.2
            double maxX = 13;              // 2→15 共 13 点
            // t is a log ratio that scales x from 0..13 into 0..1. For damage 3, x = 1 and t =
            // ln(21)/ln(261) ≈ 0.547, so the reduction is 0.8 + 0.547 × 4.4 ≈ 3.21.
            double t = Math.log(1 + k * x) / Math.log(1 + k * maxX);
            reduction = 0.8 + t * 4.4;
        } else {
            // >15 线性：(伤害 - 15) + 5.2
            reduction = -9.8 + damage;
        }
        // Above 15 the slope is 1, and -9.8 + 15 = 5.2 matches the log segment's end, so there is
        // no jump at 15.
        return reduction;
    }

    //监听元素伤害 削减对应抗性值 最后执行
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onAttributeDamage(LivingHurtEvent event) {
        // Client-side hurt events are ignored, matching the server-only tick recovery.
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        // GoldenFlameEntity never loses resistance or gets these debuffs.
        if (event.getEntity() instanceof GoldenFlameEntity){return;}

        DamageSource source = event.getSource();

        // The substring checks below are case-sensitive String.contains tests against this id. Any
        // id that contains the word matches, alongside the tag test.
        String typeId = source.m_269415_().f_268677_();
        // The fire, ice and lightning blocks are independent. A source that matches several of
        // them drains each of those resistances by the full reduction.
        if (source.m_269533_(DamageTypeTags.f_268745_) || typeId.contains("fire")) {
            // Because this listener runs at LOWEST priority, the amount already reflects changes
            // made by higher-priority hurt listeners.
            float damage = event.getAmount();
            AttributeInstance currentFireResistance = event.getEntity().m_21051_(MideVoAttribute.CURRENT_FIRE_RESISTANCE.get());
            if (currentFireResistance != null) {
                // 削减抗性值
                currentFireResistance.m_22100_(Math.max(0, currentFireResistance.m_22135_() - ReduceAttribute(damage)));
                // 如果抗性值 <= 0.1，施加对应的异常效果
                if (currentFireResistance.m_22135_() <= 0.1) {
                    // The debuff is only added when absent, so further hits while Burning do not
                    // extend its 200-tick duration.
                    if (!event.getEntity().m_21023_(MideVoModMobEffects.Burning.get())) {
                        event.getEntity().m_7292_(new MobEffectInstance(MideVoModMobEffects.Burning.get(), 200, 0));
                    }
                }
            }
        }
        if (source.m_269533_(DamageTypeTags.f_268419_) || typeId.contains("ice") || typeId.contains("cold")) {
            float damage = event.getAmount();
            AttributeInstance currentIceResistance = event.getEntity().m_21051_(MideVoAttribute.CURRENT_ICE_RESISTANCE.get());
            if (currentIceResistance != null) {
                // 削减抗性值
                currentIceResistance.m_22100_(Math.max(0, currentIceResistance.m_22135_() - ReduceAttribute(damage)));
                // 如果抗性值 <= 0.1，施加对应的异常效果
                if (currentIceResistance.m_22135_() <= 0.1) {
                    if (!event.getEntity().m_21023_(MideVoModMobEffects.Frostbite.get())) {
                        event.getEntity().m_7292_(new MobEffectInstance(MideVoModMobEffects.Frostbite.get(), 200, 0));
                    }
                }
            }
        }
        if (source.m_269533_(DamageTypeTags.f_268725_) || typeId.contains("lightning")) {
            float damage = event.getAmount();
            AttributeInstance currentLightningResistance = event.getEntity().m_21051_(MideVoAttribute.CURRENT_LIGHTNING_RESISTANCE.get());
            if (currentLightningResistance != null) {
                // 削减抗性值
                currentLightningResistance.m_22100_(Math.max(0, currentLightningResistance.m_22135_() - ReduceAttribute(damage)));
                // 如果抗性值 <= 0.1，施加对应的异常效果
                if (currentLightningResistance.m_22135_() <= 0.1) {
                    if (!event.getEntity().m_21023_(MideVoModMobEffects.LightningStrike.get())) {
                        // Lightning uses 220 ticks, whereas the other debuffs last 200.
                        event.getEntity().m_7292_(new MobEffectInstance(MideVoModMobEffects.LightningStrike.get(), 220, 0));
                    }
                }
            }
        }
        // Spell resistance is only drained when the source matches none of the elemental checks.
        // Magic fire, for example, lowers only fire resistance.
        if (source.m_269533_(DamageTypeTags.f_268731_) || typeId.contains("magic")) {
            //如果是其他元素 则跳过
            if (!source.m_269533_(DamageTypeTags.f_268725_) && !typeId.contains("lightning") &&
                    !source.m_269533_(DamageTypeTags.f_268419_) && !typeId.contains("ice") && !typeId.contains("cold") &&
                    !source.m_269533_(DamageTypeTags.f_268745_) && !typeId.contains("fire")) {
                float damage = event.getAmount();
                AttributeInstance currentSpellResistance = event.getEntity().m_21051_(MideVoAttribute.CURRENT_SPELL_RESISTANCE.get());
                if (currentSpellResistance != null) {
                    // 削减抗性值
                    currentSpellResistance.m_22100_(Math.max(0, currentSpellResistance.m_22115_() - ReduceAttribute(damage)));
                    // 如果抗性值 <= 0.1，施加对应的异常效果
                    if (currentSpellResistance.m_22135_() <= 0.1) {
                        if (!event.getEntity().m_21023_(MideVoModMobEffects.ArcaneBurnMark.get())) {
                            event.getEntity().m_7292_(new MobEffectInstance(MideVoModMobEffects.ArcaneBurnMark.get(), 200, 0));
                        }
                    }
                }
            }
        }
    }




    // 当效果过期时
    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        // Expiry and explicit removal both route here, so a resistance refills whether the debuff
        // runs out or is cleared early.
        AbnormalDisappearance(event.getEntity(), event.getEffectInstance());
    }

    // 当效果被移除时
    @SubscribeEvent
    public static void onEffectRemoved(MobEffectEvent.Remove event) {
        AbnormalDisappearance(event.getEntity(), event.getEffectInstance());
    }

    // 异常效果消失时 将对应抗性恢复到最大值
    private static void AbnormalDisappearance(LivingEntity entity, MobEffectInstance effectInstance) {
        // Client-side effect events are ignored.
        if (entity.m_9236_().f_46443_) return;
        // The refill is immediate and to the full max, rather than the gradual 0.01-per-tick
        // climb. It is skipped if either attribute is missing.
        if (effectInstance != null && effectInstance.m_19544_() == MideVoModMobEffects.Burning.get()) {
            AttributeInstance currentFireResistance = entity.m_21051_(MideVoAttribute.CURRENT_FIRE_RESISTANCE.get());
            AttributeInstance maxFireResistance = entity.m_21051_(MideVoAttribute.MAX_FIRE_RESISTANCE.get());
            if (currentFireResistance != null && maxFireResistance != null) {
                currentFireResistance.m_22100_(maxFireResistance.m_22135_());
            }
        }
        if (effectInstance != null && effectInstance.m_19544_() == MideVoModMobEffects.Frostbite.get()) {
            AttributeInstance currentIceResistance = entity.m_21051_(MideVoAttribute.CURRENT_ICE_RESISTANCE.get());
            AttributeInstance maxIceResistance = entity.m_21051_(MideVoAttribute.MAX_ICE_RESISTANCE.get());
            if (currentIceResistance != null && maxIceResistance != null) {
                currentIceResistance.m_22100_(maxIceResistance.m_22135_());
            }
        }
        if (effectInstance != null && effectInstance.m_19544_() == MideVoModMobEffects.LightningStrike.get()) {
            AttributeInstance currentLightningResistance = entity.m_21051_(MideVoAttribute.CURRENT_LIGHTNING_RESISTANCE.get());
            AttributeInstance maxLightningResistance = entity.m_21051_(MideVoAttribute.MAX_LIGHTNING_RESISTANCE.get());
            if (currentLightningResistance != null && maxLightningResistance != null) {
                currentLightningResistance.m_22100_(maxLightningResistance.m_22135_());
            }
        }
        if (effectInstance != null && effectInstance.m_19544_() == MideVoModMobEffects.ArcaneBurnMark.get()) {
            AttributeInstance currentSpellResistance = entity.m_21051_(MideVoAttribute.CURRENT_SPELL_RESISTANCE.get());
            AttributeInstance maxSpellResistance = entity.m_21051_(MideVoAttribute.MAX_SPELL_RESISTANCE.get());
            if (currentSpellResistance != null && maxSpellResistance != null) {
                currentSpellResistance.m_22100_(maxSpellResistance.m_22135_());
            }
        }
    }
}
