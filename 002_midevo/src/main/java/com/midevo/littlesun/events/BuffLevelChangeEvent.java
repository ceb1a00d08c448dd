/*
 * Caps the amplifier of four effects as they are about to be applied, only where f_46443_ is
 * false. If an incoming instance is above its cap, the event is denied and a new instance with the
 * capped amplifier is given through m_7292_, with the duration and the other three values copied
 * from the original. Caps are 9 for DAMAGE_REDUCTION, 14 for ATTACK_SPEED_INCREASE and
 * ATTACK_DAMAGE_INCREASE, and 0 for EFFECTBLAZING_BRAND.
 */
package com.midevo.littlesun.events;

import com.github.L_Ender.cataclysm.init.ModEffect;
import com.hm.efn.registries.EFNMobEffectRegistry;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BuffLevelChangeEvent {
    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event){
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        MobEffectInstance instance = event.getEffectInstance();
        if (instance == null) return;

        // A DAMAGE_REDUCTION instance with amplifier 12 is denied and re-given at 9; the new
        // instance sits at the cap, so if it reaches this handler it passes through without
        // another denial.
        if (instance.m_19544_() == EFNMobEffectRegistry.DAMAGE_REDUCTION.get() && instance.m_19564_() > 9) {
            event.setResult(Event.Result.DENY);
            entity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.DAMAGE_REDUCTION.get(), instance.m_19557_(),  9, instance.m_19571_(), instance.m_19572_(), instance.m_19575_()));
        }

        if (instance.m_19544_() == EFNMobEffectRegistry.ATTACK_SPEED_INCREASE.get() && instance.m_19564_() > 14) {
            event.setResult(Event.Result.DENY);
            entity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.ATTACK_SPEED_INCREASE.get(), instance.m_19557_(),  14, instance.m_19571_(), instance.m_19572_(), instance.m_19575_()));
        }
        if (instance.m_19544_() == EFNMobEffectRegistry.ATTACK_DAMAGE_INCREASE.get() && instance.m_19564_() > 14) {
            event.setResult(Event.Result.DENY);
            entity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.ATTACK_DAMAGE_INCREASE.get(), instance.m_19557_(),  14, instance.m_19571_(), instance.m_19572_(), instance.m_19575_()));
        }

        if (instance.m_19544_() == ModEffect.EFFECTBLAZING_BRAND.get() && instance.m_19564_() > 0) {
            event.setResult(Event.Result.DENY);
            entity.m_7292_(new MobEffectInstance(ModEffect.EFFECTBLAZING_BRAND.get(), instance.m_19557_(),  0, instance.m_19571_(), instance.m_19572_(), instance.m_19575_()));
        }
    }
}
