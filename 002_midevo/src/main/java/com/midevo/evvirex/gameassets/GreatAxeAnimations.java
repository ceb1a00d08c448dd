/*
 * Builds and registers the great-axe, air-slash and transformation animations with the EpicFight
 * animation builder, and stores each resulting accessor in a static field that other code reads
 * after registration. Each animation is set up through chained property, state-window and
 * timed-event calls, and the timed events carry the gameplay effects: particle rings, ice spell
 * casts, flame jets, void runes, lightning and a fireball. The private static helpers below are
 * reached only from those event lambdas. The lightning path first tries an optional external class
 * by reflection and spawns its own entities when that call returns false.
 */
package com.midevo.evvirex.gameassets;

import com.midevo.evvirex.gameassets.Animation.StunAnimation;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.entity.ironsspellbooks.core_fireball.CoreFireball;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.github.L_Ender.cataclysm.config.CMCommonConfig;
import com.github.L_Ender.cataclysm.entity.effect.Lightning_Area_Effect_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Lightning_Storm_Entity;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Flame_Jet_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Void_Rune_Entity;
import com.github.L_Ender.cataclysm.init.ModItems;
import com.github.L_Ender.cataclysm.init.ModSounds;
import com.hm.efn.EFNClientConfig;
import com.hm.efn.client.effek.BurstEffek;
import com.hm.efn.client.sound.EFNSounds;
import com.hm.efn.gameasset.EFNAnimations;
import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;
import com.hm.efn.util.EffekUnits;
import com.merlin204.avalon.util.AvalonEventUtils;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKey;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.damagesource.StunType;

public class GreatAxeAnimations {
    /**
     * Every accessor field stays null until registerAllAnimations assigns it, so code that reads
     * these fields before registration sees null.
     */
    public static AnimationManager.AnimationAccessor<StaticAnimation> GREAT_AXE_IDLE;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> GREAT_AXE_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> GREAT_AXE_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> GREAT_AXE_AUTO3;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> GREAT_AXE_AUTO4;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> GREAT_AXE_AUTO5;
    public static AnimationManager.AnimationAccessor<AttackAnimation> GREAT_AXE_SKILL1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> GREAT_AXE_AIR_SLASH_ICE;
    public static AnimationManager.AnimationAccessor<StunAnimation> PLAYER_SWITCH_TO_BOSS;
    public static AnimationManager.AnimationAccessor<StunAnimation> PLAYER_SWITCH_TO_BOSS_END;
    public static AnimationManager.AnimationAccessor<AttackAnimation> STOMP;
    public static AnimationManager.AnimationAccessor<StunAnimation> FIREBALL;

    public GreatAxeAnimations() {
    }

    /**
     * Assigns all twelve accessor fields in a fixed sequence. Each comes from a
     * builder.nextAccessor call that pairs a resource path with a factory lambda that builds the
     * animation. The times passed to InTimeEvent.create and newTimePair below are points on each
     * animation's own timeline. Only PLAYER_SWITCH_TO_BOSS_END also sets an explicit namespace.
     */
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        GREAT_AXE_IDLE = builder.nextAccessor("biped/great_axe/great_axe_idle", (accessor) -> {
            return new StaticAnimation(true, accessor, Armatures.BIPED);
        });

        // Each auto attack sets its timing with five floats. The CAN_BASIC_ATTACK window runs from
        // 0 to the fourth float, 0.83 here, and keeps the next basic attack from starting before
        // that point.
        GREAT_AXE_AUTO1 = builder.nextAccessor("biped/great_axe/great_axe_auto1", (accessor) ->
                (BasicAttackAnimation) ((BasicAttackAnimation)
                        (new BasicAttackAnimation(0.05F, (float) 0, 0.5F, 0.83F, 1.3F,
                                (AssetAccessor) null, Armatures.BIPED.get().toolR,
                                accessor, Armatures.BIPED)).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                                EpicFightSounds.WHOOSH_BIG.get())).newTimePair(0.0F, 0.83F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0F));

        // Same pattern as the first step, but the first float is 0.23 instead of 0.05, and the
        // basic-attack lock ends at 0.65, matching the fourth float.
        GREAT_AXE_AUTO2 = builder.nextAccessor("biped/great_axe/great_axe_auto2", (accessor) ->
                (BasicAttackAnimation) ((BasicAttackAnimation)
                        (new BasicAttackAnimation(0.23F, (float) 0, 0.48F, 0.65F, 1.0F,
                                (AssetAccessor) null, Armatures.BIPED.get().toolR,
                                accessor, Armatures.BIPED)).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                                EpicFightSounds.WHOOSH_BIG.get())).newTimePair(0.0F, 0.65F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0F));

        // Third step: the lock ends at 0.75, again matching the fourth float.
        GREAT_AXE_AUTO3 = builder.nextAccessor("biped/great_axe/great_axe_auto3", (accessor) ->
                (BasicAttackAnimation) ((BasicAttackAnimation)
                        (new BasicAttackAnimation(0.1F, (float) 0, 0.51F, 0.75F, 1.0F,
                                (AssetAccessor) null, Armatures.BIPED.get().toolR,
                                accessor, Armatures.BIPED)).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                                EpicFightSounds.WHOOSH_BIG.get())).newTimePair(0.0F, 0.75F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0F));

        // Fourth step: the lock ends at 0.88, matching the fourth float.
        GREAT_AXE_AUTO4 = builder.nextAccessor("biped/great_axe/great_axe_auto4", (accessor) ->
                (BasicAttackAnimation) ((BasicAttackAnimation)
                        (new BasicAttackAnimation(0.1F, (float) 0, 0.67F, 0.88F, 1.0F,
                                (AssetAccessor) null, Armatures.BIPED.get().toolR,
                                accessor, Armatures.BIPED)).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                                EpicFightSounds.WHOOSH_BIG.get())).newTimePair(0.0F, 0.88F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0F));

        // Combo finisher: damage is multiplied by 1.35, impact gets 0.8 added, and a ground-split
        // visual is scheduled at 46 with scale 2.0. Unlike the earlier steps, the basic-attack
        // lock runs to 1.2 rather than to the fourth float 0.9, and the last float is 2.83 against
        // 1.0 to 1.3 before.
        GREAT_AXE_AUTO5 = builder.nextAccessor("biped/great_axe/great_axe_auto5", (accessor) ->
                (BasicAttackAnimation) (((BasicAttackAnimation)
                        ((BasicAttackAnimation)
                                (new BasicAttackAnimation(0.1F, (float) 0, 0.57F, 0.9F, 2.83F,
                                        (AssetAccessor) null, Armatures.BIPED.get().toolR,
                                        accessor, Armatures.BIPED)).addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.35F)))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(0.8F)))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                                EpicFightSounds.WHOOSH_BIG.get()))
                        .newTimePair(0.0F, 1.2F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addEvents(new AnimationEvent[]{BossAnimation.simpleGroundSplitVisual(46, 1.0,
                                0, 0, 0, 2.0F, true)})
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0F));

        // Two-phase slash. Phase one covers 0 to 1.0 on toolR with HOLD stun, damage ×0.7, armor
        // negation set to 10, impact ×5 and up to 5 strikes. Phase two starts at 1.0 on the root
        // joint with the collider of GREATSWORD_AIRSLASH_SECOND, KNOCKDOWN stun, damage ×1.3,
        // armor negation set to 50 and impact ×4. The slam effects are grouped at 0.95, and a
        // lighter ground fracture on the weapon joint comes first at 0.8.
        GREAT_AXE_AIR_SLASH_ICE = builder.nextAccessor("biped/ng_greatsword/ng_great_airslash_ice", (accessor) ->
                (AttackAnimation) (new AttackAnimation(0.1F, (AssetAccessor) accessor,
                        Armatures.BIPED, new AttackAnimation.Phase[]
                        {(new AttackAnimation.Phase(0.0F, 0.86F, 1.0F, 1.0F, 1.0F,
                                Armatures.BIPED.get().toolR, (AssetAccessor) null))
                                .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                                .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.7F))
                                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.setter(10.0F))
                                .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(5.0F))
                                .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.setter(5))
                                .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())
                                .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_BIG.get())
                                .addProperty(AnimationProperty.AttackPhaseProperty.PARTICLE, EpicFightParticles.HIT_BLADE),
                                new AttackAnimation.Phase(1.0F, 1.6F, 1.9F, 2.4F, Float.MAX_VALUE, Armatures.BIPED.get().rootJoint, (AssetAccessor) EFNGreatSwordAnimations.GREATSWORD_AIRSLASH_SECOND)
                                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.KNOCKDOWN)
                                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.3F))
                                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.setter(50.0F))
                                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(4.0F))
                                        .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.setter(5))
                                        .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())
                                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_BIG.get())
                                        .addProperty(AnimationProperty.AttackPhaseProperty.PARTICLE, EpicFightParticles.HIT_BLADE)})
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, EFNAnimations.ATTACK_SPEED_CAP_RUIN)
                        .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true).addEvents(
                                new AnimationEvent[]{
                                        AnimationEvent.InTimeEvent.create(0.95F, (entitypatch, self, params) -> {
                                            // The body runs only where m_5776_() on the entity's
                                            // level is false, the same case in which the level is
                                            // then cast to ServerLevel. The event is also
                                            // registered for the server side only.
                                            if (!((LivingEntity) entitypatch.getOriginal()).m_9236_().m_5776_()) {
                                                LivingEntity entity = (LivingEntity) ((LivingEntityPatch<?>) entitypatch).getOriginal();
                                                ServerLevel level = (ServerLevel) entity.m_9236_();

                                                double centerX = entity.m_20185_();
                                                double centerY = entity.m_20186_();
                                                double centerZ = entity.m_20189_();

                                                // Ring settings: three rings whose radius grows from
                                                // 8 to 15, eighty particles per ring, and a 0.4
                                                // factor for the outward values passed with each
                                                // particle.
                                                double baseRadius = 8.0;
                                                double maxRadius = 15.0;
                                                int waveCount = 3;
                                                int particlesPerWave = 80;
                                                double speed = 0.4;

                                                for (int wave = 0; wave < waveCount; ++wave) {
                                                    // The radius is interpolated linearly over the
                                                    // waves: wave 0 gives 8 + 7·0/2 = 8, wave 1 gives
                                                    // 11.5 and wave 2 gives 15. waveCount must stay
                                                    // above 1, or the divisor waveCount - 1 becomes
                                                    // zero.
                                                    double radius = baseRadius + (maxRadius - baseRadius) * (double) wave / (double) (waveCount - 1);

                                                    for (int i = 0; i < particlesPerWave; ++i) {
                                                        // The particles are spaced evenly around the ring:
                                                        // 2π/80 is 4.5 degrees, so i = 20 lands at 90
                                                        // degrees.
                                                        double angle = (2.0 * Math.PI * (double) i) / (double) particlesPerWave;
                                                        // The same jitter is added to both x and z, so a
                                                        // particle shifts along the diagonal rather than in
                                                        // an independent random direction.
                                                        double randomOffset = 0.3 * (level.f_46441_.m_188500_() - 0.5);

                                                        double xOffset = radius * Math.cos(angle) + randomOffset;
                                                        double zOffset = radius * Math.sin(angle) + randomOffset;

                                                        // Dividing each offset by the radius gives a unit
                                                        // direction scaled by speed. Each particle's
                                                        // horizontal values therefore have a length of about
                                                        // 0.4 and point away from the centre. The small
                                                        // jitter barely changes this against a radius of at
                                                        // least 8.
                                                        double motionX = xOffset * speed / radius;
                                                        double motionZ = zOffset * speed / radius;
                                                        // Gives each ring a height wave of ±0.5 with two
                                                        // crests per turn. The wave * 0.5 term shifts the
                                                        // phase, so the three rings do not rise and fall in
                                                        // step.
                                                        double yOffset = 0.5 * Math.sin(angle * 2.0 + wave * 0.5);

                                                        // One particle per call, placed at the jittered ring
                                                        // point 0.1 above the entity's Y plus the height
                                                        // wave, with a final argument of 0.8.
                                                        level.m_8767_(ParticleTypes.f_123762_,
                                                                centerX + xOffset, centerY + 0.1 + yOffset, centerZ + zOffset,
                                                                1,
                                                                motionX, 0.05, motionZ,
                                                                0.8
                                                        );
                                                    }
                                                }

                                                // After the rings, a single call puts 50 particles
                                                // of a second type at the centre, 0.5 up, with
                                                // spread arguments 1.5, 0.5 and 1.5.
                                                level.m_8767_(ParticleTypes.f_123810_,
                                                        centerX, centerY + 0.5, centerZ,
                                                        50,
                                                        1.5, 0.5, 1.5,
                                                        0.7
                                                );

                                                // castIceSpellsOnGroundSlam takes a ServerPlayer, so
                                                // other entities playing this animation get only the
                                                // particles.
                                                if (entity instanceof ServerPlayer serverPlayer) {
                                                    castIceSpellsOnGroundSlam(serverPlayer);
                                                }
                                            }
                                        }, AnimationEvent.Side.SERVER),
                                        AnimationEvent.InTimeEvent.create(0.8F, Animations.ReusableSources.FRACTURE_GROUND_SIMPLE, AnimationEvent.Side.CLIENT)
                                                .params(new Vec3f(0.0F, 0.3F, 0.0F), Armatures.BIPED.get().toolR, 2.0D, 0.5F),
                                        AnimationEvent.InTimeEvent.create(0.95F, Animations.ReusableSources.FRACTURE_GROUND_SIMPLE, AnimationEvent.Side.CLIENT)
                                                .params(new Vec3f(0.0F, 0.3F, 0.0F), Armatures.BIPED.get().rootJoint, 4.0D, 0.55F),
                                        AnimationEvent.InTimeEvent.create(0.95f, (owner, self, params) -> {
                                            // The burst is purely visual and runs on the client
                                            // only when EffekUnits.VFXENABLE() and the
                                            // GREATSWORD_CHARGE_VFX client setting are both true.
                                            if (EffekUnits.VFXENABLE() && EFNClientConfig.GREATSWORD_CHARGE_VFX.get()) {
                                                Random random = new Random();
                                                // A new Random picks the first angle argument from
                                                // [-π, π) for each burst, so repeated slams vary.
                                                // The second angle comes from EffekUnits.getRY for
                                                // the owner.
                                                BurstEffek.playBurst(BurstEffek.Type.LEVEL2, ((LivingEntity) ((LivingEntityPatch) owner).getOriginal()).m_9236_(),
                                                        ((LivingEntity) ((LivingEntityPatch) owner).getOriginal()).m_20185_(), ((LivingEntity) ((LivingEntityPatch) owner).getOriginal()).m_20186_(), ((LivingEntity) ((LivingEntityPatch) owner).getOriginal()).m_20189_(),
                                                        (float) random.nextDouble(-Math.PI, Math.PI),
                                                        EffekUnits.getRY(owner),
                                                        0f,
                                                        1.2f);
                                            }
                                        }, AnimationEvent.Side.CLIENT),
                                        AnimationEvent.InTimeEvent.create(0.95F, (entitypatch, animation, params) -> {
                                            ((LivingEntityPatch<?>) entitypatch).playSound(SoundEvents.f_11913_, 1.05F, 0.9F, 1.1F);
                                        }, AnimationEvent.Side.SERVER),
                                        AnimationEvent.InTimeEvent.create(0.1F, (entitypatch, animation, params) -> {
                                            ((LivingEntityPatch<?>) entitypatch).playSound(EpicFightSounds.ENTITY_MOVE.get(), 0.0F, 0.0F);
                                        }, AnimationEvent.Side.CLIENT)
                                })
        ));

        // Heavy strike: damage ×2.2, impact +1.5, armor negation ×12, HOLD stun and sweeping-edge
        // extra damage, with a camera shake and a ground split at 67. STOP_MOVEMENT is set, and
        // basic attacks stay locked from 0 to 2.0. At 1.2 the event adds a weapon-specific
        // empowered effect when the held item matches and that weapon's passive flag is set.
        GREAT_AXE_SKILL1 = builder.nextAccessor("biped/great_axe/great_axe_skill1", (accessor) ->
                (AttackAnimation) ((AttackAnimation) ((AttackAnimation) ((AttackAnimation) ((AttackAnimation) ((AttackAnimation)
                        ((AttackAnimation) ((AttackAnimation) ((AttackAnimation) ((AttackAnimation) ((AttackAnimation)
                                        (new AttackAnimation(0.1F, 0.0F, 1.03F, 1.4F, 2.75F,
                                                (AssetAccessor) null, Armatures.BIPED.get().toolR,
                                                (AssetAccessor) accessor, Armatures.BIPED))
                                                .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create())))
                                                .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.5F)))
                                                .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(2.2F)))
                                                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(12.0F)))
                                                .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD))
                                                .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_BIG.get()))
                                                .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0F))
                                                .addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(67, 11, 7.0F, 3.0F, 7.0F) }))
                                                .addEvents(new AnimationEvent[]{BossAnimation.simpleGroundSplitVisual(67, 1.0, 0, 0, 0, 2.0F, true) }))
                                                .addEvents(new AnimationEvent[]{AnimationEvent.InTimeEvent.create(1.2F, (entityPatch, self, params) -> {
                                                            // Non-player patches skip every empowered branch,
                                                            // because the flags are read from a player's
                                                            // WEAPON_PASSIVE skill slot.
                                                            if (entityPatch instanceof PlayerPatch<?> playerPatch) {
                                                                LivingEntity attacker = (LivingEntity) playerPatch.getOriginal();
                                                                SkillContainer passiveContainer = playerPatch.getSkill(SkillSlots.WEAPON_PASSIVE);

                                                                // With no skill container in that slot there are no
                                                                // flags to read, so the slam does nothing extra.
                                                                if (passiveContainer == null) return;
                                                                // Each branch compares the item from m_21205_() with
                                                                // one weapon and calls hasData before getDataValue,
                                                                // so a passive that never registered the flag counts
                                                                // as inactive. The molten hammer is tested first and
                                                                // returns, so none of the later branches run after
                                                                // it.
                                                                if (attacker.m_21205_().m_41720_() == MideVoModItems.MOLTEN_HAMMER.get() && passiveContainer.getDataManager().hasData(MideVoSkillDataKeys.MOLTEN_HAMMER_SKILL_ACTIVE.get()) && passiveContainer.getDataManager().getDataValue(MideVoSkillDataKeys.MOLTEN_HAMMER_SKILL_ACTIVE.get()))
                                                                {
                                                                    // The flag is cleared with setDataSync before
                                                                    // anything spawns, so one activation empowers one
                                                                    // slam.
                                                                    passiveContainer.getDataManager().setDataSync(MideVoSkillDataKeys.MOLTEN_HAMMER_SKILL_ACTIVE.get(), false);

                                                                    double radius = 7.0;

                                                                    // Spawns twenty flame jets at random points in a
                                                                    // disc of radius 7 around the attacker. Each jet
                                                                    // gets its own random delay, so they do not erupt
                                                                    // together.
                                                                    for (int i = 0; i < 20; i++) {
                                                                        double angle = Math.random() * 2 * Math.PI;
                                                                        // Distance is uniform in [0, 7) rather than weighted
                                                                        // by area, so the jets bunch toward the centre:
                                                                        // about half land within 3.5, an area that is only a
                                                                        // quarter of the disc.
                                                                        double distance = Math.random() * radius;
                                                                        double spawnX = attacker.m_20185_() + Math.cos(angle) * distance;
                                                                        double spawnZ = attacker.m_20189_() + Math.sin(angle) * distance;
                                                                        double spawnY = attacker.m_20186_();

                                                                        // delay is the int from m_188503_(10) on the
                                                                        // attacker's m_217043_(). It is passed as the
                                                                        // Flame_Jet_Entity's sixth argument, and the 20f
                                                                        // after it is the same for every jet.
                                                                        int delay = attacker.m_217043_().m_188503_(10);

                                                                        attacker.m_9236_().m_7967_(new Flame_Jet_Entity(
                                                                                attacker.m_9236_(), spawnX, spawnY, spawnZ, 0f, delay, 20f, attacker
                                                                        ));
                                                                    }
                                                                    return;
                                                                }
                                                                // This branch needs a ServerPlayer because it also
                                                                // casts a spell. Unlike the molten hammer branch it
                                                                // does not return, so control goes on to the checks
                                                                // below, which test other items.
                                                                if (attacker instanceof ServerPlayer serverPlayer) {
                                                                    if (attacker.m_21205_().m_41720_() == ModItems.INFERNAL_FORGE.get()) {
                                                                        if (passiveContainer.getDataManager().hasData(MideVoSkillDataKeys.INFERNAL_FORGE_SKILL_ACTIVE.get()) && passiveContainer.getDataManager().getDataValue(MideVoSkillDataKeys.INFERNAL_FORGE_SKILL_ACTIVE.get())) {
                                                                            passiveContainer.getDataManager().setDataSync(MideVoSkillDataKeys.INFERNAL_FORGE_SKILL_ACTIVE.get(), false);
                                                                            double radius = 7.0;

                                                                            for (int i = 0; i < 30; i++) {
                                                                                double angle = Math.random() * 2 * Math.PI;
                                                                                double distance = Math.random() * radius;
                                                                                double spawnX = attacker.m_20185_() + Math.cos(angle) * distance;
                                                                                double spawnZ = attacker.m_20189_() + Math.sin(angle) * distance;
                                                                                double spawnY = attacker.m_20186_();

                                                                                int delay = attacker.m_217043_().m_188503_(10);

                                                                                attacker.m_9236_().m_7967_(new Flame_Jet_Entity(
                                                                                        attacker.m_9236_(), spawnX, spawnY, spawnZ, 0f, delay, 20f, attacker
                                                                                ));
                                                                            }

                                                                            // Along with thirty flame jets, the raise-hell spell
                                                                            // is cast at level 6 through CastSource.COMMAND, the
                                                                            // same source the ice spells use.
                                                                            AbstractSpell spell = SpellRegistry.RAISE_HELL_SPELL.get();
                                                                            spell.castSpell(serverPlayer.m_284548_(), 6, serverPlayer, CastSource.COMMAND, false);
                                                                        }
                                                                    }
                                                                }
                                                                // The Brontes branch clears its flag and passes the
                                                                // original event arguments on, because the external
                                                                // upgraded-thunder callback is invoked with that
                                                                // same patch, animation and params triple.
                                                                if (attacker.m_21205_().m_41720_() == ModItems.BRONTES.get() && passiveContainer.getDataManager().hasData(MideVoSkillDataKeys.BRONTES_SKILL_ACTIVE.get()) && passiveContainer.getDataManager().getDataValue(MideVoSkillDataKeys.BRONTES_SKILL_ACTIVE.get())) {
                                                                    passiveContainer.getDataManager().setDataSync(MideVoSkillDataKeys.BRONTES_SKILL_ACTIVE.get(), false);
                                                                    spawnBrontesThunderSkill(attacker, entityPatch, self, params);
                                                                }
                                                                // The void forge branch clears its flag, fans runes
                                                                // out from the attacker's facing, and then returns
                                                                // as the last check.
                                                                if (attacker.m_21205_().m_41720_() == ModItems.VOID_FORGE.get() && passiveContainer.getDataManager().hasData(MideVoSkillDataKeys.VOID_FORGE_SKILL_ACTIVE.get()) && passiveContainer.getDataManager().getDataValue(MideVoSkillDataKeys.VOID_FORGE_SKILL_ACTIVE.get())) {
                                                                    passiveContainer.getDataManager().setDataSync(MideVoSkillDataKeys.VOID_FORGE_SKILL_ACTIVE.get(), false);
                                                                    spawnVoidForgeRunes(attacker);
                                                                    return;
                                                                }
                                                            }
                                                        }, AnimationEvent.Side.SERVER)})
                                                        .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                                                        .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true).newTimePair(0.0F, 2.0F)
                                                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
        ));

        // Root-joint stomp using the PLAYER_SWITCH_TO_BOSS collider preset: impact +2, damage
        // ×1.2, armor negation +15 and LONG stun. Its source tags are BYPASS_DODGE and
        // GUARD_PUNCTURE. The basic-attack lock from 0 to 2.7 covers the whole recovery, and the
        // ground split at 48 uses scale 5.0.
        STOMP = builder.nextAccessor("biped/great_axe/stomp", accessor ->
                (AttackAnimation) ((AttackAnimation) ((AttackAnimation) ((AttackAnimation)
                        ((AttackAnimation) ((AttackAnimation) (new AttackAnimation(0.05F, 0.0F, 0.85F, 0.95F, 2.7F,
                                        MideVoColliderPreset.PLAYER_SWITCH_TO_BOSS, Armatures.BIPED.get().rootJoint,
                                        accessor, Armatures.BIPED))
                                .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(2.0F)))
                                .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.2F)))
                                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15F)))
                                .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG))
                                .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.BYPASS_DODGE, EpicFightDamageTypeTags.GUARD_PUNCTURE)))
                                .newTimePair(0.0F, 2.7F)
                                .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                                .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (AnimationProperty.PlaybackSpeedModifier) (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
                                    // Returns 1.0 whatever speed is passed in, so the stomp always
                                    // plays at one fixed rate.
                                    return 1.0F;
                                }).addEvents(new AnimationEvent[]{BossAnimation.simpleGroundSplitVisual(48, 1.0, 0, 0, 0, 5.0F, true)})
                                .addEvents(new AnimationEvent[]{AnimationEvent.InTimeEvent.create(0.85F, (entitypatch, animation, params) -> {
                                    // Registered for both sides, but it only acts where m_5776_()
                                    // is false. There it plays two sounds at the attacker's
                                    // position, with the trailing values 2.0, 0.8 and 3.0, 0.6.
                                    LivingEntity attacker = (LivingEntity) ((LivingEntityPatch<?>) entitypatch).getOriginal();
                                    if (!attacker.m_9236_().m_5776_()) {
                                        attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(), SoundEvents.f_11913_, attacker.m_5720_(), 2.0F, 0.8F);
                                        attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(), SoundEvents.f_12404_, attacker.m_5720_(), 3.0F, 0.6F);
                                    }
                                }, AnimationEvent.Side.BOTH),
                                        AnimationEvent.InTimeEvent.create(0.85F, (entitypatch, animation, params) -> {
                                            // A second server event at the same 0.85 plays two
                                            // more sounds through the patch, so the impact layers
                                            // four sounds in all.
                                            if (!((LivingEntity) ((LivingEntityPatch<?>) entitypatch).getOriginal()).m_9236_().m_5776_()) {
                                                LivingEntity attacker = (LivingEntity) ((LivingEntityPatch<?>) entitypatch).getOriginal();
                                                ((LivingEntityPatch<?>) entitypatch).playSound(SoundEvents.f_11913_, 1.5F, 0.0F, 0.0F);
                                                ((LivingEntityPatch<?>) entitypatch).playSound(EFNSounds.MAGIC1.get(), 1.2F, 1.0F, 1.0F);
                                            }
                                        }, AnimationEvent.Side.SERVER)})
        );

        // Transformation stun: basic attacks are locked from 0 to 3.0, a constant modifier fixes
        // the play rate at 1.0, and a ground split is scheduled at 90 with scale 5.0. At 1.5 the
        // event bursts particles on the client and plays sounds on the other side.
        PLAYER_SWITCH_TO_BOSS = builder.nextAccessor("biped/the_incinerator/player_switch_to_boss", (accessor) ->
                (StunAnimation) (new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED))
                        .newTimePair(0.0F, 3.0F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
                            return 1.0F;
                        }).addEvents(new AnimationEvent[]{BossAnimation.simpleGroundSplitVisual(90, 1.0, 0, 0, 0, 5.0F, true)})
                        .addEvents(new AnimationEvent[]{AnimationEvent.InTimeEvent.create(1.5F, (entitypatch, animation, params) ->{
                            LivingEntity attacker = (LivingEntity) ((LivingEntityPatch<?>) entitypatch).getOriginal();
                            // Client branch: the level is cast to ClientLevel, and particles are
                            // added locally with m_7106_.
                            if (attacker.m_9236_().m_5776_()) {
                                ClientLevel level = (ClientLevel) attacker.m_9236_();
                                // f_20884_ is converted from degrees to radians and turned a
                                // further 90 degrees. Its cosine and sine then give the horizontal
                                // direction in which the spawn point is moved.
                                double theta = (double) attacker.f_20884_ * (Math.PI / 180);
                                theta = (theta += Math.toRadians(90));
                                double vecX = Math.cos(theta);
                                double vecZ = Math.sin(theta);
                                // Every particle starts at one point: 1.5 along that direction
                                // from the entity, 0.5 up and 0.2 toward negative z.
                                float vec = 1.5F;
                                double originX = attacker.m_20185_();
                                double originY = attacker.m_20186_() + 0.5;
                                double originZ = attacker.m_20189_() - 0.2;
                                float size = 7.0F;
                                // The loops walk a 15 by 15 by 15 grid of offsets from -7 to 7.
                                // The skip below keeps only the outer shell of that cube, and the
                                // speed division turns each shell offset into an outward
                                // direction.
                                for (float i = -size; i <= size; i += 1.0F) {
                                    for (float j = -size; j <= size; j += 1.0F) {
                                        for (float k = -size; k <= size; k += 1.0F) {
                                            double dirX = (double) j + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * 0.5D;
                                            double dirY = (double) i + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * 0.5D;
                                            double dirZ = (double) k + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * 0.5D;
                                            // Dividing the offset by its own length / 0.5 gives
                                            // every particle a speed of about 0.5, pointing away
                                            // from the spawn point. The shell is at least about
                                            // 6.5 from the centre even after jitter, so speedDivisor
                                            // never nears zero.
                                            double speedDivisor = Math.sqrt((float) (dirX * dirX + dirY * dirY + dirZ * dirZ)) / 0.5D + level.f_46441_.m_188583_() * 0.05D;
                                            level.m_7106_(ParticleTypes.f_123744_, originX + (double) vec * vecX, originY, originZ + (double) vec * vecZ, dirX / speedDivisor, dirY / speedDivisor, dirZ / speedDivisor);
                                            // When i and j are both strictly inside, emitting k =
                                            // -7 is followed by adding 13, and the loop increment
                                            // then takes k to 7, so only the two end faces are
                                            // emitted. That leaves 450 + 390 + 338 = 1178
                                            // particles instead of 3375.
                                            if (i != -size && i != size && j != -size && j != size) {
                                                k += size * 2.0F - 1.0F;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Non-client branch: two level sounds at the attacker's position.
                                // The SERVER event that follows, at the same 1.5, plays two more
                                // through the patch.
                                attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(), SoundEvents.f_11913_, attacker.m_5720_(), 2.0F, 0.8F);
                                attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(), SoundEvents.f_12404_, attacker.m_5720_(), 3.0F, 0.6F);}
                        }, AnimationEvent.Side.BOTH),
                                AnimationEvent.InTimeEvent.create(1.5F, (entitypatch, animation, params) -> {
                                    if (!((LivingEntity) ((LivingEntityPatch<?>) entitypatch).getOriginal()).m_9236_().m_5776_()) {
                                        LivingEntity attacker = (LivingEntity) ((LivingEntityPatch<?>) entitypatch).getOriginal();
                                        ((LivingEntityPatch<?>) entitypatch).playSound(SoundEvents.f_11913_, 1.5F, 0.0F, 0.0F);
                                        ((LivingEntityPatch<?>) entitypatch).playSound(EFNSounds.MAGIC1.get(), 1.2F, 1.0F, 1.0F);
                                    }
                                }, AnimationEvent.Side.SERVER)}));

        // Same timing and effects as PLAYER_SWITCH_TO_BOSS minus the client particle burst, and
        // registered under the midevo namespace by the explicit resource location.
        PLAYER_SWITCH_TO_BOSS_END = builder.nextAccessor("biped/the_incinerator/player_switch_to_boss_end",
                accessor -> (StunAnimation) (new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED))
                        .newTimePair(0.0F, 3.0F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
                            return 1.0F;
                        }).addEvents(new AnimationEvent[]{BossAnimation.simpleGroundSplitVisual(90, 1.0, 0, 0, 0, 5.0F, true)})
                        .addEvents(new AnimationEvent[]{AnimationEvent.InTimeEvent.create(1.5F, (entitypatch, animation, params) -> {
                            if (!((LivingEntity) ((LivingEntityPatch<?>) entitypatch).getOriginal()).m_9236_().m_5776_()) {
                                LivingEntity attacker = (LivingEntity) ((LivingEntityPatch<?>) entitypatch).getOriginal();
                                ((LivingEntityPatch<?>) entitypatch).playSound(SoundEvents.f_11913_, 1.5F, 0.0F, 0.0F);
                                ((LivingEntityPatch<?>) entitypatch).playSound(EFNSounds.MAGIC1.get(), 1.2F, 1.0F, 1.0F);
                            }
                        }, AnimationEvent.Side.SERVER)}).setResourceLocation("midevo", "biped/the_incinerator/player_switch_to_boss_end")
        );

        // Casting pose that launches a CoreFireball at 0.55. The playback modifier always returns
        // 0.7 whatever speed is passed in, and basic attacks stay locked from 0 to 1.83.
        FIREBALL = builder.nextAccessor("biped/great_axe/fireball", accessor ->
                (StunAnimation) (new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED))
                        .newTimePair(0.0F, 1.83F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
                            return 0.7F;
                        }).addEvents(new AnimationEvent[]{AnimationEvent.InTimeEvent.create(0.55F, (entitypatch, animation, params) -> {
                            // The fireball is created and added to the level only where m_5776_()
                            // is false.
                            if (!((LivingEntity) ((LivingEntityPatch<?>) entitypatch).getOriginal()).m_9236_().m_5776_()) {
                                LivingEntity livingEntity = (LivingEntity) ((LivingEntityPatch<?>) entitypatch).getOriginal();
                                CoreFireball coreFireball = new CoreFireball(livingEntity.m_9236_(), livingEntity);
                                coreFireball.m_6034_(livingEntity.m_20185_(), livingEntity.m_20186_() + 2.0D, livingEntity.m_20189_());
                                // The damage of 15 and the explosion radius of 5 are fixed values
                                // that do not depend on the caster's attributes.
                                coreFireball.setDamage(15.0F);
                                coreFireball.setExplosionRadius(5.0F);
                                // EpicFight の向きに +90 度加えて補正
                                float epicYRot = ((LivingEntityPatch<?>) entitypatch).getYRot();
                                float correctedYRot = epicYRot + 90;
                                float correctedYRotRad = (float) Math.toRadians(correctedYRot);
                                float correctedPitch = 0;
                                float pitchRad = (float) Math.toRadians(correctedPitch);

                                // Fireball にも補正後のYawを設定
                                coreFireball.m_146922_(correctedYRot);
                                coreFireball.m_146926_(correctedPitch);
                                Vec3 pos = livingEntity.m_20182_();
                                double distance = 5.0; // 前方5ブロック
                                // 補正後Yawで前方ベクトルを計算
                                double forwardX = pos.f_82479_ + Math.cos(correctedYRotRad) * distance;
                                double forwardZ = pos.f_82481_ + Math.sin(correctedYRotRad) * distance;
                                // The launch point is 2.5 above the entity's Y, replacing the 2.0
                                // set earlier, and the direction below is measured from this
                                // height.
                                coreFireball.m_6034_(livingEntity.m_20185_(), livingEntity.m_20186_() + 2.5, livingEntity.m_20189_());
                                // 発射位置から前方の目標点への方向ベクトル
                                Vec3 direction = new Vec3(
                                        forwardX - livingEntity.m_20185_(),
                                        pos.f_82480_ + 1.0 - (livingEntity.m_20186_() + 2.5),
                                        forwardZ - livingEntity.m_20189_()
                                );

                                // Taking pos as the entity's position, the target lies 5 out along
                                // the corrected yaw and 1 above pos, while the shot starts 2.5 up.
                                // The raw vector is therefore (5cos, -1.5, 5sin), and the shot
                                // slopes down by atan(1.5/5), about 16.7 degrees. Normalizing the
                                // vector before shoot means only its direction counts.
                                coreFireball.shoot(direction.m_82541_());
                                livingEntity.m_9236_().m_7967_(coreFireball);
                            }
                        }, AnimationEvent.Side.SERVER)}));
    }
    /**
     * Plays an explosion sound and starts a screen shake, then places up to 35 Void_Rune_Entity
     * instances along seven rays, five per ray. Nearer runes get shorter warm-up delays. Returns
     * at once if the level is not a ServerLevel.
     */
    private static void spawnVoidForgeRunes(LivingEntity attacker) {
        if (!(attacker.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Lowest block Y the ground search may reach: three below the floored attacker Y. With the
        // attacker at 64.0 and the search starting from headY 65.0, positions 65 down to 61 are
        // tried, so ground as low as 60 counts.
        int standingOnY = Mth.m_14107_(attacker.m_20186_()) - 3;
        double headY = attacker.m_20186_() + 1.0D;
        Vec3 looking = attacker.m_20154_();
        // The rays are looking itself plus six vectors from m_82524_ with the arguments ±0.3, ±0.6
        // and ±0.9, paired by sign around the facing.
        Vec3[] directions = new Vec3[] {
                looking,
                looking.m_82524_(0.3F),
                looking.m_82524_(-0.3F),
                looking.m_82524_(0.6F),
                looking.m_82524_(-0.6F),
                looking.m_82524_(0.9F),
                looking.m_82524_(-0.9F)
        };

        level.m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                ModSounds.EXPLOSION.get(), SoundSource.PLAYERS, 1.5F,
                1.0F / (attacker.m_217043_().m_188501_() * 0.4F + 0.8F));
        ScreenShake_Entity.ScreenShake(level, attacker.m_20182_(), 30.0F, 0.1F, 0, 30);

        for (Vec3 direction : directions) {
            // Each ray's yRot is derived from the direction's z and x through Mth.m_14136_. The
            // same value places the runes along the ray and is passed to every rune.
            float yRot = (float) Mth.m_14136_(direction.f_82481_, direction.f_82479_);
            for (int i = 0; i < 5; i++) {
                // Runes sit 1.75 apart along each ray, at 1.75, 3.5, 5.25, 7.0 and 8.75 from the
                // attacker.
                double distance = 1.75D * (i + 1);
                // The warm-up equals the index, 0 to 4, so on every ray the rune nearest the
                // attacker starts first.
                int warmupDelayTicks = i;
                // Each rune looks for ground separately. A rune that finds no ground within the
                // search range is not spawned, and the boolean result is ignored here.
                spawnVoidRuneOnGround(
                        attacker.m_20185_() + Mth.m_14089_(yRot) * distance,
                        headY,
                        attacker.m_20189_() + Mth.m_14031_(yRot) * distance,
                        standingOnY,
                        yRot,
                        warmupDelayTicks,
                        level,
                        attacker
                );
            }
        }
    }

    /**
     * Searches downward from the block containing (x, y, z) for a position whose block below
     * passes m_60783_ for its UP face, and spawns a rune there. Returns false and spawns nothing
     * when no such position is found by lowestYCheck.
     */
    private static boolean spawnVoidRuneOnGround(double x, double y, double z, int lowestYCheck, float yRot, int warmupDelayTicks, ServerLevel level, LivingEntity attacker) {
        BlockPos blockPos = BlockPos.m_274561_(x, y, z);
        boolean foundGround = false;
        double collisionTop = 0.0D;

        // This is a do-while, so the starting position is always tested, even if it already lies
        // below lowestYCheck.
        do {
            BlockPos below = blockPos.m_7495_();
            BlockState belowState = level.m_8055_(below);
            if (belowState.m_60783_(level, below, Direction.UP)) {
                // If the spawn block fails m_46859_ and its collision shape fails m_83281_,
                // collisionTop becomes the shape's m_83297_ value on the Y axis, which lifts the
                // rune onto whatever occupies that position. Otherwise collisionTop stays 0.
                if (!level.m_46859_(blockPos)) {
                    BlockState stateAtSpawn = level.m_8055_(blockPos);
                    VoxelShape shape = stateAtSpawn.m_60812_(level, blockPos);
                    if (!shape.m_83281_()) {
                        collisionTop = shape.m_83297_(Direction.Axis.Y);
                    }
                }
                foundGround = true;
                break;
            }
            // Steps down one block per pass. The loop ends once blockPos drops below lowestYCheck.
            blockPos = blockPos.m_7495_();
        } while (blockPos.m_123342_() >= lowestYCheck);

        if (!foundGround) {
            return false;
        }

        // The rune's Y is the found position plus collisionTop. Its damage is read from
        // CMCommonConfig.VoidForge.runeDamage on every spawn.
        level.m_7967_(new Void_Rune_Entity(level, x, blockPos.m_123342_() + collisionTop, z, yRot,
                warmupDelayTicks, (float) CMCommonConfig.VoidForge.runeDamage, attacker));
        return true;
    }

    /**
     * Computes one damage value and places 21 lightning storms in rings around the attacker. It
     * then sends 12 lines out from a centre point and finishes with the upgraded thunder effect at
     * that centre. Both the lines and the final effect try the external ScyllaEffectInvoker first
     * and spawn local entities when that call returns false.
     */
    private static void spawnBrontesThunderSkill(LivingEntity attacker, Object entityPatch, Object animation, Object params) {
        if (!(attacker.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Damage is 0.55 times the attribute value from m_21133_, but never below 6: an attribute
        // of 10 gives 5.5, which is raised to 6, while 20 gives 11.
        float lightningDamage = Math.max(6.0F, (float) attacker.m_21133_(Attributes.f_22281_) * 0.55F);
        // The centre lies 2 out along the attacker's yaw plus 90 degrees, the same +90 the
        // fireball uses. Its Y comes from the ground scan.
        double yawRadians = Math.toRadians(90.0F + attacker.m_146908_());
        double centerX = attacker.m_20185_() + Math.cos(yawRadians) * 2.0D;
        double centerZ = attacker.m_20189_() + Math.sin(yawRadians) * 2.0D;
        double centerY = findLightningGroundY(level, centerX, centerZ, attacker.m_20186_());

        // Seven directions spaced 2π/7 apart, about 51.4 degrees, starting at angle 0 in world
        // space rather than at the attacker's facing. Each direction gets three storms, at 2.1875,
        // 4.375 and 6.5625.
        for (int direction = 0; direction < 7; direction++) {
            double angle = (Math.PI * 2.0D) * direction / 7.0D;
            for (int ring = 0; ring < 3; ring++) {
                double distance = 2.1875D * (ring + 1);
                double x = attacker.m_20185_() + Math.cos(angle) * distance;
                double z = attacker.m_20189_() + Math.sin(angle) * distance;
                double y = findLightningGroundY(level, x, z, attacker.m_20186_());
                // The delay rises by 4 per ring, giving -5, -1 and 3 for rings 0, 1 and 2, so the
                // inner ring leads. Negative values are passed to Lightning_Storm_Entity
                // unchanged.
                int delay = 4 * (ring + 1) - 9;
                level.m_7967_(new Lightning_Storm_Entity(level, x, y, z, (float) angle, delay, lightningDamage, 0F, attacker, 2.0F));
            }
        }

        double firstAngleOffset = 165.0D;
        for (int direction = 0; direction < 12; direction++) {
            double angleDegrees = attacker.m_146908_() - firstAngleOffset + direction * 30.0D;
            double angleRadians = Math.toRadians(angleDegrees);
            double dirX = -Math.sin(angleRadians);
            double dirZ = Math.cos(angleRadians);

            // If the external call returns false, a 15-point line of storms is spawned locally
            // with the damage computed above.
            if (!invokeP1neroLightningStormLine(level, attacker, centerX, centerZ, dirX, dirZ)) {
                spawnFallbackLightningStormLine(level, attacker, centerX, centerZ, dirX, dirZ, lightningDamage);
            }
        }

        // The external effect gets the raw event arguments. If it returns false, an area effect
        // and three stacked storms are placed at the centre instead.
        if (!invokeP1neroSummonThunderUpgraded(entityPatch, animation, params)) {
            summonThunderUpgradedFallback(level, attacker, centerX, centerY, centerZ, lightningDamage);
        }
    }

    /**
     * Loads the external invoker class by name and statically calls the first declared method
     * named createDirectionalLightningStormLine that takes nine parameters. It passes the given
     * arguments plus 15.0, 15 and 1.0. A missing class, a linkage error or any reflective error,
     * including an exception thrown inside the invoked method, ends in false.
     */
    private static boolean invokeP1neroLightningStormLine(ServerLevel level, LivingEntity attacker, double startX, double startZ, double directionX, double directionZ) {
        try {
            Class<?> clazz = Class.forName("com.p1nero.p1nero_ec.utils.ScyllaEffectInvoker");
            for (Method method : clazz.getDeclaredMethods()) {
                // Methods are matched by name and parameter count only, and the first match is the
                // only one tried.
                if (method.getName().equals("createDirectionalLightningStormLine") && method.getParameterCount() == 9) {
                    method.trySetAccessible();
                    method.invoke(null, level, attacker, startX, startZ, directionX, directionZ, 15.0D, 15, 1.0D);
                    return true;
                }
            }
        } catch (ReflectiveOperationException | LinkageError ignored) {
        }
        return false;
    }

    /**
     * Reads the static SUMMON_THUNDER_UPGRADED field of the external class. If it holds a
     * callback, every three-parameter method on each interface of the callback's class is tried
     * until one call succeeds, which returns true. Returns false when the class or field is
     * missing, the field is null, no suitable method exists or every call fails.
     */
    private static boolean invokeP1neroSummonThunderUpgraded(Object entityPatch, Object animation, Object params) {
        try {
            Class<?> clazz = Class.forName("com.p1nero.p1nero_ec.utils.ScyllaEffectInvoker");
            Field field = clazz.getDeclaredField("SUMMON_THUNDER_UPGRADED");
            field.trySetAccessible();
            Object callback = field.get(null);
            if (callback == null) {
                return false;
            }
            // Only interfaces declared directly on the callback's runtime class are searched,
            // because getInterfaces does not include those inherited from superclasses.
            for (Class<?> iface : callback.getClass().getInterfaces()) {
                for (Method method : iface.getMethods()) {
                    if (method.getParameterCount() == 3) {
                        try {
                            // A call that fails with a reflective error or an
                            // IllegalArgumentException, such as a parameter type mismatch, moves
                            // on to the next candidate instead of ending the search.
                            method.invoke(callback, entityPatch, animation, params);
                            return true;
                        } catch (ReflectiveOperationException | IllegalArgumentException ignored) {
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException | LinkageError ignored) {
        }
        return false;
    }

    /**
     * Spawns a line of 15 storms, one at each multiple of the direction vector from 1 to 15, each
     * snapped to ground. The caller passes a unit vector, so the points lie 1 to 15 from the
     * start, and each storm gets a last argument of 1.0.
     */
    private static void spawnFallbackLightningStormLine(ServerLevel level, LivingEntity attacker, double startX, double startZ, double directionX, double directionZ, float damage) {
        for (int point = 1; point <= 15; point++) {
            double x = startX + directionX * point;
            double z = startZ + directionZ * point;
            double y = findLightningGroundY(level, x, z, attacker.m_20186_());
            // The delay is point - 9, running from -8 at the first point to 6 at the last, so the
            // storms follow one another outward along the line.
            int delay = point - 9;
            // The yaw is the same for every point: atan2(directionZ, directionX), in radians.
            float yaw = (float) Math.atan2(directionZ, directionX);
            level.m_7967_(new Lightning_Storm_Entity(level, x, y, z, yaw, delay, damage, 0F, attacker, 1.0F));
        }
    }

    /**
     * Local version of the upgraded thunder: a lightning area effect owned by the attacker, with
     * radius 8, no wait time and a duration of 60, plus three storms at the same point.
     */
    private static void summonThunderUpgradedFallback(ServerLevel level, LivingEntity attacker, double x, double y, double z, float damage) {
        Lightning_Area_Effect_Entity area = new Lightning_Area_Effect_Entity(level, x, y, z);
        area.setOwner(attacker);
        area.setRadius(8.0F);
        // The area damage is 0.45 of the storm damage but at least 3: 6 gives 2.7, raised to 3,
        // and 11 gives 4.95.
        area.setDamage(Math.max(3.0F, damage * 0.45F));
        area.setWaitTime(0);
        area.setDuration(60);
        level.m_7967_(area);

        // Three storms are stacked at the centre with delays -9, -4 and 1. Their damage is 1.25,
        // 1.0 and 0.8 times the base, with last arguments 5.0, 3.5 and 2.0, so the earliest storm
        // is the strongest.
        level.m_7967_(new Lightning_Storm_Entity(level, x, y, z, 0.0F, -9, damage * 1.25F, 0F, attacker, 5.0F));
        level.m_7967_(new Lightning_Storm_Entity(level, x, y, z, 0.0F, -4, damage, 0F, attacker, 3.5F));
        level.m_7967_(new Lightning_Storm_Entity(level, x, y, z, 0.0F, 1, damage * 0.8F, 0F, attacker, 2.0F));
    }

    /**
     * Offsets in degrees added to the player's yaw for each ice-spike cast: five casts 15 degrees
     * apart across a 60-degree fan centred on the facing.
     */
    private static final float[] ICE_SPIKES_FAN_ANGLES = {-30f, -15f, 0f, 15f, 30f};

    /**
     * Casts ice spikes five times across the fan, then frostwave once, all on the player's level
     * through CastSource.COMMAND. The spell levels are the minimum the spell reports for EPIC and
     * COMMON rarity.
     */
    private static void castIceSpellsOnGroundSlam(ServerPlayer player) {
        ServerLevel level = player.m_284548_();

        AbstractSpell iceSpikes = SpellRegistry.ICE_SPIKES_SPELL.get();
        int iceSpikesLevel = iceSpikes.getMinLevelForRarity(SpellRarity.EPIC);

        AbstractSpell frostwave = SpellRegistry.FROSTWAVE_SPELL.get();
        int frostwaveLevel = frostwave.getMinLevelForRarity(SpellRarity.COMMON);

        // Each ice-spike cast runs with the player's rotation shifted by one fan angle. The
        // finally block puts back the value saved in originalYRot, even if a cast throws.
        float originalYRot = player.m_146908_();
        try {
            for (float fanAngle : ICE_SPIKES_FAN_ANGLES) {
                player.m_146922_(originalYRot + fanAngle);
                iceSpikes.castSpell(level, iceSpikesLevel, player, CastSource.COMMAND, false);
            }
        } finally {
            player.m_146922_(originalYRot);
        }

        // Frostwave is cast after the rotation is restored, so it runs with the player's unshifted
        // rotation.
        frostwave.castSpell(level, frostwaveLevel, player, CastSource.COMMAND, false);
    }

    /**
     * Scans from floor(referenceY + 4) down to floor(referenceY - 7), twelve block positions, and
     * returns one above the first whose collision shape fails m_83281_. With referenceY at 64.3
     * the scan covers 68 down to 57.
     */
    private static double findLightningGroundY(ServerLevel level, double x, double z, double referenceY) {
        int top = (int) Math.floor(referenceY + 4.0D);
        int bottom = (int) Math.floor(referenceY - 7.0D);

        for (int y = top; y >= bottom; y--) {
            BlockPos pos = BlockPos.m_274561_(x, y, z);
            if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) {
                return y + 1.0D;
            }
        }

        // When no position in the scan qualifies, referenceY itself is returned, so every caller
        // still gets a height to spawn at.
        return referenceY;
    }
}
