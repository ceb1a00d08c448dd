package com.midevo.evvirex.mixins.Cataclysm;

import com.github.L_Ender.cataclysm.items.Astrape;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * The original use body is replaced; the held stack comes back unchanged with a fail result, so
 * nothing is consumed.
 */
@Mixin(Astrape.class)
public class AstrapeMixin {

    /**
     * @reason Disable the Astrape's use action entirely.
     */
    @Overwrite
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Always fail, so using the item does nothing.
        return InteractionResultHolder.m_19100_(player.m_21120_(hand));
    }
}
