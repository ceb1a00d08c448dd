// Stand-in for ArcQuest's TradeCategory: only what the modpack calls.
package org.arcadia.arc_quest.trade.api;

import net.minecraft.ChatFormatting;

public record TradeCategory(String id, String translationKey, int sortOrder, ChatFormatting color) {
    public static TradeCategory ofTranslatedColor(String id, String translationKey, int sortOrder, ChatFormatting color) {
        return new TradeCategory(id, translationKey, sortOrder, color);
    }
}
