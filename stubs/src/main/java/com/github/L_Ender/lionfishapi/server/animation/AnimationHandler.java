// Stand-in for Lionfish API's AnimationHandler: only what the modpack calls.
package com.github.L_Ender.lionfishapi.server.animation;

import net.minecraft.world.entity.Entity;

/** Starts animations on the server and tells the clients. */
public enum AnimationHandler {
    INSTANCE;

    /** Sets the entity's animation (from its first tick); clients would be sent the change. */
    public <T extends Entity & IAnimatedEntity> void sendAnimationMessage(T entity, Animation animation) {
        if (entity.m_9236_().f_46443_) {
            return;
        }
        entity.setAnimation(animation);
    }
}
