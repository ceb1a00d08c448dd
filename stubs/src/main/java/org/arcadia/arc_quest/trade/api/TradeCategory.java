// Stand-in for ArcQuest's TradeCategory: only what the modpack calls.
package org.arcadia.arc_quest.trade.api;

public class TradeCategory {
}
