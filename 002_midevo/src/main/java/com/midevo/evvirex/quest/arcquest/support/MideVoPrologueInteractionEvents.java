/*
 * Advances prologue phases from player interactions in the night_watch_fort dimension. Interacting
 * with the eldenmessage message entity, or right-clicking that block, completes the read-advice
 * phase. Right-clicking a waystone at one of two fixed anchors completes the first or the second
 * waystone phase, and each phase is completed only while it is active. completeCustomPhase first
 * sends a custom quest event and force-completes the phase if it is still active afterwards. Every
 * handler uses LOWEST priority with receiveCanceled, so it runs after the other handlers and even
 * when one of them canceled the interaction.
 */
package com.midevo.evvirex.quest.arcquest.support;

import com.midevo.MidevoMod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.logic.QuestProgressHandler;
import org.arcadia.arc_quest.quest.network.QuestRejectCodeDictionary;
import org.arcadia.arc_quest.quest.tracking.QuestEventManager;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MideVoPrologueInteractionEvents {
    private static final ResourceLocation NIGHT_WATCH_FORT = new ResourceLocation("duel_dimension", "night_watch_fort");

    private static final String READ_ADVICE_PHASE = "midevo:p0_read_advice";
    private static final String ACTIVATE_WAYSTONE_PHASE = "midevo:p0_activate_waystone";
    private static final String ACTIVATE_WAYSTONE_NEAR_RODE_PHASE = "midevo:p0_activate_waystone_1";

    private static final ResourceLocation ADVICE_TARGET = new ResourceLocation("eldenmessage", "message");
    private static final ResourceLocation WAYSTONE_BLOCK = new ResourceLocation("waystones", "waystone");

    /**
     * Custom event targets for QuestEventManager; each one is paired with a single phase in the
     * calls to completeCustomPhase.
     */
    private static final ResourceLocation ADVICE_CUSTOM = new ResourceLocation("midevo", "prologue_read_advice_exact");
    private static final ResourceLocation FIRST_WAYSTONE_CUSTOM = new ResourceLocation("midevo", "prologue_activate_waystone_exact");
    private static final ResourceLocation SECOND_WAYSTONE_CUSTOM = new ResourceLocation("midevo", "prologue_activate_waystone_near_rode_exact");

    /**
     * Positions that waystone clicks are matched against; matchesWaystoneAt decides which nearby
     * clicks still count.
     */
    private static final BlockPos FIRST_WAYSTONE_ANCHOR = new BlockPos(437, 196, 33);
    private static final BlockPos SECOND_WAYSTONE_ANCHOR = new BlockPos(576, 217, 58);

    private MideVoPrologueInteractionEvents() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        handleAdviceEntityInteraction(event.getEntity(), event.getTarget());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        handleAdviceEntityInteraction(event.getEntity(), event.getTarget());
    }

    /**
     * Both entity-interaction events route here. If both fire for one click and the first
     * completes the phase, the second finds the phase inactive in completeCustomPhase and does
     * nothing.
     */
    private static void handleAdviceEntityInteraction(Player interactingPlayer, Entity target) {
        if (!(interactingPlayer instanceof ServerPlayer player)) {
            return;
        }

        Level level = player.m_9236_();
        if (level.m_5776_() || !isNightWatchFort(level)) {
            return;
        }

        // The target's type is looked up in the registry and compared by id, so no class from the
        // other mod is referenced.
        ResourceLocation entityId = BuiltInRegistries.f_256780_.m_7981_(target.m_6095_());
        if (!ADVICE_TARGET.equals(entityId)) {
            return;
        }

        completeCustomPhase(player, READ_ADVICE_PHASE, ADVICE_CUSTOM);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        Level level = event.getLevel();
        if (!isNightWatchFort(level)) {
            return;
        }

        // Without an active prologue no phase can match, so the block lookups below are skipped.
        QuestRuntimeData quest = getActivePrologue(player);
        if (quest == null) {
            return;
        }

        BlockPos clickedPos = event.getPos();

        // Phases are tested in order: advice, then the first waystone, then the second. Each match
        // returns, so one click completes at most one phase.
        if (quest.isPhaseActive(READ_ADVICE_PHASE)) {
            BlockState state = level.m_8055_(clickedPos);
            ResourceLocation blockId = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
            if (ADVICE_TARGET.equals(blockId)) {
                completeCustomPhase(player, READ_ADVICE_PHASE, ADVICE_CUSTOM);
                return;
            }
        }

        if (quest.isPhaseActive(ACTIVATE_WAYSTONE_PHASE) && matchesWaystoneAt(level, clickedPos, FIRST_WAYSTONE_ANCHOR)) {
            completeCustomPhase(player, ACTIVATE_WAYSTONE_PHASE, FIRST_WAYSTONE_CUSTOM);
            return;
        }

        if (quest.isPhaseActive(ACTIVATE_WAYSTONE_NEAR_RODE_PHASE) && matchesWaystoneAt(level, clickedPos, SECOND_WAYSTONE_ANCHOR)) {
            completeCustomPhase(player, ACTIVATE_WAYSTONE_NEAR_RODE_PHASE, SECOND_WAYSTONE_CUSTOM);
        }
    }

    /**
     * Checks that the phase is active before notifying, then reads the quest again after
     * notifyCustom. If regular tracking already moved past the phase, nothing more happens. If the
     * quest is no longer active at all (after is null), it is left alone.
     */
    private static void completeCustomPhase(ServerPlayer player, String phaseId, ResourceLocation customTarget) {
        QuestRuntimeData before = getActivePrologue(player);
        if (before == null || !before.isPhaseActive(phaseId)) {
            return;
        }

        QuestEventManager.notifyCustom(player, customTarget);

        QuestRuntimeData after = getActivePrologue(player);
        if (after != null && after.isPhaseActive(phaseId)) {
            // The custom event did not advance the phase; force-complete it and warn on a non-OK result.
            QuestRejectCodeDictionary.Code code = QuestProgressHandler.forceCompletePhaseResult(
                    player,
                    "midevo:rode_initial_nightwatch",
                    phaseId);
            if (code != QuestRejectCodeDictionary.Code.OK) {
                MidevoMod.LOGGER.warn(
                        "[MideVo] Prologue fallback forceCompletePhase({}, {}) for {} returned {}",
                        "midevo:rode_initial_nightwatch",
                        phaseId,
                        player.m_36316_().getName(),
                        code);
            }
        }
    }

    /**
     * A click matches when the block id is waystones:waystone, its m_123341_ and m_123343_ values
     * equal the anchor's, and m_123342_ fits one of the two rules below.
     */
    private static boolean matchesWaystoneAt(Level level, BlockPos clickedPos, BlockPos anchor) {
        BlockState state = level.m_8055_(clickedPos);
        ResourceLocation blockId = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        if (!WAYSTONE_BLOCK.equals(blockId)) {
            return false;
        }

        // These two coordinates must match exactly; only m_123342_ is given any tolerance.
        if (clickedPos.m_123341_() != anchor.m_123341_() || clickedPos.m_123343_() != anchor.m_123343_()) {
            return false;
        }

        // Two-block waystones: accept a click on either half.
        if (state.m_61138_(BlockStateProperties.f_61401_)) {
            DoubleBlockHalf half = state.m_61143_(BlockStateProperties.f_61401_);
            // The clicked half is first reduced to the lower-half position. The anchor may then
            // equal that position or its m_7494_ neighbour, so either half of the waystone accepts
            // the click.
            BlockPos lower = half == DoubleBlockHalf.UPPER ? clickedPos.m_7495_() : clickedPos;
            return anchor.equals(lower) || anchor.equals(lower.m_7494_());
        }

        // Blocks without the half property allow a difference of one in m_123342_. If the anchor's
        // value is 196, clicks at 195, 196 or 197 match and 198 does not.
        return Math.abs(clickedPos.m_123342_() - anchor.m_123342_()) <= 1;
    }

    /**
     * The quest is read fresh on each call, so completeCustomPhase sees the state after
     * notifyCustom rather than a stale copy.
     */
    private static QuestRuntimeData getActivePrologue(ServerPlayer player) {
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        return data.getActiveQuest("midevo:rode_initial_nightwatch");
    }

    private static boolean isNightWatchFort(Level level) {
        // Compares the ResourceLocation from m_46472_().m_135782_() with NIGHT_WATCH_FORT; every
        // handler exits early when this is false.
        return NIGHT_WATCH_FORT.equals(level.m_46472_().m_135782_());
    }
}
