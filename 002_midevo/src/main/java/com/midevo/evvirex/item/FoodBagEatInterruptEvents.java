/*
 * Cancels a pending food-bag use and clears its visuals when the eating player is hurt, dies or
 * stops playing the eat animation. All three Forge handlers return early unless the entity is a
 * ServerPlayer with a valid pending use in FoodBagUsePendingManager. When a handler does act, it
 * calls interruptFoodBagUse, which cancels the pending entry and then sends the clear packet. Only
 * the hurt handler passes true, so only damage shows the red action-bar message; death and the
 * per-tick checks interrupt silently.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.network.FoodBagVisualNetwork;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * 食用包进食中断事件处理器。
 * 
 * 当玩家在进食过程中受到伤害、死亡或动画被打断时，
 * 自动取消进食状态并清除视觉效果。
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FoodBagEatInterruptEvents {
    private FoodBagEatInterruptEvents() {
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // 受伤时立即中断进食
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // The pending check comes before any other work, so players who are not eating are left
        // untouched and get no message.
        if (!FoodBagUsePendingManager.hasValidPending(player)) {
            return;
        }
        interruptFoodBagUse(player, true);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // 死亡时中断进食
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!FoodBagUsePendingManager.hasValidPending(player)) {
            return;
        }
        interruptFoodBagUse(player, false);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // 每 tick 检测进食是否应被中断（死亡、旁观或动画被打断）
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (event.player.m_9236_().m_5776_()) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (!FoodBagUsePendingManager.hasValidPending(player)) {
            return;
        }
        // 检查硬性中断条件
        if (!player.m_6084_() || player.m_5833_()) {
            interruptFoodBagUse(player, false);
            return;
        }
        // 检查动画是否还在进行
        ServerPlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        // A missing patch, animator or animation player is treated the same as an interrupted
        // animation, so the use is cancelled rather than left pending.
        if (playerPatch == null || playerPatch.getAnimator() == null
                || playerPatch.getAnimator().getPlayerFor(null) == null) {
            interruptFoodBagUse(player, false);
            return;
        }
        // 检查动画是否被其他动画取代（非 Eat 动画）
        try {
            // The check compares by reference against the MideVoAnimations.EAT constant, so any
            // other animation counts as a replacement. An exception while reading the animation
            // also cancels the use, so a failed check never leaves it pending.
            if (playerPatch.getAnimator().getPlayerFor(null).getRealAnimation() != MideVoAnimations.EAT) {
                interruptFoodBagUse(player, false);
            }
        } catch (Exception ignored) {
            // 动画检查失败，中断进食
            interruptFoodBagUse(player, false);
        }
    }

    private static void interruptFoodBagUse(ServerPlayer player, boolean showMessage) {
        // The pending entry is cancelled first. The clear packet is sent whether or not the
        // message is shown.
        FoodBagUsePendingManager.cancelPending(player);
        FoodBagVisualNetwork.sendClear(player);
        
        if (showMessage) {
            player.m_5661_(Component.m_237115_("message.midevo.food_bag.interrupted").m_130940_(ChatFormatting.RED), true);
        }
    }
}
