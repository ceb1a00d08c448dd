/*
 * Rare item that, when used from the main hand on the server, spends 30 mana from the player's
 * ironsspellbooks MagicData. It also registers a 100-tick entry through m_36335_().m_41524_ and
 * plays MideVoSpellAnimations.LIGHTNING_LANCE_RIGHT through the player's epicfight PlayerPatch.
 * m_7203_ runs its checks in a fixed order and returns before changing anything if one fails, so
 * mana and the cooldown entry are touched only after every check has passed. The tooltip puts two
 * coloured translated lines ahead of the parent's.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.gameassets.MideVoSpellAnimations;

import io.redspace.ironsspellbooks.api.magic.MagicData;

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

public class ValkyrieWingItem extends Item {

    private static final int USE_COOLDOWN_TICKS = 100; // 5 segundos
    /**
     * Compared with getMana() before anything is spent, then subtracted through
     * addMana(-MANA_COST). For example, 45 mana passes and leaves 15, exactly 30 passes, and 29
     * fails.
     */
    private static final float MANA_COST = 30f;

    public ValkyrieWingItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE));
    }

    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {

        ItemStack itemStack = player.m_21120_(hand);

        // Off-hand use returns the m_19098_ result and leaves the stack untouched.
        if (hand != InteractionHand.MAIN_HAND)
            return InteractionResultHolder.m_19098_(itemStack);

        if (player.m_36335_().m_41519_(this))
            return InteractionResultHolder.m_19100_(itemStack);

        // On the client, or for a player that is not a ServerPlayer, this returns m_19092_ with
        // level.m_5776_() as its flag, without reading or spending mana.
        if (level.m_5776_() || !(player instanceof ServerPlayer serverPlayer))
            return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());

        MagicData magicData = MagicData.getPlayerMagicData(serverPlayer);

        // ✅ Verifica mana
        if (magicData.getMana() < MANA_COST)
            return InteractionResultHolder.m_19100_(itemStack);

        PlayerPatch<?> playerPatch =
                (PlayerPatch<?>) EpicFightCapabilities.getEntityPatch(serverPlayer, PlayerPatch.class);

        // A missing patch or an unset animation fails here, before any mana is spent, so a failed
        // use costs nothing.
        if (playerPatch == null || MideVoSpellAnimations.LIGHTNING_LANCE_RIGHT == null)
            return InteractionResultHolder.m_19100_(itemStack);

        // ✅ Consome mana
        magicData.addMana(-MANA_COST);

        // ✅ Aplica cooldown no item
        serverPlayer.m_36335_().m_41524_(this, USE_COOLDOWN_TICKS);

        // ✅ Toca animação sincronizada
        playerPatch.playAnimationSynchronized(
                MideVoSpellAnimations.LIGHTNING_LANCE_RIGHT,
                0.0F
        );

        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack,
                        @Nullable Level level,
                        List<Component> tooltip,
                        TooltipFlag flag) {

        // Own lines are added before the parent call, so they appear above anything super adds.
        tooltip.add(
                Component.m_237115_("tooltip.midevo.valkyrie_wing")
                        .m_130940_(ChatFormatting.AQUA)
        );

        tooltip.add(
                Component.m_237115_("tooltip.midevo.valkyrie_wing.extra")
                        .m_130940_(ChatFormatting.GRAY)
        );

        super.m_7373_(stack, level, tooltip, flag);
    }
}
