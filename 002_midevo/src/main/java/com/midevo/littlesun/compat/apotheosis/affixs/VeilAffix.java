/*
 * Defines an ability affix with data-driven rarity scaling, plus a static helper that recovers its
 * value from a stack. Decoding fills a rarity-to-step-function map and a category set through the
 * constructor. canApplyTo and getDescription then use that map directly. getVeilValue instead
 * walks the stack's "affix_data" NBT for the rarity and the stored level, then evaluates them with
 * the "midevo:veil" instance held in the affix registry. It returns 0 whenever any piece along
 * that path is missing.
 */
package com.midevo.littlesun.compat.apotheosis.affixs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixRegistry;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixType;
import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.GemBonus;
import dev.shadowsoffire.placebo.util.StepFunction;

import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class VeilAffix extends Affix {

    /**
     * Each rarity maps to its step function; getDescription assumes the rarity is present, which
     * canApplyTo enforces.
     */
    protected final Map<LootRarity, StepFunction> values;
    /**
     * The categories this affix may roll on; an empty set stands for all categories except the
     * none category.
     */
    protected final Set<LootCategory> types;

    /**
     * fieldOf makes both entries mandatory in the affix JSON.
     */
    public static final Codec<VeilAffix> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            GemBonus.VALUES_CODEC.fieldOf("values").forGetter(a -> a.values),
            LootCategory.SET_CODEC.fieldOf("types").forGetter(a -> a.types)
    ).apply(inst, VeilAffix::new));

    public VeilAffix(Map<LootRarity, StepFunction> values, Set<LootCategory> types) {
        super(AffixType.ABILITY);
        this.values = values;
        this.types = types;
    }

    @Override
    public boolean canApplyTo(ItemStack stack, LootCategory cat, LootRarity rarity) {
        // There are three conditions: the category is a real one, it is allowed by types, and the
        // rarity has a function in values.
        return !cat.isNone() && (types.isEmpty() || types.contains(cat)) && this.values.containsKey(rarity);
    }

    @Override
    public Codec<? extends Affix> getCodec() {
        return CODEC;
    }

    @Override
    public MutableComponent getDescription(ItemStack stack, LootRarity rarity, float level) {
        // The level is passed to the rarity's step function, and the integer result becomes the
        // translation argument.
        int value = this.values.get(rarity).getInt(level);

        return Component.m_237110_("affix.midevo.veil.desc", value);
    }

    /**
     * 获取当前物品的 veil 词缀数值，缺少数据时返回 0。
     */
    public static float getVeilValue(ItemStack stack) {
        // 空物品 / null 检查
        if (stack == null || stack.m_41619_()) {
            return 0f;
        }

        // 获取 affix_data NBT
        CompoundTag affixData = stack.m_41737_("affix_data");
        if (affixData == null || affixData.m_128456_()) {
            return 0f;
        }

        // 获取 affixes 子 NBT
        CompoundTag affixes = affixData.m_128469_("affixes");
        // An unregistered rarity name leads to a failed map lookup below, which returns 0.
        String rarityString = affixData.m_128461_("rarity");
        if (affixes == null || affixes.m_128456_()) {
            return 0f;
        }

        // The level is read under the same id that is passed to the affix registry below.
        float level = affixes.m_128457_("midevo:veil");

        // 获取稀有度
        LootRarity rarity = RarityRegistry.INSTANCE.getValue(ResourceLocation.m_135820_(rarityString));

        // 获取词缀实例
        Affix affix = AffixRegistry.INSTANCE.getValue(ResourceLocation.m_135820_("midevo:veil"));

        // The lookup is done through the registry, so data reloads are reflected without holding a
        // reference here.
        if (affix instanceof VeilAffix veil) {
            StepFunction fn = veil.values.get(rarity);
            if (fn == null) {
                return 0f; // 找不到稀有度映射
            }
            // getInt truncates nothing here but returns an int, so the float result is always
            // whole.
            return fn.getInt(level);
        }

        return 0f;
    }
}
