/*
 * Plays the great bell's knock animation when the block entity receives event id EVENT_KNOCK.
 * m_7531_ only records the request in a flag. The GeckoLib controller predicate consumes the flag
 * on its next evaluation and restarts the one-shot knock clip from its first frame. The render box
 * is enlarged around the block position.
 */
package com.evvirex.duel_dimension.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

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

public class GreatBellBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * Public so code that sends the block event can use the same id that m_7531_ checks.
     */
    public static final int EVENT_KNOCK = 1;
    private static final RawAnimation KNOCK_ANIMATION = RawAnimation.begin()
            .then("animation.great_bell.knock", Animation.LoopType.PLAY_ONCE);

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    private boolean shouldPlayKnockAnimation;

    public GreatBellBlockEntity(BlockPos pos, BlockState state) {
        super(DDBlockEntities.GREAT_BELL_BE.get(), pos, state);
    }

    @Override
    public boolean m_7531_(int id, int parameter) {
        if (id == EVENT_KNOCK) {
            // Returning true marks the event as handled; the flag does nothing until the animation
            // predicate next runs on this instance.
            shouldPlayKnockAnimation = true;
            return true;
        }

        // Any id other than 1 falls through to BlockEntity's own handling and its return value.
        return super.m_7531_(id, parameter);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "knock_controller", 0, this::knockAnimationPredicate));
    }

    private <T extends GeoAnimatable> PlayState knockAnimationPredicate(AnimationState<T> animationState) {
        AnimationController<T> controller = animationState.getController();

        if (shouldPlayKnockAnimation) {
            shouldPlayKnockAnimation = false;
            // Resetting before setAnimation lets a knock that arrives during or after an earlier
            // knock start the clip again from the beginning.
            controller.forceAnimationReset();
            controller.setAnimation(KNOCK_ANIMATION);
            return PlayState.CONTINUE;
        }

        // After the PLAY_ONCE clip ends the controller is stopped, and STOP keeps it idle until
        // the next knock.
        if (controller.getAnimationState() == AnimationController.State.STOPPED) {
            return PlayState.STOP;
        }

        return PlayState.CONTINUE;
    }

    @Override
    public AABB getRenderBoundingBox() {
        // Grows the box from f_58858_ through m_82377_ by 2.0, 3.0 and 2.0, more on each axis than
        // BonfireBlockEntity.
        return new AABB(f_58858_).m_82377_(2.0D, 3.0D, 2.0D);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
