/*
 * Registers every dialogue set by passing one ArcQuestRegistrationEvent.Dialogue to each set's
 * static register method, and each set then adds its own entries to that event. The class holds no
 * state and cannot be instantiated. NPCs are registered on a different event type by MideVoNpcs,
 * so the two lists have to be kept in line by hand.
 */
package com.midevo.evvirex.quest.arcquest.registry;

import com.midevo.evvirex.quest.arcquest.dialogue.AbyssWatcherDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.AdditionalMainlineMonologueDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.AelviaADialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.AelviaBDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.AndreDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.AstonDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.EndMainlineMonologueDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.FreyaDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.GoldenFlameDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.GrayDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.IvyDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.MerlinDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.OpeningMonologueDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.PeterNetherDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.RodeApproachMonologueDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.RodeDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.SandSpearDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.ValkyrieQueenDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.VillageElderDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.WhiteShadowDialogues;
import com.midevo.evvirex.quest.arcquest.dialogue.XiaoDialogues;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;

/**
 * Static holder only: the private constructor prevents instances, so register is always reached
 * through the class name.
 */
public final class MideVoDialogues {
    private MideVoDialogues() {
    }

    /**
     * Calls 21 sets in turn, each with the same event. Sixteen share a name with the NPCs in
     * MideVoNpcs; the four monologue sets and IvyDialogues do not. A new dialogue class is
     * registered only once a line is added here.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        // The monologue sets are mixed in among the NPC sets rather than kept together. Each set
        // receives the event only after the sets above it have added their entries. If two sets
        // register the same key, the event decides the outcome, not this class.
        AbyssWatcherDialogues.register(event);
        AelviaADialogues.register(event);
        AelviaBDialogues.register(event);
        AndreDialogues.register(event);
        AstonDialogues.register(event);
        FreyaDialogues.register(event);
        AdditionalMainlineMonologueDialogues.register(event);
        EndMainlineMonologueDialogues.register(event);
        GoldenFlameDialogues.register(event);
        GrayDialogues.register(event);
        IvyDialogues.register(event);
        MerlinDialogues.register(event);
        OpeningMonologueDialogues.register(event);
        RodeApproachMonologueDialogues.register(event);
        PeterNetherDialogues.register(event);
        RodeDialogues.register(event);
        SandSpearDialogues.register(event);
        ValkyrieQueenDialogues.register(event);
        VillageElderDialogues.register(event);
        WhiteShadowDialogues.register(event);
        XiaoDialogues.register(event);
    }
}
