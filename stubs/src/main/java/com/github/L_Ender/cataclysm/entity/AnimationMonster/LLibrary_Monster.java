// Stand-in for Cataclysm's LLibrary_Monster: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AnimationMonster;

import com.github.L_Ender.lionfishapi.server.animation.Animation;
import com.github.L_Ender.lionfishapi.server.animation.IAnimatedEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A monster that plays one keyframed animation at a time, counting its ticks. */
public abstract class LLibrary_Monster extends Monster implements IAnimatedEntity {
    public static final Animation NO_ANIMATION = new Animation();
    private Animation animation = NO_ANIMATION;
    private int animationTick;

    protected LLibrary_Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public Animation getAnimation() {
        return this.animation;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
        this.animationTick = 0;
    }

    public int getAnimationTick() {
        return this.animationTick;
    }

    public void setAnimationTick(int tick) {
        this.animationTick = tick;
    }
}
