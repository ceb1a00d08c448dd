/*
 * In m_7203_, passes a SoundEvents value at the player's position to level.m_6263_ on every call.
 * Then, only while m_5776_() is false, it gives the player (m_213846_) a translated message naming
 * the moon phase from level.m_46941_() and calls m_41524_(this, 60) on m_36335_(). The result
 * passes the m_5776_() value to InteractionResultHolder.m_19092_.
 */
package com.midevo.evvirex.item;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class LunarPhaseViewerItem extends Item {
	public LunarPhaseViewerItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack itemstack = player.m_21120_(hand);
		// This call comes before the m_5776_() check, so it runs whatever that flag's value is.
		level.m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.5f, 0.8f);

		if (!level.m_5776_()) {
			int moonPhase = level.m_46941_();

			Component prefix = Component.m_237115_("message.midevo.moon_phase.prefix");
			// The key is built from the raw number. Phase 3 gives
			// "message.midevo.moon_phase.3", so every value m_46941_ can return needs a lang
			// entry.
			Component phaseName = Component.m_237115_("message.midevo.moon_phase." + moonPhase);
			// The prefix goes through m_6881_() and phaseName is joined after it, so the prefix
			// text always comes first.
			MutableComponent message = prefix.m_6881_().m_7220_(phaseName);

			player.m_213846_(message);

			player.m_36335_().m_41524_(this, 60);
		}

		return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
	}
}
