/*
 * Hands each ArcQuest registration event to the registry class for its kind: quests, dialogues,
 * guides, NPCs and trade shops each arrive as their own event subtype and are passed on unchanged.
 * The annotation subscribes the static handlers for the mod id "midevo", so Forge calls them
 * without an instance. The private constructor keeps the class from being instantiated.
 */
package com.midevo.evvirex.quest.arcquest;

import com.midevo.evvirex.quest.arcquest.registry.MideVoDialogues;
import com.midevo.evvirex.quest.arcquest.registry.MideVoGuides;
import com.midevo.evvirex.quest.arcquest.registry.MideVoNpcs;
import com.midevo.evvirex.quest.arcquest.registry.MideVoQuests;
import com.midevo.evvirex.quest.arcquest.registry.MideVoTradeShops;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;

/**
 * Subscribes to the mod event bus rather than the game bus; a handler only receives events posted
 * on the bus it is subscribed to.
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class MideVoArcQuestRegistration {

    private MideVoArcQuestRegistration() {
    }

    @SubscribeEvent
    public static void registerQuests(ArcQuestRegistrationEvent.Quest event) {
        MideVoQuests.register(event);
    }

    @SubscribeEvent
    public static void registerDialogues(ArcQuestRegistrationEvent.Dialogue event) {
        MideVoDialogues.register(event);
    }

    @SubscribeEvent
    public static void registerGuides(ArcQuestRegistrationEvent.Guide event) {
        MideVoGuides.register(event);
    }

    @SubscribeEvent
    public static void registerNpcs(ArcQuestRegistrationEvent.Npc event) {
        MideVoNpcs.register(event);
    }

    @SubscribeEvent
    public static void registerTradeShops(ArcQuestRegistrationEvent.Trade event) {
        MideVoTradeShops.register(event);
    }
}
