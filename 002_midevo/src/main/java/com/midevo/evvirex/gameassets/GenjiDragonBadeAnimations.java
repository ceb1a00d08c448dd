/*
 * Registers one stun animation on the biped armature and stores its accessor in the static GAY
 * field, which stays null until registerAllAnimations has run with the builder. Play speed is
 * fixed at 1.0, and at 0.1 into playback two events fire: one on both sides plays
 * MideVoSoundInit.GENJI_DRAGON_BLADE at the entity, and one on the client only starts a
 * ChargingEffek charge effect.
 */
package com.midevo.evvirex.gameassets;

import com.midevo.evvirex.gameassets.Animation.StunAnimation;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.hm.efn.client.effek.ChargingEffek;

import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.gameasset.Armatures;

public class GenjiDragonBadeAnimations {
    public static AnimationManager.AnimationAccessor<StunAnimation> GAY;
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder){
        GAY = builder.nextAccessor("biped/genji_dragon_blade/gay",(accessor) ->(StunAnimation) new StunAnimation
                        (0.05F,Float.MAX_VALUE,accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (animation, entitypatch, speed, prevElapsedTime, elapsedTime) -> 1.0F)
                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.1F, (entitypatch, self, params) -> {
                                    LivingEntity livingEntity = ((LivingEntity) entitypatch.getOriginal());
                                    // Passes null as the first argument, the entity's m_20185_,
                                    // m_20186_ and m_20189_ values, m_5720_, and 1.0 for both
                                    // trailing floats; because the event is Side.BOTH, this runs
                                    // on client and server alike.
                                    livingEntity.m_9236_().m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), MideVoSoundInit.GENJI_DRAGON_BLADE.get(), livingEntity.m_5720_(), 1.0F, 1.0F);
                                }, AnimationEvent.Side.BOTH))
                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.1F,
                                        (entitypatch, self, params) -> {
                                            LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                            // Client only: a LEVEL2 charge effect tied to this
                                            // entity and its m_9236_(), with offsets 0.0, 0.7, 0.0
                                            // and 0.6f.
                                            ChargingEffek.playCharging2
                                                    (ChargingEffek.Type.LEVEL2, livingEntity, 0.0, 0.7, 0.0, 0.6f, livingEntity.m_9236_());
                                        }, AnimationEvent.Side.CLIENT))
        );
    }
}
