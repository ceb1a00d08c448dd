/*
 * Registers four attack animations on the biped armature through the builder and stores each in a
 * static accessor. FDFZ1, FDFZ2 and FDFZ3 form a chain. A server-side event in FDFZ1 at 1.5 plays
 * FDFZ2, and one in FDFZ2 at 1.33 plays FDFZ3, which ends the chain. Those events read the static
 * fields when they fire, so the forward references resolve once registerAllAnimations has assigned
 * every field. INSERT_INTO_THE_GROUND stands alone: at 0.9 it spawns server-side particle rings
 * and a central burst and calls IronSpellEntity; at 1.0 it adds a client burst effect and a sound;
 * camera-shake and ground-split event groups complete it.
 */
package com.midevo.evvirex.gameassets;

import com.asanginxst.epicfightx.client.sound.EFXSounds;
import com.midevo.littlesun.utils.entity_invoker.IronSpellEntity;
import com.hm.efn.EFNClientConfig;
import com.hm.efn.client.effek.BurstEffek;
import com.hm.efn.util.EffekUnits;
import com.merlin204.avalon.util.AvalonEventUtils;

import java.util.Random;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.property.MoveCoordFunctions;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.utils.TimePairList;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Holds only static accessors, and each one is null until registerAllAnimations assigns it.
 */
public class MideVoTachiAnimations {

    public static AnimationManager.AnimationAccessor<AttackAnimation> FDFZ1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> FDFZ2;
    public static AnimationManager.AnimationAccessor<AttackAnimation> FDFZ3;
    public static AnimationManager.AnimationAccessor<AttackAnimation> INSERT_INTO_THE_GROUND;
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder)
    {

        // The trailing integer on each AttackPhaseProperty call picks the phase. Phase 0 deals
        // multiplier 1.00 and phase 1 deals 1.15; both add 15 armor negation, sweeping-edge extra
        // damage and the same swing sound. The phases run 0.00 to 1.00 and 1.00 to 1.92, but the
        // event at 1.5 hands over to FDFZ2 before the second phase reaches 1.92.
        FDFZ1 = builder.nextAccessor("biped/tachi/fdfz1", (accessor) -> (AttackAnimation) new AttackAnimation(
                        0.05F, accessor, Armatures.BIPED
                        , new AttackAnimation.Phase(0.00F, 0.83F, 1.00F, 1.00F, 1.00F, Armatures.BIPED.get().toolR, null)
                        ,new AttackAnimation.Phase(1.00F, 1.2F, 1.5F, 1.5F, 1.92F, Armatures.BIPED.get().toolR, null))
                .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.00F),0)
                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15.0F),0)
                .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()),0)
                .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,EFXSounds.TACHI_SWING_1.get(),0)
                .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F),1)
                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15.0F),1)
                .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()),1)
                .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,EFXSounds.TACHI_SWING_1.get(),1)
                .addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME,TimePairList.create(0.0f,Float.MAX_VALUE))
                .addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET,(animation, entitypatch, coord, prevElapsedTime, elapsedTime) -> {
                    // Takes the animation's model-space offset for this tick and scales only x and
                    // z by 1.6, leaving y unchanged; for example, (0.0, 0.0, 1.0) becomes (0.0,
                    // 0.0, 1.6). COORD_UPDATE_TIME spans 0 to Float.MAX_VALUE, so this function
                    // covers the whole animation.
                    Vec3f currentPos = MoveCoordFunctions.MODEL_COORD.get(animation, entitypatch, coord, prevElapsedTime, elapsedTime);
                    float forwardMultiplier = 1.6f; // ✅ 动态控制前移比例
                    return new Vec3f(
                            currentPos.x * forwardMultiplier,  // 横向同比放大
                            currentPos.y,                      // 垂直方向保持
                            currentPos.z * forwardMultiplier   // ✅ 前后方向前移
                    );
                })
                .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,(dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> {
                    // Returns 1.20 for every call and ignores the incoming speed value.
                    return 1.20F;
                })
                .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS,2)
                .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, false)
                .newTimePair(0.0F, 1.9F)
                .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                .addEvents(
                        AnimationEvent.InTimeEvent.create(1.5F, (entitypatch, animation, params) -> {
                            // Server only: switches to FDFZ2 with 0.05 as the second argument. The
                            // newTimePair(0.0, 1.9) window that turns CAN_BASIC_ATTACK off
                            // contains this point, so basic attacks stay blocked until the
                            // handoff.
                            entitypatch.playAnimationSynchronized(FDFZ2, 0.05F);
                        }, AnimationEvent.Side.SERVER)
                ));


        // Four consecutive phases split at 0.3, 0.6 and 0.87, with the last running to 1.66. Each
        // index from 0 to 3 gets multiplier 1.15, 15 armor negation, sweeping edge and the swing
        // sound. The chain event at 1.33 falls inside the fourth phase, so FDFZ3 takes over before
        // 1.66.
        FDFZ2 = builder.nextAccessor("biped/tachi/fdfz2", (accessor) -> (AttackAnimation) new AttackAnimation(
                        0.05F, accessor, Armatures.BIPED
                        , new AttackAnimation.Phase(0.00F, 0.16F, 0.3F, 0.3f, 0.3F, Armatures.BIPED.get().toolR, null)
                        ,new AttackAnimation.Phase(0.3F, 0.5F, 0.6F, 0.6F, 0.6F, Armatures.BIPED.get().toolR, null)
                        ,new AttackAnimation.Phase(0.6F, 0.73F, 0.87F, 0.87F, 0.87F, Armatures.BIPED.get().toolR, null)
                        ,new AttackAnimation.Phase(0.87F, 1.0f,  1.33f, 1.33F, 1.66F, Armatures.BIPED.get().toolR, null))
                .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F),0)
                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15.0F),0)
                .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()),0)
                .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,EFXSounds.TACHI_SWING_1.get(),0)
                .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F),1)
                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15.0F),1)
                .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()),1)
                .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,EFXSounds.TACHI_SWING_1.get(),1)
                .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F),2)
                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15.0F),2)
                .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()),2)
                .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,EFXSounds.TACHI_SWING_1.get(),2)
                .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F),3)
                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15.0F),3)
                .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()),3)
                .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,EFXSounds.TACHI_SWING_1.get(),3)
                .addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME,TimePairList.create(0.0f,Float.MAX_VALUE))
                .addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET,(animation, entitypatch, coord, prevElapsedTime, elapsedTime) -> {
                    Vec3f currentPos = MoveCoordFunctions.MODEL_COORD.get(animation, entitypatch, coord, prevElapsedTime, elapsedTime);
                    // This is the largest factor of the chain: a model offset of (0.2, 0.0, 0.8)
                    // becomes (0.5, 0.0, 2.0).
                    float forwardMultiplier = 2.5f; // ✅ 动态控制前移比例
                    return new Vec3f(
                            currentPos.x * forwardMultiplier,  // 横向同比放大
                            currentPos.y,                      // 垂直方向保持
                            currentPos.z * forwardMultiplier   // ✅ 前后方向前移
                    );
                })
                .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,(dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> {
                    return 1.20F;
                })
                .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS,2)
                .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, false)
                .newTimePair(0.0F,1.5f)
                .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                .addEvents(
                        AnimationEvent.InTimeEvent.create(1.33F, (entitypatch, animation, params) -> {
                            // Passes 0 where FDFZ1 passed 0.05. The CAN_BASIC_ATTACK-off window
                            // here is 0.0 to 1.5, which contains this 1.33 handoff.
                            entitypatch.playAnimationSynchronized(FDFZ3, 0f);
                        }, AnimationEvent.Side.SERVER)
                ));

        // Last link: a single phase from 0.00 to 1.25 whose properties carry no phase index. It
        // has the chain's highest damage multiplier, 1.50, plus an impact adder of 3.0, and no
        // event that starts another animation.
        FDFZ3 = builder.nextAccessor("biped/tachi/fdfz3", (accessor) -> (AttackAnimation) new AttackAnimation(
                        0.05F, accessor, Armatures.BIPED
                        , new AttackAnimation.Phase(0.00F, 0.5F, 0.64F, 0.64F, 1.25F, Armatures.BIPED.get().toolR, null))
                .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(3.0F))
                .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.50F))
                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15.0F))
                .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,EFXSounds.TACHI_SWING_1.get())
                .addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME,TimePairList.create(0.0f,Float.MAX_VALUE))
                .addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET,(animation, entitypatch, coord, prevElapsedTime, elapsedTime) -> {
                    Vec3f currentPos = MoveCoordFunctions.MODEL_COORD.get(animation, entitypatch, coord, prevElapsedTime, elapsedTime);
                    // This is the smallest factor of the chain: (0.0, 0.0, 1.0) becomes (0.0, 0.0,
                    // 1.5).
                    float forwardMultiplier = 1.5f; // ✅ 动态控制前移比例
                    return new Vec3f(
                            currentPos.x * forwardMultiplier,  // 横向同比放大
                            currentPos.y,                      // 垂直方向保持
                            currentPos.z * forwardMultiplier   // ✅ 前后方向前移
                    );
                })
                .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,(dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> {
                    // Same 1.20 as the other links. The basic-attack lock below ends at 1.0,
                    // before this phase's 1.25 end.
                    return 1.20F;
                })
                .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS,2)
                .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, false)
                .newTimePair(0.0F,1.0f)
                .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
        );
        // Uses the single-phase constructor with times 0.00, 0.75, 0.9 and 2.8, the
        // CINDER_FIVE_HIT_COMBO collider and rootJoint. The 2.8 end matches newTimePair(0.0, 2.8),
        // so basic attacks stay off for the whole animation. Hits use StunType.HOLD, the
        // BYPASS_DODGE tag, multiplier 1.60, impact +10 and armor negation +25. There is no
        // COORD_GET override and no chained follow-up.
        INSERT_INTO_THE_GROUND = builder.nextAccessor("biped/tachi/insert_into_the_ground", (accessor) -> (AttackAnimation) new AttackAnimation(
                        0.05F, 0.00f,0.75F, 0.9F,2.8F, MideVoColliderPreset.CINDER_FIVE_HIT_COMBO, Armatures.BIPED.get().rootJoint,accessor, Armatures.BIPED)
                .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(10.0F))
                .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.60F))
                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(25.0F))
                .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.BYPASS_DODGE))
                .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                .addEvents(
                        AnimationEvent.InTimeEvent.create(0.9f,(entitypatch, self, params) -> {
                            // Everything below, including the ServerLevel cast and the
                            // IronSpellEntity ice spell call, runs only when m_5776_ returns false
                            // for the entity's m_9236_(). The event is also registered for the
                            // server side only.
                            if (!((LivingEntity) entitypatch.getOriginal()).m_9236_().m_5776_()) {
                                LivingEntity livingEntity = ((LivingEntity) entitypatch.getOriginal());
                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();

                                // These values are read once, and every ring point and the central
                                // burst are placed relative to them.
                                double centerX = livingEntity.m_20185_();
                                double centerY = livingEntity.m_20186_();
                                double centerZ = livingEntity.m_20189_();

                                // 参数调整
                                double minRadius = 8.0;
                                // Rings span radius 8.0 to 15.0; with totalWaves at 3 they land at
                                // 8.0, 11.5 and 15.0.
                                double maxRadius = 15.0;
                                // This must stay at least 2, because the radius formula divides by
                                // totalWaves - 1; with 1 it would compute 0.0 / 0 in double
                                // arithmetic and give NaN.
                                int totalWaves = 3;
                                // There are 80 points per ring, so the rings make 240 one-particle
                                // calls in total, besides the 50-particle central burst.
                                int particlesPerWave = 80;
                                // Sets the length of the vx/vz pair computed for each point.
                                double waveSpeed = 0.4;

                                // 生成多层波浪
                                for (int wave = 0; wave < totalWaves; wave++) {
                                    // The product is a double before the division, so wave 1 gives
                                    // 8.0 + 7.0 * 1 / 2 = 11.5 rather than a truncated value.
                                    double radius = minRadius + (maxRadius - minRadius) * wave / (totalWaves - 1);

                                    // 主粒子环
                                    for (int i = 0; i < particlesPerWave; i++) {
                                        // Points are spaced 2π/80 apart, which is 4.5 degrees; i =
                                        // 20 lands at angle π/2.
                                        double angle = 2 * Math.PI * i / particlesPerWave;
                                        // The same offset goes into both x and z, so the jitter
                                        // shifts each point along the x = z diagonal by
                                        // (m_188500_() - 0.5) * 0.3.
                                        double randomOffset = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.3;

                                        double xOff = radius * Math.cos(angle) + randomOffset;
                                        double zOff = radius * Math.sin(angle) + randomOffset;

                                        // Dividing by radius turns the offset into the outward
                                        // direction scaled to 0.4. For wave 0, i = 0 and no
                                        // jitter, (vx, vz) is (0.4, 0.0). The jitter's share
                                        // shrinks as the radius grows.
                                        double vx = xOff * waveSpeed / radius;
                                        double vz = zOff * waveSpeed / radius;
                                        // vy is added to the spawn height, not passed as a spread.
                                        // sin(2·angle + 0.5·wave) makes two up-down cycles per
                                        // ring, shifted per wave. For wave 0, i = 10 (angle π/4)
                                        // spawns 0.5 above centerY + 0.1, and i = 20 spawns at
                                        // that base height.
                                        double vy = 0.5 * Math.sin(angle * 2 + (wave * 0.5)); // 动态波浪高度

                                        // Sends one particle per point at the jittered ring
                                        // position. It passes vx, 0.05 and vz where the existing
                                        // labels mark the spread, and 0.8 as the speed value.
                                        serverLevel.m_8767_(
                                                ParticleTypes.f_123762_,
                                                centerX + xOff,
                                                centerY + 0.1 + vy,
                                                centerZ + zOff,
                                                1, // 数量
                                                vx, 0.05, vz, // 扩散范围
                                                0.8 // 速度系数
                                        );
                                    }
                                }

                                // 中心爆发效果
                                serverLevel.m_8767_(
                                        ParticleTypes.f_123810_,
                                        centerX, centerY + 0.5, centerZ, // 提升中心高度
                                        50, // 粒子数
                                        1.5, 0.5, 1.5, // 扩散范围
                                        0.7 // 速度系数
                                );
                                // 调用 IronSpellEntity 释放冰系法术
                                IronSpellEntity.castIceSpellsOnGroundSlam(entitypatch);
                            }
                        }, AnimationEvent.Side.SERVER),
                        AnimationEvent.InTimeEvent.create(1.0F, (entityPatch, self, params) -> {
                            // Runs only when EffekUnits.VFXENABLE() and the GREATSWORD_CHARGE_VFX
                            // config value are both true; if either is false, the event returns
                            // before anything is created.
                            if (!EffekUnits.VFXENABLE()) {
                                return;
                            }
                            if (!EFNClientConfig.GREATSWORD_CHARGE_VFX.get()) {
                                return;
                            }
                            // A new Random is made on each firing. nextDouble(-π, π) picks the
                            // pitch from that half-open range, and the yaw comes from
                            // EffekUnits.getRY for the patch.
                            Random random = new Random();
                            BurstEffek.playBurst(
                                    BurstEffek.Type.LEVEL2,
                                    entityPatch.getOriginal().m_9236_(),
                                    entityPatch.getOriginal().m_20185_(),
                                    entityPatch.getOriginal().m_20186_(),
                                    entityPatch.getOriginal().m_20189_(),
                                    (float)random.nextDouble(-Math.PI, Math.PI), // RX (pitch)
                                    EffekUnits.getRY(entityPatch), // RY (yaw)
                                    0.0F, // RZ
                                    1.2f // Scale
                            );
                        }, AnimationEvent.Side.CLIENT),
                        AnimationEvent.InTimeEvent.create(1.0f,
                                (entitypatch, self, params) -> {
                                    // Server-side sound at 1.0, the same time as the client burst,
                                    // passed 1.05, 0.90 and 1.10.
                                    entitypatch.playSound(SoundEvents.f_11913_, 1.05F, 0.90F, 1.10F);
                                },
                                AnimationEvent.Side.SERVER),
                        AnimationEvent.InTimeEvent.create(0.1f,
                                (entitypatch, self, params) -> {
                                    // The earliest event, at 0.1 on the client, plays ENTITY_MOVE
                                    // with both numeric arguments set to 0.
                                    entitypatch.playSound(EpicFightSounds.ENTITY_MOVE.get(), 0, 0);
                                },
                                AnimationEvent.Side.CLIENT))
                .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,(dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> {
                    // Returns 1.00 for every call, unlike the chain's 1.20. The camera-shake and
                    // ground-split groups after this come from AvalonEventUtils and BossAnimation
                    // with their own arguments.
                    return 1.00F;
                })
                .addEvents
                        (AvalonEventUtils.simpleCameraShake(50, 11,7.0f,3.0f,7.0f))
                .addEvents
                        (BossAnimation.simpleGroundSplitVisual(50, 0.0D, 0.0D, 0.0D, 0, 4.0F, true))
                .newTimePair(0.0F,2.8f)
                .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
        );

    }
}
