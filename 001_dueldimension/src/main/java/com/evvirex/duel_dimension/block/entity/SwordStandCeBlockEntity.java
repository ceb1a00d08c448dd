/*
 * Backs the sword stand block with a GeckoLib block entity that only owns an animation cache and
 * registers no controllers, leaving its model unanimated.
 */
package com.evvirex.duel_dimension.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SwordStandCeBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * Per-instance cache built from this and returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public SwordStandCeBlockEntity(BlockPos pos, BlockState state) {
        // Depends on SWORD_STAND_CE_BE having been registered before any instance is constructed.
        super(DDBlockEntities.SWORD_STAND_CE_BE.get(), pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // без анимаций
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
