/*
 * Intercepts main-hand right clicks on a block whose block entity is a
 * PaintingAvalonColorBlockEntity. On the server it sends the player on through
 * PaintingAvalonColorBlock.teleportPlayerToAvalon. This happens only when an AVALON stack sits in
 * one of the player's Curios slots; otherwise the player gets the requires_equipped message.
 */
package com.midevo.evvirex.event;

import com.midevo.evvirex.init.MideVoModItems;
import com.evvirex.duel_dimension.block.custom.PaintingAvalonColorBlock;
import com.evvirex.duel_dimension.block.entity.PaintingAvalonColorBlockEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AvalonPaintingEvents {
    private AvalonPaintingEvents() {
    }

    /**
     * HIGHEST priority lets this handler claim the click before listeners at normal priority.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAvalonPaintingRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        if (!(event.getLevel().m_7702_(event.getPos()) instanceof PaintingAvalonColorBlockEntity)) {
            return;
        }
        // When m_5776_ is true, the handler returns before cancelling, so only the server-side
        // event is cancelled.
        if (event.getLevel().m_5776_()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // The event is cancelled with SUCCESS before the Curios check. The click is therefore used
        // up even when the teleport is refused.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        // resolve() turns the Curios lazy optional into an Optional. A player without a Curios
        // inventory counts as not equipped.
        boolean equippedAvalon = CuriosApi.getCuriosInventory(player).resolve()
                .flatMap(curios -> curios.findFirstCurio(stack -> stack.m_150930_(MideVoModItems.AVALON.get())))
                .isPresent();
        if (!equippedAvalon) {
            player.m_5661_(Component.m_237115_("message.midevo.avalon.requires_equipped"),
                    true);
            return;
        }
        PaintingAvalonColorBlock.teleportPlayerToAvalon(player);
    }
}
