/*
 * Curio item that, when used while the player's m_36341_() is true, runs a fixed
 * execute-and-teleport command as that player on the server. The constructor passes 6 to
 * EndSealCurioItem, and the tooltip replaces the superclass lines with two colored translated
 * lines.
 */
package com.midevo.evvirex.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class SealOfTheEndItem extends EndSealCurioItem {

    private static final String ARENA_TELEPORT_COMMAND =
            "execute in duel_dimension:arena_of_the_end as @s run tp 261 196 -63";

    public SealOfTheEndItem() {
        super(6);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(
            Level level,
            Player player,
            InteractionHand hand
    ) {
        ItemStack stack = player.m_21120_(hand);

        // Without m_36341_() the use passes and nothing else happens.
        if (!player.m_36341_()) {
            return InteractionResultHolder.m_19098_(stack);
        }

        // The command is sent only where f_46443_ is false and the player is a ServerPlayer. The
        // client skips straight to the result below.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            MinecraftServer server = serverPlayer.m_20194_();

            if (server != null) {
                // The source is derived from the player's own m_20203_(), so @s in the command is
                // this player.
                server.m_129892_().m_230957_(
                        serverPlayer.m_20203_()
                                .m_81324_()
                                .m_81325_(2),
                        ARENA_TELEPORT_COMMAND
                );
            }
        }

        // level.m_5776_() is passed as the second argument, so the client and the server return
        // different results for the same use.
        return InteractionResultHolder.m_19092_(
                stack,
                level.m_5776_()
        );
    }

    @Override
    public void m_7373_(
            ItemStack stack,
            @Nullable Level level,
            List<Component> tooltip,
            TooltipFlag flag
    ) {
        // The superclass method is not called, so only these two lines come from this method.
        tooltip.add(
                Component.m_237115_(
                        "item.midevo.seal_of_the_end.tooltip.line1"
                ).m_130940_(ChatFormatting.GRAY)
        );

        tooltip.add(
                Component.m_237115_(
                        "item.midevo.seal_of_the_end.tooltip.line2"
                ).m_130940_(ChatFormatting.LIGHT_PURPLE)
        );
    }
}
