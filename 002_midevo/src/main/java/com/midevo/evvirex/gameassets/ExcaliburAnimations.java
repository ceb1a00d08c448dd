/*
 * Registers the Excalibur moveset with Epic Fight's animation builder: an idle loop, a five-step
 * basic combo, an enhanced strike, a charged ultimate, a skill slash and two sunbeam attacks. It
 * also loads a camera track for the ultimate. Each animation is supplied as a factory lambda to
 * build.nextAccessor and is decorated with damage properties, state locks and events keyed to
 * animation seconds. Server-side events spawn Excalibur, Excalibur2, ExcaliburAir and DuelSunbeam
 * entities or run particlestorm commands through executeAsPlayerAt. Client-side events play Effek
 * and particle visuals placed from the Tool_R joint's world transform. The static fields stay null
 * until registerAllAnimations and LoadCamAnims have run.
 */
package com.midevo.evvirex.gameassets;

import com.asanginxst.epicfightx.client.sound.EFXSounds;
import com.midevo.evvirex.client.effek.ExcaliburStrikeAirChargeEffek;
import com.midevo.evvirex.client.effek.ExcaliburSwordBeamEffek;
import com.midevo.evvirex.client.effek.ExcaliburUltimateBeamEffek;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.evvirex.init.MideVoParticle;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.evvirex.util.EffectUtils;
import com.midevo.littlesun.entity.Excalibur.Excalibur;
import com.midevo.littlesun.entity.Excalibur.Excalibur2;
import com.midevo.littlesun.entity.Excalibur.ExcaliburAir;
import com.midevo.littlesun.entity.ironsspellbooks.sunbeam.DuelSunbeam;
import com.guhao.vix.camera.CameraAnimation;
import com.guhao.vix.client.event.ScreenEffectEngine;
import com.guhao.vix.util.OjangUtils;
import com.hm.efn.client.effek.ChargingEffek;
import com.hm.efn.client.screeneffect.BlackWhiteFlashEffect;
import com.hm.efn.client.sound.EFNSounds;
import com.merlin204.avalon.util.AvalonEventUtils;

import java.util.Locale;
import java.util.Random;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.TimePairList;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Holds only static state, so each accessor field is shared by every entity that plays these
 * animations, and nothing here depends on a particular entity between calls.
 */
public class ExcaliburAnimations {
    /**
     * Every accessor field in this class is assigned only inside registerAllAnimations, so reading
     * one before registration yields null.
     */
    public static AnimationManager.AnimationAccessor<StaticAnimation> EXCALIBUR_IDLE;
    /**
     * AUTO1 to AUTO5 are the basic combo steps; each holds CAN_BASIC_ATTACK false over its own
     * time pair, so a new basic attack cannot begin inside that window.
     */
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> EXCALIBUR_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> EXCALIBUR_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> EXCALIBUR_AUTO3;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> EXCALIBUR_AUTO4;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> EXCALIBUR_AUTO5;
    /**
     * The ultimate, skill and enhanced attacks are plain AttackAnimation rather than
     * BasicAttackAnimation, and each drives its effects through timed events instead of relying on
     * the collider alone.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> EXCALIBUR_ULTIMATE;
    public static AnimationManager.AnimationAccessor<AttackAnimation> EXCALIBUR_SKILL;
    public static AnimationManager.AnimationAccessor<AttackAnimation> ENHANCED;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SUNBEAM;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SUNBEAM_2;

    /**
     * No code in this class reads this track; the field only holds the result of LoadCamAnims.
     */
    public static CameraAnimation EXCALIBUR_ULTIMATE_CAMERA;

    /**
     * Loads the ultimate's camera track from
     * midevo:camera_animation/excalibur_ultimate_camera.json. EXCALIBUR_ULTIMATE_CAMERA is null
     * until this runs.
     */
    public static void LoadCamAnims()
    {
        EXCALIBUR_ULTIMATE_CAMERA = CameraAnimation.load(OjangUtils.newRL("midevo", "camera_animation/excalibur_ultimate_camera.json"));
    }


    /**
     * Must be given the builder during animation registration; each nextAccessor call pairs a path
     * under biped/excalibur with a factory lambda, and the returned accessor is stored in the
     * matching static field. Calling it a second time overwrites every field with fresh accessors
     * from that builder.
     */
    public static void registerAllAnimations(AnimationManager.AnimationBuilder build) {

        // The true argument to StaticAnimation marks the idle as a repeating clip on the biped
        // armature.
        EXCALIBUR_IDLE =
                build.nextAccessor("biped/excalibur/excalibur_idle", (accessor) -> new StaticAnimation(true,
                        accessor, Armatures.BIPED));


        // Uses the CINDER_FIVE_HIT_COMBO collider on the root joint instead of the right-hand tool
        // joint, so the hit volume follows the body rather than the blade. After a 0.05 s
        // transition the phase marks are 0.1, 1.15, 1.5 and 2.0 s, so the strike comes after a
        // long wind-up. The play speed modifier ignores the incoming speed and always returns 1.0,
        // which keeps the event times below in fixed seconds.
        ENHANCED = build.nextAccessor("biped/excalibur/enhanced",
                (accessor) -> new AttackAnimation(0.05F, 0.1F, 1.15F, 1.5F, 2.00F,
                                MideVoColliderPreset.CINDER_FIVE_HIT_COMBO,
                                Armatures.BIPED.get().rootJoint,
                                accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> 1.0F)


                         .addEvents(
                                // TIME PLAY SOUND
                                AnimationEvent.InTimeEvent.create(1.2F, (entitypatch, self, params) -> {
                                    // Runs at 1.2 s on both sides, at the attacker's coordinates,
                                    // with both trailing floats at 1.0; it lines up with the
                                    // particle 24 burst fired at the same moment.
                                    LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                                    attacker.m_9236_().m_6263_(
                                            null,
                                            attacker.m_20185_(),
                                            attacker.m_20186_(),
                                            attacker.m_20189_(),
                                            MideVoSoundInit.EXCALIBUR_ENHANCED.get(),
                                            attacker.m_5720_(),
                                            1.0F,
                                            1.0F
                                    );
                                }, AnimationEvent.Side.BOTH),


                        AnimationEvent.InTimeEvent.create(1.2F, (entitypatch, self, params) -> {
                            LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                            // Tagged SERVER, and executeAsPlayerAt also returns early when m_5776_
                            // is true. The ^ ^ ^ local coordinates resolve at the caster because
                            // the wrapper runs the command at the caster's position and rotation.
                            executeAsPlayerAt(attacker, "particlestorm add midevo:excalibur_ultimate_24 ^ ^ ^");
                        }, AnimationEvent.Side.SERVER),
                        AnimationEvent.InTimeEvent.create(1.0F, (entitypatch, self, params) -> {
                            LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                            // Particle 25 fires at 1.0 s, earlier than the 1.15 s group, even
                            // though it is listed after particle 24; each event's time argument,
                            // not its place in the list, decides when it runs.
                            executeAsPlayerAt(attacker, "particlestorm add midevo:excalibur_ultimate_25 ^ ^ ^");
                        }, AnimationEvent.Side.SERVER),

                        AnimationEvent.InTimeEvent.create(1.15F, (entitypatch, self, params) -> {
                            LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                            // Five separate events share 1.15 s, the start of the enhanced hit
                            // phase: particles 3, 26, 27, 28 and 29, each launched once at the
                            // caster.
                            executeAsPlayerAt(attacker, "particlestorm add midevo:excalibur_ultimate_3 ^ ^ ^");
                        }, AnimationEvent.Side.SERVER),
                        AnimationEvent.InTimeEvent.create(1.15F, (entitypatch, self, params) -> {
                            LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                            executeAsPlayerAt(attacker, "particlestorm add midevo:excalibur_ultimate_26 ^ ^ ^");
                        }, AnimationEvent.Side.SERVER),
                        AnimationEvent.InTimeEvent.create(1.15F, (entitypatch, self, params) -> {
                            LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                            executeAsPlayerAt(attacker, "particlestorm add midevo:excalibur_ultimate_27 ^ ^ ^");
                        }, AnimationEvent.Side.SERVER),
                        AnimationEvent.InTimeEvent.create(1.15F, (entitypatch, self, params) -> {
                            LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                            executeAsPlayerAt(attacker, "particlestorm add midevo:excalibur_ultimate_28 ^ ^ ^");
                        }, AnimationEvent.Side.SERVER),
                        AnimationEvent.InTimeEvent.create(1.15F, (entitypatch, self, params) -> {
                            LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                            executeAsPlayerAt(attacker, "particlestorm add midevo:excalibur_ultimate_29 ^ ^ ^");
                        }, AnimationEvent.Side.SERVER)


                )


        );

        // Single-phase right-hand swing with a null collider argument. After a 0.05 s transition
        // the marks are 0, 0.4, 0.6 and 1.0 s. BASIS_ATTACK_SPEED is 1.05, and CAN_BASIC_ATTACK is
        // held false from 0 to 0.6 s.
        EXCALIBUR_AUTO1 = build.nextAccessor("biped/excalibur/excalibur_auto1",
                (accessor) -> new BasicAttackAnimation(0.05F,
                        0, 0.4F, 0.6F, 1.0F,
                        null,
                        Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)

                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get()
                        )
                        .newTimePair(0, 0.6F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.05F)
        );

        // Identical to AUTO1 except for an earlier 0.3 s second mark and the second tachi swing
        // sound.
        EXCALIBUR_AUTO2 = build.nextAccessor("biped/excalibur/excalibur_auto2",
                (accessor) -> new BasicAttackAnimation(0.05F,
                        0, 0.3F, 0.6F, 1.0F,
                        null,
                        Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)

                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_2.get()
                        )
                        .newTimePair(0, 0.6F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.05F)
        );

        // Same timings as AUTO1, with damage multiplied by 1.2; a base hit of 10 becomes 12.
        EXCALIBUR_AUTO3 = build.nextAccessor("biped/excalibur/excalibur_auto3",
                (accessor) -> new BasicAttackAnimation(0.05F,
                        0, 0.4F, 0.6F, 1.0F,
                        null,
                        Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)

                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_3.get()
                        )
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.2f))
                        .newTimePair(0, 0.6F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.05F)
        );

        // Like AUTO3, including the 1.2 damage multiplier, but with its last mark at 1.1 s instead
        // of 1.0, so the step lasts slightly longer.
        EXCALIBUR_AUTO4 = build.nextAccessor("biped/excalibur/excalibur_auto4",
                (accessor) -> new BasicAttackAnimation(0.05F,
                        0, 0.4F, 0.6F, 1.1F,
                        null,
                        Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)

                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_4.get()
                        )
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.2f))
                        .newTimePair(0, 0.6F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.05F)
        );

        // Two phases on the right-hand tool joint after a 0.20 s transition. Phase 0 runs 0 to 0.5
        // s, and phase 1 starts at 0.5, where phase 0 ends, so the two hits run back to back. The
        // index argument 1 applies the 1.5 damage multiplier and the +0.5 impact only to the
        // second hit, so a base 10 deals 10 then 15. Gravity is off from 0 to 1.05 s while
        // vertical root motion is enabled, and basic attacks are locked until 1.3 s.
        EXCALIBUR_AUTO5 = build.nextAccessor("biped/excalibur/excalibur_auto5",
                (accessor) -> new BasicAttackAnimation(0.20F,
                        accessor, Armatures.BIPED,
                        new AttackAnimation.Phase(0f, 0.4f, 0.5f, 0.5f, 0.5f, Armatures.BIPED.get().toolR, null),
                        new AttackAnimation.Phase(0.5f, 0.9f, 1.0f, 1.3f, 2.1f, Armatures.BIPED.get().toolR, null)
                )

                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.5f), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(0.5f), 1)

                        // === Âm thanh swing ===
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_5.get(), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_5.get(), 1)

                        // === Thời gian cho pair ===
                        .newTimePair(0, 1.3f)

                        // === Không cho basic attack lặp lại ===
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)

                        // === Cho entity bay lên ===
                        .addProperty(
                                AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true
                        )

                        // === Tắt trọng lực khi bay ===
                        .addProperty(
                                AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME,
                                TimePairList.create(0.0F, 1.05F)
                        )

                        // === Tăng tốc đòn đánh ===
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.2f)
        );


        // After a 0.05 s transition the marks are 0.1, 5.0, 5.67 and 6.0 s, so the hit phase sits
        // at the very end of the clip. The hit adds sweeping-edge extra damage, +1 impact, a 1.2
        // damage multiplier, an 8x armor negation multiplier and HOLD stun. Play speed is pinned
        // at 1.0, the combo counter is not reset, and the basic-attack lock covers the whole 0 to
        // 6 s clip.
        EXCALIBUR_ULTIMATE = build.nextAccessor("biped/excalibur/excalibur_ultimate",
                (accessor) -> new AttackAnimation(0.05F, 0.1F, 5.0F, 5.67F, 6.00F, null,
                        Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.2f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(8.0f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> 1.0F)
                        .addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false)
                        .newTimePair(0, 6)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)

                        .addEvents(
                            AvalonEventUtils.simpleCameraShake(264,11, 3,1.5f, 7f)
                        )


                        // TIME PLAY SOUND
                        .addEvents(AnimationEvent.InTimeEvent.create(1.6F, (entitypatch, self, params) -> {
                            // In time order, the ultimate's events are the buff and particle 5 at
                            // 0.11 s, the charge aura at 0.2, the blade-tip burst at 1.55, the
                            // charge sound and particles at 1.6, and a beam trail until 4.3. The
                            // release at 4.45 brings the Excalibur entity, ground beam, screen
                            // flash and particle 12. The slash sound follows at 4.7, distant
                            // particles from 4.9, and Excalibur2 with the explosion sound at 5.4,
                            // before the 5.67 mark.
                            LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                            attacker.m_9236_().m_6263_(
                                    null,
                                    attacker.m_20185_(),
                                    attacker.m_20186_(),
                                    attacker.m_20189_(),
                                    MideVoSoundInit.CHARGING_SWORD.get(),
                                    attacker.m_5720_(),
                                    1.0F,
                                    1.0F
                            );
                        }, AnimationEvent.Side.BOTH),

                                AnimationEvent.InTimeEvent.create(4.7F, (entitypatch, self, params) -> {
                                    // Slash sound at 4.7 s, just after the 4.45 s release; its
                                    // first trailing float is 1.2 where the others use 1.0.
                                    LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                                    attacker.m_9236_().m_6263_(
                                            null,
                                            attacker.m_20185_(),
                                            attacker.m_20186_(),
                                            attacker.m_20189_(),
                                            MideVoSoundInit.SLASH_PROJECTILE.get(),
                                            attacker.m_5720_(),
                                            1.2F,
                                            1.0F
                                    );
                                }, AnimationEvent.Side.BOTH),

                                AnimationEvent.InTimeEvent.create(5.4F, (entitypatch, self, params) -> {
                                    // Explosion sound at 5.4 s, the same moment Excalibur2 is
                                    // spawned; the trailing floats are 1.5 and 0.9.
                                    LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                                    attacker.m_9236_().m_6263_(
                                            null,
                                            attacker.m_20185_(),
                                            attacker.m_20186_(),
                                            attacker.m_20189_(),
                                            MideVoSoundInit.ATOMIC_EXPLOSION.get(),
                                            attacker.m_5720_(),
                                            1.5F,
                                            0.9F
                                    );
                                }, AnimationEvent.Side.BOTH),

                        AnimationEvent.InTimeEvent.create(4.45F, (entitypatch, self, params) -> {
                                // A pitch offset of 0 gives the entity zero pitch. The event is
                                // tagged BOTH, so createExcaliburEntity is entered on each side.
                                ExcaliburAnimations.createExcaliburEntity(entitypatch, 0 );
                         }, AnimationEvent.Side.BOTH),

                               AnimationEvent.InTimeEvent.create(4.45F, (entitypatch, self, params) -> {

                                   LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();

                                   // Adds π to the EffectUtils.getRY angle, turning the beam to
                                   // face the opposite way; a value of 0.5 rad becomes about 3.64
                                   // rad.
                                   float spawnY = EffectUtils.getRY(entitypatch) + (float)Math.PI;


                                   ExcaliburUltimateBeamEffek.playExcaliburUltimateBeam(ExcaliburUltimateBeamEffek.Type.LEVEL3,
                                           livingEntity.m_9236_(),

                                           livingEntity.m_20182_().m_7096_(),           // x
                                           livingEntity.m_20182_().m_7098_() + 1,       // y (chiều cao hơn 1 đơn vị so với livingEntity)
                                           livingEntity.m_20182_().m_7094_(),      // z

                                           0.0F, spawnY, 0.0F, 1f, 1f); // Pitch: 0.0F, Yaw: spawnY

                                }, AnimationEvent.Side.BOTH),
                        AnimationEvent.InTimeEvent.create(4.45F, (entitypatch, self, params) -> {
                            // The CLIENT tag already limits where this runs; this check also
                            // returns unless m_5776_ is true before the screen-effect engine is
                            // touched.
                            if(!entitypatch.getOriginal().m_9236_().m_5776_()) return;

                            ScreenEffectEngine.PushScreenEffectADD(new BlackWhiteFlashEffect(entitypatch.getOriginal().m_20182_(), BlackWhiteFlashEffect.ImpactMode.HEAVY));

                        }, AnimationEvent.Side.CLIENT),




                                AnimationEvent.InTimeEvent.create(0.11F, (entitypatch,  self, params) -> {
                                    LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();

                                        // Amplifier 1 is the effect's second level; the buff
                                        // starts at 0.11 s, near the very start of the ultimate.
                                        attacker.m_7292_( new MobEffectInstance(MideVoModMobEffects.EXCALIBUR_ULTIMATE.get(), 100, 1)); // 100 ticks = 5 seconds


                                }, AnimationEvent.Side.SERVER),




                        AnimationEvent.InTimeEvent.create(1.6F, (entitypatch, self, params) -> {
                            LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                            // Shares 1.6 s with the charge sound; only particle 3 is raised one
                            // block with ^ ^1 ^, while particles 4, 6 and 7 start at the caster's
                            // own position.
                            executeAsPlayerAt(attacker, "particlestorm add midevo:excalibur_ultimate_3 ^ ^1 ^");
                        }, AnimationEvent.Side.SERVER),
                        AnimationEvent.InTimeEvent.create(1.6F, (entitypatch, self, params) -> {
                            LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                            executeAsPlayerAt(attacker, "particlestorm add midevo:excalibur_ultimate_4 ^ ^ ^");
                        }, AnimationEvent.Side.SERVER),


                        AnimationEvent.InTimeEvent.create(0.11F, (entitypatch, self, params) -> {
                            LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                            // Particle 5 launches at 0.11 s together with the buff and is the
                            // earliest particle command in the ultimate.
                            executeAsPlayerAt(attacker, "particlestorm add midevo:excalibur_ultimate_5 ^ ^ ^");
                        }, AnimationEvent.Side.SERVER),
                        AnimationEvent.InTimeEvent.create(1.6F, (entitypatch, self, params) -> {
                            LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                            executeAsPlayerAt(attacker, "particlestorm add midevo:excalibur_ultimate_6 ^ ^ ^");
                        }, AnimationEvent.Side.SERVER),



                        AnimationEvent.InTimeEvent.create(1.6F, (entitypatch, self, params) -> {
                            LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                            executeAsPlayerAt(attacker, "particlestorm add midevo:excalibur_ultimate_7 ^ ^ ^");
                        }, AnimationEvent.Side.SERVER),


                        AnimationEvent.InTimeEvent.create(1.55F, (entitypatch, self, params) -> {
                            // Computes the world position of the Tool_R joint origin once, at 1.55
                            // s, and spawns particle 23 there. This is the same joint math the
                            // client beam trail repeats from 1.6 s onward.
                            LivingEntity caster = entitypatch.getOriginal();

                            Armature toolR_Armature = entitypatch.getArmature();
                            Joint toolR_J = toolR_Armature.searchJointByName("Tool_R");
                            // When the armature has no joint named Tool_R, nothing is spawned.
                            if (toolR_J == null) return;

                            // 1. Lấy pose tại thời điểm hiện tại
                            Pose pose = entitypatch.getAnimator().getPose(1f);

                            // 2. Ma trận world của entity
                            OpenMatrix4f independentEntityTransform = entitypatch.getModelMatrix(1f);

                            // Builds the model-to-world matrix from a translation to the caster's
                            // coordinates, a 180-degree turn about Y and the patch's model matrix.
                            // Multiplying the joint's bound transform by it then places
                            // joint-space points in the world.
                            OpenMatrix4f playerMat = OpenMatrix4f.createTranslation(
                                    (float) caster.m_20185_(),
                                    (float) caster.m_20186_(),
                                    (float) caster.m_20189_()
                            ).mulBack(OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS)
                                            .mulBack(independentEntityTransform));

                            // 3. Nhân boundTransformFor từ skeleton pose (model space → joint space)
                            OpenMatrix4f toolR_mat = toolR_Armature.getBoundTransformFor(pose, toolR_J).mulFront(playerMat);

                            // 4. Vị trí gốc của khớp Tool_R trong world
                            Vec3 tipPos = OpenMatrix4f.transform(toolR_mat, new Vec3(0, 0, 0));



                            // Locale.ROOT keeps a dot as the decimal separator so the coordinates
                            // parse as command numbers whatever the JVM locale is; %.2f rounds, so
                            // 12.3456 becomes 12.35.
                            executeAsPlayerAt(caster,
                                    String.format(Locale.ROOT, "particlestorm add midevo:excalibur_ultimate_23 %.2f %.2f %.2f",
                                           tipPos.f_82479_, tipPos.f_82480_, tipPos.f_82481_));

                        }, AnimationEvent.Side.SERVER),




                                // VFX
                                AnimationEvent.InPeriodEvent.create(1.6F, 4.3F, (entitypatch, self, params) -> {
                            // The period event runs repeatedly between 1.6 and 4.3 s, so a new
                            // sword-beam effect is placed at the blade on each run instead of
                            // once; it returns unless m_5776_ is true.
                            if(!entitypatch.getOriginal().m_9236_().m_5776_()) return;
                            LivingEntity caster = entitypatch.getOriginal();

                            // 1. Lấy khớp Tool_R
                            Armature toolR_Armature = entitypatch.getArmature();
                            Joint toolR_J = toolR_Armature.searchJointByName("Tool_R");
                            if (toolR_J == null) return;

                            // 1. Lấy pose tại thời điểm hiện tại
                            Pose pose = entitypatch.getAnimator().getPose(1f); // partialTick = 1f (có thể điều chỉnh nội suy)

                            // 2. Ma trận world của entity
                            OpenMatrix4f independentEntityTransform = entitypatch.getModelMatrix(1f);

                            OpenMatrix4f playerMat = OpenMatrix4f.createTranslation(
                                    (float) caster.m_20185_(),
                                    (float) caster.m_20186_(),
                                    (float) caster.m_20189_()
                            ).mulBack(OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS)
                                    .mulBack(independentEntityTransform));

                            // 3. Nhân boundTransformFor từ skeleton pose (model space → joint space)
                            OpenMatrix4f toolR_mat = toolR_Armature.getBoundTransformFor(pose, toolR_J).mulFront(playerMat);


                            // tipPos is the joint origin and backPos is one unit along the joint's
                            // local -Z axis, so backPos minus tipPos is that axis expressed in
                            // world space.
                            Vec3 tipPos = OpenMatrix4f.transform(toolR_mat, new Vec3(0, 0, 0));
                            Vec3 backPos = OpenMatrix4f.transform(toolR_mat, new Vec3(0, 0, -1));
                            Vec3 direction = backPos.m_82546_(tipPos);
                            // Bỏ qua khi hướng gần như bằng 0
                            if (direction.m_82556_() < 1e-6) return;
                            direction = direction.m_82541_();

                            // 7. Tính Y tương thích giống YXZ:
                            double horizontalDistance = Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_);
                            // Turns the direction into a pitch measured from straight up. Straight
                            // up (0,1,0) gives atan2(1,0) = π/2 and a result of 0; a level
                            // direction gives atan2(0,h) = 0 and a result of π/2; straight down
                            // gives π.
                            float excaliburXRot = (float) ((float) -Math.atan2(direction.f_82480_, horizontalDistance)  + Math.PI / 2);
                            // Yaw is atan2(x, z), so a direction along +Z gives 0 and one along +X
                            // gives π/2.
                            float excaliburYRot = (float) Math.atan2(direction.f_82479_, direction.f_82481_);

                            // The effect is placed at the joint origin with the computed pitch and
                            // yaw and a roll of 0, so it tracks the blade axis.
                            ExcaliburSwordBeamEffek.playExcaliburSwordBeam(
                                    ExcaliburSwordBeamEffek.Type.LEVEL3,
                                    caster.m_9236_(),
                                    tipPos.f_82479_, tipPos.f_82480_, tipPos.f_82481_,
                                    excaliburXRot,
                                    excaliburYRot,
                                    0f, 1f, 1f
                            );


                        }, AnimationEvent.Side.CLIENT)
                        )


                        .addEvents(
                                AnimationEvent.InTimeEvent.create(4.45F, (entitypatch, self, params) -> {
                                    LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                    // Adding 90 degrees before cos and sin maps the patch yaw onto
                                    // the x/z plane: a yaw of 0 gives yawRad π/2, cos 0 and sin 1,
                                    // so the point is straight along +Z; a yaw of 90 gives 180
                                    // degrees, so the point lies along -X.
                                    float yawRad = (float) Math.toRadians(entitypatch.getYRot() + 90F);
                                    Vec3 pos = livingEntity.m_20299_(1.0F);
                                    double xStart = pos.f_82479_ + Math.cos(yawRad) * 1;
                                    double zStart = pos.f_82481_ + Math.sin(yawRad) * 1;
                                    double yStart = pos.f_82480_ ;

                                    Vec3 forwardVector = new Vec3(xStart, yStart, zStart);



                                        // Particle 12 is placed one block ahead of the position
                                        // from m_20299_, at 4.45 s, together with the release.
                                        executeAsPlayerAt(livingEntity, String.format(
                                                Locale.ROOT, "particlestorm add midevo:excalibur_ultimate_12 %.2f %.2f %.2f",
                                                xStart, yStart, zStart));



                                        }, AnimationEvent.Side.SERVER),

                                AnimationEvent.InTimeEvent.create(4.9F, (entitypatch, self, params) -> {
                                    // From here on the particles sit 15 blocks ahead along the
                                    // same yaw mapping; particle 23, used earlier at the blade
                                    // tip, is reused here at 4.9 s.
                                    LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                    float yawRad = (float) Math.toRadians(entitypatch.getYRot() + 90F);
                                    Vec3 pos = livingEntity.m_20299_(1.0F);
                                    double xStart = pos.f_82479_ + Math.cos(yawRad) * 15F;
                                    double zStart = pos.f_82481_ + Math.sin(yawRad) * 15F;
                                    double yStart = pos.f_82480_ ;

                                    Vec3 forwardVector = new Vec3(xStart, yStart, zStart);



                                    executeAsPlayerAt(livingEntity, String.format(
                                            Locale.ROOT, "particlestorm add midevo:excalibur_ultimate_23 %.2f %.2f %.2f",
                                            xStart, yStart, zStart));



                                }, AnimationEvent.Side.SERVER),


                                AnimationEvent.InTimeEvent.create(5.1F, (entitypatch, self, params) -> {
                                    // Particle 16 at 5.1 s, at the same 15-block point at the
                                    // m_20299_ height.
                                    LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                    float yawRad = (float) Math.toRadians(entitypatch.getYRot() + 90F);
                                    Vec3 pos = livingEntity.m_20299_(1.0F);
                                    double xStart = pos.f_82479_ + Math.cos(yawRad) * 15F;
                                    double zStart = pos.f_82481_ + Math.sin(yawRad) * 15F;
                                    double yStart = pos.f_82480_ ;

                                    Vec3 forwardVector = new Vec3(xStart, yStart, zStart);



                                    executeAsPlayerAt(livingEntity, String.format(
                                            Locale.ROOT, "particlestorm add midevo:excalibur_ultimate_16 %.2f %.2f %.2f",
                                            xStart, yStart, zStart));



                                }, AnimationEvent.Side.SERVER),

                                AnimationEvent.InTimeEvent.create(5.2F, (entitypatch, self, params) -> {
                                    // Particle 17 at 5.2 s, again at the 15-block point and
                                    // unchanged height.
                                    LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                    float yawRad = (float) Math.toRadians(entitypatch.getYRot() + 90F);
                                    Vec3 pos = livingEntity.m_20299_(1.0F);
                                    double xStart = pos.f_82479_ + Math.cos(yawRad) * 15F;
                                    double zStart = pos.f_82481_ + Math.sin(yawRad) * 15F;
                                    double yStart = pos.f_82480_ ;


                                    Vec3 forwardVector = new Vec3(xStart, yStart, zStart);



                                    executeAsPlayerAt(livingEntity, String.format(
                                            Locale.ROOT, "particlestorm add midevo:excalibur_ultimate_17 %.2f %.2f %.2f",
                                            xStart, yStart, zStart));



                                }, AnimationEvent.Side.SERVER),


                                AnimationEvent.InTimeEvent.create(5.3F, (entitypatch, self, params) -> {
                                    // Particle 18 at 5.3 s is lifted 10 blocks above the 15-block
                                    // point; it is one of the two raised effects in this group.
                                    LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                    float yawRad = (float) Math.toRadians(entitypatch.getYRot() + 90F);
                                    Vec3 pos = livingEntity.m_20299_(1.0F);
                                    double xStart = pos.f_82479_ + Math.cos(yawRad) * 15F;
                                    double zStart = pos.f_82481_ + Math.sin(yawRad) * 15F;
                                    double yStart = pos.f_82480_ + 10 ;

                                    Vec3 forwardVector = new Vec3(xStart, yStart, zStart);



                                    executeAsPlayerAt(livingEntity, String.format(
                                            Locale.ROOT, "particlestorm add midevo:excalibur_ultimate_18 %.2f %.2f %.2f",
                                            xStart, yStart, zStart));



                                }, AnimationEvent.Side.SERVER),

                                AnimationEvent.InTimeEvent.create(5.35F, (entitypatch, self, params) -> {
                                    // Particle 19 at 5.35 s, back at the unraised 15-block point.
                                    LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                    float yawRad = (float) Math.toRadians(entitypatch.getYRot() + 90F);
                                    Vec3 pos = livingEntity.m_20299_(1.0F);
                                    double xStart = pos.f_82479_ + Math.cos(yawRad) * 15F;
                                    double zStart = pos.f_82481_ + Math.sin(yawRad) * 15F;
                                    double yStart = pos.f_82480_ ;

                                    Vec3 forwardVector = new Vec3(xStart, yStart, zStart);



                                    executeAsPlayerAt(livingEntity, String.format(
                                            Locale.ROOT, "particlestorm add midevo:excalibur_ultimate_19 %.2f %.2f %.2f",
                                            xStart, yStart, zStart));



                                }, AnimationEvent.Side.SERVER),


                                AnimationEvent.InTimeEvent.create(5.4F, (entitypatch, self, params) -> {
                                    // Particle 20 at 5.4 s, the same moment as Excalibur2 and the
                                    // explosion sound.
                                    LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                    float yawRad = (float) Math.toRadians(entitypatch.getYRot() + 90F);
                                    Vec3 pos = livingEntity.m_20299_(1.0F);
                                    double xStart = pos.f_82479_ + Math.cos(yawRad) * 15F;
                                    double zStart = pos.f_82481_ + Math.sin(yawRad) * 15F;
                                    double yStart = pos.f_82480_;

                                    Vec3 forwardVector = new Vec3(xStart, yStart, zStart);



                                    executeAsPlayerAt(livingEntity, String.format(
                                            Locale.ROOT, "particlestorm add midevo:excalibur_ultimate_20 %.2f %.2f %.2f",
                                            xStart, yStart, zStart));



                                }, AnimationEvent.Side.SERVER),
                                AnimationEvent.InTimeEvent.create(5.4F, (entitypatch, self, params) -> {

                                    // Excalibur2 appears 15 blocks ahead horizontally, as the
                                    // particles do, but createExcalibur2Entity measures from
                                    // m_20182_ and sits 3.5 blocks lower.
                                    ExcaliburAnimations.createExcalibur2Entity(entitypatch,0);
                                }, AnimationEvent.Side.SERVER),

                                AnimationEvent.InTimeEvent.create(5.4F, (entitypatch, self, params) -> {
                                    // Particle 21 at 5.4 s is lifted 30 blocks above the 15-block
                                    // point, the highest effect in the ultimate.
                                    LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                    float yawRad = (float) Math.toRadians(entitypatch.getYRot() + 90F);
                                    Vec3 pos = livingEntity.m_20299_(1.0F);
                                    double xStart = pos.f_82479_ + Math.cos(yawRad) * 15F;
                                    double zStart = pos.f_82481_ + Math.sin(yawRad) * 15F;
                                    double yStart = pos.f_82480_ + 30 ;



                                    executeAsPlayerAt(livingEntity, String.format(
                                            Locale.ROOT, "particlestorm add midevo:excalibur_ultimate_21 %.2f %.2f %.2f",
                                            xStart, yStart, zStart));



                                }, AnimationEvent.Side.SERVER),

                                AnimationEvent.InTimeEvent.create(5.4F, (entitypatch, self, params) -> {
                                    // Particle 22 uses 14.5 instead of 15, placing it half a block
                                    // nearer the caster than the rest of the 5.4 s group.
                                    LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                    float yawRad = (float) Math.toRadians(entitypatch.getYRot() + 90F);
                                    Vec3 pos = livingEntity.m_20299_(1.0F);
                                    double xStart = pos.f_82479_ + Math.cos(yawRad) * 14.5F;
                                    double zStart = pos.f_82481_ + Math.sin(yawRad) * 14.5F;
                                    double yStart = pos.f_82480_ ;

                                    Vec3 forwardVector = new Vec3(xStart, yStart, zStart);



                                    executeAsPlayerAt(livingEntity, String.format(
                                            Locale.ROOT, "particlestorm add midevo:excalibur_ultimate_22 %.2f %.2f %.2f",
                                            xStart, yStart, zStart));



                                }, AnimationEvent.Side.SERVER)

                        )

                        // Hiệu ứng tụ lực quanh người đánh
                        .addEvents(AnimationEvent.InTimeEvent.create(0.2F, (entitypatch, self, params) -> {
                            LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                            // Client-only charging aura at 0.2 s on the attacker, offset 0.7 on
                            // the second axis, using the LEVEL2 type.
                            ChargingEffek.playCharging2(ChargingEffek.Type.LEVEL2, attacker, 0.0, 0.7, 0.0, 0.6F, attacker.m_9236_());
                        }, AnimationEvent.Side.CLIENT))

        );







        // After a 0.05 s transition the marks are 0.0, 1.0, 1.13 and 1.5 s, so the hit window is
        // short, from 1.0 to 1.13. Damage is multiplied by 1.6 (10 becomes 16) and armor negation
        // is raised by adding 10, whereas the ultimate multiplies it by 8. The basic-attack lock
        // runs from 0 to 1.2 s.
        EXCALIBUR_SKILL = build.nextAccessor("biped/excalibur/excalibur_skill",
                (accessor) -> new AttackAnimation(0.05F, 0.0F, 1.0F, 1.13F, 1.5F, null,
                        Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10.0f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.2f)
                        .newTimePair(0, 1.2F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addEvents(AnimationEvent.InTimeEvent.create(0.1F, (entitypatch, self, params) -> {
                            // Client-side at 0.1 s, this builds the same Tool_R world transform as
                            // the ultimate to place the air-charge effect; it returns unless
                            // m_5776_ is true or when the joint is missing.
                            if(!entitypatch.getOriginal().m_9236_().m_5776_()) return;
                            LivingEntity caster = entitypatch.getOriginal();

                            // 1. Lấy khớp Tool_R
                            Armature toolR_Armature = entitypatch.getArmature();
                            Joint toolR_J = toolR_Armature.searchJointByName("Tool_R");
                            if (toolR_J == null) return;

                            // 1. Lấy pose tại thời điểm hiện tại
                            Pose pose = entitypatch.getAnimator().getPose(1f); // partialTick = 1f (có thể điều chỉnh nội suy)

                            // 2. Ma trận world của entity
                            OpenMatrix4f independentEntityTransform = entitypatch.getModelMatrix(1f);

                            OpenMatrix4f playerMat = OpenMatrix4f.createTranslation(
                                    (float) caster.m_20185_(),
                                    (float) caster.m_20186_(),
                                    (float) caster.m_20189_()
                            ).mulBack(OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS)
                                    .mulBack(independentEntityTransform));

                            // 3. Nhân boundTransformFor từ skeleton pose (model space → joint space)
                            OpenMatrix4f toolR_mat = toolR_Armature.getBoundTransformFor(pose, toolR_J).mulFront(playerMat);


                            // 5. Tip và direction
                            Vec3 middlePos = OpenMatrix4f.transform(toolR_mat, new Vec3(0, 0, -0.5));
                            // middlePos at local z -0.5 lies halfway between tipPos at 0 and
                            // backPos at -1, so the charge effect is centred on the midpoint of
                            // that unit span.
                            Vec3 tipPos = OpenMatrix4f.transform(toolR_mat, new Vec3(0, 0, 0));
                            Vec3 backPos = OpenMatrix4f.transform(toolR_mat, new Vec3(0, 0, -1));
                            Vec3 direction = backPos.m_82546_(tipPos).m_82541_();

                            // 7. Tính Y tương thích giống YXZ:
                            double horizontalDistance = Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_);
                            // Same pitch mapping as the ultimate's beam: a level blade gives π/2,
                            // and one pointing straight up gives 0.
                            float excaliburXRot = (float) ((float) -Math.atan2(direction.f_82480_, horizontalDistance)  + Math.PI / 2);
                            float excaliburYRot = (float) Math.atan2(direction.f_82479_, direction.f_82481_);

                            // Uses the LEVEL1 type at the blade midpoint with roll 0 and the
                            // computed pitch and yaw.
                            ExcaliburStrikeAirChargeEffek.playExcaliburStrikeAirCharge(
                                    ExcaliburStrikeAirChargeEffek.Type.LEVEL1,
                                    caster.m_9236_(),
                                    middlePos.f_82479_, middlePos.f_82480_, middlePos.f_82481_,
                                    excaliburXRot,
                                    excaliburYRot,
                                    0f, 1f, 1f
                            );


                        }, AnimationEvent.Side.CLIENT)).
                        addEvents(AnimationEvent.InTimeEvent.create(0.05F, (entitypatch, self, params) -> {
                            // Charge sound at 0.05 s, the first event of the skill, played on both
                            // sides.
                            LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                            attacker.m_9236_().m_6263_(
                                    null,
                                    attacker.m_20185_(),
                                    attacker.m_20186_(),
                                    attacker.m_20189_(),
                                    EFNSounds.MORTAL_BLADE_CHARGE1.get(),
                                    attacker.m_5720_(),
                                    1.0F,
                                    1.0F
                            );
                        }, AnimationEvent.Side.BOTH),
                                AnimationEvent.InTimeEvent.create(1.1F, (entitypatch, self, params) -> {
                                    // ExcaliburAir is spawned on the server at 1.1 s, inside the
                                    // skill's own 1.0 to 1.13 s hit window.
                                    ExcaliburAnimations.createExcaliburAirEntity(entitypatch,0);
                                }, AnimationEvent.Side.SERVER),
                        AnimationEvent.InTimeEvent.create(1.05F, (entitypatch, self, params) -> {
                            // Whoosh sound at 1.05 s, just before ExcaliburAir is spawned at 1.1
                            // s.
                            LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
                            attacker.m_9236_().m_6263_(
                                    null,
                                    attacker.m_20185_(),
                                    attacker.m_20186_(),
                                    attacker.m_20189_(),
                                    EFNSounds.MORTAL_BLADE_BLOODWHOOSH.get(),
                                    attacker.m_5720_(),
                                    1f,
                                    1f
                            );
                        }, AnimationEvent.Side.BOTH),


                        AnimationEvent.InPeriodEvent.create(1.00F, 2.0F, (entitypatch, self, params) -> {
                            // Client period event from 1.0 to 2.0 s that sprays wind particles
                            // ahead of the caster on each run; it returns unless m_5776_ is true.
                            if(!entitypatch.getOriginal().m_9236_().m_5776_()) return;
                            LivingEntity caster = entitypatch.getOriginal();

                            // === Hướng nhìn theo yaw của entity ===
                            float yawRad = (float) Math.toRadians(entitypatch.getYRot() + 90F);
                            // Uses the same +90 degree yaw mapping as the ultimate, with no
                            // vertical part; a yaw of 0 gives the forward direction (0, 0, 1).
                            Vec3 forwardDir = new Vec3(Math.cos(yawRad), 0, Math.sin(yawRad)).m_82541_();

                            // Tạo hệ trục: forward, right, up tự động theo hướng đang nhìn
                            Vec3 upAxis = new Vec3(0, 1, 0);
                            Vec3 rightDir = forwardDir.m_82537_(upAxis).m_82541_();
                            Vec3 realUpDir = rightDir.m_82537_(forwardDir).m_82541_();

                            Vec3 eyePos = caster.m_20299_(1.0F);

                            // Twenty candidate spawns per run. i % 5 == 0 hits i = 0, 5, 10 and
                            // 15, giving 4 EXCALIBUR_WIND_1 particles. i % 2 == 0 hits the 10 even
                            // values, giving 10 EXCALIBUR_WIND particles. At i = 0 and 10 both
                            // kinds share one position.
                            for (int i = 0; i < 20; i++) {
                                double forward = .5 + caster.m_217043_().m_188500_() * 0.7; // từ 0.5 -> 1.2
                                double radius = caster.m_217043_().m_188500_() * 0.1; // lệch tránh tâm
                                double angle = caster.m_217043_().m_188500_() * Math.PI * 2;

                                // The offset lies in the plane of rightDir and realUpDir at a
                                // random angle and at most 0.1 from the centre, so the particles
                                // start in a thin tube around the forward line.
                                Vec3 offset = rightDir.m_82490_(Math.cos(angle) * radius)
                                        .m_82549_(realUpDir.m_82490_(Math.sin(angle) * radius));

                                Vec3 spawnPos = eyePos
                                        .m_82549_(forwardDir.m_82490_(forward))
                                        .m_82549_(offset);

                                // Each spawn has its own speed, 0.8 plus up to 0.4 of a random
                                // draw, applied along forwardDir so the particles fly straight
                                // ahead.
                                double speed = 0.8 + caster.m_217043_().m_188500_() * 0.4;

                                if (i % 5 == 0) {
                                    caster.m_9236_().m_7106_( MideVoParticle.EXCALIBUR_WIND_1.get(),
                                            spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
                                            forwardDir.f_82479_ * speed,
                                            forwardDir.f_82480_ * speed,
                                            forwardDir.f_82481_ * speed
                                    );
                                }

                                if (i % 2 == 0) {
                                    caster.m_9236_().m_7106_(
                                            MideVoParticle.EXCALIBUR_WIND.get(),
                                            spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
                                            forwardDir.f_82479_ * speed,
                                            forwardDir.f_82480_ * speed,
                                            forwardDir.f_82481_ * speed
                                    );
                                }

                            }
                        }, AnimationEvent.Side.CLIENT)
                        )

        );



        // Both sunbeam variants use the ZERO collider and end by setting their resource location
        // to the midevo longsword raise_the_sword clips (1 and 2) instead of the accessor path.
        // Their damage comes from DuelSunbeam entities, each given the caster through m_5602_.
        SUNBEAM = build.nextAccessor("biped/excalibur/sunbeam",
                (accessor) -> new AttackAnimation(0.1f, 0F, 0.9F, 1.33F, 2.33F,
                        MideVoColliderPreset.ZERO, Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(5.0f)).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.2f)


                        .addProperty(AnimationProperty.StaticAnimationProperty.POSE_MODIFIER, Animations.ReusableSources.COMBO_ATTACK_DIRECTION_MODIFIER)

                        .addEvents(AnimationEvent.InTimeEvent.create(0.3f, (entitypatch, self, params) -> {
                            // The body runs only when m_5776_ is false. A new java.util.Random is
                            // made on each call, so the pattern and offsets do not come from the
                            // entity's own random source.
                            if(!entitypatch.getOriginal().m_9236_().m_5776_()) {
                                LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                Random random = new Random();
                                // p is in 1 to 100, and p <= 50 covers 50 of those values, an even
                                // split between the scattered ring and the straight line.
                                int p = random.nextInt(100) + 1; // Tạo số ngẫu nhiên từ 1 đến 100

                                if (p <= 50) {
                                    // The ring pattern: 12 beams at 15 damage each, scattered over
                                    // a disc of radius 12 around the caster.
                                    int count = 12; // số lượng sunbeam
                                    double radius = 12; // bán kính vòng tròn quanh livingEntity

                                    for (int i = 0; i < count; i++) {
                                        double angle = random.nextDouble() * 2 * Math.PI;  // Góc ngẫu nhiên
                                        // Taking the square root of the uniform draw spreads the
                                        // beams evenly over the disc's area instead of bunching
                                        // them at the centre; a draw of 0.25 gives sqrt 0.5, so 6
                                        // blocks out.
                                        double randomRadius = radius * Math.sqrt(random.nextDouble());  // Bán kính ngẫu nhiên

                                        double xOffset = randomRadius * Math.cos(angle);  // Tọa độ X của sunbeam
                                        double zOffset = randomRadius * Math.sin(angle);  // Tọa độ Z của sunbeam
                                        // Beams keep the caster's height, so on uneven ground they
                                        // can land above or below the local surface.
                                        double x = livingEntity.m_20185_() + xOffset;
                                        double z = livingEntity.m_20189_() + zOffset;
                                        double y = livingEntity.m_20186_();  // Giữ nguyên Y giống Excalibur hoặc bạn điều chỉnh thêm nếu muốn

                                        DuelSunbeam sunbeam = new DuelSunbeam(livingEntity.m_9236_());
                                        sunbeam.m_6034_(x, y, z);
                                        sunbeam.setDamage(15);
                                        // Each DuelSunbeam is handed the caster through m_5602_
                                        // before it is added, so the link to the caster is set
                                        // before the entity enters the level.
                                        sunbeam.m_5602_(livingEntity);
                                        livingEntity.m_9236_().m_7967_(sunbeam);
                                    }
                                } else {
                                    // Tạo line thẳng theo hướng yaw của livingEntity
                                    double BEAM_LENGTH = 20;  // Độ dài của đường line Excalibur
                                    // The line pattern steps i through 0, 2, 4 and on up to 20,
                                    // which is 11 beams at 10 damage each, the first at the
                                    // caster's own position.
                                    double SPACING = 2;  // Khoảng cách giữa các sunbeam

// Tính toán hướng nhìn của entity (góc yaw) và chuyển sang radian
                                    float yRad = EffectUtils.getRY(entitypatch);  // Lấy góc yaw (hướng nhìn ngang)

// Vị trí bắt đầu của entity
                                    Vec3 pos = livingEntity.m_20182_();

// Tạo các điểm xuất hiện cho line
                                    for (double i = 0; i <= BEAM_LENGTH; i += SPACING) {
                                        // Điều chỉnh hướng line theo yaw của entity
                                        double spawnX = pos.f_82479_ + Math.cos(yRad) * i;  // Tọa độ X theo yaw
                                        // z subtracts sin: with yRad 0 the beams run along +X, and
                                        // with yRad π/2 the line runs along -Z.
                                        double spawnZ = pos.f_82481_ - Math.sin(yRad) * i;  // Tọa độ Z theo yaw
                                        // All line beams sit 0.1 below the caster's height.
                                        double spawnY = pos.f_82480_ - 0.1;  // Tọa độ Y cố định

                                        Vec3 point = new Vec3(spawnX, spawnY, spawnZ);

                                        // Tạo và thả sunbeam tại điểm vừa tính
                                        DuelSunbeam sunbeam = new DuelSunbeam(livingEntity.m_9236_());
                                        sunbeam.m_6034_(point.f_82479_, point.f_82480_, point.f_82481_);
                                        sunbeam.setDamage(10);
                                        sunbeam.m_5602_(livingEntity);
                                        livingEntity.m_9236_().m_7967_(sunbeam);
                                    }

                                }


                            }
                        }, AnimationEvent.Side.SERVER))

                        .newTimePair(0, 1.4F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false).setResourceLocation("midevo", "biped/longsword/raise_the_sword1")
        );

        // SUNBEAM_2 uses the same collider, modifiers and pose modifier as SUNBEAM, but fires two
        // fixed volleys and holds the basic-attack lock until 2.3 s instead of 1.4.
        SUNBEAM_2 = build.nextAccessor("biped/excalibur/sunbeam_2",
                (accessor) -> new AttackAnimation(0.1f, 0F, 0.9F, 1.33F, 2.33F,
                        MideVoColliderPreset.ZERO, Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(5.0f)).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.2f)


                        .addProperty(AnimationProperty.StaticAnimationProperty.POSE_MODIFIER, Animations.ReusableSources.COMBO_ATTACK_DIRECTION_MODIFIER)

                        .addEvents(AnimationEvent.InTimeEvent.create(0.3F, (entitypatch, self, params) -> {
                            // First volley at 0.3 s: 5 beams at 15 damage within radius 4, using
                            // the same area-even square-root spread as SUNBEAM; it runs only when
                            // m_5776_ is false.
                            if(!entitypatch.getOriginal().m_9236_().m_5776_()) {
                                LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                Random random = new Random();
                                int count = 5; // số lượng sunbeam
                                double radius = 4; // bán kính xung quanh điểm giữa

                                for (int i = 0; i < count; i++) {
                                    double angle = random.nextDouble() * 2 * Math.PI; // góc ngẫu nhiên
                                    double randomRadius = radius * Math.sqrt(random.nextDouble()); // bán kính ngẫu nhiên

                                    double xOffset = randomRadius * Math.cos(angle);
                                    double zOffset = randomRadius * Math.sin(angle);

                                    // Tính toạ độ sunbeam xoay quanh điểm giữa
                                    double x = livingEntity.m_20185_() + xOffset;
                                    double z = livingEntity.m_20189_() + zOffset;
                                    double y = livingEntity.m_20186_(); // giữ nguyên độ cao

                                    // With a target present, the offsets drawn around the caster
                                    // are reused around the target, and the beams take the
                                    // target's height; without one they ring the caster.
                                    if(entitypatch.getTarget() != null)
                                    {
                                        x = entitypatch.getTarget().m_20185_() + xOffset;
                                        z = entitypatch.getTarget().m_20189_() + zOffset;
                                        y = entitypatch.getTarget().m_20186_(); // giữ nguyên độ cao;
                                    }

                                    DuelSunbeam sunbeam = new DuelSunbeam(livingEntity.m_9236_());
                                    sunbeam.m_6034_(x, y, z);
                                    sunbeam.setDamage(15);
                                    sunbeam.m_5602_(livingEntity);
                                    livingEntity.m_9236_().m_7967_(sunbeam);
                                }

                            }
                        },AnimationEvent.Side.SERVER)

                        ).addEvents(AnimationEvent.InTimeEvent.create(0.9F, (entitypatch, self, params) -> {
                            if(!entitypatch.getOriginal().m_9236_().m_5776_()) {
                                LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                                Random random = new Random();
                                // Second volley at 0.9 s: 8 beams within radius 6, so the two
                                // volleys give 13 beams of 15 damage in total.
                                int count = 8; // số lượng sunbeam
                                double radius = 6; // bán kính xung quanh điểm giữa

                                for (int i = 0; i < count; i++) {
                                    double angle = random.nextDouble() * 2 * Math.PI; // góc ngẫu nhiên
                                    double randomRadius = radius * Math.sqrt(random.nextDouble()); // bán kính ngẫu nhiên

                                    double xOffset = randomRadius * Math.cos(angle);
                                    double zOffset = randomRadius * Math.sin(angle);

                                    // Tính toạ độ sunbeam xoay quanh điểm giữa
                                    double x = livingEntity.m_20185_() + xOffset;
                                    double z = livingEntity.m_20189_() + zOffset;
                                    double y = livingEntity.m_20186_(); // giữ nguyên độ cao

                                    // Same target override as the first volley, checked again for
                                    // each beam, so a target found partway through changes where
                                    // the remaining beams land.
                                    if(entitypatch.getTarget() != null)
                                    {
                                        x = entitypatch.getTarget().m_20185_() + xOffset;
                                        z = entitypatch.getTarget().m_20189_() + zOffset;
                                        y = entitypatch.getTarget().m_20186_(); // giữ nguyên độ cao;
                                    }

                                    DuelSunbeam sunbeam = new DuelSunbeam(livingEntity.m_9236_());
                                    sunbeam.m_6034_(x, y, z);
                                    sunbeam.setDamage(15);
                                    sunbeam.m_5602_(livingEntity);
                                    livingEntity.m_9236_().m_7967_(sunbeam);
                                }

                            }
                        },AnimationEvent.Side.SERVER)

                        )
                        .newTimePair(0, 2.3F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false).setResourceLocation("midevo", "biped/longsword/raise_the_sword2")
        );


    }








    /**
     * Builds an Excalibur projectile for the caster and adds it to the caster's level once yaw,
     * pitch, position, shot and angle are set. The pitch is the negated preRotateYDeg, and every
     * caller shown passes 0, so the pitch is 0. The spawn point is 3.5 blocks below m_20182_ with
     * no forward shift.
     */
    public static void createExcaliburEntity(LivingEntityPatch<?> entitypatch, float preRotateYDeg)
    {
        // The whole body is skipped when m_9236_ returns null, so no entity is created.
        if(entitypatch.getOriginal().m_9236_() != null)
        {
            LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
            Level level = livingEntity.m_9236_();

            // Tạo slash entity tại vị trí monster, nhưng không sinh vào world ngay
            Excalibur slashEntity = new Excalibur(level, livingEntity);

            // A patch yaw of 0 becomes 90 degrees, π/2 rad; the degrees go to m_146922_ and the
            // radians to shoot and setAngle.
            float epicYRot = entitypatch.getYRot();
            float correctedYRot = epicYRot + 90F;
            float correctedYRotRad = (float) Math.toRadians(correctedYRot);

            // Negating preRotateYDeg means a positive argument tilts the pitch the other way; 30
            // gives -30 degrees.
            float correctedXRot = -preRotateYDeg; // hoặc xRot logic khác nếu cần
            float correctedXRotRad = (float) Math.toRadians(correctedXRot);

            // Đặt góc hiển thị (visual)
            slashEntity.m_146922_(correctedYRot);
            slashEntity.m_146926_(correctedXRot);          // pitch (có thể tùy chỉnh)
            // Dịch vị trí lên hoặc xuống

            Vec3 boostedPos = livingEntity.m_20182_().m_82520_(0, -3.5, 0);
            // Moved down by 3.5 only; x and z stay at the caster's position.
            slashEntity.m_6034_(boostedPos.f_82479_, boostedPos.f_82480_, boostedPos.f_82481_);

            // Gọi shoot với yaw hiện tại để ảnh hưởng vận tốc
            slashEntity.shoot(0, correctedYRotRad, correctedXRotRad);

            // Lưu góc để dùng nếu cần
            slashEntity.setAngle( correctedYRotRad);

            // Thêm vào world sau khi tất cả đã set
            level.m_7967_(slashEntity);

        }
    }

    /**
     * Same setup as createExcaliburEntity, but the spawn point is 15 blocks ahead along the
     * corrected yaw and 3.5 blocks below the caster.
     */
    public static void createExcalibur2Entity(LivingEntityPatch<?> entitypatch, float preRotateYDeg)
    {
            if(entitypatch.getOriginal().m_9236_() != null)
            {
                LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                Level level = livingEntity.m_9236_();

                // Tạo slash entity tại vị trí monster, nhưng không sinh vào world ngay
                Excalibur2 slashEntity = new Excalibur2(level, livingEntity);

                float epicYRot = entitypatch.getYRot();
                float correctedYRot = epicYRot + 90F;
                float correctedYRotRad = (float) Math.toRadians(correctedYRot);

                float correctedXRot = -preRotateYDeg; // hoặc xRot logic khác nếu cần
                float correctedXRotRad = (float) Math.toRadians(correctedXRot);

                // Đặt góc hiển thị (visual)
                slashEntity.m_146922_(correctedYRot);
                slashEntity.m_146926_(correctedXRot);          // pitch (có thể tùy chỉnh)

                // Xác định offset 15 block trước mặt (dựa theo yaw)
                float forwardDistance = 15F;
                Vec3 start = livingEntity.m_20182_();
                // With a yaw of 0 the corrected angle is π/2, so dx = x + 0 and dz = z + 15; with
                // a yaw of 90 it is π, so dx = x - 15.
                double dx = start.f_82479_ + Math.cos(correctedYRotRad) * forwardDistance;
                double dz = start.f_82481_ + Math.sin(correctedYRotRad) * forwardDistance;
                double dy = start.f_82480_ - 3.5; // thấp hơn người đánh 3.5 block

                slashEntity.m_6034_(dx, dy, dz);
                // Gọi shoot với yaw hiện tại để ảnh hưởng vận tốc
                slashEntity.shoot(0, correctedYRotRad, correctedXRotRad);

                // setAngle receives radians, whereas m_146922_ above was given degrees.
                slashEntity.setAngle( correctedYRotRad);

                // Thêm vào world sau khi tất cả đã set
                level.m_7967_(slashEntity);

            }
        }



    /**
     * Same setup again, but the spawn point is 3 blocks ahead at the caster's own height, and this
     * is the only factory here that also passes the caster to m_5602_.
     */
    public static void createExcaliburAirEntity(LivingEntityPatch<?> entitypatch, float preRotateYDeg)
    {
        if(entitypatch.getOriginal().m_9236_() != null)
        {
            LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
            Level level = livingEntity.m_9236_();

            // Tạo slash entity tại vị trí monster, nhưng không sinh vào world ngay
            ExcaliburAir slashEntity = new ExcaliburAir(level, livingEntity);
                slashEntity.m_5602_(livingEntity);

            float epicYRot = entitypatch.getYRot();
            float correctedYRot = epicYRot + 90F;
            float correctedYRotRad = (float) Math.toRadians(correctedYRot);

            float correctedXRot = -preRotateYDeg; // hoặc xRot logic khác nếu cần
            float correctedXRotRad = (float) Math.toRadians(correctedXRot);

            // Đặt góc hiển thị (visual)
            slashEntity.m_146922_(correctedYRot);
            slashEntity.m_146926_(correctedXRot);          // pitch (có thể tùy chỉnh)

            // Xác định offset 3 block trước mặt (dựa theo yaw)
            float forwardDistance = 3;
            Vec3 start = livingEntity.m_20182_();
            // A yaw of 0 puts the entity at z + 3, and a yaw of 180 (270 after the +90) puts it at
            // z - 3.
            double dx = start.f_82479_ + Math.cos(correctedYRotRad) * forwardDistance;
            double dz = start.f_82481_ + Math.sin(correctedYRotRad) * forwardDistance;
            double dy = start.f_82480_ ; // đặt ở độ cao của người đánh (có thể tinh chỉnh nếu cần)

            slashEntity.m_6034_(dx, dy, dz);
            // Gọi shoot với yaw hiện tại để ảnh hưởng vận tốc
            slashEntity.shoot(0, correctedYRotRad, correctedXRotRad);

            slashEntity.setAngle( correctedYRotRad);

            // Thêm vào world sau khi tất cả đã set
            level.m_7967_(slashEntity);

        }
    }


    /**
     * Runs a command string through the server dispatcher, wrapped in an execute that borrows a
     * connected player as executor and positions at the caster. It returns without doing anything
     * when m_5776_ is true.
     */
    public static void executeAsPlayerAt(LivingEntity caster, String command) {
        Level level = caster.m_9236_();

        if (level.m_5776_()) return;

        // Takes the first entry of the m_11314_ list, not the caster, as the executor, so the
        // executor depends on list order.
        ServerPlayer dummy = caster.m_20194_()
                .m_6846_()
                .m_11314_()
                .stream()
                .findFirst()
                .orElse(null);

        // When no such player is found, the command is silently dropped and no particles appear.
        if (dummy != null) {
            // Dùng tọa độ của caster làm base
            String fullCommand = String.format(
                    "execute as %s at %s run %s",
                    dummy.m_20149_(),
                    caster.m_20149_(), // dùng UUID chính xác của entity
                    command
            );

            // The command source is the server's own source through m_129893_ and m_81324_; the
            // chosen player only becomes the executor through the as clause.
            caster.m_20194_().m_129892_().m_230957_(
                    caster.m_20194_().m_129893_().m_81324_(),
                    fullCommand
            );
        }
    }

}
