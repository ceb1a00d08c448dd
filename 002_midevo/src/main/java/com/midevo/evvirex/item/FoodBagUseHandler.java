/*
 * Runs the server side of using an equipped food bag in two phases. tryUseFoodBag checks the
 * player, the bag found through Curios, the handler's cooldown and the bag's contents, sending a
 * message for each failure. If all pass, it sets a pending mark in FoodBagUsePendingManager, plays
 * the Epic Fight eat animation and tells the client to show the bag. finishFoodBagUseFromAnimation
 * must follow that start: it consumes the mark and repeats the checks silently, since the bag can
 * change during the animation. It then applies the heal, food effects, cooldowns, sounds and
 * messages that FoodBagCalculator works out.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.network.FoodBagVisualNetwork;
import com.midevo.evvirex.util.FoodBagInventoryUtil;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public final class FoodBagUseHandler {

    /**
     * Ticks the client bag visual is asked to stay up, which is shorter than the 40-tick pending
     * window kept by FoodBagUsePendingManager.
     */
    private static final int FOOD_BAG_VISUAL_DURATION_TICKS = 30;

    private FoodBagUseHandler() {
    }

    public static void tryUseFoodBag(ServerPlayer player) {
        // A null player, or a player failing either of the two state checks, is ignored with no
        // message.
        if (player == null
                || !player.m_6084_()
                || player.m_5833_()) {
            return;
        }

        // Removes the two over-time heal keys from the player's persistent data on every attempt;
        // this handler only ever removes them.
        cleanupLegacyRecoveryData(player);

        // A valid mark means a use has already started, so the request is refused with the eating
        // message. An expired mark is cleared inside hasValidPending and the attempt goes on.
        if (FoodBagUsePendingManager.hasValidPending(player)) {
            player.m_5661_(
                    Component.m_237115_("message.midevo.food_bag.eating")
                            .m_130940_(ChatFormatting.YELLOW),
                    true
            );
            return;
        }

        // Passing true makes each failed check send its own message to the player.
        Optional<FoodBagUseContext> optionalContext = getUsableFoodBagContext(player, true);

        if (optionalContext.isEmpty()) {
            return;
        }

        FoodBagUseContext context = optionalContext.get();

        ServerPlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(
                player,
                ServerPlayerPatch.class
        );

        // Without the Epic Fight patch no animation can be played, so the use is refused before
        // any pending mark exists.
        if (playerPatch == null) {
            showAnimationFailed(player);
            return;
        }

        // Refuses while the patch reports an in-action state or player.m_6117_() is true, so the
        // eat animation never starts on top of another action.
        if (playerPatch.getEntityState().inaction() || player.m_6117_()) {
            showAnimationFailed(player);
            return;
        }

        // The mark is set before the animation starts, so that finishFoodBagUseFromAnimation
        // accepts one completion for this start. Nothing is consumed or healed at this point.
        FoodBagUsePendingManager.startPending(player);

        playerPatch.playAnimationSynchronized(MideVoAnimations.EAT, 0.0F);

        FoodBagVisualNetwork.sendShow(
                player,
                context.bagStack(),
                FOOD_BAG_VISUAL_DURATION_TICKS
        );
    }

    public static void finishFoodBagUseFromAnimation(ServerPlayer player) {
        // consumePending returns false when there is no mark or the mark is more than 40 ticks
        // old. A late or repeated call therefore applies nothing and cannot heal twice.
        if (!FoodBagUsePendingManager.consumePending(player)) {
            return;
        }

        // The checks run again without messages because the bag may have been removed, emptied or
        // put on cooldown since the start. On failure the bag visual is cleared and nothing is
        // applied.
        Optional<FoodBagUseContext> optionalContext = getUsableFoodBagContext(player, false);

        if (optionalContext.isEmpty()) {
            FoodBagVisualNetwork.sendClear(player);
            return;
        }

        performFoodBagUse(player, optionalContext.get());
    }

    private static void performFoodBagUse(
            ServerPlayer player,
            FoodBagUseContext context
    ) {
        ItemStack bagStack = context.bagStack();
        FoodBagTier tier = context.tier();

        // Every later step reads this one result: heal, cooldown length and negative food count.
        FoodBagUseResult result = FoodBagCalculator.calculate(player, bagStack, tier);

        // Heals only when the result is positive and m_21223_() is below m_21233_(), so a player
        // already at the maximum gets nothing here.
        if (result.getDirectHeal() > 0.0F && player.m_21223_() < player.m_21233_()) {
            player.m_5634_(result.getDirectHeal());
        }

        FoodBagFoodEffectActivator.activateFoodEffectsByFinishUsing(player, bagStack, tier);

        // Both cooldowns get the same tick count. One is the handler's own, which
        // getUsableFoodBagContext checks. The other, set through m_36335_(), is keyed by the bag's
        // item, so it covers every stack of that item.
        FoodBagCooldownManager.setCooldown(player, result.getCooldownTicks());
        player.m_36335_().m_41524_(bagStack.m_41720_(), result.getCooldownTicks());

        playFoodBagSuccessFeedback(player, result);

        // The heal is shown to one decimal place and the cooldown in whole seconds, by integer
        // division at 20 ticks per second. For example, a heal of 3.25 with 150 ticks shows as 3.3
        // and 7.
        player.m_5661_(
                Component.m_237110_(
                        "message.midevo.food_bag.used",
                        String.format("%.1f", result.getDirectHeal()),
                        result.getCooldownTicks() / 20
                ).m_130940_(ChatFormatting.GREEN),
                true
        );

        // Sent only when the calculator counted at least one negative food.
        if (result.getNegativeFoodCount() > 0) {
            player.m_5661_(
                    Component.m_237110_(
                            "message.midevo.food_bag.negative_food",
                            result.getNegativeFoodCount()
                    ).m_130940_(ChatFormatting.RED),
                    true
            );
        }
    }

    private static void playFoodBagSuccessFeedback(
            ServerPlayer player,
            FoodBagUseResult result
    ) {
        var level = player.m_284548_();

        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();

        // Both sounds play at the player's position with a null first argument, so no player is
        // left out of the broadcast.
        level.m_6263_(
                null,
                x,
                y,
                z,
                SoundEvents.f_11739_,
                SoundSource.PLAYERS,
                0.75F,
                1.55F
        );

        level.m_6263_(
                null,
                x,
                y,
                z,
                SoundEvents.f_144243_,
                SoundSource.PLAYERS,
                0.45F,
                1.35F
        );

        // Turns the heal into a strength from 1 to 6 by halving it and rounding up, then clamping.
        // A heal of 0 gives 0, which is raised to 1. A heal of 7.0 gives ceil(3.5) = 4. A heal of
        // 20 gives 10, which is cut to 6.
        int healStrength = Math.max(
                1,
                Math.min(6, (int) Math.ceil(result.getDirectHeal() / 2.0F))
        );

        FoodBagVisualNetwork.sendSuccessFx(player, healStrength);
    }

    private static Optional<FoodBagUseContext> getUsableFoodBagContext(
            ServerPlayer player,
            boolean showMessage
    ) {
        // Checks run in a fixed order: equipped bag, item type, cooldown, contents. The first
        // failure returns empty. When showMessage is true, every failure except the item-type
        // mismatch sends a message.
        Optional<ItemStack> optionalStack = findEquippedFoodBag(player);

        if (optionalStack.isEmpty()) {
            if (showMessage) {
                player.m_5661_(
                        Component.m_237115_("message.midevo.food_bag.not_equipped")
                                .m_130940_(ChatFormatting.RED),
                        true
                );
            }

            return Optional.empty();
        }

        ItemStack bagStack = optionalStack.get();

        // findEquippedFoodBag already filters on FoodBagItem, so this branch mainly provides the
        // typed binding and fails without a message.
        if (!(bagStack.m_41720_() instanceof FoodBagItem foodBagItem)) {
            return Optional.empty();
        }

        if (FoodBagCooldownManager.isOnCooldown(player)) {
            if (showMessage) {
                // Whole seconds come from integer division, so 19 remaining ticks show as 0.
                int remainingSeconds = FoodBagCooldownManager.getRemainingTicks(player) / 20;

                player.m_5661_(
                        Component.m_237110_("message.midevo.food_bag.cooldown", remainingSeconds)
                                .m_130940_(ChatFormatting.RED),
                        true
                );
            }

            return Optional.empty();
        }

        FoodBagTier tier = foodBagItem.getTier();

        if (!hasUsableFood(bagStack, tier)) {
            if (showMessage) {
                player.m_5661_(
                        Component.m_237115_("message.midevo.food_bag.empty")
                                .m_130940_(ChatFormatting.YELLOW),
                        true
                );
            }

            return Optional.empty();
        }

        return Optional.of(new FoodBagUseContext(
                bagStack,
                foodBagItem,
                tier
        ));
    }

    private static boolean hasUsableFood(ItemStack bagStack, FoodBagTier tier) {
        ItemStackHandler handler = FoodBagInventoryUtil.createHandler(bagStack);

        // Loops up to FoodBagTier.MAX_SLOTS but skips slots the tier disables, so food in a
        // disabled slot does not count. It returns true at the first non-empty stack whose
        // m_41614_() holds.
        for (int slotIndex = 0; slotIndex < FoodBagTier.MAX_SLOTS; slotIndex++) {
            if (!tier.isSlotEnabled(slotIndex)) {
                continue;
            }

            ItemStack foodStack = handler.getStackInSlot(slotIndex);

            if (!foodStack.m_41619_() && foodStack.m_41614_()) {
                return true;
            }
        }

        return false;
    }

    private static Optional<ItemStack> findEquippedFoodBag(ServerPlayer player) {
        // Only the first matching curio is taken, so extra equipped bags are ignored. A missing
        // Curios inventory also gives empty.
        Optional<SlotResult> curiosResult = CuriosApi.getCuriosInventory(player)
                .resolve()
                .flatMap(curiosInventory -> curiosInventory.findFirstCurio(stack -> stack.m_41720_() instanceof FoodBagItem));

        if (curiosResult.isPresent()) {
            return Optional.of(curiosResult.get().stack());
        }

        return Optional.empty();
    }

    private static void cleanupLegacyRecoveryData(ServerPlayer player) {
        player.getPersistentData().m_128473_("MideVoFoodBagOverTimeHealRemaining");
        player.getPersistentData().m_128473_("MideVoFoodBagOverTimeHealTimer");
    }

    private static void showAnimationFailed(ServerPlayer player) {
        player.m_5661_(
                Component.m_237115_("message.midevo.food_bag.animation_failed")
                        .m_130940_(ChatFormatting.RED),
                true
        );
    }

    private record FoodBagUseContext(
            ItemStack bagStack,
            FoodBagItem foodBagItem,
            FoodBagTier tier
    ) {
    }
}
