/*
 * Each handler first passes the NPC and duel id to MideVoDuelSessionManager unconditionally, and
 * only then looks up the NPC's Epic Fight patch. The patch is notified only when it implements
 * MideVoDialogueDuelPatch and its own dialogue duel id equals the event's id, so a patch set up
 * for another duel is left alone. Start forwards the player to both targets, while stop passes
 * only the NPC and duel id.
 */
package com.midevo.evvirex.event;

import com.midevo.evvirex.duel.MideVoDialogueDuelPatch;
import com.midevo.evvirex.duel.MideVoDuelSessionManager;
import com.evvirex.duel_dimension.events.DDNpcDuelStartEvent;
import com.evvirex.duel_dimension.events.DDNpcDuelStopEvent;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Routes duel_dimension's start/stop duel events to the duel session manager
 * and to the NPC's EpicFight patch when it implements MideVoDialogueDuelPatch
 * for the same duel id.
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MideVoDialogueDuelPatchEvents {

    @SubscribeEvent
    public static void onDuelStart(DDNpcDuelStartEvent event) {
        PathfinderMob npc = event.getNpc();
        MideVoDuelSessionManager.onDuelStart(npc, event.getDuelId(), event.getPlayer());
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(npc, LivingEntityPatch.class);

        // A null patch fails the instanceof pattern, so NPCs without a patch still reach the
        // session manager.
        if (patch instanceof MideVoDialogueDuelPatch duelPatch
                && duelPatch.midevo$getDialogueDuelId().equals(event.getDuelId())) {
            duelPatch.midevo$onDialogueDuelStart(event.getPlayer());
        }
    }

    @SubscribeEvent
    public static void onDuelStop(DDNpcDuelStopEvent event) {
        PathfinderMob npc = event.getNpc();
        MideVoDuelSessionManager.onDuelStop(npc, event.getDuelId());
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(npc, LivingEntityPatch.class);

        // Uses the same id match as start, so only the patch that began this duel gets the stop
        // call.
        if (patch instanceof MideVoDialogueDuelPatch duelPatch
                && duelPatch.midevo$getDialogueDuelId().equals(event.getDuelId())) {
            duelPatch.midevo$onDialogueDuelStop();
        }
    }
}
