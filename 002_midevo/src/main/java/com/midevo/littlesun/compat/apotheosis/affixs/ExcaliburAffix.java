/*
 * Defines an ability affix whose strength for each loot rarity comes from a step function supplied
 * by data, plus a static helper that reads that strength back from a stack. The codec builds
 * instances from data, and canApplyTo and getDescription both read the same rarity map. The helper
 * does not use an instance it is given. It re-reads the stack's affix NBT and fetches the affix
 * registered as "midevo:excalibur".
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

public class ExcaliburAffix extends Affix {

    /**
     * Maps each rarity to a step function. canApplyTo refuses any rarity that is missing here, so
     * getDescription's lookup is non-null for the rarities it allows.
     */
    protected final Map<LootRarity, StepFunction> values;
    /**
     * Lists the allowed loot categories; an empty set allows every category except the none
     * category.
     */
    protected final Set<LootCategory> types;

    /**
     * Both fields use fieldOf, so decoding fails when either key is absent; an empty "types" list
     * is accepted.
     */
    public static final Codec<ExcaliburAffix> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            GemBonus.VALUES_CODEC.fieldOf("values").forGetter(a -> a.values),
            LootCategory.SET_CODEC.fieldOf("types").forGetter(a -> a.types)
    ).apply(inst, ExcaliburAffix::new));

    public ExcaliburAffix(Map<LootRarity, StepFunction> values, Set<LootCategory> types) {
        super(AffixType.ABILITY);
        this.values = values;
        this.types = types;
    }

    @Override
    public boolean canApplyTo(ItemStack stack, LootCategory cat, LootRarity rarity) {
        return !cat.isNone() && (types.isEmpty() || types.contains(cat)) && this.values.containsKey(rarity);
    }

    @Override
    public Codec<? extends Affix> getCodec() {
        return CODEC;
    }

    @Override
    public MutableComponent getDescription(ItemStack stack, LootRarity rarity, float level) {
        // Example: if this rarity's step function gives 5 at this level, the translated text
        // receives 5.
        int value = this.values.get(rarity).getInt(level);
        return Component.m_237110_("affix.midevo.excalibur.desc", value);
    }

    /**
     * 获取当前物品的 excalibur 词缀数值，缺少数据时返回 0。
     */
    public static float getExcaliburValue(ItemStack stack) {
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
        String rarityString = affixData.m_128461_("rarity");
        if (affixes == null || affixes.m_128456_()) {
            return 0f;
        }

        // This key is the same id that is looked up in the affix registry below.
        float level = affixes.m_128457_("midevo:excalibur");

        // 获取稀有度
        LootRarity rarity = RarityRegistry.INSTANCE.getValue(ResourceLocation.m_135820_(rarityString));

        // 获取词缀实例
        Affix affix = AffixRegistry.INSTANCE.getValue(ResourceLocation.m_135820_("midevo:excalibur"));

        // The values come from the registered, data-loaded instance; a missing entry, or one of
        // another type, falls through to 0.
        if (affix instanceof ExcaliburAffix excalibur) {
            StepFunction fn = excalibur.values.get(rarity);
            if (fn == null) {
                return 0f; // 找不到稀有度映射
            }
            // getInt yields an int, so the returned float always holds a whole number.
            return fn.getInt(level);
        }

        return 0f;
    }
}
