// Stand-in for ArcQuest's QuestEventManager: only what the modpack calls.
package org.arcadia.arc_quest.quest.tracking;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.arcadia.arc_quest.quest.api.ObjectiveType;
import org.arcadia.arc_quest.quest.api.PhaseDefinition;
import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.builder.ObjectiveBuilder;
import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.logic.QuestProgressHandler;
import org.arcadia.arc_quest.quest.registry.QuestRegistry;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

/**
 * Turns game events into objective progress for the player's active phases: interactions and custom events as told,
 * kills by a player, and once a second the items held (collect) and the place stood at (reach location).
 */
@Mod.EventBusSubscriber(modid = "arc_quest")
public final class QuestEventManager {
    private QuestEventManager() {
    }

    public static void notifyCustom(ServerPlayer player, ResourceLocation id) {
        notify(player, ObjectiveType.CUSTOM, id);
    }

    public static void notifyInteract(ServerPlayer player, ResourceLocation id) {
        notify(player, ObjectiveType.INTERACT, id);
    }

    /** A death whose source is a player counts for that player's kill objectives of the dead entity's type. */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getSource().m_7639_() instanceof ServerPlayer player) {
            notify(player, ObjectiveType.KILL, ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_()));
        }
    }

    /** Collect objectives stand at the count of their item held (none is taken); reach ones count once reached. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || player.f_19797_ % 20 != 0) {
            return;
        }
        for (QuestRuntimeData runtime : List.copyOf(ArcQuestPlayerManager.getOrCreate(player).getAllActiveQuests().values())) {
            QuestDefinition definition = QuestRegistry.get(new ResourceLocation(runtime.questId));
            for (String phaseId : List.copyOf(runtime.getActivePhaseIds())) {
                PhaseDefinition phase = definition == null ? null : definition.getPhase(phaseId);
                List<ObjectiveBuilder> objectives = phase == null ? List.of() : phase.getObjectives();
                for (int i = 0; i < objectives.size(); i++) {
                    ObjectiveBuilder objective = objectives.get(i);
                    int progress = runtime.getObjectiveProgress(phaseId, i);
                    int now = objective.type == ObjectiveType.COLLECT && objective.target instanceof Item item
                            ? Math.min(objective.count, player.m_150109_().m_36022_(stack -> stack.m_150930_(item), 0, null))
                            : objective.type == ObjectiveType.REACH_LOCATION && reached(player, objective) ? objective.count : progress;
                    if (now != progress) {
                        QuestProgressHandler.incrementObjective(player, runtime.questId, phaseId, i, now - progress);
                    }
                }
            }
        }
    }

    /** Within the objective's radius of its spot, in the level its "dimension" extra names (any level without one). */
    private static boolean reached(ServerPlayer player, ObjectiveBuilder objective) {
        String dimension = objective.extra.get("dimension");
        return (dimension == null || dimension.equals(player.m_9236_().m_46472_().m_135782_().toString()))
                && player.m_20275_(objective.x, objective.y, objective.z) <= (double) objective.radius * objective.radius;
    }

    /** +1 to each objective of this type and target in a phase the player has active when the event comes. */
    private static void notify(ServerPlayer player, ObjectiveType type, ResourceLocation id) {
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        List<ObjectiveTypeIndex.ObjectiveRef> refs = QuestRegistry.getObjectiveIndex().find(type, id).stream().filter(ref -> {
            QuestRuntimeData runtime = data.getActiveQuest(ref.questId().toString());
            return runtime != null && runtime.isPhaseActive(ref.phaseId());
        }).toList();
        for (ObjectiveTypeIndex.ObjectiveRef ref : refs) {
            QuestProgressHandler.incrementObjective(player, ref.questId().toString(), ref.phaseId(), ref.objIndex(), 1);
        }
    }
}
