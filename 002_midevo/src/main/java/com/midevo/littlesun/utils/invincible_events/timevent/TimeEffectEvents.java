/*
 * Builds TimeStampedEvent callbacks, each tied to a time value, that add an effect to the acting
 * entity or its current target, shorten an effect on the target, or stack an effect on a Player.
 * As with the hit events, the effect Supplier is read only when the callback runs. Callbacks that
 * act on the target read it from the patch and do nothing when it is null.
 */
package com.midevo.littlesun.utils.invincible_events.timevent;

import com.p1nero.invincible.api.events.TimeStampedEvent;

import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class TimeEffectEvents {

    //给自身添加效果的例子
    public static TimeStampedEvent timeAddEffectSelf(float time, Supplier<MobEffect> effect, int duration, int level){
        //给自身赐予持续时间
        return new TimeStampedEvent(time, livingEntityPatch -> {
            // getOriginal is cast to LivingEntity, so the patch must wrap one or the cast throws.
            LivingEntity self = (LivingEntity) livingEntityPatch.getOriginal();
            self.m_7292_(new MobEffectInstance(effect.get(), duration, level));
        });
    }

    public static TimeStampedEvent timeAddEffectTarget(float time, Supplier<MobEffect> effect, int duration, int level){
        return new TimeStampedEvent(time ,livingEntityPatch -> {
            LivingEntity target = livingEntityPatch.getTarget();
            if (target != null) {
                target.m_7292_(new MobEffectInstance(effect.get(), duration , level));
            }
        });
    }

    //减少目标身上效果的时间
    public static TimeStampedEvent timeReduceEffectTime(float time, Supplier<MobEffect> effect, int reduceDuration){
        return new TimeStampedEvent(time, livingEntityPatch -> {
            LivingEntity target = livingEntityPatch.getTarget();
            if (target != null) {
                // 获取目标的当前效果
                MobEffectInstance currentEffect = target.m_21124_(effect.get());
                if (currentEffect != null) {
                    int amplifier = currentEffect.m_19564_();
                    // 防止减少的时间倒赚
                    int newDuration = Math.max(currentEffect.m_19557_() - reduceDuration, 0);
                    // Removing first lets the shorter duration apply, because adding onto an
                    // existing instance of the same level keeps the longer duration instead.
                    target.m_21195_(effect.get());
                    // The amplifier is carried over, so only the time changes.
                    target.m_7292_(new MobEffectInstance(effect.get(), newDuration, amplifier));
                }
            }
        });
    }
    //增加自身效果层数直到到达最大，并且持续时间最多60tick


    public static TimeStampedEvent timeEffectLevelDuration(float time, Supplier<MobEffect> effect, int addLevel, int maxLevel, int addDuration){
        return new TimeStampedEvent(time, livingEntityPatch -> {
            // Requires the acting entity to be a Player; otherwise the cast throws.
            MobEffectInstance currentEffect = ((Player) livingEntityPatch.getOriginal()).m_21124_(effect.get());
            // If the effect is absent, it is added at level 0 for addDuration, and that first
            // duration is not capped at 60.
            if(currentEffect != null){
                int newAmplifier = Math.min(currentEffect.m_19564_() + addLevel , maxLevel);
                // When stacking, the duration is capped at 60 ticks: 50 remaining plus 30 gives
                // 60. A negative addDuration can shorten it but not below 0.
                int newDuration = Math.min(Math.max(currentEffect.m_19557_() + addDuration, 0), 60);
                ((Player) livingEntityPatch.getOriginal()).m_7292_(new MobEffectInstance(effect.get(), newDuration, newAmplifier));
            }else {
                ((Player) livingEntityPatch.getOriginal()).m_7292_(new MobEffectInstance(effect.get(), addDuration));
            }
        });
    }

}
