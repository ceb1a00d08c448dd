// Stand-in for ArcQuest's TradeShopDefinition: only what the modpack calls.
package org.arcadia.arc_quest.trade.api;

import java.util.List;

import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.trade.builder.TradeEntryBuilder;

public record TradeShopDefinition(
        String id,
        TradeText displayName,
        TradeText description,
        int themeColor,
        ICondition openCondition,
        List<TradeCategory> categories,
        List<TradeEntryBuilder> entries) {
}
