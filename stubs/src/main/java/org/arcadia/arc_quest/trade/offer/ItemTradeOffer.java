// Stand-in for ArcQuest's ItemTradeOffer: only what the modpack calls.
package org.arcadia.arc_quest.trade.offer;

public class ItemTradeOffer {
}
