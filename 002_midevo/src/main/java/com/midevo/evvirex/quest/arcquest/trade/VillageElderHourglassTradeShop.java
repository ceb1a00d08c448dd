/*
 * Defines a one-trade shop, guarded by a flag, in which one dusk hourglass shard and one glass
 * become one dusk hourglass. The builder gets text, an open condition and a ChatFormatting theme
 * colour, then a single category kept in a local variable, then the one entry, and build() returns
 * the definition. Unlike the flask shops, there is no category lookup map and the entry is marked
 * unlimited().
 */
package com.midevo.evvirex.quest.arcquest.trade;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import net.minecraft.ChatFormatting;

import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.trade.api.TradeCategory;
import org.arcadia.arc_quest.trade.api.TradeShopDefinition;
import org.arcadia.arc_quest.trade.builder.TradeEntryBuilder;
import org.arcadia.arc_quest.trade.builder.TradeShopBuilder;

public final class VillageElderHourglassTradeShop {
    private VillageElderHourglassTradeShop() {
    }

    public static TradeShopDefinition create() {
        TradeShopBuilder shop = TradeShopBuilder.create("midevo:village_elder_hourglass")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.village_elder_hourglass.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.village_elder_hourglass.desc"))
                .openCondition(ICondition.flagSet("midevo:dusk_hourglass_completed"))
                .themeColor(ChatFormatting.GOLD);

        TradeCategory category = TradeCategory.ofTranslatedColor(
                "hourglass",
                "midevo.trade.village_elder_hourglass.category",
                0,
                ChatFormatting.GOLD);
        shop.category(category);

        // Takes one dusk hourglass shard and one glass and gives one dusk hourglass. It is the
        // only entry and uses sort order 0.
        shop.entry(TradeEntryBuilder.create("dusk_hourglass")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.village_elder_hourglass.entry.dusk_hourglass.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.village_elder_hourglass.entry.dusk_hourglass.desc"))
                .category(category)
                .sortOrder(0)
                .costItem(ArcQuestNativeSupport.item("duel_dimension:dusk_hourglass_shard"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:glass"), 1)
                .rewardItem(ArcQuestNativeSupport.item("duel_dimension:dusk_hourglass"), 1)
                .visibleCondition(ICondition.flagSet("midevo:dusk_hourglass_completed"))
                .unlimited());

        return shop.build();
    }
}
