/*
 * Controls the Saint Dragon binder item whenever it is used, on a block, on an entity or in the
 * air. All four right-click handlers run at highest priority, even on cancelled events, and pass
 * the stack in the hand used to one routine. That routine ignores stacks that
 * SaintDragonLegendProgression.isDragonBinder rejects. If BroomRestrictionHelper forbids the
 * level, the use is cancelled and the player gets a message. Otherwise, while phase
 * p9_dragon_binder of the player's active midevo:saint_dragon_legend quest is active, the use
 * sends quest events.
 */
package com.midevo.evvirex.quest.arcquest.support;

import com.midevo.evvirex.util.BroomRestrictionHelper;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.tracking.QuestEventManager;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SaintDragonBinderRestrictions {

    private SaintDragonBinderRestrictions() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // Each handler reads the stack from the hand the event reports, so an off-hand binder is
        // checked as well.
        handle(event, event.getEntity().m_21120_(event.getHand()));
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        handle(event, event.getEntity().m_21120_(event.getHand()));
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        handle(event, event.getEntity().m_21120_(event.getHand()));
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        handle(event, event.getEntity().m_21120_(event.getHand()));
    }

    private static void handle(PlayerInteractEvent event, ItemStack stack) {
        if (!SaintDragonLegendProgression.isDragonBinder(stack)) return;
        // A forbidden level blocks the binder outright, before any quest check, so no progress
        // events are sent there.
        if (BroomRestrictionHelper.isForbidden(event.getLevel())) {
            // The cancellation is set before the side check, so it applies wherever the event
            // fires, while the translated message is sent only to a ServerPlayer.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            if (!event.getLevel().m_5776_() && event.getEntity() instanceof ServerPlayer player) {
                player.m_5661_(Component.m_237115_("message.midevo.saint_dragon.binder_blocked"), true);
            }
            return;
        }

        // From here the code runs only where m_5776_ on the level is false and the player is a
        // ServerPlayer, since quest data is read through ServerPlayer.
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof ServerPlayer player)) return;
        QuestRuntimeData quest = ArcQuestPlayerManager.getOrCreate(player).getActiveQuest("midevo:saint_dragon_legend");
        // No quest, or a quest on any other phase, means the click is a plain use with no
        // progress.
        if (quest == null || !quest.isPhaseActive("midevo:p9_dragon_binder")) return;
        // Every use during p9 sends both events, owned first and then used. The tick scan in
        // SaintDragonLegendProgression also sends owned while the binder sits in the inventory.
        QuestEventManager.notifyCustom(player, ArcQuestNativeSupport.id("midevo:saint_dragon_binder_owned"));
        QuestEventManager.notifyCustom(player, ArcQuestNativeSupport.id("midevo:saint_dragon_binder_used"));
    }
}
