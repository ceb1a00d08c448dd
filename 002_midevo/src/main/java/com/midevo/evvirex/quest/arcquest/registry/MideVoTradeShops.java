/*
 * Registers six trade shops, each built by its class's create(), on the trade registration event.
 * Unlike guides and quests, no grouping step follows, and the class holds no state.
 */
package com.midevo.evvirex.quest.arcquest.registry;

import com.midevo.evvirex.quest.arcquest.trade.AndreArmoryTradeShop;
import com.midevo.evvirex.quest.arcquest.trade.AstonElementalFlasksTradeShop;
import com.midevo.evvirex.quest.arcquest.trade.FreyaBottleTradeShop;
import com.midevo.evvirex.quest.arcquest.trade.FreyaCuriosTradeShop;
import com.midevo.evvirex.quest.arcquest.trade.VillageElderHourglassTradeShop;
import com.midevo.evvirex.quest.arcquest.trade.XiaoIngredientsTradeShop;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;

public final class MideVoTradeShops {
    private MideVoTradeShops() {
    }

    /**
     * Xiao's shop is registered before the village elder's, which breaks alphabetical order. This
     * sequence sets the order in which the event receives the shops.
     */
    public static void register(ArcQuestRegistrationEvent.Trade event) {
        event.register(AndreArmoryTradeShop.create());
        event.register(AstonElementalFlasksTradeShop.create());
        event.register(FreyaBottleTradeShop.create());
        event.register(FreyaCuriosTradeShop.create());
        event.register(XiaoIngredientsTradeShop.create());
        event.register(VillageElderHourglassTradeShop.create());
    }
}
