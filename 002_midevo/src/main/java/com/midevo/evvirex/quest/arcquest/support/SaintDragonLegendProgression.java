/*
 * Advances the midevo:saint_dragon_legend quest by sending custom and interaction events to
 * QuestEventManager when the player meets a phase's condition. For a server player, the END tick
 * runs a fixed pass every SCAN_INTERVAL_TICKS: legacy-phase migration first, then scans of nearby
 * owned dragons, the ridden entity, the inventory and nearby young dragons. Entity and block
 * right-clicks give a second, event-driven path. Each check requires a specific phase to be
 * active, and the SPECIES table is shared by the owned-dragon scan and isMainDragon. Conditions
 * that stay true are reported again on every pass.
 */
package com.midevo.evvirex.quest.arcquest.support;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.arcadia.arc_quest.quest.api.PhaseDefinition;
import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.logic.QuestProgressHandler;
import org.arcadia.arc_quest.quest.registry.QuestRegistry;
import org.arcadia.arc_quest.quest.tracking.QuestEventManager;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SaintDragonLegendProgression {

    /**
     * Old phase id that migrateLegacyAnyTamedPhase closes, after which it may move the player on
     * to p5_ride_dragon.
     */
    private static final String LEGACY_PHASE_ANY_TAMED = "midevo:p4_any_dragon_tamed";
    /**
     * The tick handler runs only when f_19797_ is a multiple of this value, so 20 means one pass
     * every 20 ticks per player.
     */
    private static final int SCAN_INTERVAL_TICKS = 20;
    /**
     * Half-width of the box searched for owned dragons. The box is axis-aligned, so it reaches
     * farther than 96 blocks at its corners.
     */
    private static final double DRAGON_SCAN_RADIUS = 96.0D;
    private static final ResourceLocation CODEX = ArcQuestNativeSupport.id("saintsdragons:draconic_codex");

    /**
     * Maps a saintsdragons entity path to the custom event id sent when an owned dragon of that
     * species is found. Its keys also decide which entities count as main dragons.
     */
    private static final Map<String, String> SPECIES = new LinkedHashMap<>();

    static {
        SPECIES.put("raevyx", "midevo:saint_dragon_tame_raevyx");
        SPECIES.put("stegonaut", "midevo:saint_dragon_tame_stegonaut");
        SPECIES.put("cindervane", "midevo:saint_dragon_tame_cindervane");
        SPECIES.put("varasuchus", "midevo:saint_dragon_tame_varasuchus");
        SPECIES.put("ignivorus", "midevo:saint_dragon_tame_ignivorus");
        SPECIES.put("volitans", "midevo:saint_dragon_tame_volitans");
        SPECIES.put("nulljaw", "midevo:saint_dragon_tame_nulljaw");
        SPECIES.put("atroxiia", "midevo:saint_dragon_tame_atroxiia");
    }

    private SaintDragonLegendProgression() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase and ServerPlayer instances pass, so each player is scanned once per
        // qualifying tick and only where quest data exists.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_() || player.f_19797_ % SCAN_INTERVAL_TICKS != 0) return;

        QuestRuntimeData quest = activeQuest(player);
        if (quest == null) return;

        // Migration runs first because it may activate p5_ride_dragon, and scanRideState can then
        // report a ride in the same pass.
        migrateLegacyAnyTamedPhase(player, quest);
        scanOwnedDragons(player, quest);
        scanRideState(player, quest);
        scanInventory(player, quest);
        scanNewborn(player, quest);
    }

    /**
     * LOWEST priority with receiveCanceled lets this handler see clicks that earlier handlers,
     * such as the Ivy override, have already cancelled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onDragonInteract(PlayerInteractEvent.EntityInteract event) {
        handleDragonInteract(event.getEntity(), event.getTarget(), event.getHand());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onDragonInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        handleDragonInteract(event.getEntity(), event.getTarget(), event.getHand());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onDragonCrucibleInteract(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        QuestRuntimeData quest = activeQuest(player);
        // Only clicks with the main hand during p10_dragon_crucible count; other phases ignore
        // blocks.
        if (quest == null || !quest.isPhaseActive("midevo:p10_dragon_crucible")) return;

        ResourceLocation blockId = BuiltInRegistries.f_256975_.m_7981_(event.getLevel().m_8055_(event.getPos()).m_60734_());
        // Matches a saintsdragons block whose path contains crucible or dragon_forge. For example,
        // saintsdragons:dragon_forge_core passes and a block from another namespace with the same
        // path does not. The inventory scan sends the same event for matching items.
        if (blockId != null
                && "saintsdragons".equals(blockId.m_135827_())
                && (blockId.m_135815_().contains("crucible") || blockId.m_135815_().contains("dragon_forge"))) {
            QuestEventManager.notifyCustom(player, ArcQuestNativeSupport.id("midevo:saint_dragon_crucible_obtained"));
        }
    }

    private static void handleDragonInteract(Player interactingPlayer, Entity target, InteractionHand hand) {
        if (!(interactingPlayer instanceof ServerPlayer player) || hand != InteractionHand.MAIN_HAND) return;
        QuestRuntimeData quest = activeQuest(player);
        if (quest == null || !isMainDragon(target)) return;

        ResourceLocation heldId = itemId(player.m_21120_(hand));
        // The codex check only needs the dragon not to be owned by this player, so a dragon tamed
        // by someone else also counts as observed.
        if (quest.isPhaseActive("midevo:p2_dragon_tracks")
                && CODEX.equals(heldId)
                && !isOwnedBy(target, player)) {
            QuestEventManager.notifyCustom(player, ArcQuestNativeSupport.id("midevo:saint_dragon_observe_wild"));
        }

        // The two checks are independent, so one click can send both events if both phases are
        // active.
        if (quest.isPhaseActive("midevo:p6_dragon_care")
                && isOwnedBy(target, player)
                && isDragonBrush(heldId)) {
            QuestEventManager.notifyCustom(player, ArcQuestNativeSupport.id("midevo:saint_dragon_brush_owned"));
        }
    }

    private static void scanOwnedDragons(ServerPlayer player, QuestRuntimeData quest) {
        // Runs while any of the eight p3 taming phases or p13_all_dragons is active, and is
        // skipped otherwise to avoid the wide entity search.
        if (!hasAnyTamingPhaseActive(quest) && !quest.isPhaseActive("midevo:p13_all_dragons")) return;

        List<TamableAnimal> owned = player.m_284548_().m_6443_(
                TamableAnimal.class,
                player.m_20191_().m_82400_(DRAGON_SCAN_RADIUS),
                candidate -> candidate.m_21824_()
                        && candidate.m_21830_(player)
                        && isMainDragon(candidate));
        // One event is sent per dragon found, so two owned Raevyx send the Raevyx event twice in
        // one pass.
        for (TamableAnimal dragon : owned) {
            ResourceLocation entityId = BuiltInRegistries.f_256780_.m_7981_(dragon.m_6095_());
            if (entityId == null) continue;
            String speciesFlag = SPECIES.get(entityId.m_135815_());
            if (speciesFlag != null) {
                QuestEventManager.notifyCustom(player, ArcQuestNativeSupport.id(speciesFlag));
            }
        }
    }

    private static void scanRideState(ServerPlayer player, QuestRuntimeData quest) {
        if (!quest.isPhaseActive("midevo:p5_ride_dragon")) return;
        Entity vehicle = player.m_20202_();
        // Riding counts only when the entity from m_20202_ is a main dragon that this player owns,
        // not a wild or borrowed one.
        if (vehicle != null && isMainDragon(vehicle) && isOwnedBy(vehicle, player)) {
            QuestEventManager.notifyCustom(player, ArcQuestNativeSupport.id("midevo:saint_dragon_ride_owned"));
        }
    }

    private static void scanInventory(ServerPlayer player, QuestRuntimeData quest) {
        // Each phase block stands alone, so one pass can send several events while phases overlap.
        if (quest.isPhaseActive("midevo:p6_dragon_care") && inventoryMatches(player, SaintDragonLegendProgression::isDragonScale)) {
            QuestEventManager.notifyCustom(player, ArcQuestNativeSupport.id("midevo:saint_dragon_obtain_scale"));
        }
        if (quest.isPhaseActive("midevo:p7_dragon_egg") && inventoryMatches(player, SaintDragonLegendProgression::isDragonEgg)) {
            QuestEventManager.notifyCustom(player, ArcQuestNativeSupport.id("midevo:saint_dragon_obtain_egg"));
        }
        if (quest.isPhaseActive("midevo:p9_dragon_binder")) {
            ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
            // While the flag is set, an interaction event, not a custom one, goes out on every
            // pass during p9.
            if (data.hasFlag("midevo:saint_dragon_binder_core_gifted")) {
                QuestEventManager.notifyInteract(player, ArcQuestNativeSupport.id("midevo:saint_dragon_binder_lesson"));
            }
            if (inventoryMatches(player, SaintDragonLegendProgression::isDragonBinder)) {
                QuestEventManager.notifyCustom(player, ArcQuestNativeSupport.id("midevo:saint_dragon_binder_owned"));
            }
        }
        if (quest.isPhaseActive("midevo:p10_dragon_crucible") && inventoryMatches(player, SaintDragonLegendProgression::isDragonCrucibleItem)) {
            QuestEventManager.notifyCustom(player, ArcQuestNativeSupport.id("midevo:saint_dragon_crucible_obtained"));
        }
        if (quest.isPhaseActive("midevo:p12_dragon_armament") && inventoryMatches(player, SaintDragonLegendProgression::isDragonForgeArmament)) {
            QuestEventManager.notifyCustom(player, ArcQuestNativeSupport.id("midevo:saint_dragon_armament_obtained"));
        }
    }

    private static void scanNewborn(ServerPlayer player, QuestRuntimeData quest) {
        // The search box is half-width 48, smaller than the owned-dragon search. A young main
        // dragon counts whether or not the player owns it.
        if (!quest.isPhaseActive("midevo:p8_newborn")) return;
        List<AgeableMob> babies = player.m_284548_().m_6443_(
                AgeableMob.class,
                player.m_20191_().m_82400_(48.0D),
                candidate -> candidate.m_6162_() && isMainDragon(candidate));
        // The return inside the loop sends at most one newborn event per pass, however many babies
        // are found.
        for (AgeableMob baby : babies) {
            QuestEventManager.notifyCustom(player, ArcQuestNativeSupport.id("midevo:saint_dragon_newborn"));
            return;
        }
    }

    /**
     * Checks eight player flags, so a single missing species makes the result false. These are
     * flag names, not the SPECIES event ids.
     */
    public static boolean allMainSpeciesTamed(ServerPlayer player) {
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        return data.hasFlag("midevo:saint_dragon_tamed_raevyx")
                && data.hasFlag("midevo:saint_dragon_tamed_stegonaut")
                && data.hasFlag("midevo:saint_dragon_tamed_cindervane")
                && data.hasFlag("midevo:saint_dragon_tamed_varasuchus")
                && data.hasFlag("midevo:saint_dragon_tamed_ignivorus")
                && data.hasFlag("midevo:saint_dragon_tamed_volitans")
                && data.hasFlag("midevo:saint_dragon_tamed_nulljaw")
                && data.hasFlag("midevo:saint_dragon_tamed_atroxiia");
    }

    /**
     * Returns true only for an entity in the saintsdragons namespace whose path is a SPECIES key.
     * For example, saintsdragons:raevyx is true and a raevyx from another namespace is false.
     */
    public static boolean isMainDragon(Entity entity) {
        if (entity == null) return false;
        ResourceLocation entityId = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_());
        return entityId != null
                && "saintsdragons".equals(entityId.m_135827_())
                && SPECIES.containsKey(entityId.m_135815_());
    }

    public static boolean isDragonBinder(ItemStack stack) {
        return isDragonBinder(itemId(stack));
    }

    /**
     * Accepts saintsdragons paths that contain binder, excluding cores and icons. For example,
     * dragon_binder passes, while dragon_binder_core and dragon_binder_icon fail.
     */
    public static boolean isDragonBinder(ResourceLocation itemId) {
        if (itemId == null || !"saintsdragons".equals(itemId.m_135827_())) return false;
        String path = itemId.m_135815_();
        return path.contains("binder")
                && !"dragon_binder_core".equals(path)
                && !path.endsWith("_core")
                && !path.endsWith("_icon");
    }

    private static boolean hasAnyTamingPhaseActive(QuestRuntimeData quest) {
        return quest.isPhaseActive("midevo:p3_tame_raevyx")
                || quest.isPhaseActive("midevo:p3_tame_stegonaut")
                || quest.isPhaseActive("midevo:p3_tame_cindervane")
                || quest.isPhaseActive("midevo:p3_tame_varasuchus")
                || quest.isPhaseActive("midevo:p3_tame_ignivorus")
                || quest.isPhaseActive("midevo:p3_tame_volitans")
                || quest.isPhaseActive("midevo:p3_tame_nulljaw")
                || quest.isPhaseActive("midevo:p3_tame_atroxiia");
    }

    /**
     * The legacy phase is completed first, so this runs once: on later passes that phase is no
     * longer active and the method returns at the top.
     */
    private static void migrateLegacyAnyTamedPhase(ServerPlayer player, QuestRuntimeData quest) {
        if (!quest.isPhaseActive(LEGACY_PHASE_ANY_TAMED)) return;

        quest.completePhase(LEGACY_PHASE_ANY_TAMED);
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        // The player moves on to p5 only with the Raevyx tamed flag and only when p5 has not
        // already started or finished. Otherwise the legacy phase is just closed.
        if (!data.hasFlag("midevo:saint_dragon_tamed_raevyx")
                || quest.isPhaseCompleted("midevo:p5_ride_dragon")
                || quest.isPhaseActive("midevo:p5_ride_dragon")) {
            return;
        }

        QuestDefinition definition = QuestRegistry.get(ArcQuestNativeSupport.id("midevo:saint_dragon_legend"));
        // If the quest or phase definition is missing, the legacy phase stays completed but no new
        // phase starts.
        if (definition == null) return;
        PhaseDefinition ride = definition.getPhase("midevo:p5_ride_dragon");
        if (ride == null) return;

        // The phase is activated with its objective count before the objectives are registered, so
        // the runtime data knows how many to expect.
        quest.activatePhase("midevo:p5_ride_dragon", ride.getObjectives().size());
        QuestProgressHandler.registerPhaseObjectives(player, definition, ride);
    }

    private static boolean isOwnedBy(Entity entity, ServerPlayer player) {
        // Ownership needs a TamableAnimal that passes both m_21824_ and m_21830_ for this player,
        // and any other entity type is never owned.
        return entity instanceof TamableAnimal tamed && tamed.m_21824_() && tamed.m_21830_(player);
    }

    private static boolean inventoryMatches(ServerPlayer player, Predicate<ItemStack> predicate) {
        // Goes through slot indices from zero to m_6643_ of m_150109_, skips stacks for which
        // m_41619_ is true, and stops at the first match.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_() && predicate.test(stack)) return true;
        }
        return false;
    }

    private static ResourceLocation itemId(ItemStack stack) {
        // Gives null for a null stack or one where m_41619_ is true, so callers only need a null
        // check before reading namespace and path.
        return stack == null || stack.m_41619_() ? null : BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
    }

    private static boolean isDragonBrush(ResourceLocation itemId) {
        // Only the two exact paths dragon_brush and golden_dragon_brush count, so any other brush
        // in the namespace is ignored.
        return itemId != null
                && "saintsdragons".equals(itemId.m_135827_())
                && ("dragon_brush".equals(itemId.m_135815_()) || "golden_dragon_brush".equals(itemId.m_135815_()));
    }

    private static boolean isDragonScale(ItemStack stack) {
        ResourceLocation itemId = itemId(stack);
        return itemId != null
                && "saintsdragons".equals(itemId.m_135827_())
                && itemId.m_135815_().endsWith("_scale")
                && !itemId.m_135815_().endsWith("_scale_icon");
    }

    private static boolean isDragonEgg(ItemStack stack) {
        ResourceLocation itemId = itemId(stack);
        // The spawn-egg exclusion matters because raevyx_spawn_egg also ends in _egg. raevyx_egg
        // passes and raevyx_spawn_egg fails.
        return itemId != null
                && "saintsdragons".equals(itemId.m_135827_())
                && itemId.m_135815_().endsWith("_egg")
                && !itemId.m_135815_().endsWith("_spawn_egg");
    }

    private static boolean isDragonCrucibleItem(ItemStack stack) {
        ResourceLocation itemId = itemId(stack);
        if (itemId == null || !"saintsdragons".equals(itemId.m_135827_())) return false;
        String path = itemId.m_135815_();
        return path.contains("crucible") || path.contains("dragon_forge");
    }

    private static boolean isDragonForgeArmament(ItemStack stack) {
        ResourceLocation itemId = itemId(stack);
        if (itemId == null || !"saintsdragons".equals(itemId.m_135827_())) return false;
        String path = itemId.m_135815_();
        // Matches by prefix only, so any saintsdragons item whose path starts with dragonlord_ or
        // blood_tempest_ counts as an armament.
        return path.startsWith("dragonlord_") || path.startsWith("blood_tempest_");
    }

    private static QuestRuntimeData activeQuest(ServerPlayer player) {
        // Player quest data comes from getOrCreate, and the result is null when the legend quest
        // is not active, which every caller checks.
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        return data.getActiveQuest("midevo:saint_dragon_legend");
    }
}
