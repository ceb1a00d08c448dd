/*
 * A block entity whose only job is to let GeckoLib render the block's model. It holds no game data
 * and registers no animations. Its type comes from the mod's registered entry, so that entry must
 * be available before any instance is built.
 */
package com.midevo.evvirex.block.entity;

import com.midevo.evvirex.init.MideVoModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * 朴墩方块实体 - 纯视觉渲染
 */
public class PuduanBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * GeckoLib keeps this instance's animation state in the cache and reads it back through
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public PuduanBlockEntity(BlockPos pos, BlockState state) {
        super(MideVoModBlockEntities.PUDUAN.get(), pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // 纯视觉方块，不注册动画控制器
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
