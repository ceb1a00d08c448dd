/*
 * Defines a trade shop that sells elemental flasks. Each of its four entries takes one each of
 * three ingredients, always including a glass bottle, and gives 16 flasks. The builder gets its
 * display text and theme colour first, then its one category, then the entries in order. Each
 * entry is shown only while its own unlock flag is set, and build() at the end returns the
 * finished definition.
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

public final class AstonElementalFlasksTradeShop {
    private AstonElementalFlasksTradeShop() {
    }

    public static TradeShopDefinition create() {
        TradeShopBuilder shop = TradeShopBuilder.create("midevo:aston_elemental_flasks")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.aston_elemental_flasks.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.aston_elemental_flasks.desc"))
                .themeColor(0xCF0000);

        // This map serves only the key lookups in the entries below and holds the single category
        // under the same "flasks" key.
        Map<String, TradeCategory> categories = new LinkedHashMap<>();
        // The category id "flasks" matches the map key used by every categories.get call, so
        // renaming one without the others makes those lookups return null.
        TradeCategory category = TradeCategory.ofTranslatedColor(
                "flasks",
                "midevo.trade.aston_elemental_flasks.category",
                0,
                ChatFormatting.RED);
        categories.put("flasks", category);
        // The category is added to the shop before any entry refers to it.
        shop.category(category);

        // Takes one naga fang, one spider eye and one glass bottle and gives 16 flasks of venom.
        // It is visible only while midevo:venom_flask_unlocked is set.
        shop.entry(TradeEntryBuilder.create("venom_flask")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.aston_elemental_flasks.venom.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.aston_elemental_flasks.venom.desc"))
                .category(categories.get("flasks"))
                .sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("mowziesmobs:naga_fang"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:spider_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:glass_bottle"), 1)
                .rewardItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_venom"), 16)
                .visibleCondition(ICondition.flagSet("midevo:venom_flask_unlocked")));

        // Takes one blue ice, one frozen bone and one glass bottle and gives 16 flasks of ice. It
        // is gated by its own ice unlock flag.
        shop.entry(TradeEntryBuilder.create("ice_flask")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.aston_elemental_flasks.ice.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.aston_elemental_flasks.ice.desc"))
                .category(categories.get("flasks"))
                .sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("minecraft:blue_ice"), 1)
                .costItem(ArcQuestNativeSupport.item("irons_spellbooks:frozen_bone"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:glass_bottle"), 1)
                .rewardItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_ice"), 16)
                .visibleCondition(ICondition.flagSet("midevo:ice_flask_unlocked")));

        // Takes one burning ashes, one blaze rod and one glass bottle and gives 16 flasks of
        // flame. It is visible only while midevo:flame_flask_unlocked is set.
        shop.entry(TradeEntryBuilder.create("flame_flask")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.aston_elemental_flasks.flame.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.aston_elemental_flasks.flame.desc"))
                .category(categories.get("flasks"))
                .sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("cataclysm:burning_ashes"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:blaze_rod"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:glass_bottle"), 1)
                .rewardItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_flame"), 16)
                .visibleCondition(ICondition.flagSet("midevo:flame_flask_unlocked")));

        // The entry id is spark_flask, but its text keys and unlock flag say lightning, so each
        // name has to be edited on its own. It takes a lightning bottle, a zanite gemstone and a
        // glass bottle and gives 16 flasks of sparks.
        shop.entry(TradeEntryBuilder.create("spark_flask")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.aston_elemental_flasks.lightning.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.aston_elemental_flasks.lightning.desc"))
                .category(categories.get("flasks"))
                .sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("irons_spellbooks:lightning_bottle"), 1)
                .costItem(ArcQuestNativeSupport.item("aether:zanite_gemstone"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:glass_bottle"), 1)
                .rewardItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_sparks"), 16)
                .visibleCondition(ICondition.flagSet("midevo:lightning_flask_unlocked")));

        // Nothing is added after this point; every entry must be added to the builder before this
        // call.
        return shop.build();
    }
}
