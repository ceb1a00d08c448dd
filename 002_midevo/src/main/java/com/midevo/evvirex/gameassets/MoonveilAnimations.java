/*
 * Registers the Moonveil and tachi combat animations with Epic Fight's animation builder and
 * stores each returned accessor in a public static field, so these fields stay null until
 * registerAllAnimations has run. The five tachi attacks are configured purely through properties
 * and a visual event. The sheath animation and the two sheathed strikes also carry timed events
 * that read and write flags in the data manager of the TRANSIENT_MOONLIGHT_PASSIVE skill container
 * of a player. In each sheathed strike, MOONVEIL_SLASH gates the slash visual, sound and entity
 * spawn, and the spawn event clears it. The two boss strikes reuse the sheathed strikes' timing
 * with stronger damage and no events.
 */
package com.midevo.evvirex.gameassets;

import com.asanginxst.epicfightx.client.sound.EFXSounds;
import com.midevo.evvirex.client.effek.MoonEvilSlashEffek;
import com.midevo.evvirex.client.effek.MoonEvilSlashEffek_V;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.evvirex.util.EffectUtils;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.skill.DOTESkills;
import com.midevo.littlesun.skill.weapon_passive.TransientMoonlightPassive;
import com.hm.efn.entity.EFNVFXManagers;
import com.hm.efn.gameasset.EFNAnimations;
import com.hm.efn.particle.EFNParticles;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.merlin204.avalon.epicfight.animations.AvalonAttackAnimation;
import com.merlin204.avalon.util.AvalonAnimationUtils;
import com.nameless.impactful.capabilities.ImpactfulCap;

import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DodgeAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.MovementAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.model.armature.HumanoidArmature;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Moonveil Animation
 */
public class MoonveilAnimations {
    /**
     * Impactful capability reference.
     */
    private static final Capability<ImpactfulCap> IMPACTFUL_CAP = CapabilityManager.get(new CapabilityToken<ImpactfulCap>() {
    });

    // ==================== Sheathing Animations ====================
    /** Special state toggle animation for Moonveil unsheath action. */
    public static AnimationManager.AnimationAccessor<DodgeAnimation> MOONVEIL_UNSHEATH;

    /** Sheathing animation for Moonveil sheath action. */
    public static AnimationManager.AnimationAccessor<StaticAnimation> MOONVEIL_SHEATH;

    /** Idle pose for Moonveil. */
    public static AnimationManager.AnimationAccessor<StaticAnimation> MOONVEIL_IDLE;

    /** Walking pose while keeping Moonveil sheathed. */
    public static AnimationManager.AnimationAccessor<MovementAnimation> MOONVEIL_SHEATHING_WALK;

    // ==================== Moonveil Tachi State Specific Basic Attack Combo ====================

    /** Vertical strike animation while Moonveil is sheathed. */
    public static AnimationManager.AnimationAccessor<AttackAnimation> MOONVEIL_VERTICAL;

    /** Horizontal strike animation while Moonveil is sheathed. */
    public static AnimationManager.AnimationAccessor<AttackAnimation> MOONVEIL_HORIZONTAL;

    /** Tachi auto attack stage 1 animation. */
    public static AnimationManager.AnimationAccessor<AvalonAttackAnimation> NF_TACHI_AUTO1;

    /** Tachi auto attack stage 2 animation. */
    public static AnimationManager.AnimationAccessor<AvalonAttackAnimation> NF_TACHI_AUTO2;

    /** Tachi auto attack stage 3 animation. */
    public static AnimationManager.AnimationAccessor<AvalonAttackAnimation> NF_TACHI_AUTO3;

    /** Tachi auto attack stage 4 animation. */
    public static AnimationManager.AnimationAccessor<AvalonAttackAnimation> NF_TACHI_AUTO4;

    /** Tachi auto attack stage 5 animation. */
    public static AnimationManager.AnimationAccessor<AvalonAttackAnimation> NF_TACHI_AUTO5;

    // ----------------- Vertical strike -----------------
    /** Vertical strike animation for boss-stage Moonveil. */
    public static AnimationManager.AnimationAccessor<AttackAnimation> MOONVEIL_VERTICAL_BOSS;


    // ----------------- Horizontal strike -----------------
    /** Horizontal strike animation for boss-stage Moonveil. */
    public static AnimationManager.AnimationAccessor<AttackAnimation> MOONVEIL_HORIZONTAL_BOSS;

    // ==================== Registration ====================

    /**
     * Registers all Moonveil-related attack and utility animations.
     *
     * @param builder animation registry used to provide animation accessors.
     */
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        // ================ Nightfall's attacking animations =================
        NF_TACHI_AUTO1 = builder.nextAccessor("biped/nf_tachi/moonveil_auto1", (accessor) ->
                (AvalonAttackAnimation) new AvalonAttackAnimation(0.10F, accessor, Armatures.BIPED,
                        1.0F, 1.0F, AvalonAnimationUtils.createSimplePhase(
                        18, 24, 31,
                        InteractionHand.MAIN_HAND, 1.0F, 1.0F,
                        (Armatures.BIPED.get()).toolR, null
                )).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                        EFXSounds.TACHI_SWING_1.get()).setResourceLocation("efn", "biped/nf_tachi/nf_tachi_auto1"
                ).addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, EFNAnimations.ATTACK_SPEED_CAP_TACHI
                ).addProperty(AnimationProperty.ActionAnimationProperty.CANCELABLE_MOVE, true
                ).addEvents(
                        EFNVFXManagers.summonConditionalAnimationTextureVFX(EFNVFXManagers.BLOOD_SLASH, 5, 1.5d, -1.3d, 0.20000000298023224d, 1.7f, new Vec3f(0, 0, 0),
                                EFNMobEffectRegistry.BLODDLUST.get())));
        // The second combo stage differs from the first in three ways: a shorter first argument
        // (0.05F instead of 0.10F), a first phase integer of 19 instead of 18, and TACHI_SWING_2
        // as its swing sound. The registry name lives under biped/nf_tachi/moonveil_auto2, while
        // setResourceLocation gives an efn-namespaced nf_tachi_auto2 location. The BLOOD_SLASH
        // call is tied to the BLODDLUST effect passed last. Its third offset is -0.65 instead of
        // 0.2, and it is rolled by -30 in the Vec3f.
        NF_TACHI_AUTO2 = builder.nextAccessor("biped/nf_tachi/moonveil_auto2", (accessor) ->
                (AvalonAttackAnimation) new AvalonAttackAnimation(
                        0.05F, accessor, Armatures.BIPED, 1.0F, 1.0F, AvalonAnimationUtils.createSimplePhase(
                        19, 24, 31,
                        InteractionHand.MAIN_HAND, 1, 1,
                        (Armatures.BIPED.get()).toolR, null)).addProperty(
                        AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                        EFXSounds.TACHI_SWING_2.get()
                ).setResourceLocation("efn", "biped/nf_tachi/nf_tachi_auto2"
                ).addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, EFNAnimations.ATTACK_SPEED_CAP_TACHI
                ).addProperty(AnimationProperty.ActionAnimationProperty.CANCELABLE_MOVE, true
                ).addEvents(
                        EFNVFXManagers.summonConditionalAnimationTextureVFX(EFNVFXManagers.BLOOD_SLASH, 5, 1.5d, -1.3d, -0.6499999761581421d, 1.7f, new Vec3f(0, 0, -30),
                                EFNMobEffectRegistry.BLODDLUST.get())));
        // The third stage uses later phase integers (23, 28, 36) and a 1.05F pair where stages one
        // and two pass 1.0F and 1. It goes back to TACHI_SWING_1. Its BLOOD_SLASH gets 8 as its
        // second argument instead of 5, a third offset of -1.1, and a roll of -60.
        NF_TACHI_AUTO3 = builder.nextAccessor("biped/nf_tachi/moonveil_auto3", (accessor) ->
                (AvalonAttackAnimation) new AvalonAttackAnimation(0.05F, accessor,
                        Armatures.BIPED, 1.0F, 1.0F, AvalonAnimationUtils.createSimplePhase(
                        23, 28, 36,
                        InteractionHand.MAIN_HAND, 1.05F, 1.05F,
                        (Armatures.BIPED.get()).toolR, null)).addProperty(
                        AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                        EFXSounds.TACHI_SWING_1.get()
                ).setResourceLocation("efn", "biped/nf_tachi/nf_tachi_auto3"
                ).addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, EFNAnimations.ATTACK_SPEED_CAP_TACHI
                ).addProperty(AnimationProperty.ActionAnimationProperty.CANCELABLE_MOVE, true
                ).addEvents(
                        EFNVFXManagers.summonConditionalAnimationTextureVFX(EFNVFXManagers.BLOOD_SLASH, 8, 1.5d, -1.3d, -1.100000023841858d, 1.7f, new Vec3f(0, 0, -60),
                                EFNMobEffectRegistry.BLODDLUST.get())));
        // The fourth stage shares the 1.05F pair with stage three but widens the phase integers to
        // 23, 32 and 39. Its BLOOD_SLASH is the only one in the combo with a second offset of -1
        // and a third offset of 2, and its rotation is a +90 roll instead of the negative rolls
        // used by stages two and three.
        NF_TACHI_AUTO4 = builder.nextAccessor("biped/nf_tachi/moonveil_auto4", (accessor) ->
                (AvalonAttackAnimation) new AvalonAttackAnimation(
                        0.05F, accessor, Armatures.BIPED, 1.0F, 1.0F, AvalonAnimationUtils.createSimplePhase(
                        23, 32, 39,
                        InteractionHand.MAIN_HAND, 1.05F, 1.05F,
                        (Armatures.BIPED.get()).toolR, null)).addProperty(
                        AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                        EFXSounds.TACHI_SWING_2.get()
                ).setResourceLocation("efn", "biped/nf_tachi/nf_tachi_auto4"
                ).addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, EFNAnimations.ATTACK_SPEED_CAP_TACHI
                ).addProperty(AnimationProperty.ActionAnimationProperty.CANCELABLE_MOVE, true
                ).addEvents(
                        EFNVFXManagers.summonConditionalAnimationTextureVFX(EFNVFXManagers.BLOOD_SLASH, 8, 1.5d, -1d, 2d, 1.7f, new Vec3f(0, 0, 90),
                                EFNMobEffectRegistry.BLODDLUST.get())));
        // The final stage is the only tachi attack with a HIT_SOUND (BLADE_RUSH_FINISHER) as well
        // as a swing sound. It has the largest pair, 1.1F, and the latest last phase integer, 40.
        // Its BLOOD_SLASH uses 11 as its second argument, with offsets and zero rotation matching
        // stage one. Like every stage, it takes its play speed from
        // EFNAnimations.ATTACK_SPEED_CAP_TACHI and sets CANCELABLE_MOVE to true.
        NF_TACHI_AUTO5 = builder.nextAccessor("biped/nf_tachi/moonveil_auto5",
                accessor -> (AvalonAttackAnimation) new AvalonAttackAnimation(0.08F, accessor, Armatures.BIPED,
                        1.0F, 1.0F, AvalonAnimationUtils.createSimplePhase(
                                22, 29, 40,
                                InteractionHand.MAIN_HAND, 1.1F, 1.1F,
                                Armatures.BIPED.get().toolR, null)).addProperty(
                        AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                        EFXSounds.TACHI_SWING_2.get()
                ).addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND,
                        EpicFightSounds.BLADE_RUSH_FINISHER.get()
                ).setResourceLocation("efn", "biped/nf_tachi/nf_tachi_auto5"
                ).addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, EFNAnimations.ATTACK_SPEED_CAP_TACHI
                ).addProperty(AnimationProperty.ActionAnimationProperty.CANCELABLE_MOVE, true
                ).addEvents(
                        EFNVFXManagers.summonConditionalAnimationTextureVFX(EFNVFXManagers.BLOOD_SLASH, 11, 1.5d, -1.3d, 0.20000000298023224d, 1.7f, new Vec3f(0, 0, 0),
                                EFNMobEffectRegistry.BLODDLUST.get())));
        // ============================================================================

        // Moonveil handling animations

        // 1. Unsheath animation
        MOONVEIL_UNSHEATH = builder.nextAccessor("biped/moonveil/moonveil_unsheath", (accessor) -> {
            // Built as a DodgeAnimation so that its time pair can override entity states. From 0F
            // to 0.2F, both CAN_BASIC_ATTACK and CAN_SKILL_EXECUTION are false, so neither an
            // attack nor a skill can start during the first part of the unsheath.
            return new DodgeAnimation(0.01F, 0.0F, accessor, 0.6F, 1.8F, Armatures.BIPED)
                    .newTimePair(0F, 0.2F)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                    .addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false);
        });
        // 2. Sheath animation
        MOONVEIL_SHEATH = builder.nextAccessor("biped/moonveil/moonveil_sheath", (accessor) -> {
            // The play speed modifier ignores its inputs and always returns 1.5f. Three events
            // fire at fixed times: at 0.35 and 0.70 two server events set flags, and at 0.5 a
            // client event plays SWORD_IN. Both server events first require MOONVEIL_SHEATH to be
            // true, so nothing is recorded if the sheath flag was not set before this animation
            // plays.
            return new StaticAnimation(0.03f, false, accessor, Armatures.BIPED
            ).addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> 1.5f
            ).addEvents(
                    // Marks the sheath as cut off while the sheath flag is set.
                    AnimationEvent.InTimeEvent.create(0.35f, (entitypatch, self, params) -> {
                        // Only a PlayerPatch has the skill lookup used here, so a non-player
                        // entity playing the sheath triggers no flag changes at all.
                        if (entitypatch instanceof PlayerPatch<?> playerpatch) {
                            // The null check below covers the case where no container comes back
                            // for the passive. In that case the event does nothing.
                            SkillContainer slot = playerpatch.getSkill(DOTESkills.TRANSIENT_MOONLIGHT_PASSIVE);
                            if (slot != null) {
                                // 1. retrieve data manager
                                SkillDataManager dataManager = slot.getDataManager();
                                // 2. retrieve data value
                                boolean sheathed = dataManager.getDataValue(MideVoSkillDataKeys.MOONVEIL_SHEATH.get());
                                // This event only ever writes true and never clears
                                // MOONVEIL_SHEATH_CUT_OFF. If the animation is cut short between
                                // 0.35 and 0.70, CUT_OFF ends up true while MOONVEIL_SHEATH_REAL
                                // is left unset.
                                if (sheathed) {
                                    dataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH_CUT_OFF.get(), true);
                                }
                            }
                        }
                    }, AnimationEvent.Side.SERVER),
                    // Sheath sound effect
                    AnimationEvent.InTimeEvent.create(0.5f, Animations.ReusableSources.PLAY_SOUND, AnimationEvent.Side.CLIENT
                    ).params(EpicFightSounds.SWORD_IN.get()),
                    // Signals that the sheath action is complete and the weapon is now sheathed
                    AnimationEvent.InTimeEvent.create(0.70f, (entitypatch, self, params) -> {
                        // This uses the same player and container guards as the 0.35 event. The
                        // result is that a non-player, or a player without the passive container,
                        // skips the completion flag.
                        if (entitypatch instanceof PlayerPatch<?> playerpatch) {
                            SkillContainer slot = playerpatch.getSkill(DOTESkills.TRANSIENT_MOONLIGHT_PASSIVE);
                            // The data manager is looked up again instead of being carried over
                            // from the 0.35 event, because each InTimeEvent lambda runs on its
                            // own.
                            if (slot != null) {
                                // 1. retrieve data manager
                                SkillDataManager dataManager = slot.getDataManager();
                                // 2. retrieve data value
                                boolean sheathed = dataManager.getDataValue(MideVoSkillDataKeys.MOONVEIL_SHEATH.get());
                                // MOONVEIL_SHEATH is read fresh at 0.70. If it became false after
                                // 0.35, CUT_OFF may already be true while REAL is never set.
                                if (sheathed) {
                                    dataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH_REAL.get(), true);
                                }
                            }
                        }
                    }, AnimationEvent.Side.SERVER)
            );
        });
        // 3. Idle animation
        MOONVEIL_IDLE = builder.nextAccessor("biped/moonveil/moonveil_idle", (accessor) -> {
            // This passes true where the sheath passes false. It has no transition time,
            // properties or events, so it is a bare pose on the biped armature.
            return new StaticAnimation(true, accessor, Armatures.BIPED);
        });
        // 4. Walking animation while sheathed
        MOONVEIL_SHEATHING_WALK = builder.nextAccessor("biped/moonveil/moonveil_sheathing_walk", (accessor) -> {
            // The play speed modifier's lambda returns 1.0F without using its speed argument. The
            // walk therefore plays at a fixed rate instead of one scaled by whatever speed is
            // passed in.
            return new MovementAnimation(true, accessor, Armatures.BIPED).addProperty(
                    AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,
                    (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
                        return 1.0F;
                    }
            );
        });
        // 5. Vertical strike while sheathed
        MOONVEIL_VERTICAL = builder.nextAccessor("biped/moonveil/moonveil_vertical", (accessor) -> {
            // This is a single-phase attack on the right tool joint with a null collider. Its
            // DAMAGE_MODIFIER multiplier is 0.75, so a hit that would deal 10 deals 7.5. It adds
            // the sweeping-edge enchantment bonus as extra damage and causes a LONG stun. Its
            // events run in this order: a flag and an effect at 0.05–0.1, the slash visual and
            // sound at 0.47–0.52, then the slash entity at 0.52–0.57.
            return new AttackAnimation(0.01F, 0.01F, 0.4F, 0.8F, 1.35F, null, (Armatures.BIPED.get()).toolR, accessor, Armatures.BIPED)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.75f))
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG)
                    .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
                        // This returns a constant 1.0F regardless of the supplied speed, so the
                        // event windows below are not shifted by this modifier.
                        return 1.0F;
                    })
                    .addEvents(
                            // Flag the vertical strike, then unsheath particle and sound
                            AnimationEvent.InPeriodEvent.create(0.05F, 0.1f, (entitypatch, self, params) -> {
                                        // Runs only on the server during 0.05–0.1. The flag part
                                        // needs a player with the passive, while the particle and
                                        // sound part below needs only a humanoid armature.
                                        if (entitypatch instanceof PlayerPatch<?> playerpatch) {
                                            SkillContainer slot = playerpatch.getSkill(DOTESkills.TRANSIENT_MOONLIGHT_PASSIVE);
                                            // If the container is missing, MOONVEIL_VERTICAL is
                                            // not set, but execution still falls through to the
                                            // particle and sound block. This is the only place in
                                            // the file that sets MOONVEIL_VERTICAL, and the
                                            // horizontal strike never does.
                                            if (slot != null) {
                                                // 1. retrieve data manager
                                                SkillDataManager dataManager = slot.getDataManager();
                                                // 2. Sets the data to a true value
                                                dataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_VERTICAL.get(), true);
                                            }
                                        }
                                        // The armature check guards the cast to HumanoidArmature,
                                        // which is needed to reach the toolL joint.
                                        if (entitypatch.getArmature() instanceof HumanoidArmature) {
                                            // Get coordinates
                                            Vec3 tool = AvalonAnimationUtils.getJointWorldPos(entitypatch, ((HumanoidArmature) entitypatch.getArmature()).toolL);
                                            // Particle generation
                                            ServerLevel level = (ServerLevel) entitypatch.getOriginal().m_9236_();
                                            // This emits one ARC_HIT particle at the left tool
                                            // joint's world position, lowered by 1 on y. For
                                            // example, a joint at y 65.3 gives a particle at y
                                            // 64.3. With zero spread and speed, the particle stays
                                            // at that point. The ServerLevel cast above relies on
                                            // this event being registered as Side.SERVER.
                                            level.m_8767_(
                                                    // particle type
                                                    EFNParticles.ARC_HIT.get(),
                                                    // coordinate
                                                    tool.f_82479_, tool.f_82480_ - 1, tool.f_82481_,
                                                    // Number of particles
                                                    1,
                                                    // offset
                                                    0, 0, 0,
                                                    // speed
                                                    0
                                            );

                                            // The cast to LivingEntity is needed for the sound
                                            // call below, which passes MOONVEIL_UNSHEATHE with
                                            // SoundSource.BLOCKS, 10F and 1.0F, and a null first
                                            // argument.
                                            LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
                                            entity.m_9236_().m_5594_(
                                                    null,
                                                    entity.m_20183_(),
                                                    MideVoSoundInit.MOONVEIL_UNSHEATHE.get(),
                                                    SoundSource.BLOCKS, 10F, 1.0F
                                            );
                                        }
                                    }, AnimationEvent.Side.SERVER
                            ),
                            // Magic slash visual effect
                            AnimationEvent.InPeriodEvent.create(0.47f, 0.52f, (entitypatch, self, params) -> {
                                        // The effect level is fixed at LEVEL1 for both branches.
                                        // Nothing in this event changes it.
                                        MoonEvilSlashEffek_V.Type threat_LEVEL = MoonEvilSlashEffek_V.Type.LEVEL1;
                                        // This event is registered for BOTH sides. Players see the
                                        // visual only while MOONVEIL_SLASH is true. Non-players
                                        // always get it, through the else branch.
                                        if (entitypatch instanceof PlayerPatch<?> playerpatch) {
                                            SkillContainer slot = playerpatch.getSkill(DOTESkills.TRANSIENT_MOONLIGHT_PASSIVE);
                                            if (slot != null) {
                                                // 1. retrieve data manager
                                                SkillDataManager dataManager = slot.getDataManager();

                                                // MOONVEIL_SLASH is still true here because the
                                                // spawn event that clears it starts at 0.52. That is
                                                // when this window closes, so the visual and sound
                                                // both see the flag before it is reset.
                                                if (slot != null && dataManager != null && dataManager.getDataValue(MideVoSkillDataKeys.MOONVEIL_SLASH.get())) {
                                                    LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
                                                    // A null target leaves rx at 0F, so the effect is
                                                    // drawn level. Only the yaw from EffectUtils.getRY
                                                    // orients it.
                                                    LivingEntity target = playerpatch.getTarget();
                                                    final float offSet = 1.0F;
                                                    // ry comes from EffectUtils.getRY and is passed to
                                                    // the effect unchanged.
                                                    final float ry = EffectUtils.getRY(playerpatch);
                                                    float rx = 0F;
                                                    if (target != null) {
                                                        // Get the player's current position
                                                        Vec3 playerPos = entity.m_20182_();
                                                        // Get target coordinates
                                                        Vec3 targetPos = target.m_20182_();
                                                        // Calculates the direction from the player to the target
                                                        Vec3 directionToTarget = targetPos.m_82546_(playerPos);
                                                        // Calculates the pitch toward the target
                                                        double deltaX = directionToTarget.m_7096_(); // x direction difference
                                                        // The three deltas form the vector from the player
                                                        // to the target. Only its vertical part and its
                                                        // horizontal length feed the pitch.
                                                        double deltaY = directionToTarget.m_7098_(); // y direction difference  
                                                        double deltaZ = directionToTarget.m_7094_(); // z direction difference
                                                        // Calculate horizontal distance and then calculate the pitch
                                                        double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
                                                        // atan2 of the height difference over the horizontal
                                                        // distance gives the elevation angle, and the minus
                                                        // sign makes a higher target negative. For example,
                                                        // a target 3 above and 4 away gives atan2(3, 4) =
                                                        // 36.87°, so pitch = -36.87. A target straight
                                                        // overhead gives horizontalDistance 0 and pitch -90.
                                                        float pitch = (float) -Math.toDegrees(Math.atan2(deltaY, horizontalDistance));
                                                        // This converts degrees to radians and flips the
                                                        // sign back. In the example, -36.87 becomes rx ≈
                                                        // +0.6435, so only the effect's rx is in radians,
                                                        // while the spawned entity later receives pitch in
                                                        // degrees.
                                                        rx = -(float) (pitch * Math.PI / 180.0);
                                                    }
                                                    // The effect is placed at the entity's position
                                                    // raised by offSet (1.0) on y. It receives 0F, ry,
                                                    // rx and two 1.0F values after the coordinates.
                                                    MoonEvilSlashEffek_V.playMoonEvilSlash_V(threat_LEVEL, entity.m_9236_(), entity.m_20182_().m_7096_(), entity.m_20182_().m_7098_() + offSet, entity.m_20182_().m_7094_(), 0F, ry, rx, 1.0F, 1.0F);
                                                }
                                            }
                                        } else {
                                            // The non-player branch does no target lookup and no
                                            // flag check. It always draws the effect with rx 0F at
                                            // the same 1.0 height offset.
                                            LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
                                            final float offSet = 1.0F;
                                            final float ry = EffectUtils.getRY(entitypatch);
                                            final float rx = 0F;
                                            MoonEvilSlashEffek_V.playMoonEvilSlash_V(threat_LEVEL, entity.m_9236_(), entity.m_20182_().m_7096_(), entity.m_20182_().m_7098_() + offSet, entity.m_20182_().m_7094_(), 0F, ry, rx, 1.0F, 1.0F);
                                        }
                                    }, AnimationEvent.Side.BOTH
                            ),
                            // Play slash sound effect
                            AnimationEvent.InPeriodEvent.create(0.47f, 0.52f, (entitypatch, self, params) -> {
                                        // For players, only when the slash flag is set.
                                        if (entitypatch instanceof PlayerPatch<?> playerpatch) {
                                            // For players, the sound is gated on the same
                                            // MOONVEIL_SLASH flag and the same 0.47–0.52 window as
                                            // the visual, so the two appear together or not at
                                            // all.
                                            SkillContainer slot = playerpatch.getSkill(DOTESkills.TRANSIENT_MOONLIGHT_PASSIVE);
                                            if (slot != null) {
                                                // 1. retrieve data manager
                                                SkillDataManager dataManager = slot.getDataManager();
                                                // This reads the flag without clearing it, leaving
                                                // the reset to the spawn event that follows.
                                                if (slot != null && dataManager != null && dataManager.getDataValue(MideVoSkillDataKeys.MOONVEIL_SLASH.get())) {
                                                    LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
                                                    // This passes MOONVEIL_DRAW_SLASH with the same
                                                    // BLOCKS source, 10F and 1.0F values, and null first
                                                    // argument as the unsheath sound.
                                                    entity.m_9236_().m_5594_(
                                                            null,
                                                            entity.m_20183_(),
                                                            MideVoSoundInit.MOONVEIL_DRAW_SLASH.get(),
                                                            SoundSource.BLOCKS,
                                                            10F,
                                                            1.0F
                                                    );
                                                }
                                            }
                                        } else {
                                            // Non-players play the draw-slash sound on every run
                                            // of this event, with no flag involved.
                                            LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
                                            entity.m_9236_().m_5594_(
                                                    null,
                                                    entity.m_20183_(),
                                                    MideVoSoundInit.MOONVEIL_DRAW_SLASH.get(),
                                                    SoundSource.BLOCKS,
                                                    10F,
                                                    1F);
                                        }
                                    }, AnimationEvent.Side.SERVER
                            ),
                            // Spawn the magic slash entity
                            AnimationEvent.InPeriodEvent.create(0.52F, 0.57F, (entitypatch, self, params) -> {
                                        // This server-only event runs during 0.52–0.57, just after
                                        // the visual and sound windows close. It creates the
                                        // actual slash entity through TransientMoonlightPassive.
                                        if (entitypatch instanceof PlayerPatch<?> playerpatch) {
                                            SkillContainer slot = playerpatch.getSkill(DOTESkills.TRANSIENT_MOONLIGHT_PASSIVE);
                                            if (slot != null) {
                                                // 1. retrieve data manager
                                                SkillDataManager dataManager = slot.getDataManager();
                                                // For players, the entity spawns only while
                                                // MOONVEIL_SLASH is true. Both target branches then
                                                // set it back to false, so any further run of this
                                                // event, or of the 0.47–0.52 gates, does nothing
                                                // until the flag is set true again.
                                                if (slot != null && dataManager != null && dataManager.getDataValue(MideVoSkillDataKeys.MOONVEIL_SLASH.get())) {
                                                    LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
                                                    // Without a target, the spawn receives 0F as its
                                                    // pitch argument, which is the same default the
                                                    // non-player branch uses.
                                                    LivingEntity target = playerpatch.getTarget();
                                                    if (target != null) {
                                                        // Get the player's current position
                                                        Vec3 playerPos = entity.m_20182_();
                                                        // Get target coordinates
                                                        Vec3 targetPos = target.m_20182_();
                                                        // Calculates the direction from the player to the target
                                                        Vec3 directionToTarget = targetPos.m_82546_(playerPos);
                                                        // Calculates the pitch toward the target
                                                        double deltaX = directionToTarget.m_7096_(); // x direction difference
                                                        // These deltas repeat the visual event's
                                                        // computation, so the entity and the effect aim at
                                                        // the same elevation.
                                                        double deltaY = directionToTarget.m_7098_(); // y direction difference  
                                                        double deltaZ = directionToTarget.m_7094_(); // z direction difference
                                                        // Calculate horizontal distance and then calculate the pitch
                                                        double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
                                                        // Unlike the visual event, this pitch stays in
                                                        // degrees and is not negated before being passed to
                                                        // the spawn. A target 3 above and 4 away gives
                                                        // -36.87.
                                                        float pitch = (float) -Math.toDegrees(Math.atan2(deltaY, horizontalDistance));
                                                        // 2. spawn the slash entity
                                                        TransientMoonlightPassive.createMoonveilSlashVerticalEntity(playerpatch, pitch);
                                                        // 3. set data
                                                        dataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_SLASH.get(), false);
                                                    } else {
                                                        // 2. spawn the slash entity
                                                        TransientMoonlightPassive.createMoonveilSlashVerticalEntity(playerpatch, 0F);
                                                        // 3. set data
                                                        dataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_SLASH.get(), false);
                                                    }
                                                }
                                            }
                                        } else {
                                            // Non-players pass their own entitypatch and pitch 0F.
                                            // With no flag to clear, this branch spawns each time
                                            // the event runs.
                                            TransientMoonlightPassive.createMoonveilSlashVerticalEntity(entitypatch, 0F);
                                        }
                                    }, AnimationEvent.Side.SERVER
                            )
                    );
        });
        // 6. Horizontal strike while sheathed
        MOONVEIL_HORIZONTAL = builder.nextAccessor("biped/moonveil/moonveil_horizontal", (accessor) -> {
            // This mirrors the vertical strike with earlier timing values (0.19F, 0.51F, 1.05F), a
            // 0.60 damage multiplier (10 becomes 6), the same sweeping-edge extra damage and LONG
            // stun, and a play speed of 1.1. Its events follow the same order, shifted earlier:
            // 0.10–0.15, then 0.20–0.25, then 0.25–0.30.
            return new AttackAnimation(0.01F, 0.01F, 0.19F, 0.51F, 1.05F, null, (Armatures.BIPED.get()).toolR, accessor, Armatures.BIPED
            ).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get()
            ).addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.60f)
            ).addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create())
            ).addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG
            ).addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
                // This returns a constant 1.1F whatever speed is supplied, so the horizontal
                // strike always runs 10% faster than the vertical one.
                return 1.1F;
            }).addEvents(
                    // Unsheath particle and sound
                    AnimationEvent.InPeriodEvent.create(0.10f, 0.15f, (entitypatch, self, params) -> {
                        // Unlike the vertical strike's first event, this one does no player or
                        // skill lookup and sets no flag. Any entity with a humanoid armature gets
                        // the particle and sound.
                        if (entitypatch.getArmature() instanceof HumanoidArmature) {
                            // Get coordinates
                            Vec3 tool = AvalonAnimationUtils.getJointWorldPos(entitypatch, ((HumanoidArmature) entitypatch.getArmature()).toolL);
                            // Particle generation
                            ServerLevel level = (ServerLevel) entitypatch.getOriginal().m_9236_();
                            // This is the same single stationary ARC_HIT at the left tool joint,
                            // lowered by 1 on y. The ServerLevel cast again depends on the
                            // Side.SERVER registration.
                            level.m_8767_(
                                    // particle type
                                    EFNParticles.ARC_HIT.get(),
                                    // Coordinates
                                    tool.f_82479_, tool.f_82480_ - 1, tool.f_82481_,
                                    // Number of particles
                                    1,
                                    // offSet
                                    0, 0, 0,
                                    // speed
                                    0
                            );
                            // The cast gives the sound call below its source entity, which plays
                            // MOONVEIL_UNSHEATHE with the same arguments as in the vertical
                            // strike.
                            LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
                            entity.m_9236_().m_5594_(
                                    null,
                                    entity.m_20183_(),
                                    MideVoSoundInit.MOONVEIL_UNSHEATHE.get(),
                                    SoundSource.BLOCKS, 10F, 1F
                            );
                        }
                    }, AnimationEvent.Side.SERVER
                    ),
                    // Magic slash visual effect
                    AnimationEvent.InPeriodEvent.create(0.20F, 0.25f, (entitypatch, self, params) -> {
                                // This strike uses MoonEvilSlashEffek and its Type, not the _V
                                // variant used by the vertical strike, and likewise fixes the
                                // level at LEVEL1.
                                MoonEvilSlashEffek.Type threat_LEVEL = MoonEvilSlashEffek.Type.LEVEL1;
                                if (entitypatch instanceof PlayerPatch<?> playerpatch) {
                                    SkillContainer slot = playerpatch.getSkill(DOTESkills.TRANSIENT_MOONLIGHT_PASSIVE);
                                    if (slot != null) {
                                        // 1. retrieve data manager
                                        SkillDataManager dataManager = slot.getDataManager();

                                        // As in the vertical strike, the player visual requires
                                        // MOONVEIL_SLASH. The flag is cleared only at 0.25, when
                                        // this window ends.
                                        if (slot != null && dataManager != null && dataManager.getDataValue(MideVoSkillDataKeys.MOONVEIL_SLASH.get())) {
                                            LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
                                            // A null target skips the pitch math and leaves rx at
                                            // 0F.
                                            LivingEntity target = playerpatch.getTarget();
                                            final float offSet = 1.0F;
                                            final float ry = EffectUtils.getRY(playerpatch);
                                            float rx = 0F;
                                            if (target != null) {
                                                // Get the player's current position
                                                Vec3 playerPos = entity.m_20182_();
                                                // Get target coordinates
                                                Vec3 targetPos = target.m_20182_();
                                                // Calculates the direction from the player to the target
                                                Vec3 directionToTarget = targetPos.m_82546_(playerPos);
                                                // Calculates the pitch toward the target
                                                double deltaX = directionToTarget.m_7096_(); // x direction difference
                                                // The deltas form the player-to-target vector. The
                                                // horizontal length and the y delta alone decide the
                                                // elevation.
                                                double deltaY = directionToTarget.m_7098_(); // y direction difference  
                                                double deltaZ = directionToTarget.m_7094_(); // z direction difference
                                                // Calculate horizontal distance and then calculate the pitch
                                                double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
                                                // This uses the same elevation formula as the
                                                // vertical strike. For example, a target 2 below and
                                                // 2 away gives atan2(-2, 2) = -45°, so pitch = +45.
                                                float pitch = (float) -Math.toDegrees(Math.atan2(deltaY, horizontalDistance));
                                                // Converting and negating turns pitch +45 into rx ≈
                                                // -0.785 radians, which tilts the effect toward a
                                                // lower target.
                                                rx = -(float) (pitch * Math.PI / 180.0);
                                            }
                                            // The horizontal effect is placed at the entity's
                                            // position with y raised by 1.0, and takes the same
                                            // argument layout as the vertical one.
                                            MoonEvilSlashEffek.playMoonEvilSlash(threat_LEVEL, entity.m_9236_(), entity.m_20182_().m_7096_(), entity.m_20182_().m_7098_() + offSet, entity.m_20182_().m_7094_(), 0F, ry, rx, 1.0F, 1.0F);
                                        }
                                    }
                                } else {
                                    // Non-players always get the horizontal visual, with no target
                                    // lookup and rx 0F.
                                    LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
                                    final float offSet = 1.0F;
                                    final float ry = EffectUtils.getRY(entitypatch);
                                    final float rx = 0F;
                                    MoonEvilSlashEffek.playMoonEvilSlash(threat_LEVEL, entity.m_9236_(), entity.m_20182_().m_7096_(), entity.m_20182_().m_7098_() + offSet, entity.m_20182_().m_7094_(), 0F, ry, rx, 1.0F, 1.0F);
                                }
                            }, AnimationEvent.Side.BOTH
                    ),
                    // Play slash sound effect
                    AnimationEvent.InPeriodEvent.create(0.20F, 0.25f, (entitypatch, self, params) -> {
                        // For players, the draw-slash sound shares the visual's flag and its
                        // 0.20–0.25 window.
                        if (entitypatch instanceof PlayerPatch<?> playerpatch) {
                            SkillContainer slot = playerpatch.getSkill(DOTESkills.TRANSIENT_MOONLIGHT_PASSIVE);
                            if (slot != null) {
                                // 1. retrieve data manager
                                SkillDataManager dataManager = slot.getDataManager();
                                // This only reads MOONVEIL_SLASH. The 0.25–0.30 spawn event is
                                // what resets it.
                                if (slot != null && dataManager != null && dataManager.getDataValue(MideVoSkillDataKeys.MOONVEIL_SLASH.get())) {
                                    LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
                                    // This passes the same MOONVEIL_DRAW_SLASH arguments as the
                                    // vertical strike's sound call.
                                    entity.m_9236_().m_5594_(
                                            null,
                                            entity.m_20183_(),
                                            MideVoSoundInit.MOONVEIL_DRAW_SLASH.get(),
                                            SoundSource.BLOCKS,
                                            10F,
                                            1F);
                                }
                            }
                        } else {
                            // Non-players hear the sound unconditionally whenever this event runs.
                            LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
                            entity.m_9236_().m_5594_(
                                    null,
                                    entity.m_20183_(),
                                    MideVoSoundInit.MOONVEIL_DRAW_SLASH.get(),
                                    SoundSource.BLOCKS,
                                    10F,
                                    1.0F
                            );
                        }
                    }, AnimationEvent.Side.SERVER
                    ),
                    // Spawn the magic slash entity
                    AnimationEvent.InPeriodEvent.create(0.25F, 0.30f, (entitypatch, self, params) -> {
                        // This server-only event runs during 0.25–0.30, directly after the visual
                        // and sound windows. It spawns the horizontal slash entity.
                        if (entitypatch instanceof PlayerPatch<?> playerpatch) {
                            SkillContainer slot = playerpatch.getSkill(DOTESkills.TRANSIENT_MOONLIGHT_PASSIVE);
                            if (slot != null) {
                                // 1. retrieve data manager
                                SkillDataManager dataManager = slot.getDataManager();
                                // After spawning, each branch resets MOONVEIL_SLASH to false, so
                                // one flagged strike yields one entity for players.
                                if (slot != null && dataManager != null && dataManager.getDataValue(MideVoSkillDataKeys.MOONVEIL_SLASH.get())) {
                                    LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
                                    LivingEntity target = playerpatch.getTarget();
                                    // With no target, the horizontal entity gets 0F as its pitch
                                    // argument.
                                    if (target != null) {
                                        // Get the player's current position
                                        Vec3 playerPos = entity.m_20182_();
                                        // Get target coordinates
                                        Vec3 targetPos = target.m_20182_();
                                        // Calculates the direction from the player to the target
                                        Vec3 directionToTarget = targetPos.m_82546_(playerPos);
                                        // Calculates the pitch toward the target
                                        double deltaX = directionToTarget.m_7096_(); // x direction difference
                                        double deltaY = directionToTarget.m_7098_(); // y direction difference  
                                        double deltaZ = directionToTarget.m_7094_(); // z direction difference
                                        // Calculate horizontal distance and then calculate the pitch
                                        double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
                                        // The pitch is passed in degrees with its original sign,
                                        // so a target 2 below and 2 away gives +45.
                                        float pitch = (float) -Math.toDegrees(Math.atan2(deltaY, horizontalDistance));
                                        // 2. spawn the slash entity
                                        TransientMoonlightPassive.createMoonveilSlashHorizontalEntity(playerpatch, pitch);
                                        // 3. set data
                                        dataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_SLASH.get(), false);
                                    } else {
                                        // 2. spawn the slash entity
                                        TransientMoonlightPassive.createMoonveilSlashHorizontalEntity(playerpatch, 0F);
                                        // 3. set data
                                        dataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_SLASH.get(), false);
                                    }
                                }
                            }
                        } else {
                            // Non-players spawn the horizontal slash with pitch 0F and no flag
                            // gating.
                            TransientMoonlightPassive.createMoonveilSlashHorizontalEntity(entitypatch, 0F);
                        }
                    }, AnimationEvent.Side.SERVER
                    )
            );
        });
        // 7. Vertical strike boss animation
        MOONVEIL_VERTICAL_BOSS = builder.nextAccessor("biped/moonveil/moonveil_vertical_boss", (accessor) -> {
            // This uses the same timing values, collider and joint as the sheathed vertical
            // strike, but has no events, so it sets no flags and spawns no slash entity. Damage is
            // multiplied by 2.55 (10 becomes 25.5), impact gains 2.5, the stun is HOLD instead of
            // LONG, and there is no sweeping-edge extra damage.
            return new AttackAnimation(0.01F, 0.01F, 0.4F, 0.8F, 1.35F, null, (Armatures.BIPED.get()).toolR, accessor, Armatures.BIPED)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(2.55f))
                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(2.5f))
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                    .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
                        // This is a constant 1.0F play speed, matching the sheathed vertical
                        // strike.
                        return 1.0F;
                    });
        });
        // 8. Horizontal strike boss animation
        MOONVEIL_HORIZONTAL_BOSS = builder.nextAccessor("biped/moonveil/moonveil_horizontal_boss", (accessor) -> {
            // This has the horizontal strike's timing with no events. Damage is multiplied by 1.95
            // (10 becomes 19.5), impact gains 1.5, the stun is HOLD, and there is no sweeping-edge
            // extra damage.
            return new AttackAnimation(0.01F, 0.01F, 0.19F, 0.51F, 1.05F, null, (Armatures.BIPED.get()).toolR, accessor, Armatures.BIPED)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.95f))
                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.5f))
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                    .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
                        // This is a constant 1.1F play speed, matching the sheathed horizontal
                        // strike.
                        return 1.1F;
                    });
        });

    }
}
