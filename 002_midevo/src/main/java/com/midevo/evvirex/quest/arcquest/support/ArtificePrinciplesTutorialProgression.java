/*
 * Advances the reforge practice phase of the artifice principles tutorial quest by watching server
 * players every tick. At the end of each player tick, if that phase is active and objective 1 of
 * the phase has no progress yet, the inventory is scanned for a qualifying sword. When one is
 * found, a custom quest event is sent, and the quest system decides what to credit.
 */
package com.midevo.evvirex.quest.arcquest.support;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.tracking.QuestEventManager;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ArtificePrinciplesTutorialProgression {

    private static final String REFORGE_PHASE = "midevo:p1_reforge_practice";

    private ArtificePrinciplesTutorialProgression() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, at END, and only for server players.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (player.m_9236_().m_5776_()) {
            return;
        }
        // getOrCreate means a player with no quest data gets an empty record here.
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        QuestRuntimeData runtime = data.getActiveQuest("midevo:artifice_principles");
        if (runtime == null || !runtime.isPhaseActive(REFORGE_PHASE)) {
            return;
        }
        handleReforgePhase(player, runtime);
    }

    private static void handleReforgePhase(ServerPlayer player, QuestRuntimeData runtime) {
        // Once objective 1 has any progress, the inventory scan stops for the rest of the phase;
        // until then, the event is sent on every tick in which a qualifying sword is held.
        if (runtime.getObjectiveProgress(REFORGE_PHASE, 1) > 0) {
            return;
        }
        if (!hasReforgedIronSword(player)) {
            return;
        }
        // The event ID is parsed through ArcQuestNativeSupport.id, which throws if the string is
        // malformed.
        QuestEventManager.notifyCustom(player, ArcQuestNativeSupport.id("midevo:artifice_tutorial_reforged_iron_sword"));
    }

    // An iron sword counts as reforged once it carries non-empty affix data.
    private static boolean hasReforgedIronSword(ServerPlayer player) {
        // Checks every inventory slot and returns at the first stack whose affix_data compound is
        // present and non-empty.
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (!stack.m_150930_(Items.f_42383_) || !stack.m_41782_()) {
                continue;
            }
            CompoundTag affixData = stack.m_41737_("affix_data");
            if (affixData != null && !affixData.m_128456_()) {
                return true;
            }
        }
        return false;
    }
}
