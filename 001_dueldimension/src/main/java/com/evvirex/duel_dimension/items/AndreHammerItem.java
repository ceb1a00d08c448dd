/*
 * Declares a GeckoLib-animated item whose client rendering goes through an AndreHammerRenderer.
 * The item holds one animatable cache made by GeckoLibUtil and registers no animation controllers.
 * On client setup it hands Forge an IClientItemExtensions that builds the renderer lazily on first
 * request and reuses it afterward.
 */
package com.evvirex.duel_dimension.items;

import com.evvirex.duel_dimension.client.renderer.item.AndreHammerRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AndreHammerItem extends Item implements GeoItem {
    /**
     * Created once per item instance, and getAnimatableInstanceCache returns this same object
     * every time, so GeckoLib keeps this item's animation state in one place.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public AndreHammerItem(Properties properties) {
        super(properties);
    }

    /**
     * Left empty, so no animation controllers exist for this item; any animation would need a
     * controller added here.
     */
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // 注意：这必须是 AndreHammerRenderer
            private AndreHammerRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built the first time the client asks for it, and every later
                // call returns that same instance.
                if (this.renderer == null) {
                    this.renderer = new AndreHammerRenderer();
                }
                return this.renderer;
            }
        });
    }
}
