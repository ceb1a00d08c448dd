// Stand-in for ArcQuest's TradeShopBuilder: only what the modpack calls.
package org.arcadia.arc_quest.trade.builder;

public class TradeShopBuilder {
}
