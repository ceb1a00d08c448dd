// Stand-in for ArcQuest's TradeEntryBuilder: only what the modpack calls.
package org.arcadia.arc_quest.trade.builder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.trade.api.TradeCategory;
import org.arcadia.arc_quest.trade.api.TradeText;
import org.arcadia.arc_quest.trade.offer.ItemTradeOffer;

/** One trade of a shop: what it costs and what it gives. */
public class TradeEntryBuilder {
    public final String id;
    public TradeText displayName;
    public TradeText description;
    public TradeCategory category;
    public int sortOrder;
    public boolean unlimited;
    public ICondition visibleCondition;
    public final List<ItemTradeOffer> costs = new ArrayList<>();
    public final List<ItemTradeOffer> rewards = new ArrayList<>();

    private TradeEntryBuilder(String id) {
        this.id = id;
    }

    public static TradeEntryBuilder create(String id) {
        return new TradeEntryBuilder(id);
    }

    public TradeEntryBuilder displayName(TradeText text) {
        this.displayName = text;
        return this;
    }

    public TradeEntryBuilder description(TradeText text) {
        this.description = text;
        return this;
    }

    public TradeEntryBuilder category(TradeCategory category) {
        this.category = category;
        return this;
    }

    public TradeEntryBuilder sortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public TradeEntryBuilder costItem(Item item, int count) {
        costs.add(new ItemTradeOffer(new ItemStack(item), count, false, null));
        return this;
    }

    public TradeEntryBuilder rewardItem(Item item, int count) {
        rewards.add(new ItemTradeOffer(new ItemStack(item), count, false, null));
        return this;
    }

    public TradeEntryBuilder reward(ItemTradeOffer offer) {
        rewards.add(offer);
        return this;
    }

    public TradeEntryBuilder visibleCondition(ICondition condition) {
        this.visibleCondition = condition;
        return this;
    }

    public TradeEntryBuilder unlimited() {
        this.unlimited = true;
        return this;
    }
}
