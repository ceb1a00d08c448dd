// Stand-in for ArcQuest's TradeEntryBuilder: only what the modpack calls.
package org.arcadia.arc_quest.trade.builder;

public class TradeEntryBuilder {
}
