// Stand-in for ArcQuest's TradeText: only what the modpack calls.
package org.arcadia.arc_quest.trade.api;

public record TradeText(String translationKey) {
    public static TradeText translatable(String key) {
        return new TradeText(key);
    }
}
