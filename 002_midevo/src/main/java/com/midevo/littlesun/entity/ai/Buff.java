/*
 * Static helpers, each of which applies one mob effect to a living entity through a new
 * MobEffectInstance with the ambient and visible flags set to false. They differ in the effect and
 * in whether the amplifier and duration are fixed or passed in. The parameter named seconds goes
 * straight into the duration, which Minecraft counts in ticks, so 20 means one second.
 */
package com.midevo.littlesun.entity.ai;

import com.midevo.evvirex.init.MideVoModMobEffects;
import com.guhao.stars.regirster.StarsEffect;
import com.hm.efn.registries.EFNMobEffectRegistry;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public class Buff {

    public static void StunImmunity(LivingEntity livingEntity , int seconds) {
        livingEntity.m_7292_(new MobEffectInstance(yesman.epicfight.world.effect.EpicFightMobEffects.STUN_IMMUNITY.get()
                ,seconds,0,false,false));
    }

    public static void Instability(LivingEntity livingEntity , int seconds) {
        livingEntity.m_7292_(new MobEffectInstance(StarsEffect.INSTABILITY.get()
                ,seconds,0,false,false));
    }
    /**
     * Amplifier 0 is level I, so an atomicint of 1 gives level II.
     */
    public static void Instability(LivingEntity livingEntity , int seconds , int atomicint ) {
        livingEntity.m_7292_(new MobEffectInstance(StarsEffect.INSTABILITY.get()
                ,seconds,atomicint,false,false));
    }
    public static void SinStunImmunity(LivingEntity livingEntity , int seconds) {
        livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get()
                ,seconds,0,false,false));
    }

    public static void DamageResistance(LivingEntity livingEntity , int seconds ,int atomicint) {
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19606_
                ,seconds,atomicint,false,false));
    }

    public static void SharpDamage(LivingEntity livingEntity ,  int seconds) {
        // The amplifier is fixed at 7, which is level VIII.
        livingEntity.m_7292_(new MobEffectInstance(MideVoModMobEffects.SHARPNESS.get()
                ,seconds,7,false,false));
    }

    public static void StrictlyJudge(LivingEntity livingEntity ,  int seconds) {
        livingEntity.m_7292_(new MobEffectInstance(MideVoModMobEffects.StrictlyJudge.get()
                ,seconds,0,false,false));
    }

    public static void ErasureEffect(LivingEntity livingEntity ,  int seconds) {
        livingEntity.m_7292_(new MobEffectInstance(MideVoModMobEffects.ErasureEffect.get()
                ,seconds,0,false,false));
    }

    /**
     * The duration is fixed at 40 ticks, which is two seconds at 20 ticks per second.
     */
    public static void Unstable(LivingEntity livingEntity ) {
        livingEntity.m_7292_(new MobEffectInstance(StarsEffect.UNSTABLE.get()
                ,40,0,false,false));
    }

    public static void Heal(LivingEntity livingEntity , int atomicint ) {
        // The duration is fixed at 1, and only the amplifier comes from the caller.
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19601_
                ,1,atomicint,false,false));
    }

    /**
     * The parameters come in the order amplifier then duration, the reverse of DamageResistance;
     * because both are int, swapping them at a call site still compiles.
     */
    public static void Strength(LivingEntity livingEntity ,int atomicint , int seconds ) {
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19600_
                ,seconds,atomicint,false,false));
    }

}
