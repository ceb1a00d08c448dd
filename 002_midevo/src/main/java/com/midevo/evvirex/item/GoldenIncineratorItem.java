/*
 * A sword item hooked into GeckoLib as a GeoItem, with client rendering handed to
 * GoldenIncineratorItemRenderer. It registers no animation controllers and keeps one instance
 * cache per item object. Forge receives a client extension that builds the renderer on first use.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.item.client.GoldenIncineratorItemRenderer;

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

public class GoldenIncineratorItem extends SwordItem implements GeoItem {
	/**
	 * Created once per item object from this, and returned as is by getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	public GoldenIncineratorItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
		super(tier, attackDamage, attackSpeed, properties);
	}

	/**
	 * Left empty, so no animation controller is registered for this item.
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
			private GoldenIncineratorItemRenderer renderer = null;

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				// The renderer is built on the first getCustomRenderer call and reused afterwards;
				// each extension object passed to the consumer holds its own.
				if (renderer == null)
					renderer = new GoldenIncineratorItemRenderer();
				return renderer;
			}
		});
	}
}
