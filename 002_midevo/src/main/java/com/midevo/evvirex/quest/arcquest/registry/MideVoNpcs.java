/*
 * Registers sixteen quest NPCs, each built by its own class's create(), on the NPC registration
 * event. The class is static-only and keeps no state. Dialogues, guides, quests and trade shops
 * are registered by the sibling classes on their own event types, so each kind has to be wired up
 * separately.
 */
package com.midevo.evvirex.quest.arcquest.registry;

import com.midevo.evvirex.quest.arcquest.npc.AbyssWatcherNpc;
import com.midevo.evvirex.quest.arcquest.npc.AelviaANpc;
import com.midevo.evvirex.quest.arcquest.npc.AelviaBNpc;
import com.midevo.evvirex.quest.arcquest.npc.AndreNpc;
import com.midevo.evvirex.quest.arcquest.npc.AstonNpc;
import com.midevo.evvirex.quest.arcquest.npc.FreyaNpc;
import com.midevo.evvirex.quest.arcquest.npc.GoldenFlameNpc;
import com.midevo.evvirex.quest.arcquest.npc.GrayNpc;
import com.midevo.evvirex.quest.arcquest.npc.MerlinNpc;
import com.midevo.evvirex.quest.arcquest.npc.PeterNetherNpc;
import com.midevo.evvirex.quest.arcquest.npc.RodeNpc;
import com.midevo.evvirex.quest.arcquest.npc.SandSpearNpc;
import com.midevo.evvirex.quest.arcquest.npc.ValkyrieQueenNpc;
import com.midevo.evvirex.quest.arcquest.npc.VillageElderNpc;
import com.midevo.evvirex.quest.arcquest.npc.WhiteShadowNpc;
import com.midevo.evvirex.quest.arcquest.npc.XiaoNpc;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;

public final class MideVoNpcs {
    private MideVoNpcs() {
    }

    /**
     * Each NPC is built by its create() and registered on the same event. The names match
     * MideVoDialogues, but dialogues go through a separate event, so adding an NPC here does
     * not register its dialogue set.
     */
    public static void register(ArcQuestRegistrationEvent.Npc event) {
        // The list is alphabetical by class name. A second create() line for the same class would
        // pass the event two results of that create(), and how that is handled is up to the event.
        event.register(AbyssWatcherNpc.create());
        event.register(AelviaANpc.create());
        event.register(AelviaBNpc.create());
        event.register(AndreNpc.create());
        event.register(AstonNpc.create());
        event.register(FreyaNpc.create());
        event.register(GoldenFlameNpc.create());
        event.register(GrayNpc.create());
        event.register(MerlinNpc.create());
        event.register(PeterNetherNpc.create());
        event.register(RodeNpc.create());
        event.register(SandSpearNpc.create());
        event.register(ValkyrieQueenNpc.create());
        event.register(VillageElderNpc.create());
        event.register(WhiteShadowNpc.create());
        event.register(XiaoNpc.create());
    }
}
