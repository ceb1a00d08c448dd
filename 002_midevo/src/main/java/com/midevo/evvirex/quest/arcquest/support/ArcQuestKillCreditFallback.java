/*
 * Credits KILL quest objectives to the player who last hurt an entity when the entity dies without
 * a player as its damage source. onLivingHurt records the player's UUID for each damaged entity in
 * a weak map. onLivingDeath removes that entry, and only for deaths not sourced to a ServerPlayer
 * does it find every KILL objective for the entity type. It then increments each one that belongs
 * to an active quest in an active phase for that player. Both handlers run at LOWEST priority.
 */
package com.midevo.evvirex.quest.arcquest.support;

import com.midevo.MidevoMod;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.arcadia.arc_quest.quest.api.ObjectiveType;
import org.arcadia.arc_quest.quest.api.QuestState;
import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.logic.QuestProgressHandler;
import org.arcadia.arc_quest.quest.registry.QuestRegistry;
import org.arcadia.arc_quest.quest.tracking.ObjectiveTypeIndex;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ArcQuestKillCreditFallback {

    // Remembers the last player who hurt each entity, for kills without a player source.
    private static final Map<Entity, UUID> LAST_PLAYER_DAMAGER = new WeakHashMap<>();

    private ArcQuestKillCreditFallback() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        Entity source = event.getSource().m_7639_();
        if (source instanceof ServerPlayer player) {
            // Only hurt events whose source reports a ServerPlayer are recorded.
            LAST_PLAYER_DAMAGER.put(event.getEntity(), player.m_20148_());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity killed = event.getEntity();
        // The entry is removed before any other check, so every death clears its record even when
        // no credit is given.
        UUID playerId = LAST_PLAYER_DAMAGER.remove(killed);
        if (playerId == null) {
            return;
        }
        // Deaths already sourced to a player are skipped; this handler only credits the deaths
        // that have no player source.
        if (event.getSource().m_7639_() instanceof ServerPlayer) {
            return;
        }
        ResourceLocation entityTypeId = ForgeRegistries.ENTITY_TYPES.getKey(killed.m_6095_());
        if (entityTypeId == null) {
            return;
        }
        // The objective index is keyed by objective type and entity type ID; null or empty means
        // no quest counts this kill.
        List<ObjectiveTypeIndex.ObjectiveRef> refs =
                QuestRegistry.getObjectiveIndex().find(ObjectiveType.KILL, entityTypeId);
        if (refs == null || refs.isEmpty()) {
            return;
        }
        // The recorded player may have logged off since the hit; in that case nothing is credited.
        ServerPlayer player = resolvePlayer(killed, playerId);
        if (player == null) {
            return;
        }
        ArcQuestPlayer data = ArcQuestPlayerManager.get(player);
        if (data == null) {
            return;
        }
        // One kill adds 1 to every matching objective, so a kill that fits objectives in two
        // active quests advances both.
        for (ObjectiveTypeIndex.ObjectiveRef ref : refs) {
            QuestRuntimeData runtime = data.getActiveQuest(ref.questId().toString());
            if (runtime == null || runtime.getState() != QuestState.ACTIVE) {
                continue;
            }
            if (!runtime.isPhaseActive(ref.phaseId())) {
                continue;
            }
            QuestProgressHandler.incrementObjective(player, ref.questId().toString(), ref.phaseId(), ref.objIndex(), 1);
            MidevoMod.LOGGER.info(
                    "[MideVo] Credited unattributed kill of {} to {} for quest {} phase {} objective {}",
                    entityTypeId, player.m_36316_().getName(), ref.questId(), ref.phaseId(), ref.objIndex());
        }
    }

    /**
     * Returns null when the entity has no server or the UUID is not an online player.
     */
    private static ServerPlayer resolvePlayer(LivingEntity killed, UUID playerId) {
        if (killed.m_20194_() == null) {
            return null;
        }
        return killed.m_20194_().m_6846_().m_11259_(playerId);
    }
}
