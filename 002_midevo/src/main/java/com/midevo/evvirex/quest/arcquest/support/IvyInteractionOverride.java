/*
 * Replaces right-clicking the saintsdragons:ivy_oleander entity with an arc_quest dialogue. Both
 * Forge entity-interaction events are heard at highest priority, even when already cancelled, and
 * both go to one routine. That routine cancels every interaction with that entity type. For a
 * main-hand click by a ServerPlayer who is not already in a dialogue, it also starts the
 * midevo:ivy_saint_dragon_dialogue session.
 */
package com.midevo.evvirex.quest.arcquest.support;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.arcadia.arc_quest.dialogue.api.DialogueContext;
import org.arcadia.arc_quest.dialogue.runtime.DialogueSessionManager;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class IvyInteractionOverride {

    /**
     * The target's entity-type registry id must equal this exactly, so both namespace and path
     * have to match.
     */
    private static final ResourceLocation IVY =
        new ResourceLocation("saintsdragons", "ivy_oleander");

    private IvyInteractionOverride() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        replace(event, event.getTarget());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        replace(event, event.getTarget());
    }

    private static void replace(PlayerInteractEvent event, Entity target) {
        ResourceLocation entityId = BuiltInRegistries.f_256780_.m_7981_(target.m_6095_());
        if (!IVY.equals(entityId)) return;

        // Cancelling happens before the hand, side and player checks, so off-hand clicks and
        // clicks where m_5776_ is true are swallowed too, not passed on to the entity's own
        // handling.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (event.getHand() != InteractionHand.MAIN_HAND || event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Skips a player who already has a dialogue session, so repeated clicks don't start a
        // second one over the first.
        if (DialogueSessionManager.INSTANCE.isInDialogue(player)) return;
        DialogueSessionManager.INSTANCE.startDialogue(player, target, "midevo:ivy_saint_dragon_dialogue", new DialogueContext());
    }
}
