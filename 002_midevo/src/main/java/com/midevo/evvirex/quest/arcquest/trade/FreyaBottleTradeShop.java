/*
 * Defines a second flask shop with the same four flasks, giving 4 per trade instead of 16. Its
 * recipes take three ingredients each and no glass bottle. Each entry is visible when either the
 * same unlock flag used by the elemental flask shop or a matching collect_*_complete flag is set.
 * It is assembled in the same order as that shop: text and colour, the single "flasks" category,
 * the four entries sorted 1 to 4, then build().
 */
package com.midevo.evvirex.quest.arcquest.trade;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.trade.api.TradeCategory;
import org.arcadia.arc_quest.trade.api.TradeShopDefinition;
import org.arcadia.arc_quest.trade.builder.TradeEntryBuilder;
import org.arcadia.arc_quest.trade.builder.TradeShopBuilder;

public final class FreyaBottleTradeShop {
    private FreyaBottleTradeShop() {
    }

    public static TradeShopDefinition create() {
        TradeShopBuilder shop = TradeShopBuilder.create("midevo:freya_bottle")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.freya_bottle.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_bottle.desc"))
                .themeColor(0xCF0000);

        // This holds only the "flasks" category, and the key must match the id passed below and
        // every get call.
        Map<String, TradeCategory> categories = new LinkedHashMap<>();
        TradeCategory category = TradeCategory.ofTranslatedColor(
                "flasks",
                "midevo.trade.freya_bottle.category",
                0,
                ChatFormatting.RED);
        categories.put("flasks", category);
        shop.category(category);

        // Gives 4 venom flasks for one naga fang, one spider eye and one glass bottle. It shares
        // the unlock flag string with the other flask shop's venom entry, so setting that flag
        // reveals both. midevo:collect_venom_complete alone is also enough.
        shop.entry(TradeEntryBuilder.create("venom_flask")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.freya_bottle.venom.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_bottle.venom.desc"))
                .category(categories.get("flasks"))
                .sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("mowziesmobs:naga_fang"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:spider_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:glass_bottle"), 1)
                .rewardItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_venom"), 4)
                .visibleCondition(ICondition.flagSet("midevo:venom_flask_unlocked")
                        .or(ICondition.flagSet("midevo:collect_venom_complete"))));

        // The ice recipe drops the glass bottle and adds an ice crystal: one each of ice crystal,
        // blue ice and frozen bone gives 4 flasks of ice. Either its unlock flag or
        // midevo:collect_ice_complete makes it visible.
        shop.entry(TradeEntryBuilder.create("ice_flask")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.freya_bottle.ice.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_bottle.ice.desc"))
                .category(categories.get("flasks"))
                .sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("mowziesmobs:ice_crystal"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:blue_ice"), 1)
                .costItem(ArcQuestNativeSupport.item("irons_spellbooks:frozen_bone"), 1)
                .rewardItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_ice"), 4)
                .visibleCondition(ICondition.flagSet("midevo:ice_flask_unlocked")
                        .or(ICondition.flagSet("midevo:collect_ice_complete"))));

        // One nether golem eye, one burning ashes and one blaze rod give 4 flasks of flame. It is
        // visible with either midevo:flame_flask_unlocked or midevo:collect_flame_complete.
        shop.entry(TradeEntryBuilder.create("flame_flask")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.freya_bottle.flame.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_bottle.flame.desc"))
                .category(categories.get("flasks"))
                .sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("ba_bt:nether_golem_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("cataclysm:burning_ashes"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:blaze_rod"), 1)
                .rewardItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_flame"), 4)
                .visibleCondition(ICondition.flagSet("midevo:flame_flask_unlocked")
                        .or(ICondition.flagSet("midevo:collect_flame_complete"))));

        // The flags differ in naming, lightning_flask_unlocked against collect_spark_complete, so
        // each must be matched by its exact string. The trade is one essence of the storm, one
        // lightning bottle and one zanite gemstone for 4 flasks of sparks.
        shop.entry(TradeEntryBuilder.create("spark_flask")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.freya_bottle.lightning.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_bottle.lightning.desc"))
                .category(categories.get("flasks"))
                .sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("cataclysm:essence_of_the_storm"), 1)
                .costItem(ArcQuestNativeSupport.item("irons_spellbooks:lightning_bottle"), 1)
                .costItem(ArcQuestNativeSupport.item("aether:zanite_gemstone"), 1)
                .rewardItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_sparks"), 4)
                .visibleCondition(ICondition.flagSet("midevo:lightning_flask_unlocked")
                        .or(ICondition.flagSet("midevo:collect_spark_complete"))));

        return shop.build();
    }
}
