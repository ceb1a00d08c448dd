/*
 * Builds hit-triggered BaseEvent callbacks that add, stack or remove a mob effect on an entity
 * involved in a hit, and defines ready-made constants from them. Each factory takes a Supplier,
 * and the effect is read only when the callback runs, not when the constant is created. The
 * stacking factories share one rule: new amplifier = min(current + addLevel, maxLevel), and the
 * duration is rewritten on each hit. They differ in what happens when the effect is absent and in
 * which entity receives it.
 */
package com.midevo.littlesun.utils.invincible_events.hitevent;

import com.midevo.evvirex.init.MideVoModMobEffects;
import com.github.L_Ender.cataclysm.init.ModEffect;
import com.github.alexthe666.alexsmobs.effect.AMEffectRegistry;
import com.guhao.stars.regirster.StarsEffect;
import com.p1nero.invincible.api.events.BaseEvent;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.world.effect.EpicFightMobEffects;

public class HitEffectEvents {

    //叠层效果例子，这里设计成:
    //若目标不存在该效果，则给予0级效果
    //存在则叠加addLevel层，不超过最大等级
    /**
     * @param effect 要加的效果
     * @param addLevel 要加的层级
     * @param maxLevel 最大层级
     * @param durationWithBuff 已有effect的时候持续时间为
     * @param durationWithoutBuff 没有effect的时候持续时间为
     * */
    public static BaseEvent addWithBuffEvent(Supplier<MobEffect> effect, int addLevel, int maxLevel, int durationWithBuff, int durationWithoutBuff){
        // The callback's second argument is the hit entity, and anything that is not a
        // LivingEntity is skipped without effect.
        return new BaseEvent((livingEntityPatch, target)->{
            if (target instanceof LivingEntity livingEntity) {
                // 获取目标的当前效果
                MobEffectInstance currentEffect = livingEntity.m_21124_(effect.get());
                if (currentEffect != null) {
                    int amplifier = currentEffect.m_19564_();
                    // Because min is applied to the sum, a maxLevel below the existing amplifier
                    // lowers it: amplifier 3 with maxLevel 1 becomes 1. With addLevel 1 and
                    // maxLevel 0 the level stays 0 and only the duration is refreshed.
                    int newAmplifier = Math.min(amplifier + addLevel, maxLevel);
                    livingEntity.m_7292_(new MobEffectInstance(effect.get(), durationWithBuff, newAmplifier));
                    //假如不存在就给个最低等级的
                }else {
                    livingEntity.m_7292_(new MobEffectInstance(effect.get(), durationWithoutBuff, 0));
                }
            }
        });
    }

    //例子2，若是目标有了这个效果直接持续时间定死
    public static BaseEvent addBuffEvent(Supplier<MobEffect> effect, int addLevel, int maxLevel,  int duration){
        return new BaseEvent((livingEntityPatch, target)->{
            // Starts at 0 so the absent branch below reuses it, giving level 0 with the same fixed
            // duration as the stacking branch.
            int newAmplifier = 0;
            if (target instanceof LivingEntity livingEntity) {
                MobEffectInstance currentEffect = livingEntity.m_21124_(effect.get());
                if (currentEffect != null) {
                    int amplifier = currentEffect.m_19564_();
                    newAmplifier = Math.min(amplifier + addLevel, maxLevel);
                    livingEntity.m_7292_(new MobEffectInstance(effect.get(), duration, newAmplifier));
                    //假如不存在就给个最低等级的
                }else {
                    livingEntity.m_7292_(new MobEffectInstance(effect.get(), duration, newAmplifier));
                }
            }
        });
    }
    //例子3,若是目标没有这个效果则不给，并且持续时间定死
    public static BaseEvent addWithoutBuffEvent(Supplier<MobEffect> effect, int addLevel, int maxLevel,  int duration){
        return new BaseEvent((livingEntityPatch, target)->{
            if (target instanceof LivingEntity livingEntity) {
                MobEffectInstance currentEffect = livingEntity.m_21124_(effect.get());
                // Stacking happens only when the effect is already present, so an entity without
                // it is left unchanged.
                if (currentEffect != null) {
                    int amplifier = currentEffect.m_19564_();
                    int newAmplifier = Math.min(amplifier + addLevel, maxLevel);
                    livingEntity.m_7292_(new MobEffectInstance(effect.get(), duration, newAmplifier));
                }
            }
        });
    }

    public static BaseEvent hitRemoveEffect(Supplier<MobEffect> effect){
        return new BaseEvent(((livingEntityPatch, entity)->{
            // The target comes from the patch's getTarget rather than from the callback's entity
            // argument, which this callback ignores. A null target means nothing is removed.
            LivingEntity target = livingEntityPatch.getTarget();
            if (target != null) {
                target.m_21195_(effect.get());
            }
        }));
    }

    //叠加效果等级
    public static BaseEvent hitAddEffectLevel(Supplier<MobEffect> effect, int maxLevel, int addLevel, int duration){
        //这是一个非常朴实无华的方法来改变你玩家身上的buff层数
        return new BaseEvent(((livingEntityPatch, entity)->{
            // Stacks on the attacker itself, not on the hit entity, so getOriginal must return a
            // Player or the cast throws ClassCastException. The parameter order here is maxLevel,
            // addLevel, unlike the other factories. When the effect is absent, the two-argument
            // constructor gives amplifier 0.
            MobEffectInstance currentEffect = ((Player) livingEntityPatch.getOriginal()).m_21124_(effect.get());
            if(currentEffect != null){
                int newAmplifier = Math.min(currentEffect.m_19564_() + addLevel , maxLevel);
                ((Player) livingEntityPatch.getOriginal()).m_7292_(new MobEffectInstance(effect.get(), duration, newAmplifier));
            }else {
                ((Player) livingEntityPatch.getOriginal()).m_7292_(new MobEffectInstance(effect.get(), duration));
            }
        }));
    }


    public static BaseEvent addBuffReverse(Supplier<MobEffect> targetEffect, int targetLevel
            ,Supplier<MobEffect> addedEffect, int addLevel, int maxLevel , int duration) {
        //如果targetEffect小于targetLevel等级，则为被命中的生物赐予addedEffect，叠加层级到maxLevel
        return new BaseEvent((livingEntityPatch, target) -> {
            if (target instanceof LivingEntity livingEntity) {
                // 确认目标是否有特定的等级的debuff，若没有该debuff，则添加一个新的debuff给被命中的生物
                MobEffectInstance currentTargetEffect = livingEntity.m_21124_(targetEffect.get());
                // The added effect is granted only while the gate effect is missing or below
                // targetLevel. With targetLevel 2, amplifiers 0 and 1 pass, and 2 or more block
                // the grant.
                if (currentTargetEffect == null || currentTargetEffect.m_19564_() < targetLevel) {

                    // 获取被命中的生物当前的 addedEffect 效果
                    MobEffectInstance currentAddedEffect = livingEntity.m_21124_(addedEffect.get());

                    // 如果被命中生物已经获得 addedEffect，则计算
                     // 默认为无等级
                    int newLevel = 0;
                    if (currentAddedEffect != null) {
                        int amplifier = currentAddedEffect.m_19564_();
                        // 限制最大叠加等级
                        newLevel = Math.min(amplifier + addLevel, maxLevel);
                    }
                    // newLevel stays 0 when addedEffect is absent, so the first hit gives level 0
                    // and later hits climb by addLevel up to maxLevel. The duration is reset to
                    // the same value either way.
                    livingEntity.m_7292_(new MobEffectInstance(addedEffect.get(), duration, newLevel));
                }
            }
        });
    }

    /**
     * Durations are in game ticks. With addLevel 1 and maxLevel 0 the effect is held at level 0,
     * and this variant lasts only 2 ticks whether or not the effect was present.
     */
    public static final BaseEvent EXSANGUINATION_10_INSTANT = addWithBuffEvent(AMEffectRegistry.EXSANGUINATION, 1, 0,2, 2);
    public static final BaseEvent EXSANGUINATION_10 = addWithBuffEvent(AMEffectRegistry.EXSANGUINATION, 1, 0,200, 160);
    public static final BaseEvent EXSANGUINATION_11 = addWithBuffEvent(AMEffectRegistry.EXSANGUINATION, 1, 1,200, 160);
    public static final BaseEvent EXSANGUINATION_12 = addWithBuffEvent(AMEffectRegistry.EXSANGUINATION, 1, 2,240, 160);
    public static final BaseEvent EXSANGUINATION_24 = addWithBuffEvent(AMEffectRegistry.EXSANGUINATION, 2, 4,240, 160);
    /**
     * Successive hits give levels 0, 2, 4, 6, then 7, because each step adds 2 and the sum is
     * clamped to 7.
     */
    public static final BaseEvent EXSANGUINATION_27 = addWithBuffEvent(AMEffectRegistry.EXSANGUINATION, 2, 7,200, 160);


    //脆弱1-3
    public static final BaseEvent INSTABILITY_13 = addWithBuffEvent(EpicFightMobEffects.INSTABILITY, 1, 3,480, 400);

    //虚弱1-1
    public static final BaseEvent WEAKNESS_11 = addWithBuffEvent(()-> MobEffects.f_19613_, 1, 1,400, 200);

    //腐蚀4-4
    public static final BaseEvent CORROSION_44 = addBuffEvent(MideVoModMobEffects.Corrosion, 4, 4, 60);

    //撕裂1-5
    public static final BaseEvent REND_46 = addBuffEvent(MobEffectRegistry.REND, 1, 5, 400);

    //霸体
    public static final BaseEvent STUN_IMMUNITY_6 = addBuffEvent(EpicFightMobEffects.STUN_IMMUNITY, 1, 0, 120);
    /**
     * Like the 120-tick variant above but lasting 200 ticks. maxLevel 0 keeps it at level 0, so
     * repeated hits only reset the duration.
     */
    public static final BaseEvent STUN_IMMUNITY_10 = addBuffEvent(EpicFightMobEffects.STUN_IMMUNITY, 1, 0, 200);

    //规避霸体
    public static final BaseEvent REALLY_STUN_IMMUNITY_6 = addBuffEvent(StarsEffect.REALLY_STUN_IMMUNITY, 1, 0, 120);

    //恐惧1-0
    public static final BaseEvent FEAR_8 = addBuffEvent(AMEffectRegistry.FEAR, 1, 0, 160);

    //引导之光1-2
    public static final BaseEvent GUIDED_3 = addBuffEvent(MobEffectRegistry.GUIDING_BOLT, 1, 2, 400);

    //凋零3+10
    public static final BaseEvent WITHER_3_10 = addWithoutBuffEvent(()-> MobEffects.f_19615_, 3, 10, 320);
    //烈焰印记等级小于2时叠加引爆，最高0级
    public static final BaseEvent BLAZING_DETONATE_11 = addBuffReverse(ModEffect.EFFECTBLAZING_BRAND, 2
            , ALObjects.MobEffects.DETONATION::get, 1, 0, 320);
    //烈焰印记等级小于2时叠加引爆，最高4级
    public static final BaseEvent BLAZING_DETONATE_15 = addBuffReverse(ModEffect.EFFECTBLAZING_BRAND, 2
            , ALObjects.MobEffects.DETONATION::get, 1, 4, 400);

}
