/*
 * Gives the notes a use action that opens them through a client-only class and returns the held
 * stack.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.client.PiglinExplorationNotesClient;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * Using the notes opens them as a book on the client; the notes stay in the hand.
 */
public class PiglinExplorationNotesItem extends Item {
	public PiglinExplorationNotesItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (level.m_5776_()) {
			// DistExecutor runs the open reference only on the client distribution, so a dedicated
			// server never loads PiglinExplorationNotesClient. It is also reached only when
			// level.m_5776_() is true.
			DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> PiglinExplorationNotesClient::open);
		}
		// Returns the same stack object with level.m_5776_() as the flag, so the stack itself is
		// not reduced here.
		return InteractionResultHolder.m_19092_(stack, level.m_5776_());
	}
}
