/*
 * Builds and registers Epic Fight animation clips: five basic attack clips, two instant-draw
 * attacks, a frigid-wave attack and a multi-phase dash. Each clip is stored in a static accessor
 * field when registerAllAnimations runs with the builder. Each clip pairs timing windows and
 * damage modifiers with timed events that fire on the server, the client or both, and many of
 * those events call back into this class's helpers. createInstantDraw and createFrigidWave turn
 * the entity's yaw and its capped horizontal range to the target into a point ahead of it for
 * particle commands. createInstantDrawEntity and createFrozenNarakaSkillEntity spawn a projectile
 * entity at such a point, and particle effects are issued as text commands, either through
 * executeAsPlayerAt or formatted inline. The accessor fields stay null until registerAllAnimations
 * has been called, so nothing may read them before that.
 */
package com.midevo.evvirex.gameassets;

import com.asanginxst.epicfightx.client.sound.EFXSounds;
import com.asanginxst.epicfightx.gameassets.EFXAnimationEvents;
import com.asanginxst.epicfightx.gameassets.EFXColliders;
import com.asanginxst.epicfightx.utils.AnimationUtils;
import com.midevo.evvirex.init.MideVoAttribute;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.evvirex.util.End_Song_Client;
import com.midevo.littlesun.entity.FrozenNaraka.FrozenNarakaSkill;
import com.midevo.littlesun.entity.FrozenNaraka.InstantDraw;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.merlin204.avalon.util.AvalonEventUtils;
import com.p1nero.invincible.api.animation.types.MultiPhaseAttackAnimation;

import java.util.Locale;
import java.util.Set;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.property.MoveCoordFunctions;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.utils.TimePairList;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Holds only static state: the accessor fields plus helpers that keep nothing between calls, so no
 * instance is ever needed.
 */
public class FrozenNarakaAnimations {
    /**
     * Accessors for the first four basic attack clips; AUTO2 and AUTO4 split their hits into
     * several phases while AUTO1 and AUTO3 use one hit window, and every field here is assigned
     * only inside registerAllAnimations.
     */
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> FROZEN_NARAKA_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> FROZEN_NARAKA_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> FROZEN_NARAKA_AUTO3;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> FROZEN_NARAKA_AUTO4;
    /**
     * AUTO5 and its variant are plain AttackAnimation clips whose EFXColliders BATTOJUTSU_DASH
     * collider sits on the root joint, not on the right-hand tool joint used by AUTO1 to AUTO4.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> FROZEN_NARAKA_AUTO5;
    public static AnimationManager.AnimationAccessor<AttackAnimation> FROZEN_NARAKA_AUTO5_SKILL;
    /**
     * Both instant-draw clips share the MideVoColliderPreset INSTANT_DRAW collider on the root
     * joint; the NEW variant packs a similar event set into a much shorter clip.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> INSTANT_DRAW;
    public static AnimationManager.AnimationAccessor<AttackAnimation> INSTANT_DRAW_NEW;
    /**
     * Heaviest single hit in this class, with a 1.8 damage multiplier and 60 added armor negation,
     * plus late events that set the combo counter and spawn a FrozenNarakaSkill entity.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> FRIGID_WAVE;
    /**
     * Typed as the invincible library's MultiPhaseAttackAnimation, so its factory lambda casts to
     * that type rather than to an Epic Fight attack class.
     */
    public static AnimationManager.AnimationAccessor<MultiPhaseAttackAnimation> BATTOJUTSU_DASH_WUSONG;


    /**
     * Must run once with the AnimationBuilder before any field above is read; each nextAccessor
     * call pairs a path under biped with a lambda that receives the accessor and returns the
     * configured clip, and the accessor it returns is what the field keeps.
     */
    @SuppressWarnings("deprecation")
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        // Single hit on the right tool joint with a null collider argument, scaled to 0.8 damage.
        // newTimePair(0, 0.47) with addStateRemoveOld sets CAN_BASIC_ATTACK false over the first
        // 0.47 seconds, the same mark as the fourth timing float, so no further basic attack can
        // be taken before the swing has resolved.
        FROZEN_NARAKA_AUTO1 = builder.nextAccessor("biped/frozen_naraka/frozen_naraka_auto1", accessor -> (BasicAttackAnimation) new BasicAttackAnimation(0.05f, 0.00f, 0.33F, 0.47f, 2.0f, null,
                        Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get())
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.8f))
                        .newTimePair(0f, 0.47f)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED,
                                1.1f));

        // Two phases on the right tool joint: phase 0 spans 0.0 to 0.47 and phase 1 spans 0.47 to
        // 2.48, and the trailing 0 or 1 on each DAMAGE_MODIFIER and SWING_SOUND picks the phase,
        // so both hits deal 0.6 damage with different swing sounds. Gravity is off from 0 to 0.82,
        // covering phase 0 and most of phase 1, and basic attacks are blocked until 0.87.
        FROZEN_NARAKA_AUTO2 = builder.nextAccessor("biped/frozen_naraka/frozen_naraka_auto2", accessor -> (BasicAttackAnimation) new BasicAttackAnimation(0.05f, accessor, Armatures.BIPED,
                        new AttackAnimation.Phase(0.0f, 0.33f, 0.47f, 0.47f, 0.47f, Armatures.BIPED.get().toolR, null),
                        new AttackAnimation.Phase(0.47f, 0.75f, 0.87f, 0.87f, 2.48f, Armatures.BIPED.get().toolR, null))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6f), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_2.get(), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6f), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_4.get(), 1)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.1f)
                        .addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(0.0f, 0.82f))
                        .newTimePair(0f, 0.87f)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false));

        // Single strike at full 1.0 damage; the basic attack block ends at 0.61, matching the
        // fourth timing float in the constructor.
        FROZEN_NARAKA_AUTO3 = builder.nextAccessor("biped/frozen_naraka/frozen_naraka_auto3", accessor -> (BasicAttackAnimation) new BasicAttackAnimation(0.05f, 0.00f, 0.43f, 0.61f, 2.33f, null,
                        Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_3.get())
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0f))
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.1f)
                        .newTimePair(0f, 0.61f)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false));

        // Three phases split at 0.37 and 0.8, each at 0.5 damage, so a full run deals 1.5 times
        // base over three hits. NO_GRAVITY_TIME spans 0 to 1.43, the same span as the basic attack
        // block, so gravity stays off through all three strikes; the last phase runs on to 3.17.
        FROZEN_NARAKA_AUTO4 = builder.nextAccessor("biped/frozen_naraka/frozen_naraka_auto4", accessor -> (BasicAttackAnimation) new BasicAttackAnimation(0.05f, accessor, Armatures.BIPED,
                        new AttackAnimation.Phase(0.0f, 0.25f, 0.37f, 0.37f, 0.37f, Armatures.BIPED.get().toolR, null),
                        new AttackAnimation.Phase(0.37f, 0.67f, 0.8f, 0.8f, 0.8f, Armatures.BIPED.get().toolR, null),
                        new AttackAnimation.Phase(0.8f, 1.31f, 1.43f, 1.43f, 3.17f, Armatures.BIPED.get().toolR, null))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.5f), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_4.get(), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.5f), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_4.get(), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.5f), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_4.get(), 2)
                        .newTimePair(0f, 1.43f)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.1f)
                        .addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(0.0f, 1.43f)));

        // Root-joint attack: IMPACT adds 1.2, ARMOR_NEGATION adds 20, the sweeping edge extra
        // damage set is attached and hit targets get StunType HOLD. Unlike AUTO5_SKILL it sets no
        // COORD_GET, so its movement is not rescaled.
        FROZEN_NARAKA_AUTO5 = builder.nextAccessor("biped/frozen_naraka/frozen_naraka_auto5", accessor -> (AttackAnimation) (new AttackAnimation(0.05F,
                        0.0f, 0.8f,0.95f, 2.27f,
                        EFXColliders.BATTOJUTSU_DASH,
                        Armatures.BIPED.get().rootJoint, accessor,
                        Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0f)
                        .newTimePair(0.0F, 0.92f)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false))
                        .addEvents(AvalonEventUtils.simpleCameraShake(48, 11, 5.0F, 3.0F, 3.0F))

                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.65f,
                                        (entitypatch, self, params) -> {
                                            LivingEntity owner = (LivingEntity) entitypatch.getOriginal();
                                            // Server-only at 0.65: a CRITICAL_EYE
                                            // MobEffectInstance of 5 ticks at amplifier 9 goes to
                                            // m_7292_; 5 ticks is 0.25 seconds, so it runs from
                                            // 0.65 to about 0.9, past the 0.8 timing.
                                            owner.m_7292_(new MobEffectInstance(MideVoModMobEffects.CRITICAL_EYE.get(), 5, 9));
                                        }
                                        , AnimationEvent.Side.SERVER)
                        )
        );

        // Same hit setup as AUTO5 except the third timing float is 0.92 instead of 0.95, the
        // CRITICAL_EYE event fires at 0.72 with 4 ticks, and horizontal movement is stretched
        // through COORD_GET during the 0.05 to 0.92 window set by COORD_UPDATE_TIME.
        FROZEN_NARAKA_AUTO5_SKILL = builder.nextAccessor("biped/frozen_naraka/frozen_naraka_auto5_skill", accessor -> (AttackAnimation) (new AttackAnimation(0.05F,
                        0.0f, 0.8f,0.92f, 2.27f,
                        EFXColliders.BATTOJUTSU_DASH,
                        Armatures.BIPED.get().rootJoint, accessor,
                        Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(0.05F,0.92f))
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET, (animation, entitypatch, coord, prevElapsedTime, elapsedTime) -> {

                            // Takes the coordinate the stock MODEL_COORD function would give for
                            // this tick and rescales it, so the clip's own motion curve is kept
                            // and only its reach changes.
                            Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(animation, entitypatch, coord, prevElapsedTime, elapsedTime);
                            // x and z are multiplied by 1.6 while y is left alone: a model offset
                            // of (1.0, 0.2, 2.5) becomes (1.6, 0.2, 4.0), so the lunge goes
                            // farther without rising.
                            return new Vec3f(originalCoord.x * 1.6f, originalCoord.y, originalCoord.z * 1.6f);
                         })
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0f)
                        .newTimePair(0.0F, 0.92f)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false))
                        .addEvents(AvalonEventUtils.simpleCameraShake(48, 11, 5.0F, 3.0F, 3.0F))

                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.72f,
                                        (entitypatch, self, params) -> {
                                            LivingEntity owner = (LivingEntity) entitypatch.getOriginal();
                                            // 4 ticks from 0.72 lasts until 0.92, the end of both
                                            // the coordinate window and the basic attack block.
                                            owner.m_7292_(new MobEffectInstance(MideVoModMobEffects.CRITICAL_EYE.get(), 4, 9));
                                        }
                                        , AnimationEvent.Side.SERVER)
                        )
        );


        // Hit window opens at 0.66 with 3.0 as the last timing; IMPACT adds 5.2, ARMOR_NEGATION
        // adds 40, and basic attacks stay blocked until 1.1. Events are registered out of time
        // order, so read them by their first argument: particle at 0.01, sound at 0.05,
        // CRITICAL_EYE at 0.66, particle at 0.70, InstantDraw spawn at 0.72, particle at 0.75,
        // skill data at 0.85, positioned particle at 0.90 and a last particle at 0.95.
        INSTANT_DRAW = builder.nextAccessor("biped/frozen_naraka/instant_draw", accessor -> (AttackAnimation) (new AttackAnimation(0.05F,
                        0.0f, 0.66f,0.9f, 3.0f,
                        MideVoColliderPreset.INSTANT_DRAW,
                        Armatures.BIPED.get().rootJoint, accessor,
                        Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(5.2f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(40.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0f)

                        .newTimePair(0.0F, 1.1f)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false))

                        .addEvents(AvalonEventUtils.simpleCameraShake(46, 11, 4.0F, 2.0F, 3.0F))

                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.05f,
                                        (entitypatch, self, params) -> {
                                            LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                            // Side BOTH runs this on the client and the server
                                            // alike; the INSTANT_DRAW sound event is passed to
                                            // m_6263_ at the point read from m_20185_, m_20186_
                                            // and m_20189_, with a null first argument and both
                                            // trailing floats at 1.0.
                                            livingEntity.m_9236_().m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), MideVoSoundInit.INSTANT_DRAW.get(), livingEntity.m_5720_(), 1.0F, 1.0F);
                                        }
                                        , AnimationEvent.Side.BOTH)
                        )

                        .addEvents(AnimationEvent.InTimeEvent.create(0.72f,
                                        (entityPatch, self, params) -> {
                                            // Runs at 0.72, just after the hit window opens at
                                            // 0.66, and hands createInstantDrawEntity a range
                                            // taken from the target, or the full 7 with no target.
                                            // The entity is placed along the caster's facing, not
                                            // on the line to the target, so it lands on the target
                                            // only when the caster faces it.
                                            if (entityPatch.getTarget() != null) {
                                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                LivingEntity target = entityPatch.getTarget();
                                                // 计算与目标的水平距离
                                                double distancex = Math.hypot(
                                                        livingEntity.m_20185_() - target.m_20185_(),
                                                        livingEntity.m_20189_() - target.m_20189_()
                                                );

                                                // 计算Y轴高度差
                                                double distancey = -livingEntity.m_20186_() + target.m_20186_();

                                                // 根据最大距离决定生成实体的位置
                                                double minDistance = 7;
                                                // 7 acts as an upper bound: a target 3 across and 4
                                                // deep gives hypot 5 and a spawn 5 ahead, while one
                                                // 10 away gives 7. The y argument of 0 keeps the
                                                // entity at the caster's own height.
                                                if (distancex <= minDistance) {
                                                    // 如果距离小于或等于7，则生成实体在目标位置
                                                    createInstantDrawEntity(entityPatch, distancex, 0);
                                                } else {
                                                    // 否则，在最大距离的位置生成实体
                                                    createInstantDrawEntity(entityPatch, minDistance, 0);
                                                }
                                            } else {
                                                // 如果没有目标，则在默认距离生成实体
                                                createInstantDrawEntity(entityPatch, 7, 0);
                                            }
                                        },  AnimationEvent.Side.SERVER)
                               )
                                .addEvents(
                                        AnimationEvent.InTimeEvent.create(0.85f,
                                                (entityPatch, self, params) -> {
                                                    // Mobs and other non-player patches skip this step,
                                                    // since only a PlayerPatch is read for the
                                                    // WEAPON_PASSIVE container.
                                                    if (entityPatch instanceof PlayerPatch<?> playerPatch) {
                                                        SkillContainer weaponInnateContainer = playerPatch.getSkill(SkillSlots.WEAPON_PASSIVE);
                                                        SkillDataManager basicAttackData = weaponInnateContainer.getDataManager();
                                                        if (basicAttackData.hasData(MideVoSkillDataKeys.FROZEN_NARAKA_SKILL_NEW.get())) {
                                                            // Writes only when FROZEN_NARAKA_SKILL_NEW is
                                                            // already present in the passive's data manager, so
                                                            // a passive without that key is left untouched;
                                                            // setDataSync is the syncing form of the setter.
                                                            basicAttackData.setDataSync(MideVoSkillDataKeys.FROZEN_NARAKA_SKILL_NEW.get(), 10);
                                                        }
                                                    }

                                                        }
                                                        , AnimationEvent.Side.SERVER)
                                )
                        .addEvents(
                            AnimationEvent.InTimeEvent.create(0.70f,
                                    (entityPatch, self, params) -> {
                                        LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                                        // executeAsPlayerAt wraps this in execute as a server
                                        // player at the attacker, so the ^ local coordinates
                                        // resolve from the attacker's position and rotation: ^ ^1
                                        // ^ is one unit along the local up axis.
                                        executeAsPlayerAt(attacker, "particlestorm add midevo:instant_draw_3 ^ ^1 ^");

                                        }
                                    , AnimationEvent.Side.SERVER)
                    )
                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.01f,
                                        (entityPatch, self, params) -> {
                                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                                            // Earliest event of the clip at 0.01, so
                                            // instant_draw_4 appears before the draw sound at
                                            // 0.05.
                                            executeAsPlayerAt(attacker, "particlestorm add midevo:instant_draw_4 ^ ^1 ^");

                                        }
                                        , AnimationEvent.Side.SERVER)
                        )

                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.75f,
                                        (entityPatch, self, params) -> {
                                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                                            // ^-0.5 in the third slot puts the particle half a
                                            // unit behind the attacker along its facing.
                                            executeAsPlayerAt(attacker, "particlestorm add midevo:instant_draw_6 ^ ^1 ^-0.5");

                                        }
                                        , AnimationEvent.Side.SERVER)
                        )
                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.90f,
                                        (entityPatch, self, params) -> {
                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                            // createInstantDraw gets 1.5 as y, so the point is 1.5
                                            // above the caster at the same 7-capped range ahead as
                                            // the entity spawned at 0.72.
                                            Vec3 vec3 = createInstantDraw(entityPatch, 1.5);
                                            // The coordinates are absolute, so no ^ is used;
                                            // Locale.ROOT keeps a period as the decimal separator,
                                            // since a locale with a comma would turn 1.50 into
                                            // 1,50 and break the three numeric arguments, and %.2f
                                            // rounds each to two places.
                                            executeAsPlayerAt(livingEntity, String.format(Locale.ROOT, "particlestorm add midevo:instant_draw_7 %.2f %.2f %.2f",
                                                    vec3.f_82479_,vec3.f_82480_,vec3.f_82481_));
                                        }
                                        , AnimationEvent.Side.SERVER)
                        )
                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.95f,
                                        (entityPatch, self, params) -> {
                                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                                            // frigid_wave_6 at 0.95, half a unit behind the
                                            // attacker, after the hit window has opened.
                                            executeAsPlayerAt(attacker, "particlestorm add midevo:frigid_wave_6 ^ ^1 ^-0.5");

                                        }
                                        , AnimationEvent.Side.SERVER)
                        )
                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.66f,
                                        (entitypatch, self, params) -> {
                                            LivingEntity owner = (LivingEntity) entitypatch.getOriginal();
                                            // CRITICAL_EYE of 5 ticks at amplifier 9 starting at
                                            // 0.66, the same moment the hit window opens, so it
                                            // lasts to about 0.91.
                                            owner.m_7292_(new MobEffectInstance(MideVoModMobEffects.CRITICAL_EYE.get(), 5, 9));
                                        }
                                        , AnimationEvent.Side.SERVER)
                        )
        );


        // Short variant: timings 0.0, 0.2, 0.44, 2.54 and a basic attack block to 0.6.
        // IMPACT_MODIFIER here is a 0.4 multiplier rather than an adder, damage is also scaled by
        // 0.4 and armor negation adds 10, so it hits far lighter than INSTANT_DRAW. Its particle
        // commands are built inline with the attacker as executor instead of going through
        // executeAsPlayerAt.
        INSTANT_DRAW_NEW = builder.nextAccessor("biped/frozen_naraka/instant_draw_new", accessor -> (AttackAnimation) (new AttackAnimation(0.050F,
                        0.00f,0.2f,0.44f, 2.54f,
                        MideVoColliderPreset.INSTANT_DRAW,
                        Armatures.BIPED.get().rootJoint, accessor,
                        Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.4f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0f)
                        .newTimePair(0.0F, 0.6f)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false))

                        .addEvents(AvalonEventUtils.simpleCameraShake(16, 11, 4.0F, 2.0F, 3.0F))

                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.4f,
                                        (entitypatch, self, params) -> {
                                            LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                            // The sound comes at 0.4, late in this clip, where
                                            // INSTANT_DRAW plays its sound at 0.05; Side BOTH
                                            // again runs it on both sides.
                                            livingEntity.m_9236_().m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), MideVoSoundInit.INSTANT_DRAW_NEW.get(), livingEntity.m_5720_(), 1.0F, 1.0F);
                                        }
                                        , AnimationEvent.Side.BOTH)
                        )

                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.2f,
                                        (entitypatch, self, params) -> {
                                            LivingEntity owner = (LivingEntity) entitypatch.getOriginal();
                                            // 6 ticks from 0.2 keeps CRITICAL_EYE until 0.5, past
                                            // the 0.44 timing.
                                            owner.m_7292_(new MobEffectInstance(MideVoModMobEffects.CRITICAL_EYE.get(), 6, 9));
                                        }
                                        , AnimationEvent.Side.SERVER)
                        )

                        .addEvents(AnimationEvent.InTimeEvent.create(0.26f,
                                        (entityPatch, self, params) -> {
                                            // Spawn moved to 0.26 for the shorter clip; the range
                                            // rule is the same 7 cap as INSTANT_DRAW, and the
                                            // placement again follows the caster's facing rather
                                            // than the target's direction.
                                            if (entityPatch.getTarget() != null) {
                                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                LivingEntity target = entityPatch.getTarget();
                                                // 计算与目标的水平距离
                                                double distancex = Math.hypot(
                                                        livingEntity.m_20185_() - target.m_20185_(),
                                                        livingEntity.m_20189_() - target.m_20189_()
                                                );

                                                // 根据最大距离决定生成实体的位置
                                                double minDistance = 7;
                                                if (distancex <= minDistance) {
                                                    // 如果距离小于或等于7，则生成实体在目标位置
                                                    createInstantDrawEntity(entityPatch, distancex, 0);
                                                } else {
                                                    // 否则，在最大距离的位置生成实体
                                                    createInstantDrawEntity(entityPatch, minDistance, 0);
                                                }
                                            } else {
                                                // 如果没有目标，则在默认距离生成实体
                                                createInstantDrawEntity(entityPatch, 7, 0);
                                            }
                                        },  AnimationEvent.Side.SERVER)
                        )
                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.39f,
                                        (entityPatch, self, params) -> {
                                            // Same FROZEN_NARAKA_SKILL_NEW write as INSTANT_DRAW,
                                            // but here at 0.39, before the 0.44 timing rather than
                                            // after the hit.
                                            if (entityPatch instanceof PlayerPatch<?> playerPatch) {
                                                SkillContainer weaponInnateContainer = playerPatch.getSkill(SkillSlots.WEAPON_PASSIVE);
                                                SkillDataManager basicAttackData = weaponInnateContainer.getDataManager();
                                                if (basicAttackData.hasData(MideVoSkillDataKeys.FROZEN_NARAKA_SKILL_NEW.get())) {
                                                    basicAttackData.setDataSync(MideVoSkillDataKeys.FROZEN_NARAKA_SKILL_NEW.get(), 10);
                                                }
                                            }

                                        }
                                        , AnimationEvent.Side.SERVER)
                        )
                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.24f,
                                        (entityPatch, self, params) -> {
                                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                                            // The attacker's m_20149_ value is formatted in as the
                                            // execute target, so @s then means the attacker itself
                                            // and no player proxy is needed; the string holds no
                                            // numbers, so the default locale cannot change it.
                                            String command = String.format("execute as %s at @s run particlestorm add midevo:instant_draw_3 ^ ^1 ^", attacker.m_20149_());
                                            // Unlike executeAsPlayerAt, which takes its source
                                            // from a player, this takes it from the attacker's own
                                            // m_20203_ chain with m_81325_(2) applied before
                                            // m_230957_ receives the command.
                                            attacker.m_9236_().m_7654_().m_129892_().m_230957_(attacker.m_20203_().m_81324_().m_81325_(2), command);
                                        }
                                        , AnimationEvent.Side.SERVER)
                        )

                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.29f,
                                        (entityPatch, self, params) -> {
                                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                                            // instant_draw_6 and the frigid_wave_6 event below
                                            // both fire at 0.29, half a unit behind the attacker,
                                            // so the two particles start together.
                                            String command = String.format("execute as %s at @s run particlestorm add midevo:instant_draw_6 ^ ^1 ^-0.5", attacker.m_20149_());
                                            attacker.m_9236_().m_7654_().m_129892_().m_230957_(attacker.m_20203_().m_81324_().m_81325_(2), command);

                                        }
                                        , AnimationEvent.Side.SERVER)
                        )
                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.29f,
                                        (entityPatch, self, params) -> {
                                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                                            String command = String.format("execute as %s at @s run particlestorm add midevo:frigid_wave_6 ^ ^1 ^-0.5", attacker.m_20149_());
                                            attacker.m_9236_().m_7654_().m_129892_().m_230957_(attacker.m_20203_().m_81324_().m_81325_(2), command);

                                        }
                                        , AnimationEvent.Side.SERVER)
                        )
                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.44f,
                                        (entityPatch, self, params) -> {
                                            // At 0.44, the third timing, instant_draw_7 goes to
                                            // the absolute point from createInstantDraw, 1.5 above
                                            // the caster; only vec3 feeds the command, and its
                                            // components are put in x, y, z order for the format
                                            // string.
                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                            float epicYRot = entityPatch.getYRot();
                                            float correctedYRot = epicYRot + 90;
                                            float correctedYRotRad = (float) Math.toRadians(correctedYRot);
                                            livingEntity.m_20299_(1.0F);
                                            Vec3 vec3 = createInstantDraw(entityPatch, 1.5);
                                            double forwardX = vec3.f_82479_;
                                            double forwardZ = vec3.f_82481_;
                                            double forwardY = vec3.f_82480_;
                                            String command = String.format(Locale.ROOT, "particlestorm add midevo:instant_draw_7 %.2f %.2f %.2f", forwardX,  forwardY, forwardZ);
                                            livingEntity.m_9236_().m_7654_().m_129892_().m_230957_(livingEntity.m_20203_().m_81324_().m_81325_(2), command);
                                        }
                                        , AnimationEvent.Side.SERVER)
                        )
                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.49f,
                                        (entityPatch, self, params) -> {
                                            // Repeats the 0.44 step at 0.49 with instant_draw_8,
                                            // recomputing the point so it follows any change in
                                            // facing or target range over those 0.05 seconds.
                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                            float epicYRot = entityPatch.getYRot();
                                            float correctedYRot = epicYRot + 90;
                                            float correctedYRotRad = (float) Math.toRadians(correctedYRot);
                                            livingEntity.m_20299_(1.0F);
                                            Vec3 vec3 = createInstantDraw(entityPatch, 1.5);
                                            double forwardX = vec3.f_82479_;
                                            double forwardZ = vec3.f_82481_;
                                            double forwardY = vec3.f_82480_;
                                            String command = String.format(Locale.ROOT, "particlestorm add midevo:instant_draw_8 %.2f %.2f %.2f", forwardX,  forwardY, forwardZ);
                                            livingEntity.m_9236_().m_7654_().m_129892_().m_230957_(livingEntity.m_20203_().m_81324_().m_81325_(2), command);
                                        }
                                        , AnimationEvent.Side.SERVER)
                        )

        );


        // Timings 0.0, 0.66, 0.9, 3.0 with a basic attack block to 2.2, the longest here.
        // PLAY_SPEED_MODIFIER always returns 1.0 and ignores the speed passed in, so the clip runs
        // at speed 1.0 whatever that input is.
        FRIGID_WAVE = builder.nextAccessor("biped/frozen_naraka/frigid_wave", accessor -> (AttackAnimation) (new AttackAnimation(0.05F,
                        0.0f, 0.66f,0.9f, 3.0f,
                        MideVoColliderPreset.FRIGID_WAVE,
                        Armatures.BIPED.get().rootJoint, accessor,
                        Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.8f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(60f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .newTimePair(0.0F, 2.2f)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (animation, entitypatch, speed, prevElapsed, elapsed) -> 1.0f)
                )
                .addEvents(
                        AnimationEvent.InTimeEvent.create(0.05f,
                                (entitypatch, self, params) -> {
                                    LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                    // Frigid wave sound at 0.05 on both sides, matching the
                                    // opening of INSTANT_DRAW.
                                    livingEntity.m_9236_().m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), MideVoSoundInit.FRIGID_WAVE.get(), livingEntity.m_5720_(), 1.0F, 1.0F);
                                }
                                , AnimationEvent.Side.BOTH)
                )

                .addEvents(
                        AnimationEvent.InTimeEvent.create(0.66f,
                                (entitypatch, self, params) ->{
                                    LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                    // At 0.66, when the hit window opens, the caster gets
                                    // MobEffects.f_216964_ for 50 ticks (2.5 seconds) at amplifier
                                    // 0, with the ambient and visible flags false and the icon
                                    // flag true.
                                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 50, 0, false, false, true));

                                }
                                , AnimationEvent.Side.SERVER)
                )

                .addEvents(
                        AnimationEvent.InTimeEvent.create(0.20f,
                                (entitypatch, self, params) ->{
                                    LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                                    // frigid_wave_1 and frigid_wave_2 both fire at 0.20 at the
                                    // attacker's local ^ ^1 ^ point, before the hit window opens.
                                    String command = String.format("execute as %s at @s run particlestorm add midevo:frigid_wave_1 ^ ^1 ^", attacker.m_20149_());
                                    attacker.m_9236_().m_7654_().m_129892_().m_230957_(attacker.m_20203_().m_81324_().m_81325_(2), command);

                                }
                                , AnimationEvent.Side.SERVER)
                )

                .addEvents(
                        AnimationEvent.InTimeEvent.create(0.20f,
                                (entitypatch, self, params) ->{
                                    LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                                    String command = String.format("execute as %s at @s run particlestorm add midevo:frigid_wave_2 ^ ^1 ^", attacker.m_20149_());
                                    attacker.m_9236_().m_7654_().m_129892_().m_230957_(attacker.m_20203_().m_81324_().m_81325_(2), command);

                                }
                                , AnimationEvent.Side.SERVER)
                )
                .addEvents(
                        AnimationEvent.InTimeEvent.create(0.90f,
                                (entitypatch, self, params) ->{
                                    // frigid_wave_5, 6 and 7 all fire at 0.90, each as its own
                                    // command, half a unit behind the attacker.
                                    LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                                    String command = String.format("execute as %s at @s run particlestorm add midevo:frigid_wave_5 ^ ^1 ^-0.5", attacker.m_20149_());
                                    attacker.m_9236_().m_7654_().m_129892_().m_230957_(attacker.m_20203_().m_81324_().m_81325_(2), command);

                                }
                                , AnimationEvent.Side.SERVER)
                )

                .addEvents(
                        AnimationEvent.InTimeEvent.create(0.90f,
                                (entitypatch, self, params) ->{
                                    LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                                    String command = String.format("execute as %s at @s run particlestorm add midevo:frigid_wave_6 ^ ^1 ^-0.5", attacker.m_20149_());
                                    attacker.m_9236_().m_7654_().m_129892_().m_230957_(attacker.m_20203_().m_81324_().m_81325_(2), command);

                                }
                                , AnimationEvent.Side.SERVER)
                )
                .addEvents(
                        AnimationEvent.InTimeEvent.create(0.90f,
                                (entitypatch, self, params) ->{
                                    LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                                    String command = String.format("execute as %s at @s run particlestorm add midevo:frigid_wave_7 ^ ^1 ^-0.5", attacker.m_20149_());
                                    attacker.m_9236_().m_7654_().m_129892_().m_230957_(attacker.m_20203_().m_81324_().m_81325_(2), command);

                                }
                                , AnimationEvent.Side.SERVER)
                )
                .addEvents(
                        AnimationEvent.InTimeEvent.create(1.15f,
                                (entityPatch, self, params) -> {
                                    LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                    float epicYRot = entityPatch.getYRot();
                                    float correctedYRot = epicYRot + 90;
                                    float correctedYRotRad = (float) Math.toRadians(correctedYRot);
                                    livingEntity.m_20299_(1.0F);
                                    // createFrigidWave caps the range at 12 instead of 7, so at
                                    // 1.15 frigid_wave_8 goes up to 12 units ahead and 1.5 above
                                    // the caster; a target 9 away gives a point 9 ahead.
                                    Vec3 vec3 = createFrigidWave(entityPatch, 1.5);
                                    double forwardX = vec3.f_82479_;
                                    double forwardZ = vec3.f_82481_;
                                    double forwardY = vec3.f_82480_;
                                    String command = String.format(Locale.ROOT, "particlestorm add midevo:frigid_wave_8 %.2f %.2f %.2f", forwardX,  forwardY, forwardZ);
                                    livingEntity.m_9236_().m_7654_().m_129892_().m_230957_(livingEntity.m_20203_().m_81324_().m_81325_(2), command);
                                }
                                , AnimationEvent.Side.SERVER)
                )
                .addEvents(
                        AnimationEvent.InTimeEvent.create(1.15f,
                                (entityPatch, self, params) -> {
                                    // frigid_wave_10 shares the 1.15 time and recomputes the same
                                    // point, so it lands where frigid_wave_8 does.
                                    LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                    float epicYRot = entityPatch.getYRot();
                                    float correctedYRot = epicYRot + 90;
                                    float correctedYRotRad = (float) Math.toRadians(correctedYRot);
                                    livingEntity.m_20299_(1.0F);
                                    Vec3 vec3 = createFrigidWave(entityPatch, 1.5);
                                    double forwardX = vec3.f_82479_;
                                    double forwardZ = vec3.f_82481_;
                                    double forwardY = vec3.f_82480_;
                                    String command = String.format(Locale.ROOT, "particlestorm add midevo:frigid_wave_10 %.2f %.2f %.2f", forwardX,  forwardY, forwardZ);
                                    livingEntity.m_9236_().m_7654_().m_129892_().m_230957_(livingEntity.m_20203_().m_81324_().m_81325_(2), command);
                                }
                                , AnimationEvent.Side.SERVER)
                )
                .addEvents(
                        AnimationEvent.InTimeEvent.create(1.9f, (livingEntityPatch, assetAccessor, animationParameters) ->
                                {
                                    // Client-only hooks at 1.9, the same time as the server-side
                                    // spawn event below; End_Song_Client is given the patch, with
                                    // post3 and post4 in separate events.
                                    End_Song_Client.post3(livingEntityPatch);
                                }
                                , AnimationEvent.Side.CLIENT)
                )


                .addEvents(
                        AnimationEvent.InTimeEvent.create(1.9f, (livingEntityPatch, assetAccessor, animationParameters) ->
                                {
                                    End_Song_Client.post4(livingEntityPatch);
                                }
                                , AnimationEvent.Side.CLIENT)
                )

                .addEvents(
                        AnimationEvent.InTimeEvent.create(2.1f,
                                (entityPatch, self, params) -> {
                                    // frigid_wave_9 at 2.1 comes after the 1.9 spawn and
                                    // recomputes the point from the facing and range at that
                                    // moment instead of reusing the earlier one.
                                    LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                    float epicYRot = entityPatch.getYRot();
                                    float correctedYRot = epicYRot + 90;
                                    float correctedYRotRad = (float) Math.toRadians(correctedYRot);
                                    livingEntity.m_20299_(1.0F);
                                    Vec3 vec3 = createFrigidWave(entityPatch, 1.5);
                                    double forwardX = vec3.f_82479_;
                                    double forwardZ = vec3.f_82481_;
                                    double forwardY = vec3.f_82480_;
                                    String command = String.format(Locale.ROOT, "particlestorm add midevo:frigid_wave_9 %.2f %.2f %.2f", forwardX,  forwardY, forwardZ);
                                    livingEntity.m_9236_().m_7654_().m_129892_().m_230957_(livingEntity.m_20203_().m_81324_().m_81325_(2), command);
                                }
                                , AnimationEvent.Side.SERVER)
                )

                .addEvents(
                        AnimationEvent.InTimeEvent.create(1.9f,
                                (entityPatch, self, params) -> {
                                    LivingEntity owner = (LivingEntity) entityPatch.getOriginal();
                                    // At 1.9 one server event gives 6 ticks of CRITICAL_EYE at
                                    // amplifier 9, sets the combo counter and spawns the
                                    // FrozenNarakaSkill entity.
                                    owner.m_7292_(new MobEffectInstance(MideVoModMobEffects.CRITICAL_EYE.get(), 6, 9));
                                    if (entityPatch instanceof PlayerPatch<?> playerPatch) {
                                        SkillContainer basicAttackContainer = playerPatch.getSkill(SkillSlots.BASIC_ATTACK);
                                        SkillDataManager basicAttackData = basicAttackContainer.getDataManager();
                                        // COMBO_COUNTER in the BASIC_ATTACK container is set to 3
                                        // for players only; other patches skip the write.
                                        basicAttackData.setDataSync(SkillDataKeys.COMBO_COUNTER.get(), 3);
                                    }

                                    // The 12 cap matches createFrigidWave, so the
                                    // FrozenNarakaSkill entity and the frigid_wave_8, 9 and 10
                                    // particles share a range, with the entity at the caster's
                                    // height and the particles 1.5 higher; a target 15 away gives
                                    // 12.
                                    if (entityPatch.getTarget() != null) {
                                        LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                        LivingEntity target = entityPatch.getTarget();
                                        // 计算与目标的水平距离
                                        double distancex = Math.hypot(
                                                livingEntity.m_20185_() - target.m_20185_(),
                                                livingEntity.m_20189_() - target.m_20189_()
                                        );

                                        // 根据最大距离决定生成实体的位置
                                        double minDistance = 12;
                                        if (distancex <= minDistance) {
                                            // 如果距离小于或等于12，则生成实体在目标位置
                                            createFrozenNarakaSkillEntity(entityPatch, distancex, 0);
                                        } else {
                                            // 否则，在最大距离的位置生成实体
                                            createFrozenNarakaSkillEntity(entityPatch, minDistance, 0);
                                        }
                                    } else {
                                        // 如果没有目标，则在默认距离生成实体
                                        createFrozenNarakaSkillEntity(entityPatch, 12, 0);
                                    }
                                }
                                , AnimationEvent.Side.SERVER)
                )
                .addEvents(AvalonEventUtils.simpleCameraShake(46, 11, 7.0F, 4.0F, 6.0F)));

        // Multi-phase dash with 0.15 leading, then 0.43, 0.6, 1.2, 1.4 as timings on the
        // root-joint BATTOJUTSU_DASH collider; 2.3 damage, 60 armor negation, HOLD stun and
        // sweeping edge. Movement comes from the COORD_GET below during 0.05 to 1.0, the sheath
        // state is set true at 0.3 and false at 0.6, and setResourceLocation names the epicfightx
        // battojutsu_dash resource while the accessor keeps the wusong path.
        BATTOJUTSU_DASH_WUSONG = builder.nextAccessor("biped/skill/battojutsu_dash_wusong", accessor -> (MultiPhaseAttackAnimation) (new MultiPhaseAttackAnimation(0.15F,
                        0.43F, 0.6f,1.2f, 1.4f,
                        EFXColliders.BATTOJUTSU_DASH,
                        Armatures.BIPED.get().rootJoint, accessor,
                        Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(2.3f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(60f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(0.05F, 1f))
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET, (animation, entitypatch, coord, prevElapsedTime, elapsedTime) -> {
                            Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(animation, entitypatch, coord, prevElapsedTime, elapsedTime);
                            // Reach grows only while the BROKEN_HEART value read through m_21051_
                            // and m_22135_ is above 0.1; at 0.1 or below the model coordinate
                            // passes through unscaled.
                            if (((LivingEntity) entitypatch.getOriginal()).m_21051_(MideVoAttribute.BROKEN_HEART.get()).m_22135_() > 0.1) {
                                // 1.8 on x and z: a 3 unit model dash becomes 5.4, height
                                // unchanged.
                                return new Vec3f(originalCoord.x * 1.8f, originalCoord.y, originalCoord.z * 1.8f);
                            } else {
                                // A new Vec3f with the same components, equal to the unscaled
                                // MODEL_COORD result.
                                return new Vec3f(originalCoord.x, originalCoord.y, originalCoord.z);
                            }
                        })
                        .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 5)
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_SET_BEGIN, MoveCoordFunctions.RAW_COORD)
                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_SET_TICK, null)
                        .addEvents(AnimationEvent.InTimeEvent.create(0.05f, Animations.ReusableSources.PLAY_SOUND, AnimationEvent.Side.SERVER).params(EpicFightSounds.SWORD_IN.get()),
                                EFXAnimationEvents.setSheathState(0.3f, true),
                                EFXAnimationEvents.setSheathState(0.6f, false), AnimationEvent.InTimeEvent.create(0.7f, (livingEntityPatch, animation, params) -> {
                            // Client-only visuals at 0.7, after the sheath state flips back at
                            // 0.6: an afterimage at the entity's position, then two particle types
                            // one unit higher.
                            LivingEntity entity = (livingEntityPatch.getOriginal());
                            // the afterimage particle reads the entity id from the raw bits of this argument
                            entity.m_9236_().m_7106_((ParticleOptions) EpicFightParticles.WHITE_AFTERIMAGE.get(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), Double.longBitsToDouble(entity.m_19879_()), 0, 0);
                            // The two particles share one point one unit above the entity, with
                            // 0.005 in the first of the three trailing slots and zero in the other
                            // two.
                            double x = entity.m_20185_();
                            double y = entity.m_20186_() + 1;
                            double z = entity.m_20189_();
                            entity.m_9236_().m_7106_(ParticleTypes.f_123813_, x, y, z, 0.005, 0.000, 0.000);
                            entity.m_9236_().m_7106_(ParticleTypes.f_123747_, x, y, z, 0.005, 0.000, 0.000);
                        }, AnimationEvent.Side.CLIENT)
                        )
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, AnimationUtils.ATTACK_SPEED_UCHIGATANA)
                        .setResourceLocation("epicfightx", "biped/skill/battojutsu_dash")));
    }

    /**
     * Returns a point ahead of the caster along its patch yaw, at the target's horizontal range
     * capped at 7 (or 7 with no target) and y above the caster's height; nothing is spawned.
     * Example: yaw 0, a target 5 away and y 1.5 from (10, 64, 10) give (10, 65.5, 15).
     */
    public static Vec3 createInstantDraw(LivingEntityPatch livingEntityPatch, double y) {
        // Check if the target is not null and calculate the distance
        double distance = 0;
        LivingEntity livingEntity = (LivingEntity) livingEntityPatch.getOriginal();
        if (livingEntityPatch.getTarget() != null) {
            LivingEntity target = livingEntityPatch.getTarget();
            // Calculate horizontal distance between the entity and the target
            double distancex = Math.hypot(
                    livingEntity.m_20185_() - target.m_20185_(),
                    livingEntity.m_20189_() - target.m_20189_()
            );

            // Calculate vertical distance (y)
            double distancey = -livingEntity.m_20186_() + target.m_20186_();
            // Acts as the cap: any range above 7 is clamped to 7.
            double minDistance = 7;

            // If the distance is less than or equal to 7, use it as is
            if (distancex <= minDistance) {
                distance = distancex;
            } else {
                // Otherwise, cap the distance at 7
                distance = minDistance;
            }
        } else {
            // If no target, use the default distance of 7
            distance = 7;
        }

        // Get the entity's yaw to calculate the forward direction
        float epicYRot = livingEntityPatch.getYRot();
        // Adding 90 degrees turns cos and sin into -sin(yaw) and cos(yaw), so the offset is (-sin
        // yaw, cos yaw) times distance: yaw 0 points along +z and yaw 90 along -x.
        float correctedYRot = epicYRot + 90;
        float correctedYRotRad = (float) Math.toRadians(correctedYRot);
        float correctedPitch = 0;
        float pitchRad = (float) Math.toRadians(correctedPitch);
        // The base is the caster's own position; the target's height is never used, so the point
        // stays at the caster's height plus y.
        Vec3 pos = livingEntity.m_20182_();

        // Calculate the forward position based on yaw
        double forwardX = pos.f_82479_ + Math.cos(correctedYRotRad) * distance;
        double forwardZ = pos.f_82481_ + Math.sin(correctedYRotRad) * distance;
        // y arrives as a height relative to the caster and becomes an absolute one here.
        y += pos.f_82480_;

        // Return the position vector
        return new Vec3(forwardX, y, forwardZ);
    }

    /**
     * Same computation as createInstantDraw with 12 as both cap and no-target default, used by the
     * FRIGID_WAVE particle events; a target 20 away at yaw 90 from (0, 70, 0) with y 1.5 gives
     * (-12, 71.5, 0).
     */
    public static Vec3 createFrigidWave(LivingEntityPatch livingEntityPatch, double y) {
        // Check if the target is not null and calculate the distance
        double distance = 0;
        LivingEntity livingEntity = (LivingEntity) livingEntityPatch.getOriginal();
        if (livingEntityPatch.getTarget() != null) {
            LivingEntity target = livingEntityPatch.getTarget();
            // Calculate horizontal distance between the entity and the target
            double distancex = Math.hypot(
                    livingEntity.m_20185_() - target.m_20185_(),
                    livingEntity.m_20189_() - target.m_20189_()
            );

            // Calculate vertical distance (y)
            double distancey = -livingEntity.m_20186_() + target.m_20186_();
            // The cap of 12 keeps these particles in line with the 12-capped FrozenNarakaSkill
            // spawn in FRIGID_WAVE.
            double minDistance = 12;

            // If the distance is less than or equal to 12, use it as is
            if (distancex <= minDistance) {
                distance = distancex;
            } else {
                // Otherwise, cap the distance at 12
                distance = minDistance;
            }
        } else {
            // If no target, use the default distance of 12
            distance = 12;
        }

        // Get the entity's yaw to calculate the forward direction
        float epicYRot = livingEntityPatch.getYRot();
        float correctedYRot = epicYRot + 90;
        float correctedYRotRad = (float) Math.toRadians(correctedYRot);
        float correctedPitch = 0;
        float pitchRad = (float) Math.toRadians(correctedPitch);
        Vec3 pos = livingEntity.m_20182_();

        // Calculate the forward position based on yaw
        double forwardX = pos.f_82479_ + Math.cos(correctedYRotRad) * distance;
        double forwardZ = pos.f_82481_ + Math.sin(correctedYRotRad) * distance;
        y += pos.f_82480_;

        // Return the position vector
        return new Vec3(forwardX, y, forwardZ);
    }



    /**
     * Builds a FrozenNarakaSkill owned by the caster, places it distance units ahead along the
     * caster's yaw at y above its height, aims it and hands it to the level. Works for any patch,
     * player or not, unlike createInstantDrawEntity; the only caller passes a range already capped
     * at 12 and y 0.
     */
    public static void createFrozenNarakaSkillEntity(LivingEntityPatch livingEntityPatch, double distance, double y) {
        // When m_9236_ gives null nothing is built, so no entity is made without a level.
        if (livingEntityPatch.getOriginal().m_9236_() != null) {
            LivingEntity livingEntity = (LivingEntity) livingEntityPatch.getOriginal();
            Level level = livingEntity.m_9236_();

            // 创建 SlashEntity 实体并设置
            FrozenNarakaSkill slashEntity = new FrozenNarakaSkill(level, livingEntity);
            float epicYRot = livingEntityPatch.getYRot();
            // Same yaw plus 90 degrees as createInstantDraw, so for an equal distance the entity
            // lands where that helper's point would, minus the height offset.
            float correctedYRot = epicYRot + 90;
            float correctedYRotRad = (float) Math.toRadians(correctedYRot);
            float correctedPitch = 0;
            float pitchRad = (float) Math.toRadians(correctedPitch);

            // 设置 SlashEntity 的角度
            slashEntity.m_146922_(correctedYRot);
            // The corrected yaw in degrees goes to m_146922_ and a pitch of 0 to m_146926_ before
            // m_6034_ receives the computed point.
            slashEntity.m_146926_(correctedPitch);

            // 计算 SlashEntity 的位置并设置
            Vec3 pos = livingEntity.m_20182_();
            double forwardX = pos.f_82479_ + Math.cos(correctedYRotRad) * distance;
            double forwardZ = pos.f_82481_ + Math.sin(correctedYRotRad) * distance;
            y += pos.f_82480_;
            // With distance 12 and yaw 0 from (10, 64, 10), m_6034_ receives (10, 64, 22).
            slashEntity.m_6034_(forwardX, y, forwardZ);

            // 射出 SlashEntity
            slashEntity.shoot(0, correctedYRotRad, pitchRad);
            // shoot gets 0, the corrected yaw in radians and pitch 0, and setAngle the same
            // radians, so the entity holds the direction both in degrees (set above) and in
            // radians.
            slashEntity.setAngle(correctedYRotRad);
            // The entity reaches m_7967_ only after rotation, position, shoot and setAngle are
            // applied, so it enters the level fully set up.
            level.m_7967_(slashEntity);
        }
    }

    /**
     * Same placement as createFrozenNarakaSkillEntity but for an InstantDraw entity and only for
     * player patches; a mob running INSTANT_DRAW or INSTANT_DRAW_NEW gets no entity. Callers pass
     * a range capped at 7 and y 0.
     */
    public static void createInstantDrawEntity(LivingEntityPatch livingEntityPatch, double distance, double y) {
        if (livingEntityPatch instanceof PlayerPatch<?> playerPatch) {
            // A null from m_9236_ also skips the spawn.
            if (livingEntityPatch.getOriginal().m_9236_() != null) {
                LivingEntity livingEntity = (LivingEntity) livingEntityPatch.getOriginal();
                Level level = livingEntity.m_9236_();

                // 创建 SlashEntity 实体并设置
                InstantDraw slashEntity = new InstantDraw(level, livingEntity);
                float epicYRot = livingEntityPatch.getYRot();
                float correctedYRot = epicYRot + 90;
                float correctedYRotRad = (float) Math.toRadians(correctedYRot);
                float correctedPitch = 0;
                float pitchRad = (float) Math.toRadians(correctedPitch);

                // 设置 SlashEntity 的角度
                slashEntity.m_146922_(correctedYRot);
                slashEntity.m_146926_(correctedPitch);

                // 计算 SlashEntity 的位置并设置
                Vec3 pos = livingEntity.m_20182_();
                // Example: yaw 90 and distance 7 from (0, 64, 0) give forwardX -7 and forwardZ 0,
                // seven units along -x.
                double forwardX = pos.f_82479_ + Math.cos(correctedYRotRad) * distance;
                double forwardZ = pos.f_82481_ + Math.sin(correctedYRotRad) * distance;
                y += pos.f_82480_;
                slashEntity.m_6034_(forwardX, y, forwardZ);

                // 射出 SlashEntity
                slashEntity.shoot(0, correctedYRotRad, pitchRad);
                // setAngle gets the same radians as shoot, matching the degrees passed to
                // m_146922_ above.
                slashEntity.setAngle(correctedYRotRad);
                // Added to the level only once fully configured, as in
                // createFrozenNarakaSkillEntity.
                level.m_7967_(slashEntity);
            }
        }
    }


    /**
     * Runs command as the first ServerPlayer in the stream from m_11314_, placed at target through
     * execute as ... at, so local ^ coordinates in command resolve from target's position and
     * rotation; when that stream is empty no command runs and the particles are skipped.
     */
    public static void executeAsPlayerAt(LivingEntity target, String command) {
        // Stops at once when m_5776_ on the target's level is true; every caller in this class
        // registers its event on Side.SERVER.
        if (target.m_9236_().m_5776_()) return;

        // 寻找服务器中的玩家作为指令代理
        ServerPlayer proxy = target.m_20194_().m_6846_().m_11314_().stream().findFirst().orElse(null);
        // With no ServerPlayer found the method does nothing at all.
        if (proxy != null) {
            // The proxy's and target's m_20149_ values fill the two selectors: as makes the proxy
            // the executor, at takes the target's position and rotation, and the caller's command
            // follows run, giving execute as <proxy> at <target> run particlestorm add ....
            String fullCommand = String.format(
                    "execute as %s at %s run %s",
                    proxy.m_20149_(),
                    target.m_20149_(),
                    command
            );
            // The source is built from the proxy's m_20203_ with m_81325_(2) applied, not from
            // target, so a non-player target still gets its particles through the proxy.
            target.m_20194_().m_129892_().m_230957_(
                    proxy.m_20203_().m_81324_().m_81325_(2),
                    fullCommand
            );
        }
    }

}
