// Stand-in for ArcQuest's TradeText: only what the modpack calls.
package org.arcadia.arc_quest.trade.api;

public class TradeText {
}
