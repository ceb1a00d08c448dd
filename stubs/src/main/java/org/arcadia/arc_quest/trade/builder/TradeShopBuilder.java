// Stand-in for ArcQuest's TradeShopBuilder: only what the modpack calls.
package org.arcadia.arc_quest.trade.builder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.trade.api.TradeCategory;
import org.arcadia.arc_quest.trade.api.TradeShopDefinition;
import org.arcadia.arc_quest.trade.api.TradeText;

public class TradeShopBuilder {
    private final String id;
    private TradeText displayName;
    private TradeText description;
    private int themeColor;
    private ICondition openCondition;
    private final List<TradeCategory> categories = new ArrayList<>();
    private final List<TradeEntryBuilder> entries = new ArrayList<>();

    private TradeShopBuilder(String id) {
        this.id = id;
    }

    public static TradeShopBuilder create(String id) {
        return new TradeShopBuilder(id);
    }

    public TradeShopBuilder displayName(TradeText text) {
        this.displayName = text;
        return this;
    }

    public TradeShopBuilder description(TradeText text) {
        this.description = text;
        return this;
    }

    public TradeShopBuilder themeColor(int color) {
        this.themeColor = color;
        return this;
    }

    public TradeShopBuilder openCondition(ICondition condition) {
        this.openCondition = condition;
        return this;
    }

    public TradeShopBuilder category(TradeCategory category) {
        categories.add(category);
        return this;
    }

    public TradeShopBuilder entry(TradeEntryBuilder entry) {
        entries.add(entry);
        return this;
    }

    public TradeShopDefinition build() {
        return new TradeShopDefinition(id, displayName, description, themeColor, openCondition,
                List.copyOf(categories), List.copyOf(entries));
    }

    private ChatFormatting themeFormatting;

    public TradeShopBuilder themeColor(ChatFormatting formatting) {
        this.themeFormatting = formatting;
        return this;
    }
}
