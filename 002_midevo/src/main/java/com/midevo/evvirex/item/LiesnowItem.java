/*
 * Defines a sword item that tags its stacks with one fixed skin identifier through the
 * ISkinnedItem helpers. m_7968_ and the static createSkinnedItemStack tag each new stack at once.
 * m_6883_ adds the tag to a LivingEntity holder's stack that lacks it, and m_7836_ calls
 * refreshCraftedSkin; both act only while m_5776_() is false.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

public class LiesnowItem extends SwordItem implements ISkinnedItem {

	public LiesnowItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
		super(tier, attackDamage, attackSpeed, properties);
	}

	@Override
	public String getSkinIdentifier() {
		return "/weapon/liesnow.armour";
	}

	/**
	 * Each call builds a new stack and runs applySkinTag on it before returning it, so no stack
	 * from here lacks the tag.
	 */
	@Override
	@NotNull
	public ItemStack m_7968_() {
		ItemStack stack = new ItemStack(this);
		applySkinTag(stack);
		return stack;
	}

	@Override
	public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
		super.m_6883_(stack, world, entity, slot, selected);

		if (!world.m_5776_() && entity instanceof LivingEntity) {
			// Checking hasSkinTag first means applySkinTag runs only for stacks without the tag,
			// not on every call.
			if (!hasSkinTag(stack)) {
				applySkinTag(stack);
			}
		}
	}

	@Override
	public void m_7836_(ItemStack stack, Level level, Player player) {
		super.m_7836_(stack, level, player);
		if (!level.m_5776_()) {
			refreshCraftedSkin(stack);
		}
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public boolean m_5812_(@NotNull ItemStack itemstack) {
		return false;
	}

	/**
	 * Static, so it reaches the item through MideVoModItems.LIESNOW rather than this; if that
	 * object is not an ISkinnedItem, the stack comes back with no tag.
	 */
	public static ItemStack createSkinnedItemStack() {
		ItemStack stack = new ItemStack(MideVoModItems.LIESNOW.get());

		if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) {
			skinnedItem.applySkinTag(stack);
		}
		return stack;
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
		super.m_7373_(stack, level, tooltip, flag);
		tooltip.add(Component.m_237115_("item.midevo.liesnow.desc0"));
		tooltip.add(Component.m_237115_("item.midevo.liesnow.desc5"));
		// desc5 comes right after desc0, and the no-argument component splits it from desc1 to
		// desc4, so the lines show in that order rather than by number.
		tooltip.add(Component.m_237119_());
		tooltip.add(Component.m_237115_("item.midevo.liesnow.desc1"));
		tooltip.add(Component.m_237115_("item.midevo.liesnow.desc2"));
		tooltip.add(Component.m_237115_("item.midevo.liesnow.desc3"));
		tooltip.add(Component.m_237115_("item.midevo.liesnow.desc4"));
	}

}
