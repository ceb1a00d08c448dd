/*
 * Replaces a FADED_AVALON in the main hand with a new AVALON stack when MAGIC_PIGMENT is in the
 * off hand. This works for a right click with the item and for a right click on a block. Both
 * handlers run at highest priority, also receive events that are already cancelled, and share
 * tryRestore. tryRestore cancels the event on both sides but changes the inventory only on the
 * server.
 */
package com.midevo.evvirex.event;

import com.midevo.evvirex.init.MideVoModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AvalonScabbardRecolorEvents {
    private AvalonScabbardRecolorEvents() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        tryRestore(event);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        tryRestore(event);
    }

    /**
     * Only the main-hand event counts, so the second event fired for the off hand cannot use a
     * pigment a second time.
     */
    private static void tryRestore(PlayerInteractEvent event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        ItemStack mainHand = event.getEntity().m_21205_();
        ItemStack offHand = event.getEntity().m_21206_();
        if (!mainHand.m_150930_(MideVoModItems.FADED_AVALON.get()) || !offHand.m_150930_(MideVoModItems.MAGIC_PIGMENT.get())) {
            return;
        }

        // Cancelling before the side check means the client also stops the normal use of the faded
        // item, matching what the server does.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        if (event.getLevel().m_5776_()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack restored = new ItemStack(MideVoModItems.AVALON.get());
        // The faded stack's tag, when there is one, is carried to the new stack through m_6426_.
        // Without a tag, the new AVALON starts with none.
        if (mainHand.m_41782_() && mainHand.m_41783_() != null) {
            restored.m_41751_(mainHand.m_41783_().m_6426_());
        }

        // One pigment is used up. The main-hand slot is then set to the new stack, which has count
        // 1, so a faded stack of any size becomes a single AVALON.
        offHand.m_41774_(1);
        player.m_21008_(InteractionHand.MAIN_HAND, restored);
        player.m_150109_().m_6596_();
        player.m_21011_(InteractionHand.MAIN_HAND, true);

        player.m_5661_(Component.m_237115_("message.midevo.avalon.recolored"), true);
    }
}
