/*
 * Animates the hourglass block with one GeckoLib controller that plays the reverse animation once
 * whenever triggerReverseAnimation is called. The call only raises a flag, and the controller
 * predicate consumes it on its next evaluation. It then restarts the clip from its beginning and
 * lets the controller stop once the clip finishes. The flag is not saved, so it lives only on the
 * instance where it was set.
 */
package com.evvirex.duel_dimension.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DuskHourglassBlockEntity extends BlockEntity implements GeoBlockEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // Этот флаг нужен, чтобы сигнализировать контроллеру анимации
    private boolean shouldPlayReverse = false;

    private static final RawAnimation REVERSE_ANIM = RawAnimation.begin()
            .then("animation.dusk_hourglass.reverse", Animation.LoopType.PLAY_ONCE);

    public DuskHourglassBlockEntity(BlockPos pos, BlockState state) {
        super(DDBlockEntities.DUSK_HOURGLASS_BE.get(), pos, state);
    }

    // Запускает обратную анимацию при следующем кадре контроллера
    public void triggerReverseAnimation() {
        this.shouldPlayReverse = true;
    }

    public void tick() {
        // Анимацией управляет контроллер, логика тика не нужна.
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 switches animations with no blending; the predicate is
        // evaluated by GeckoLib, not by tick().
        controllers.add(new AnimationController<>(this, "reverse_controller", 0, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> state) {
        if (shouldPlayReverse) {
            shouldPlayReverse = false;
            // Resetting first lets a new request restart the clip even if an earlier play is still
            // running or has ended.
            state.getController().forceAnimationReset();
            state.getController().setAnimation(REVERSE_ANIM);
            return PlayState.CONTINUE;
        }
        // Once the PLAY_ONCE clip has finished, the controller is stopped; STOP keeps it idle
        // until the next request.
        if (state.getController().getAnimationState() == AnimationController.State.STOPPED) {
            return PlayState.STOP;
        }
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
