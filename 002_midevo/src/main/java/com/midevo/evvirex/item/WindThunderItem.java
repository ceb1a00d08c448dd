/*
 * Defines a sword animated through GeckoLib and drawn on the client by a WindThunderItemRenderer.
 * The constructor registers the item as a synced singleton animatable, and the cache field holds
 * its per-instance animation state. initializeClient hands Forge an extension that creates the
 * renderer the first time it is requested.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.item.client.WindThunderItemRenderer;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class WindThunderItem extends SwordItem implements GeoItem {

    /**
     * Plays the "use.activate" animation once, as RawAnimation.thenPlay defines.
     */
    private static final RawAnimation ACTIVATE_ANIM =
            RawAnimation.begin().thenPlay("use.activate");

    /**
     * Created from this in the field initializer, so it exists before the constructor body
     * registers the item as synced.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public WindThunderItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
        // Registers this instance with GeckoLib so that animations triggered on the server can be
        // synced to clients for stacks of this item.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private WindThunderItemRenderer renderer = null;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first call and then reused by this extension,
                // rather than a new one being made per request.
                if (renderer == null)
                    renderer = new WindThunderItemRenderer();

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

    @Override
    public void m_7373_(@NotNull ItemStack itemstack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
    }

}
