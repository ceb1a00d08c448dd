/*
 * Reports a visit to the ruined Nightwatch base while a player is inside it during the matching
 * quest phase. On server player ticks whose f_19797_ is a multiple of 10, the handler checks that
 * midevo:end_mainline is active in phase midevo:p3_ruined_nightwatch_base. It then looks up a
 * StructureStart for the midevo:ruined_nightwatch_base key at the player's block position. If the
 * start is non-null and passes m_73603_, it sends the custom objective event
 * midevo:visit_ruined_nightwatch_base. Nothing stops repeats, so the event is sent again on every
 * qualifying check while the player stays inside.
 */
package com.midevo.evvirex.quest.arcquest.support;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.tracking.QuestEventManager;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EndMainlineStructureProgression {

    private static final String QUEST_ID = "midevo:end_mainline";
    private static final String RUIN_PHASE = "midevo:p3_ruined_nightwatch_base";
    private static final ResourceLocation VISIT_OBJECTIVE = new ResourceLocation("midevo", "visit_ruined_nightwatch_base");
    /**
     * The lookup below matches by this key, so it must name the same structure id the quest data
     * expects.
     */
    private static final ResourceKey<Structure> RUINED_NIGHTWATCH_BASE =
            ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation("midevo", "ruined_nightwatch_base"));

    private EndMainlineStructureProgression() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player) || player.f_19797_ % 10 != 0) {
            return;
        }

        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        QuestRuntimeData quest = data.getActiveQuest(QUEST_ID);
        // Phase is checked before the structure lookup, so the world query only runs for players
        // who are actually at this step.
        if (quest == null || !quest.isPhaseActive(RUIN_PHASE)) {
            return;
        }

        StructureStart start = player.m_284548_()
                .m_215010_()
                .m_220488_(player.m_20183_(), RUINED_NIGHTWATCH_BASE);
        if (start != null && start.m_73603_()) {
            QuestEventManager.notifyCustom(player, VISIT_OBJECTIVE);
        }
    }
}
