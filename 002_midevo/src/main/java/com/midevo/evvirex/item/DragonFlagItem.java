/*
 * Handles main-hand use of a stack of up to 16 flags through a fixed order of checks: hand, then
 * cooldown, then server-side patch lookup. Only after all three pass does it start the cooldown
 * and play the animation. The tooltip puts two styled lines ahead of the lines from super.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.gameassets.MideVoNPCAnimations;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/**
 * Dragon Flag
 *
 * Using the item in the main hand plays the
 * MideVoNPCAnimations.PLAYER_RAISE_A_FLAG animation for the player,
 * then puts the item on cooldown.
 */
public class DragonFlagItem extends Item {

    /**
     * Passed to m_41524_. At 20 ticks per second, 120 ticks is six seconds.
     */
    private static final int USE_COOLDOWN_TICKS = 120;

    public DragonFlagItem() {
        super(new Item.Properties()
                .m_41487_(16)
                .m_41497_(Rarity.UNCOMMON)
        );
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(
            Level level, Player player, InteractionHand hand) {

        ItemStack stack = player.m_21120_(hand);
        // Use from the off hand returns m_19098_ and sets no cooldown and plays no animation.
        if (hand != InteractionHand.MAIN_HAND)
            return InteractionResultHolder.m_19098_(stack);

        // While the cooldown is running, every use returns m_19100_.
        if (player.m_36335_().m_41519_(this))
            return InteractionResultHolder.m_19100_(stack);

        // The cooldown and the animation happen only on the server and only for a ServerPlayer. On
        // the client the method goes straight to the final result.
        if (!level.m_5776_() && player instanceof ServerPlayer sp) {
            PlayerPatch<?> patch = EpicFightCapabilities.getEntityPatch(sp, PlayerPatch.class);
            // With no Epic Fight patch or no animation loaded, the method returns m_19100_ before
            // any cooldown starts, so a failed use costs nothing.
            if (patch == null || MideVoNPCAnimations.PLAYER_RAISE_A_FLAG == null)
                return InteractionResultHolder.m_19100_(stack);

            // The stack count is never reduced: a successful use only starts the cooldown and
            // plays the animation.
            sp.m_36335_().m_41524_(this, USE_COOLDOWN_TICKS);
            patch.playAnimationSynchronized(MideVoNPCAnimations.PLAYER_RAISE_A_FLAG, 0f);
        }

        // m_19092_ receives level.m_5776_(), so the client and server calls return different
        // results.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        // The GOLD line comes first and then the GRAY line, with the lines from super added after
        // both.
        tooltip.add(Component.m_237115_("tooltip.midevo.dragon_flag")
            .m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("tooltip.midevo.dragon_flag.extra")
            .m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
