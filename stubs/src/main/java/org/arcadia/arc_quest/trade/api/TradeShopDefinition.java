// Stand-in for ArcQuest's TradeShopDefinition: only what the modpack calls.
package org.arcadia.arc_quest.trade.api;

public class TradeShopDefinition {
}
