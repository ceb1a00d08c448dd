/*
 * Registers the Epic Fight animations for a spear weapon and runs the side effects of its ultimate
 * attack. registerAllAnimations fills the public accessor fields through the AnimationBuilder: an
 * idle, a walk selector, five basic attacks, two multi-phase skills and a long single-phase
 * ultimate. The ultimate's events call the private helpers. Begin events seed per-entity start
 * counts and flags in the weak, synchronized maps and sets. Client period events run the sound
 * timeline and the beam particles, and a server period event fits an oriented box along the beam
 * to deal repeated damage. A movement-speed modifier is added on the server when the ultimate
 * begins and removed when it ends.
 */
package com.midevo.evvirex.gameassets;

import com.asanginxst.epicfightx.client.sound.EFXSounds;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.init.MideVoParticle;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.merlin204.avalon.util.AvalonAnimationUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.MovementAnimation;
import yesman.epicfight.api.animation.types.SelectiveAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.animation.property.ClientAnimationProperties;
import yesman.epicfight.api.client.animation.property.TrailInfo;
import yesman.epicfight.api.collider.OBBCollider;
import yesman.epicfight.api.utils.TimePairList;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.model.armature.HumanoidArmature;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.damagesource.StunType;

public class SymmetryspearAnimations {

    /**
     * Holds the entity's f_19797_ value from when its ultimate began, written by both begin
     * events. playUltimateSoundTimeline measures elapsed time from it and treats a missing entry
     * as no active ultimate. Weak keys let an entry go once the entity object is unreachable, and
     * the synchronized wrapper is there because client and server begin events both write to these
     * collections.
     */
    private static final Map<LivingEntity, Integer> ULTIMATE_SOUND_START_TICKS = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Count at which the spin sound was last issued, used to space that sound four counts apart.
     */
    private static final Map<LivingEntity, Integer> ULTIMATE_SPIN_SOUND_TICKS = Collections.synchronizedMap(new WeakHashMap<>());


    /**
     * Count of the last beam-hit sound, used to space that sound two counts apart.
     */
    private static final Map<LivingEntity, Integer> ULTIMATE_HIT_SOUND_TICKS = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Entities whose laser-start beam sound has been issued this cast. Set.add returns true only
     * on first insertion, so the sound fires once per cast.
     */
    private static final Set<LivingEntity> ULTIMATE_BEAM_START_PLAYED =
            Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<>()));
    /**
     * Same once-per-cast guard for the early beam sound issued right after the ultimate begins.
     */
    private static final Set<LivingEntity> ULTIMATE_BEAM_EARLY_PLAYED =
            Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<>()));

    /**
     * Cleared together with the other ultimate state at each begin and when the timeline ends.
     */
    private static final Set<LivingEntity> ULTIMATE_HIT_EARLY_PLAYED =
            Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<>()));

    /**
     * These stay null until registerAllAnimations assigns them. The walk selector and
     * hurtWithUltimateLaser both read SYMMETRYSPEAR_ULTIMATE from here.
     */
    public static AnimationManager.AnimationAccessor<StaticAnimation> SYMMETRYSPEAR_IDLE;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SYMMETRYSPEAR_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SYMMETRYSPEAR_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SYMMETRYSPEAR_AUTO3;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SYMMETRYSPEAR_AUTO4;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SYMMETRYSPEAR_AUTO5;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SYMMETRYSPEAR_SKILL1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SYMMETRYSPEAR_SKILL2;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SYMMETRYSPEAR_ULTIMATE;
    public static AnimationManager.AnimationAccessor<MovementAnimation> SYMMETRYSPEAR_ULTIMATE_WALK;

    public static AnimationManager.AnimationAccessor<SelectiveAnimation> SYMMETRYSPEAR_WALK;

    /**
     * Ultimate timing in animation time. LASER_START to LASER_END bounds the beam particle and
     * damage events and the phase's inner values. TOTAL_TIME bounds the sound event and the state
     * time pair, and TRAIL_END stops the weapon trail shortly before the end.
     */
    private static final float ULTIMATE_LASER_START = 1.40F;
    private static final float ULTIMATE_LASER_END = 5.3333335F;
    private static final float ULTIMATE_TOTAL_TIME = 8.066667F;
    private static final float ULTIMATE_TRAIL_END = 7.9666667F;
    /**
     * Maximum beam length before block collision shortens it.
     */
    private static final double ULTIMATE_LASER_RANGE = 200.0D;
    /**
     * Half of the damage box's width and height, so the box is 0.76 across.
     */
    private static final double ULTIMATE_LASER_HALF_WIDTH = 0.38D;
    /**
     * A damage pass runs only when f_19797_ is a multiple of this value, which means every second
     * count; each hit's damage source is scaled by the multiplier below.
     */
    private static final int ULTIMATE_LASER_DAMAGE_INTERVAL = 2;
    private static final float ULTIMATE_LASER_DAMAGE_MULTIPLIER = 0.555F;
    /**
     * Fixed UUID so the slow can be found by identity in both apply and remove.
     */
    private static final UUID ULTIMATE_MOVEMENT_SPEED_UUID = UUID.fromString("8c3a8b31-0f8e-4fe8-8f22-0d1bc0903e77");
    /**
     * With MULTIPLY_TOTAL the final speed is scaled by 1 + (-0.5), so a speed of 0.1 becomes 0.05.
     */
    private static final double ULTIMATE_MOVEMENT_SPEED_MULTIPLIER = -0.50D;

    /**
     * Must run before any accessor field is read. Each nextAccessor call registers one animation
     * under its path and returns the accessor that is stored in the matching field.
     */
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        // The selector lambda reads SYMMETRYSPEAR_ULTIMATE each time it is evaluated, so that
        // comparison still works even though the ultimate is assigned later in this method.
        SYMMETRYSPEAR_WALK = builder.nextAccessor(
                "biped/symmetryspear/symmetryspear_walk", accessor -> new SelectiveAnimation(
                        entityPatch -> {
                    // getRealAnimation unwraps the animation currently held by getPlayerFor(null)
                    // to its registered accessor, which is what the ultimate field holds.
                    // Returning 0 selects index 0 of the animations that follow accessor (the
                    // ultimate walk); returning 1 selects the one-handed polearm walk.
                    AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation) entityPatch.getAnimator()
                            .getPlayerFor(null).getAnimation().get()).getRealAnimation();
                    if (currentAnim == SYMMETRYSPEAR_ULTIMATE) return 0;
                    return 1;
                },
                        accessor, SYMMETRYSPEAR_ULTIMATE_WALK, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM
                )
        );

        // Movement animation that the walk selector picks while the ultimate is playing.
        SYMMETRYSPEAR_ULTIMATE_WALK = builder.nextAccessor(
                "biped/symmetryspear/symmetryspear_ultimate_walk", (accessor) -> new MovementAnimation(
                        true, accessor, Armatures.BIPED
                )
        );

        SYMMETRYSPEAR_IDLE = builder.nextAccessor(
                "biped/symmetryspear/symmetryspear_idle", (accessor) -> new StaticAnimation(
                        true, accessor, Armatures.BIPED
                )
        );

        // Each phase's first value equals the previous phase's last value, so phase 1 picks up at
        // 0.60, and each phase deals half damage. The 0.0–0.8 time pair sets CAN_BASIC_ATTACK
        // false, so the next combo input is refused until 0.8 while the phase keeps running to
        // 2.5.
        SYMMETRYSPEAR_AUTO1 = builder.nextAccessor(
                "biped/symmetryspear/symmetryspear_auto1",
                accessor -> (BasicAttackAnimation) new BasicAttackAnimation(
                        0.05F, accessor, Armatures.BIPED,
                        new AttackAnimation.Phase(0.0F, 0.26F, 0.60F, 0.60F, 0.60F, Armatures.BIPED.get().toolR, null),
                        new AttackAnimation.Phase(0.60F, 0.65F, 0.8F, 0.80F, 2.5F, Armatures.BIPED.get().toolR, null)
                )
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.5F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_4.get(), 0)

                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.5F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_4.get(), 1)
                        .newTimePair(0.0F, 0.8F)

                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3f));


        // Like AUTO1 but with 0.6 damage per phase. NO_GRAVITY_TIME 0.0–0.82 covers nearly the
        // whole window in which basic attacks stay blocked (0.0–0.85).
        SYMMETRYSPEAR_AUTO2 = builder.nextAccessor(
                "biped/symmetryspear/symmetryspear_auto2",
                accessor -> (BasicAttackAnimation) new BasicAttackAnimation(
                        0.05F, accessor, Armatures.BIPED,
                        new AttackAnimation.Phase(0.0F, 0.27F, 0.47F, 0.47F, 0.47F, Armatures.BIPED.get().toolR, null),
                        new AttackAnimation.Phase(0.47F, 0.7F, 0.85F, 0.85F, 2.48F, Armatures.BIPED.get().toolR, null)
                )
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_2.get(), 0)

                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_4.get(), 1)

                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F)
                        .addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(
                                new float[]{0.0F, 0.82F}
                        ))
                        .newTimePair(0.0F, 0.85F)

                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
        );


        // Uses the single-phase form of the constructor, so the properties are added without a
        // phase index and apply to that one phase. It hits harder (1.2) than the two-phase attacks
        // and frees basic attacks at 0.63.
        SYMMETRYSPEAR_AUTO3 = builder.nextAccessor(
                "biped/symmetryspear/symmetryspear_auto3", (accessor) -> (BasicAttackAnimation)(new BasicAttackAnimation(
                        0.05F, 0.0F, 0.45F, 0.63F, 2.48F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_3.get())

                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.2F))

                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F))
                        .newTimePair(0.0F, 0.63F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)

        );

        // The slowest basic attack: its phases split at 0.72 and the combo stays locked until
        // 1.39. Gravity stays off until 1.43, slightly past that lock.
        SYMMETRYSPEAR_AUTO4 = builder.nextAccessor(
                "biped/symmetryspear/symmetryspear_auto4",
                accessor -> (BasicAttackAnimation) new BasicAttackAnimation(
                        0.05F, accessor, Armatures.BIPED,
                        new AttackAnimation.Phase(0.0F, 0.50F, 0.72F, 0.72F, 0.72F, Armatures.BIPED.get().toolR, null),
                        new AttackAnimation.Phase(0.72F, 1.16F, 1.39F, 1.39F, 2.97F, Armatures.BIPED.get().toolR, null)
                )
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.5F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_4.get(), 0)

                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.5F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_4.get(), 1)
                        .newTimePair(0.0F, 1.39F)

                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F)
                        .addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(
                                new float[]{0.0F, 1.43F}
                        ))
        );

        // Here the lock time pair runs to 2.0, well beyond phase 1's 0.9, so the next basic attack
        // is held back almost until the phase's 2.46 end.
        SYMMETRYSPEAR_AUTO5 = builder.nextAccessor(
                "biped/symmetryspear/symmetryspear_auto5",
                accessor -> (BasicAttackAnimation) new BasicAttackAnimation(
                        0.05F, accessor, Armatures.BIPED,
                        new AttackAnimation.Phase(0.0F, 0.15F, 0.45F, 0.45F, 0.45F, Armatures.BIPED.get().toolR, null),
                        new AttackAnimation.Phase(0.45F, 0.6F, 0.9F, 0.9F, 2.46F, Armatures.BIPED.get().toolR, null)
                )
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.5F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_4.get(), 0)

                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.5F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_4.get(), 1)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F)
                        .newTimePair(0.0F, 2.0F)

                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
        );

        // Five phases; phases 1 and 3 use the SYMMETRYSPEAR collider preset and the others pass
        // null. Each property call ends with the index of the phase it targets. Phases 0 and 4 add
        // sweeping-edge extra damage, and all five get 25x armor negation and HOLD stun.
        SYMMETRYSPEAR_SKILL1 = builder.nextAccessor(
                "biped/symmetryspear/symmetryspear_skill1", (accessor) -> (AttackAnimation)(new AttackAnimation(
                        0.05F, accessor, Armatures.BIPED,
                        new AttackAnimation.Phase(0.0F, 1.16F, 1.26F, 1.26F, 1.26F, Armatures.BIPED.get().toolR, null),
                        new AttackAnimation.Phase(1.26F, 1.26F, 1.35F, 1.35F, 1.35F, Armatures.BIPED.get().toolR, MideVoColliderPreset.SYMMETRYSPEAR),
                        new AttackAnimation.Phase(1.38F, 1.38F, 1.65F, 1.65F, 1.65F, Armatures.BIPED.get().toolR, null),
                        new AttackAnimation.Phase(1.65F, 1.65F, 1.9F, 1.9F, 1.9F, Armatures.BIPED.get().toolR, MideVoColliderPreset.SYMMETRYSPEAR),
                        new AttackAnimation.Phase(1.9F, 1.9F, 2.15F, 2.15F, 4.0F, Armatures.BIPED.get().toolR, null))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get(), 0)

                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.6F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.8F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(25F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 0)

                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get(), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.6F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(25F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 1)

                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get(), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.6F), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(25F), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 2)

                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get(), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.6F), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(25F), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get(), 3)

                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 4)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(1.3F), 4)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.8F), 4)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(25F), 4)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 4) // 최종 타
                        .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1f))
                        .newTimePair(0.0F, 2.15F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
        );


        // Same structure and modifiers as SKILL1, with slightly different phase timings, a 0.1
        // convert time, and the combo lock ending at 2.13.
        SYMMETRYSPEAR_SKILL2 = builder.nextAccessor(
                "biped/symmetryspear/symmetryspear_skill2", (accessor) -> (AttackAnimation)(new AttackAnimation(
                        0.1F, accessor, Armatures.BIPED,
                        new AttackAnimation.Phase(0.0F, 1.15F, 1.36F, 1.36F, 1.36F, Armatures.BIPED.get().toolR, null),
                        new AttackAnimation.Phase(1.36F, 1.36F, 1.55F, 1.55F, 1.55F, Armatures.BIPED.get().toolR, MideVoColliderPreset.SYMMETRYSPEAR),
                        new AttackAnimation.Phase(1.55F, 1.55F, 1.8F, 1.8F, 1.8F, Armatures.BIPED.get().toolR, null),
                        new AttackAnimation.Phase(1.8F, 1.9F, 2.0F, 2.0F, 2.0F, Armatures.BIPED.get().toolR, MideVoColliderPreset.SYMMETRYSPEAR),
                        new AttackAnimation.Phase(2.0F, 2.0F, 2.13F, 2.13F, 3.76F, Armatures.BIPED.get().toolR, null))

                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get(), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.6F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.8F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(25F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 0)

                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get(), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.6F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(25F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 1)

                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get(), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.6F), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(25F), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 2)

                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get(), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.6F), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(25F), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get(), 3)

                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 4)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(1.3F), 4)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.8F), 4)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(25F), 4)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 4)
                        .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1f))
                        .newTimePair(0.0F, 2.13F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
        );

        // A single phase runs from 0 to ULTIMATE_TOTAL_TIME with LASER_START and LASER_END as its
        // inner timing values, capped at 10 strikes. Besides the phase collider, the events below
        // add the laser: client events for sound and particles, a server event for beam damage,
        // begin events that reset per-entity state, and an end event that lifts the slow. The play
        // speed modifier returns 1.0, so the animation clock does not scale with attack speed.
        SYMMETRYSPEAR_ULTIMATE = builder.nextAccessor(
                "biped/symmetryspear/symmetryspear_ultimate", accessor -> (AttackAnimation)(new AttackAnimation(
                        0.05F, accessor, Armatures.BIPED,
                        new AttackAnimation.Phase(
                                0.0F, ULTIMATE_LASER_START, ULTIMATE_LASER_END, ULTIMATE_LASER_END, ULTIMATE_TOTAL_TIME,
                                Armatures.BIPED.get().toolR, MideVoColliderPreset.SYMMETRYSPEAR))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get())
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.7F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.8F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(25F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                        .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.setter(10f))
                        .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 3)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1f)
                        .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)
                        .addProperty(AnimationProperty.StaticAnimationProperty.FIXED_HEAD_ROTATION, false)
                        .addProperty(ClientAnimationProperties.TRAIL_EFFECT, List.of(
                                TrailInfo.builder()
                                        .time(0.1F, ULTIMATE_TRAIL_END)
                                        .joint("Tool_R")
                                        .itemSkinHand(InteractionHand.MAIN_HAND)
                                .create()
                        ))
                        .addProperty(
                                AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,
                                (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.0F
                        )
                        .addEvents(
                                AnimationEvent.InPeriodEvent.create(0.0F, ULTIMATE_TOTAL_TIME, (entityPatch, self, params) -> {
                                    // Runs on the client for the whole animation. The sounds are
                                    // timed by the entity's counter, not by the animation values
                                    // passed into this lambda.
                                    playUltimateSoundTimeline(entityPatch);
                                }, AnimationEvent.Side.CLIENT),
                                AnimationEvent.InPeriodEvent.create(ULTIMATE_LASER_START, ULTIMATE_LASER_END, (entityPatch, self, params) -> spawnUltimateLaserVisual(entityPatch), AnimationEvent.Side.CLIENT),
                                AnimationEvent.InPeriodEvent.create(ULTIMATE_LASER_START, ULTIMATE_LASER_END, (entityPatch, self, params) -> hurtWithUltimateLaser(entityPatch), AnimationEvent.Side.SERVER)
                        )
                        .addEvents(
                                AnimationProperty.StaticAnimationProperty.ON_BEGIN_EVENTS,
                                AnimationEvent.SimpleEvent.create((entityPatch, self, params) -> {
                                    // Server begin: stores the start count and clears every spin,
                                    // hit and played marker so a repeated cast starts its timeline
                                    // fresh. It then adds the movement slow that the end event
                                    // removes.
                                    LivingEntity entity = (LivingEntity) entityPatch.getOriginal();
                                    ULTIMATE_SOUND_START_TICKS.put(entity, entity.f_19797_);
                                    ULTIMATE_SPIN_SOUND_TICKS.remove(entity);
                                    ULTIMATE_HIT_SOUND_TICKS.remove(entity);
                                    ULTIMATE_BEAM_START_PLAYED.remove(entity);
                                    ULTIMATE_BEAM_EARLY_PLAYED.remove(entity);
                                    ULTIMATE_HIT_EARLY_PLAYED.remove(entity);
                                    applyUltimateMovementSlow(entityPatch);

                                }, AnimationEvent.Side.SERVER)
                        )
                        .addEvents(
                                AnimationProperty.StaticAnimationProperty.ON_BEGIN_EVENTS,
                                AnimationEvent.SimpleEvent.create((entityPatch, self, params) -> {
                                    // The client begin does the same reset for the client's entity
                                    // object. playUltimateSoundTimeline runs client-side and
                                    // returns early without this start entry, so without it no
                                    // ultimate sounds would play.
                                    LivingEntity entity = (LivingEntity) entityPatch.getOriginal();
                                    ULTIMATE_SOUND_START_TICKS.put(entity, entity.f_19797_);
                                    ULTIMATE_SPIN_SOUND_TICKS.remove(entity);
                                    ULTIMATE_HIT_SOUND_TICKS.remove(entity);
                                    ULTIMATE_BEAM_START_PLAYED.remove(entity);
                                    ULTIMATE_BEAM_EARLY_PLAYED.remove(entity);
                                    ULTIMATE_HIT_EARLY_PLAYED.remove(entity);
                                }, AnimationEvent.Side.CLIENT)
                        )
                        .addEvents(
                                AnimationProperty.StaticAnimationProperty.ON_END_EVENTS,
                                AnimationEvent.SimpleEvent.create((entityPatch, self, params) -> removeUltimateMovementSlow(entityPatch), AnimationEvent.Side.SERVER)
                        )
                        .newTimePair(0.0F, ULTIMATE_TOTAL_TIME)
                        .addStateRemoveOld(EntityState.TURNING_LOCKED, false)
                        .addStateRemoveOld(EntityState.MOVEMENT_LOCKED, false)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false))
        );
    }

    /**
     * Called on every client update of the ultimate. Divides the count difference by 20 and
     * compares the result with fixed thresholds: the early beam sound once at 0.05, the beam-start
     * sound once at LASER_START, the spin sound every 4 counts from LASER_START, and the beam-hit
     * sound every 2 counts from 1.45. With a start of 1000, count 1028 gives 1.4, which fires the
     * beam-start sound and the first spin sound.
     */
    private static void playUltimateSoundTimeline(LivingEntityPatch<?> entityPatch) {
        LivingEntity owner = (LivingEntity) entityPatch.getOriginal();
        // No entry means this side saw no begin event, or the timeline has already finished.
        Integer startTick = ULTIMATE_SOUND_START_TICKS.get(owner);

        if (startTick == null) {
            return;
        }

        float elapsed = (owner.f_19797_ - startTick) / 20.0F;

        // Past LASER_END all state is dropped; that happens at count 107 after start, since 106/20
        // = 5.3 is still within it. Later calls in the same animation then return at the null
        // check, so the sounds stop even though the animation lasts until TOTAL_TIME.
        if (elapsed > ULTIMATE_LASER_END) {
            ULTIMATE_SOUND_START_TICKS.remove(owner);
            ULTIMATE_SPIN_SOUND_TICKS.remove(owner);
            ULTIMATE_HIT_SOUND_TICKS.remove(owner);
            ULTIMATE_BEAM_START_PLAYED.remove(owner);
            ULTIMATE_BEAM_EARLY_PLAYED.remove(owner);
            ULTIMATE_HIT_EARLY_PLAYED.remove(owner);
            return;
        }

        int tick = owner.f_19797_;


        // 0.05 is one count after the start, so this fires on the first update after begin; add
        // returning false on later calls keeps it to one play.
        if (elapsed >= 0.05F && ULTIMATE_BEAM_EARLY_PLAYED.add(owner)) {
            owner.m_9236_().m_7785_(
                    owner.m_20185_(),
                    owner.m_20186_(),
                    owner.m_20189_(),
                    MideVoSoundInit.SYMMETRYSPEAR_ULTIMATE_BEAM_START.get(),
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F,
                    false
            );
        }

        if (elapsed >= ULTIMATE_LASER_START && ULTIMATE_BEAM_START_PLAYED.add(owner)) {
            owner.m_9236_().m_7785_(
                    owner.m_20185_(),
                    owner.m_20186_(),
                    owner.m_20189_(),
                    MideVoSoundInit.SYMMETRYSPEAR_ULTIMATE_BEAM_START.get(),
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F,
                    false
            );
        }

        // The -999 default makes the first check pass, since any count of zero or more minus -999
        // is at least 999. The stored count then holds the next spin sound off for four counts.
        if (elapsed >= ULTIMATE_LASER_START &&
                tick - ULTIMATE_SPIN_SOUND_TICKS.getOrDefault(owner, -999) >= 4) {
            owner.m_9236_().m_7785_(
                    owner.m_20185_(),
                    owner.m_20186_(),
                    owner.m_20189_(),
                    MideVoSoundInit.SYMMETRYSPEAR_ULTIMATE_SPIN.get(),
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F,
                    false
            );
            ULTIMATE_SPIN_SOUND_TICKS.put(owner, tick);
        }

        // Starts slightly after LASER_START, at count 29 after start (29/20 = 1.45), and repeats
        // every two counts until the timeline ends.
        if (elapsed >= 1.45F &&
                tick - ULTIMATE_HIT_SOUND_TICKS.getOrDefault(owner, -999) >= 2) {
            owner.m_9236_().m_7785_(
                    owner.m_20185_(),
                    owner.m_20186_(),
                    owner.m_20189_(),
                    MideVoSoundInit.SYMMETRYSPEAR_ULTIMATE_BEAM_HIT.get(),
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F,
                    false
            );
            ULTIMATE_HIT_SOUND_TICKS.put(owner, tick);
        }
    }

    /**
     * Returns quietly if the entity has no instance for this attribute. Removing the UUID before
     * adding keeps a single copy of the modifier even if begin runs twice without an end in
     * between.
     */
    private static void applyUltimateMovementSlow(LivingEntityPatch<?> entityPatch) {
        LivingEntity owner = (LivingEntity) entityPatch.getOriginal();
        AttributeInstance movementSpeed = owner.m_21051_(Attributes.f_22279_);

        if (movementSpeed == null) {
            return;
        }

        movementSpeed.m_22120_(ULTIMATE_MOVEMENT_SPEED_UUID);
        movementSpeed.m_22118_(new AttributeModifier(
                ULTIMATE_MOVEMENT_SPEED_UUID,
                "symmetry_spear_ultimate_movement_slow",
                ULTIMATE_MOVEMENT_SPEED_MULTIPLIER,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        ));
    }

    /**
     * Counterpart of the end event; it looks up the same UUID that applyUltimateMovementSlow
     * added.
     */
    private static void removeUltimateMovementSlow(LivingEntityPatch<?> entityPatch) {
        LivingEntity owner = (LivingEntity) entityPatch.getOriginal();
        AttributeInstance movementSpeed = owner.m_21051_(Attributes.f_22279_);

        if (movementSpeed != null) {
            movementSpeed.m_22120_(ULTIMATE_MOVEMENT_SPEED_UUID);
        }
    }

    /**
     * Beam origin: the world position of the right-hand joint when the armature is humanoid,
     * otherwise the owner's m_146892_ position. The particle path and the damage path both use it,
     * so the visual and the hit box start at the same point.
     */
    private static Vec3 getUltimateLaserStart(LivingEntityPatch<?> entityPatch) {
        LivingEntity owner = (LivingEntity) entityPatch.getOriginal();

        if (entityPatch.getArmature() instanceof HumanoidArmature humanoidArmature) {
            return AvalonAnimationUtils.getJointWorldPos(entityPatch, humanoidArmature.handR);
        }

        return owner.m_146892_();
    }

    /**
     * Casts from start along the look direction out to ULTIMATE_LASER_RANGE against block
     * colliders, ignoring fluids, and returns the clip's location, so walls shorten the beam.
     */
    private static Vec3 getUltimateLaserEnd(LivingEntity owner, Vec3 start) {
        Vec3 look = owner.m_20154_();

        // A near-zero look vector cannot give a direction, so a zero-length beam is returned, and
        // both callers then skip their work at their length checks.
        if (look.m_82556_() < 1.0E-8D) {
            return start;
        }

        Vec3 farEnd = start.m_82549_(look.m_82541_().m_82490_(ULTIMATE_LASER_RANGE));
        Level level = owner.m_9236_();

        BlockHitResult blockHit = level.m_45547_(new ClipContext(
                start,
                farEnd,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                owner
        ));

        return blockHit.m_82450_();
    }

    /**
     * Client-only; the early return below guards against this being called on the server.
     */
    private static void spawnUltimateLaserVisual(LivingEntityPatch<?> entityPatch) {
        LivingEntity owner = (LivingEntity) entityPatch.getOriginal();

        if (!owner.m_9236_().m_5776_()) {
            return;
        }

        Vec3 start = getUltimateLaserStart(entityPatch);
        Vec3 end = getUltimateLaserEnd(owner, start);

        // Skips a degenerate beam, such as the zero-length one from getUltimateLaserEnd.
        if (end.m_82546_(start).m_82556_() < 1.0E-6D) {
            return;
        }

        // Each of the three laser particle types gets start in the position slots and end in the
        // last three slots, so the particle receives both beam endpoints instead of a velocity.
        owner.m_9236_().m_7106_(
                MideVoParticle.SYMMETRY_SPEAR_LASER_GLOW.get(),
                start.f_82479_, start.f_82480_, start.f_82481_, end.f_82479_, end.f_82480_, end.f_82481_
        );

        owner.m_9236_().m_7106_(
                MideVoParticle.SYMMETRY_SPEAR_LASER_GOLD.get(),
                start.f_82479_, start.f_82480_, start.f_82481_, end.f_82479_, end.f_82480_, end.f_82481_
        );

        owner.m_9236_().m_7106_(
                MideVoParticle.SYMMETRY_SPEAR_LASER_WHITE.get(),
                start.f_82479_, start.f_82480_, start.f_82481_, end.f_82479_, end.f_82480_, end.f_82481_
        );
        spawnUltimateLaserAura(owner, start, end);
    }

    /**
     * Each call adds eight particles in two spiralling strands along the beam, plus two random
     * particles near the origin. forward is the unit beam direction, and right and up are built
     * from it to span the plane in which the particles circle the beam.
     */
    private static void spawnUltimateLaserAura(LivingEntity owner, Vec3 start, Vec3 end) {
        Vec3 delta = end.m_82546_(start);
        double totalLength = delta.m_82553_();

        if (totalLength < 0.05D) {
            return;
        }

        Vec3 forward = delta.m_82490_(1.0D / totalLength);
        // right is derived from forward and world up; when that result is near zero, world X is
        // used instead so right still has a usable length.
        Vec3 right = forward.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));

        if (right.m_82556_() < 1.0E-6D) {
            right = forward.m_82537_(new Vec3(1.0D, 0.0D, 0.0D));
        }

        right = right.m_82541_();
        Vec3 up = right.m_82537_(forward).m_82541_();

        // For a beam 50 long: frontLength = min(10, 12) = 10, beamLength = 49.5, and baseRadius =
        // min(0.86, 0.5 + 0.32) = 0.82. At length 100 the front span caps at 12 and the radius at
        // 0.86.
        double frontLength = Math.min(totalLength * 0.20D, 12.0D);
        double beamLength = Math.max(totalLength - 0.5D, 0.0D);
        // phase grows by 0.42 per count, which rotates the strands and slides the particles along
        // the beam between calls.
        double phase = owner.f_19797_ * 0.42D;
        double baseRadius = Math.min(0.86D, 0.50D + totalLength * 0.0064D);
        RandomSource random = owner.m_217043_();


        for (int strand = 0; strand < 2; strand++) {
            // The second strand is offset by half a turn (π), so the two strands sit on opposite
            // sides of the beam.
            double strandPhase = phase + strand * Math.PI;

            for (int i = 0; i < 4; i++) {
                // progress wraps into [0,1), so particles scroll toward the end and restart near
                // the origin. At count 100, phase is 42; for strand 0 and i = 1 that gives 3.36 +
                // 0.21 = 3.57, so progress is 0.57 and along is 0.35 + 0.57 × 49.5 ≈ 28.6.
                double progress = (phase * 0.08D + i * 0.21D + strand * 0.11D) % 1.0D;
                double along = 0.35D + progress * beamLength;
                double angle = strandPhase + i * 1.15D;

                // The radius wobbles by up to 0.10 around baseRadius.
                double radius = baseRadius + Math.sin(phase + i + strand) * 0.10D;

                Vec3 radial = right.m_82490_(Math.cos(angle) * radius)
                        .m_82549_(up.m_82490_(Math.sin(angle) * radius));

                // tangent is perpendicular to radial within the same plane, so adding a 0.30
                // forward component gives each particle a corkscrew drift.
                Vec3 tangent = right.m_82490_(-Math.sin(angle) * 0.085D)
                        .m_82549_(up.m_82490_(Math.cos(angle) * 0.085D));

                Vec3 pos = start.m_82549_(forward.m_82490_(along)).m_82549_(radial);
                Vec3 velocity = tangent.m_82549_(forward.m_82490_(0.30D));

                owner.m_9236_().m_7106_(
                        MideVoParticle.EXCALIBUR_BEAM.get(),
                        pos.f_82479_, pos.f_82480_, pos.f_82481_,
                        velocity.f_82479_, velocity.f_82480_, velocity.f_82481_
                );
            }
        }

        // Two random sparks within frontLength of the origin, 0.08 to 0.32 from the axis, drifting
        // outward at 0.010–0.024 and forward at 0.03–0.06.
        for (int i = 0; i < 2; i++) {
            double along = random.m_188500_() * frontLength;
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double radius = 0.08D + random.m_188500_() * 0.24D;

            Vec3 radial = right.m_82490_(Math.cos(angle) * radius)
                    .m_82549_(up.m_82490_(Math.sin(angle) * radius));

            Vec3 pos = start.m_82549_(forward.m_82490_(along)).m_82549_(radial);
            Vec3 velocity = radial.m_82541_()
                    .m_82490_(0.010D + random.m_188500_() * 0.014D)
                    .m_82549_(forward.m_82490_(0.03D + random.m_188500_() * 0.03D));

            owner.m_9236_().m_7106_(
                    MideVoParticle.EXCALIBUR_BEAM.get(),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    velocity.f_82479_, velocity.f_82480_, velocity.f_82481_
            );
        }
    }

    /**
     * Server damage for the beam. Runs only for player patches, only off the client, and only on
     * counts divisible by ULTIMATE_LASER_DAMAGE_INTERVAL. It rebuilds the beam with the same start
     * and end helpers as the visuals, fits an oriented box to it, and attacks each collected
     * entity with a reduced damage source.
     */
    private static void hurtWithUltimateLaser(LivingEntityPatch<?> entityPatch) {
        if (!(entityPatch instanceof PlayerPatch<?> playerPatch)) {
            return;
        }

        LivingEntity owner = playerPatch.getOriginal();

        // Odd counts are skipped, which halves the hit rate within the LASER_START–LASER_END event
        // window.
        if (owner.m_9236_().m_5776_() || owner.f_19797_ % ULTIMATE_LASER_DAMAGE_INTERVAL != 0) {
            return;
        }

        Vec3 start = getUltimateLaserStart(playerPatch);
        Vec3 end = getUltimateLaserEnd(owner, start);
        Vec3 delta = end.m_82546_(start);
        double length = delta.m_82553_();

        if (length < 0.05D) {
            return;
        }

        // Yaw and pitch in degrees turn the box's local Z axis onto the beam. For a beam along +X,
        // atan2(0, 1) = 0, so yaw is -90; along +Z, atan2(1, 0) = 90, so yaw is -180. Pitch is
        // positive when the beam rises.
        double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        float yaw = (float) (-Math.atan2(delta.f_82481_, delta.f_82479_) * (180.0D / Math.PI)) - 90.0F;
        float pitch = (float) (Math.atan2(delta.f_82480_, horizontal) * (180.0D / Math.PI));
        // Box spanning the beam, placed at the start and turned along the beam direction
        OBBCollider laserCollider = new OBBCollider(
                ULTIMATE_LASER_HALF_WIDTH, ULTIMATE_LASER_HALF_WIDTH, length * 0.5D,
                0.0D, 0.0D, length * 0.5D
        );
        // The box is centred length/2 along local Z with a half-depth of length/2, so before this
        // transform it runs from 0 to length on that axis.
        laserCollider.transform(
                OpenMatrix4f.createTranslation((float) -start.f_82479_, (float) start.f_82480_, (float) -start.f_82481_)
                        .rotateDeg(yaw, Vec3f.Y_AXIS)
                        .rotateDeg(-pitch, Vec3f.X_AXIS)
        );
        // getCollideEntities is given the owner, and the loop below still skips the owner
        // explicitly.
        List<Entity> detectedEntities = laserCollider.getCollideEntities(owner);


        for (Entity target : detectedEntities) {
            // Skips the caster, entities for which m_6084_ is false, and targets the patch reports
            // as invulnerable.
            if (target == owner || !target.m_6084_() || playerPatch.isTargetInvulnerable(target)) {
                continue;
            }
            // f_19802_ is set to 0 on each target before every hit in each two-count pass.
            target.f_19802_ = 0;

            // Builds a fresh source per target from the ultimate animation, scaled to 0.555 damage
            // and 0.25 impact, with no stun and the beam origin as its initial position.
            EpicFightDamageSource damageSource = playerPatch
                    .getDamageSource(SYMMETRYSPEAR_ULTIMATE, InteractionHand.MAIN_HAND)
                    .attachDamageModifier(ValueModifier.multiplier(ULTIMATE_LASER_DAMAGE_MULTIPLIER))
                    .attachImpactModifier(ValueModifier.multiplier(0.25F))
                    .setStunType(StunType.NONE)
                    .setInitialPosition(start);
            playerPatch.attack(damageSource, target, InteractionHand.MAIN_HAND);

        }
    }
}
