/*
 * Food item whose special effect restores a fixed amount of mana through the spell library's
 * per-player magic data. The effect hook receives the server-side player, reads the current mana
 * and the player's max-mana attribute value, and writes back their clamped sum. The tooltip shows
 * the restore amount as a whole number, then the shared overload line with 90 as its argument, and
 * a note.
 */
package com.midevo.evvirex.item;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class EnchantedGoldenCarrotItem extends AbstractEnchantedGoldenFoodItem {
    /**
     * Shown in the tooltip cast to an int, so a fractional amount would display with its fraction
     * dropped.
     */
    private static final float MANA_RESTORE_AMOUNT = 15.0F;

    public EnchantedGoldenCarrotItem() {
        super(new Item.Properties()
                .m_41487_(16)
                .m_41497_(Rarity.EPIC)
                .m_41489_(new FoodProperties.Builder()
                        .m_38760_(6)
                        .m_38758_(1.2F)
                        .m_38765_()
                        .m_38767_()));
    }

    @Override
    protected void applyEnchantedGoldenFoodEffect(ServerPlayer player) {
        MagicData magicData = MagicData.getPlayerMagicData(player);
        float currentMana = magicData.getMana();
        // The maximum is read from the player's attribute value at each use, so bonuses from gear
        // apply.
        float maxMana = (float) player.m_21133_(AttributeRegistry.MAX_MANA.get());
        // Clamped to the maximum: with 90 of 100 mana the result is 100, not 105. If current mana
        // already exceeds the maximum, the result is lowered to the maximum.
        magicData.setMana(Math.min(currentMana + MANA_RESTORE_AMOUNT, maxMana));
    }

    @Override
    public void m_7373_(ItemStack stack,
                        @Nullable Level level,
                        List<Component> tooltip,
                        TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        tooltip.add(Component.m_237115_("tooltip.midevo.enchanted_golden_carrot.title")
                .m_130940_(ChatFormatting.GOLD));
        // The restore amount is passed as the translation's format argument, so the text follows
        // the constant.
        tooltip.add(Component.m_237110_("tooltip.midevo.enchanted_golden_carrot.effect_mana",
                        (int) MANA_RESTORE_AMOUNT)
                .m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237110_("tooltip.midevo.enchanted_gold_overload.apply",
                        90)
                .m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237115_("tooltip.midevo.enchanted_golden_carrot.note")
                .m_130940_(ChatFormatting.GRAY));
    }
}
