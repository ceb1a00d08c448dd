/*
 * Defines an ability affix that is configured by data with a step function for each rarity and a
 * set of allowed loot categories, plus a static helper that turns a stack's stored affix level
 * into a value. The codec feeds both fields to the constructor. canApplyTo checks the category and
 * rarity, and getDescription evaluates the rarity's function. The helper reads rarity and level
 * from the stack's NBT, then evaluates them against the instance registered as
 * "midevo:frozen_naraka", not against the instance it is called on.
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

public class FrozenNarakaAffix extends Affix {

    /**
     * Holds one step function per rarity; a missing rarity makes canApplyTo return false.
     */
    protected final Map<LootRarity, StepFunction> values;
    /**
     * Holds the permitted categories; when the set is empty, only the none category is excluded.
     */
    protected final Set<LootCategory> types;

    /**
     * Both keys are required by fieldOf; a data entry that lacks "values" or "types" does not
     * decode.
     */
    public static final Codec<FrozenNarakaAffix> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            GemBonus.VALUES_CODEC.fieldOf("values").forGetter(a -> a.values),
            LootCategory.SET_CODEC.fieldOf("types").forGetter(a -> a.types)
    ).apply(inst, FrozenNarakaAffix::new));

    public FrozenNarakaAffix(Map<LootRarity, StepFunction> values, Set<LootCategory> types) {
        super(AffixType.ABILITY);
        this.values = values;
        this.types = types;
    }

    @Override
    public boolean canApplyTo(ItemStack stack, LootCategory cat, LootRarity rarity) {
        // Example: with types holding only DAGGER and cat SWORD, this returns false; with empty
        // types, cat SWORD and a rarity present in values, it returns true.
        return !cat.isNone() && (types.isEmpty() || types.contains(cat)) && this.values.containsKey(rarity);
    }

    @Override
    public Codec<? extends Affix> getCodec() {
        return CODEC;
    }

    @Override
    public MutableComponent getDescription(ItemStack stack, LootRarity rarity, float level) {
        // This is only safe for rarities present in values, which canApplyTo guarantees for
        // applied affixes.
        int value = this.values.get(rarity).getInt(level);

        return Component.m_237110_("affix.midevo.frozen_naraka.desc", value);
    }

    /**
     * 获取当前物品的 frozen_naraka 词缀数值，缺少数据时返回 0。
     */
    public static float getFrozenNarakaValue(ItemStack stack) {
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
        // The rarity string is read before the affixes check and converted into a LootRarity
        // below.
        String rarityString = affixData.m_128461_("rarity");
        if (affixes == null || affixes.m_128456_()) {
            return 0f;
        }

        // The level is read under the same id that the registry lookup below uses.
        float level = affixes.m_128457_("midevo:frozen_naraka");

        // 获取稀有度
        LootRarity rarity = RarityRegistry.INSTANCE.getValue(ResourceLocation.m_135820_(rarityString));

        // 获取词缀实例
        Affix affix = AffixRegistry.INSTANCE.getValue(ResourceLocation.m_135820_("midevo:frozen_naraka"));

        // Any registry entry that is absent, or not a FrozenNarakaAffix, gives 0.
        if (affix instanceof FrozenNarakaAffix frozenNaraka) {
            StepFunction fn = frozenNaraka.values.get(rarity);
            if (fn == null) {
                return 0f; // 找不到稀有度映射
            }
            // The int result widens to float, so callers get a whole number such as 3.0.
            return fn.getInt(level);
        }

        return 0f;
    }
}
