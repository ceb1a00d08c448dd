// Stand-in for Lionfish API's IAnimatedEntity: only what the modpack calls.
package com.github.L_Ender.lionfishapi.server.animation;

/** An entity that plays one keyframed animation at a time. */
public interface IAnimatedEntity {
    Animation getAnimation();

    void setAnimation(Animation animation);

    int getAnimationTick();

    void setAnimationTick(int tick);
}
