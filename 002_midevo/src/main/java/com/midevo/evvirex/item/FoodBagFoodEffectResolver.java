/*
 * Turns a food's effect list into the effects that apply this time by rolling each entry's chance
 * and returning fresh MobEffectInstance copies. resolveFoodEffects walks the pairs: the first
 * element is resolved to an instance, either directly or through a Supplier, and the second is
 * turned into a chance in 0..1. An effect is kept when the roll passes. Nothing is applied to any
 * entity here.
 */
package com.midevo.evvirex.item;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * 食物效果解析系统。
 * 
 * 该系统负责解析食物的 MobEffectInstance 列表，
 * 并按概率筛选出本次生效的效果。
 */
public final class FoodBagFoodEffectResolver {
    private FoodBagFoodEffectResolver() {
    }

    /**
     * 从食物属性中解析所有食物效果。
     * 
     * 按各效果的概率进行抽取，未抽中的效果被忽略。
     * 
     * @param foodStack           食物堆栈
     * @param foodProperties      食物属性
     * @param random              随机数生成器
     * @return 解析出来的 MobEffectInstance 列表，供调用者决定如何应用
     */
    public static List<MobEffectInstance> resolveFoodEffects(
            ItemStack foodStack,
            FoodProperties foodProperties,
            RandomSource random) {
        List<MobEffectInstance> result = new ArrayList<>();

        // Empty or non-food stacks yield an empty list, never null.
        if (foodStack.m_41619_() || !foodStack.m_41614_()) {
            return result;
        }

        for (Pair<?, ?> effectPair : foodProperties.m_38749_()) {
            MobEffectInstance baseEffect = resolveEffectInstance(effectPair.getFirst());
            if (baseEffect == null) {
                continue;
            }

            // 按概率决定效果是否生效（概率小于 1 时抽取）
            float probability = resolveEffectChance(effectPair.getSecond());
            // A chance of 1 skips the roll. Otherwise the drawn value must be below the chance:
            // with a chance of 0.3, a draw of 0.25 keeps the effect and 0.3 drops it, while a
            // chance of 0 always drops it.
            if (probability < 1.0f && random.m_188501_() >= probability) {
                // 效果被概率抑制，跳过
                continue;
            }

            // 克隆有效的效果
            result.add(new MobEffectInstance(
                    baseEffect.m_19544_(),
                    baseEffect.m_19557_(),
                    baseEffect.m_19564_(),
                    baseEffect.m_19571_(),
                    baseEffect.m_19572_(),
                    baseEffect.m_19575_()));
        }

        return result;
    }

    private static float resolveEffectChance(Object rawChance) {
        if (rawChance instanceof Number number) {
            // Numbers are clamped, so 1.5 becomes 1.0 and -0.2 becomes 0.0; any non-number counts
            // as a certain effect.
            return Mth.m_14036_(number.floatValue(), 0.0f, 1.0f);
        }
        return 1.0f;
    }

    @Nullable
    private static MobEffectInstance resolveEffectInstance(Object rawEffect) {
        // Accepts a direct instance or a Supplier that yields one. Anything else, including a
        // supplier of another type, returns null and the caller skips it.
        if (rawEffect instanceof MobEffectInstance effectInstance) {
            return new MobEffectInstance(effectInstance);
        }
        if (rawEffect instanceof Supplier<?> supplier) {
            Object resolved = supplier.get();
            if (resolved instanceof MobEffectInstance suppliedEffect) {
                return new MobEffectInstance(suppliedEffect);
            }
        }
        return null;
    }

}
