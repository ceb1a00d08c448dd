/*
 * Sword drawn by a GeckoLib renderer that adds a flat share of the target's m_21233_() to each
 * hit. initializeClient gives Forge a client extension that builds one SaberItemRenderer on first
 * request and reuses it after that. The GeckoLib cache is held per item instance, and
 * registerControllers adds no controllers. The nested Forge-bus subscriber applies the bonus when
 * a living attacker holds a SaberItem in m_21205_(), on the side where m_5776_() is false. Four
 * translated tooltip lines follow the superclass ones.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.item.client.SaberItemRenderer;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SaberItem extends SwordItem implements GeoItem {

    private static final RawAnimation ACTIVATE_ANIM =
            RawAnimation.begin().thenPlay("use.activate");

    /**
     * One cache per item instance, created against this item and handed to GeckoLib through
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache =
            GeckoLibUtil.createInstanceCache(this);

    public SaberItem(
            Tier tier,
            int attackDamage,
            float attackSpeed,
            Item.Properties properties
    ) {
        super(
                tier,
                attackDamage,
                attackSpeed,
                properties
        );
    }

    @Override
    public void initializeClient(
            Consumer<IClientItemExtensions> consumer
    ) {
        consumer.accept(new IClientItemExtensions() {

            // Built lazily on the first getCustomRenderer call and then reused, so the renderer is
            // not created until Forge asks for it.
            private SaberItemRenderer renderer = null;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new SaberItemRenderer();
                }

                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(
            AnimatableManager.ControllerRegistrar controllers
    ) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void m_7373_(
            @NotNull ItemStack itemstack,
            Level world,
            @NotNull List<Component> list,
            @NotNull TooltipFlag flag
    ) {
        super.m_7373_(
                itemstack,
                world,
                list,
                flag
        );

        // Four keys in fixed order, appended after the superclass lines.
        list.add(Component.m_237115_(
                "item.midevo.saber.tooltip.line1"
        ));

        list.add(Component.m_237115_(
                "item.midevo.saber.tooltip.line2"
        ));

        list.add(Component.m_237115_(
                "item.midevo.saber.tooltip.line3"
        ));

        list.add(Component.m_237115_(
                "item.midevo.saber.tooltip.line4"
        ));
    }

    /**
     * Forge-bus subscriber under the midevo mod id; its static handler needs no instance.
     */
    @Mod.EventBusSubscriber(
            modid = "midevo",
            bus = Mod.EventBusSubscriber.Bus.FORGE
    )
    public static class SaberEvents {

        /**
         * One percent of the target's m_21233_(); a target where that is 40 takes 0.4 extra per
         * hit.
         */
        private static final float HP_DAMAGE_PERCENT = 0.01F;

        @SubscribeEvent
        public static void onLivingHurt(LivingHurtEvent event) {
            // Sources whose m_7639_() is not a LivingEntity, including null, return without
            // changing the event.
            if (!(event.getSource().m_7639_()
                    instanceof LivingEntity attacker)) {
                return;
            }

            if (attacker.m_9236_().m_5776_()) {
                return;
            }

            ItemStack weapon = attacker.m_21205_();

            // Only the m_21205_() stack counts, and any SaberItem subclass passes this check too.
            if (!(weapon.m_41720_() instanceof SaberItem)) {
                return;
            }

            var target = event.getEntity();

            // Based on m_21233_(), not remaining health, and added to the amount as it stands when
            // this handler runs; no effect or set bonus is involved here.
            float bonusDamage =
                    target.m_21233_() * HP_DAMAGE_PERCENT;

            event.setAmount(
                    event.getAmount() + bonusDamage
            );
        }
    }
}
