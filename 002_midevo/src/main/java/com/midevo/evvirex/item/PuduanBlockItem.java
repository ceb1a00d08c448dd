/*
 * Defines a block item that is also a GeckoLib GeoItem, drawn by PuduanBlockItemRenderer and
 * holding its own animatable instance cache. initializeClient hands over an IClientItemExtensions
 * whose renderer is created on the first getCustomRenderer call and reused afterwards.
 * registerControllers adds no controllers, so the cache returned by getAnimatableInstanceCache has
 * none registered from here.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.item.client.PuduanBlockItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PuduanBlockItem extends BlockItem implements GeoItem {
    /**
     * Created once per item instance when the field is initialised, passing this, and returned by
     * getAnimatableInstanceCache on every call.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public PuduanBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private PuduanBlockItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new PuduanBlockItemRenderer();
                }
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
