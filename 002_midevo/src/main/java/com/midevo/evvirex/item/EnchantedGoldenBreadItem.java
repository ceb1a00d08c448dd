/*
 * Food item whose special effect makes the eater's beneficial potion effects last half again as
 * long, up to a two-minute cap. The constructor sets the food values. The effect hook receives the
 * server-side player and re-adds each qualifying effect with a longer duration, keeping its
 * amplifier and display flags. The tooltip adds a title, two effect lines, a shared overload line
 * with the number 90 as its argument, and a note.
 */
package com.midevo.evvirex.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class EnchantedGoldenBreadItem extends AbstractEnchantedGoldenFoodItem {
    private static final float POSITIVE_DURATION_MULTIPLIER = 1.5F;
    /**
     * 2400 ticks, which is two minutes at 20 ticks per second. Effects already at or above this
     * are left alone, and new durations are capped to it.
     */
    private static final int MAX_POSITIVE_DURATION_TICKS = 20 * 60 * 2;

    public EnchantedGoldenBreadItem() {
        super(new Item.Properties()
                .m_41487_(16)
                .m_41497_(Rarity.EPIC)
                .m_41489_(new FoodProperties.Builder()
                        .m_38760_(5)
                        .m_38758_(1.0F)
                        .m_38765_()
                        .m_38767_()));
    }

    @Override
    protected void applyEnchantedGoldenFoodEffect(ServerPlayer player) {
        // Iterates a snapshot, so re-adding effects through the player cannot change the
        // collection the loop walks.
        List<MobEffectInstance> activeEffects = new ArrayList<>(player.m_21220_());
        for (MobEffectInstance oldEffect : activeEffects) {
            MobEffect effect = oldEffect.m_19544_();
            // Effects that are not beneficial are skipped.
            if (!effect.m_19486_()) continue;

            int oldDuration = oldEffect.m_19557_();
            // Zero or negative durations and durations already at the cap are skipped, so eating
            // again stops lengthening an effect once it reaches 2400.
            if (oldDuration <= 0 || oldDuration >= MAX_POSITIVE_DURATION_TICKS) continue;

            // Example: 600 ticks becomes 900; 2000 becomes 3000 and is then capped to 2400; 1 tick
            // rounds to 2.
            int newDuration = Math.round(oldDuration * POSITIVE_DURATION_MULTIPLIER);
            newDuration = Math.min(newDuration, MAX_POSITIVE_DURATION_TICKS);

            // Same effect and amplifier with a longer duration, carrying over the ambient, visible
            // and icon flags of the old instance.
            player.m_7292_(new MobEffectInstance(
                    effect,
                    newDuration,
                    oldEffect.m_19564_(),
                    oldEffect.m_19571_(),
                    oldEffect.m_19572_(),
                    oldEffect.m_19575_()
            ));
        }
    }

    @Override
    public void m_7373_(ItemStack stack,
                        @Nullable Level level,
                        List<Component> tooltip,
                        TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        tooltip.add(Component.m_237115_("tooltip.midevo.enchanted_golden_bread.title")
                .m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("tooltip.midevo.enchanted_golden_bread.effect_1")
                .m_130940_(ChatFormatting.YELLOW));
        tooltip.add(Component.m_237115_("tooltip.midevo.enchanted_golden_bread.effect_2")
                .m_130940_(ChatFormatting.YELLOW));
        // The shared overload translation key receives 90 as its format argument.
        tooltip.add(Component.m_237110_("tooltip.midevo.enchanted_gold_overload.apply",
                        90)
                .m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237115_("tooltip.midevo.enchanted_golden_bread.note")
                .m_130940_(ChatFormatting.GRAY));
    }
}
