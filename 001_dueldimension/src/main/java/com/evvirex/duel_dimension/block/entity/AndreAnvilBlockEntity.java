/*
 * Gives the anvil block a GeckoLib-animatable block entity that only holds its per-instance
 * animation cache and registers no controllers, so its model is drawn without animation.
 */
package com.evvirex.duel_dimension.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AndreAnvilBlockEntity extends BlockEntity implements GeoBlockEntity {

    /**
     * One cache per block entity instance, created from this and handed back by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public AndreAnvilBlockEntity(BlockPos pos, BlockState state) {
        // Reads the type from DDBlockEntities.ANDRE_ANVIL_BE, so an instance can only be built
        // after that register has been filled.
        super(DDBlockEntities.ANDRE_ANVIL_BE.get(), pos, state);
    }

    // --- GeckoLib API ---
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // без анимаций — ничего не регистрируем
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
