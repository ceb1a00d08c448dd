/*
 * Sword-type weapon registered with GeckoLib as an animatable item and drawn by
 * ConcealedgeSheathItemRenderer. Tier, damage and speed go directly to SwordItem. initializeClient
 * supplies Forge with an extension that builds the renderer on demand. GeckoLib gets per-item
 * animation state from the one cache this class holds.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.item.client.ConcealedgeSheathItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Weapon drawn by its GeckoLib renderer; tier, damage and speed come from registration.
 */
public class ConcealedgeSheathItem extends SwordItem implements GeoItem {
	/**
	 * Built once with this as owner; getAnimatableInstanceCache always returns this exact object.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public ConcealedgeSheathItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
		super(tier, attackDamage, attackSpeed, properties);
	}

	/**
	 * Registers nothing, so the item carries no animation controllers.
	 */
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			private ConcealedgeSheathItemRenderer renderer = null;

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				// The renderer is created on the first getCustomRenderer call and reused by every
				// later call on this extension.
				if (renderer == null)
					renderer = new ConcealedgeSheathItemRenderer();
				return renderer;
			}
		});
	}
}
