/*
 * Registers a set of Epic Fight animations for the biped armature, stores each in a static
 * accessor field, and provides the helpers those animations call while they play.
 * registerAllAnimations must run with the builder before any field is read. Each nextAccessor
 * lambda sets the attack phases, damage modifiers, entity-state windows and timed events for one
 * animation. Several server events pass control to the next animation through
 * playAnimationSynchronized, which forms the waterfowl dance, rage wave and old tachi chains. The
 * imbuement helpers read a flask from the player's equipped Curios slots, consume it, and write
 * imbueType, imbueExpire and maxImbueTime into the weapon stack's tag. particleTrail and
 * getJointWorldRawPos convert the hand joint's animated pose into world-space particle positions.
 */
package com.midevo.evvirex.gameassets;

import com.asanginxst.epicfightx.client.sound.EFXSounds;
import com.asanginxst.epicfightx.gameassets.EFXAnimationEvents;
import com.asanginxst.epicfightx.utils.AnimationUtils;
import com.midevo.evvirex.client.effek.WaterfowlDanceEffek;
import com.midevo.evvirex.gameassets.Animation.StunAnimation;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.evvirex.item.FoodBagUseHandler;
import com.midevo.evvirex.util.EffectUtils;
import com.midevo.littlesun.entity.ElementBottle.FlameElementBottleEffect;
import com.midevo.littlesun.entity.ai.valkyrie_queen.ValkyrieQueenAI;
import com.midevo.littlesun.entity.cataclysm.IgnisFireball.IgnisFireball;
import com.midevo.littlesun.events.attribute_enchantment.AttributeEnchantmentEvent;
import com.midevo.littlesun.utils.TacticalImbuements;
import com.nameless.impactful.network.CPApplyShake;
import com.nameless.impactful.network.NetWorkManger;
import com.evvirex.duel_dimension.api.QingLongSkillInvoker;
import com.evvirex.duel_dimension.entity.qinglong.QingLongSkillAnimation;
import com.hm.efn.animations.types.dodge.EFNDodgeAnimation_YAMATO;
import com.hm.efn.particle.EFNParticles;
import com.merlin204.avalon.util.AvalonEventUtils;
import com.p1nero.invincible.api.animation.types.MultiPhaseAttackAnimation;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.unitei.tactical_imbuements.init.TacticalImbuementsModItems;
import net.unitei.tactical_imbuements.item.FlameFlaskItem;
import net.unitei.tactical_imbuements.item.IceFlask;
import net.unitei.tactical_imbuements.item.SparksFlask;
import net.unitei.tactical_imbuements.item.VenomFlaskItem;
import net.unitei.tactical_imbuements.procedures.UseImbueFlasks;
import top.theillusivec4.curios.api.CuriosApi;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationEvent.InPeriodEvent;
import yesman.epicfight.api.animation.property.AnimationEvent.InTimeEvent;
import yesman.epicfight.api.animation.property.AnimationEvent.Side;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.property.AnimationProperty.ActionAnimationProperty;
import yesman.epicfight.api.animation.property.AnimationProperty.AttackAnimationProperty;
import yesman.epicfight.api.animation.property.AnimationProperty.AttackPhaseProperty;
import yesman.epicfight.api.animation.property.AnimationProperty.StaticAnimationProperty;
import yesman.epicfight.api.animation.property.MoveCoordFunctions;
import yesman.epicfight.api.animation.types.ActionAnimation;
import yesman.epicfight.api.animation.types.AirSlashAnimation;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.TimePairList;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.ColliderPreset;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Every member is static. The fields stay null until registerAllAnimations assigns them. Event
 * lambdas that read another field, such as a chain target, rely on the whole method having run
 * before the animation plays.
 */
public class MideVoAnimations {

    /**
     * The stun-type entries are built with this package's StunAnimation. SPARK, VENOM and FREEZE
     * all put applyImbue into TICK_EVENTS, and they differ mainly in whether a non-player branch
     * exists and when it fires.
     */
    public static AnimationManager.AnimationAccessor<StunAnimation> SPARK;
    public static AnimationManager.AnimationAccessor<StunAnimation> VENOM;
    public static AnimationManager.AnimationAccessor<StunAnimation> FREEZE;
    /**
     * This summon skill is also a StunAnimation. It applies AZURDRAGONARMOR to its user, and for a
     * server player it also spawns the QingLong shout and casts five shockwaves.
     */
    public static AnimationManager.AnimationAccessor<StunAnimation> DRAGON_FALCHION_QINGLONG_SUMMON;
    /**
     * Left and right dodge steps. They have identical settings and differ only in their resource
     * path.
     */
    public static AnimationManager.AnimationAccessor<EFNDodgeAnimation_YAMATO> STEP_L;
    public static AnimationManager.AnimationAccessor<EFNDodgeAnimation_YAMATO> STEP_R;
    /**
     * Imbuement and consumption clips. APPLY_IMBUEMENT and FLAME_FLASK_USE take the flask type
     * from Curios through applyImbue, while EAT finishes a food-bag use.
     */
    public static AnimationManager.AnimationAccessor<StaticAnimation> APPLY_IMBUEMENT;
    public static AnimationManager.AnimationAccessor<ActionAnimation> FLAME_FLASK_USE;
    public static AnimationManager.AnimationAccessor<StaticAnimation> EAT;

    /**
     * Sheathing clips. The scrap version plays at a fixed speed of 1.5 through
     * SpeedScalableStaticAnimation.
     */
    public static AnimationManager.AnimationAccessor<StaticAnimation> BIPED_UCHIGATANA_SCRAPX;
    public static AnimationManager.AnimationAccessor<StaticAnimation> STAND_SHEATH;

    /**
     * Rush strikes. They are declared in the order 1, 3, 5, 2, 4 but assigned 1 to 5 in sequence
     * inside registerAllAnimations, and each one keeps the player's combo counter.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> RUSHING_TEMPO1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> RUSHING_TEMPO3;
    public static AnimationManager.AnimationAccessor<AttackAnimation> RUSHING_TEMPO5;
    public static AnimationManager.AnimationAccessor<AttackAnimation> RUSHING_TEMPO2;
    public static AnimationManager.AnimationAccessor<AttackAnimation> RUSHING_TEMPO4;

    /**
     * FULL1 to FULL3 chain into each other from server events. WATERFOWL_DANCE1 to 3 are separate
     * clips that do not chain.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> WATERFOWL_DANCE_FULL1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> WATERFOWL_DANCE_FULL2;
    public static AnimationManager.AnimationAccessor<AttackAnimation> WATERFOWL_DANCE_FULL3;
    public static AnimationManager.AnimationAccessor<AttackAnimation> WATERFOWL_DANCE1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> WATERFOWL_DANCE2;
    public static AnimationManager.AnimationAccessor<AttackAnimation> WATERFOWL_DANCE3;

    /**
     * Cross-cut and bright-moon entries. Each BRIGHT_MOON has a _STRENGTHEN twin with larger
     * modifiers, more extra colliders and a stronger camera shake.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> LONGSWORDD_SKILL1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> CROSS_CUT;
    public static AnimationManager.AnimationAccessor<AttackAnimation> CROSS_CUT_NO_SPEED_LIMIT;
    public static AnimationManager.AnimationAccessor<AttackAnimation> CROSS_CUT_P;
    public static AnimationManager.AnimationAccessor<AttackAnimation> BRIGHT_MOON1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> BRIGHT_MOON2;
    public static AnimationManager.AnimationAccessor<AttackAnimation> BRIGHT_MOON3;
    public static AnimationManager.AnimationAccessor<AttackAnimation> BRIGHT_MOON1_STRENGTHEN;
    public static AnimationManager.AnimationAccessor<AttackAnimation> BRIGHT_MOON2_STRENGTHEN;
    public static AnimationManager.AnimationAccessor<AttackAnimation> BRIGHT_MOON3_STRENGTHEN;

    /**
     * Once RAGE_WAVE1 plays, waves 2, 3 and 4 follow automatically through server events with zero
     * transition time.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> RAGE_WAVE1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> RAGE_WAVE2;
    public static AnimationManager.AnimationAccessor<AttackAnimation> RAGE_WAVE3;
    public static AnimationManager.AnimationAccessor<AttackAnimation> RAGE_WAVE4;

    /**
     * Older weapon sets. Several of them set only timing, a state window and BASIS_ATTACK_SPEED,
     * with no damage properties.
     */
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> LONGSWORD_DASH;
    public static AnimationManager.AnimationAccessor<AttackAnimation> OLD_TACHI_SKILL1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> OLD_TACHI_SKILL2;
    public static AnimationManager.AnimationAccessor<AttackAnimation> OLD_TACHI_SKILL3;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SWORD_DANCE;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SWEEPING_EDGE;
    /**
     * Both sweeping-edge variants are MultiPhaseAttackAnimation instances, not plain
     * AttackAnimation.
     */
    public static AnimationManager.AnimationAccessor<MultiPhaseAttackAnimation> SWEEPING_EDGE_PLAYER;
    public static AnimationManager.AnimationAccessor<MultiPhaseAttackAnimation> SWEEPING_EDGE_LOYALHEART;
    public static AnimationManager.AnimationAccessor<AttackAnimation> OLD_GREATSWORD_SKILL;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> OLD_GREATSWORD_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> OLD_GREATSWORD_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> OLD_GREATSWORD_DASH;
    public static AnimationManager.AnimationAccessor<AirSlashAnimation> OLD_GREATSWORD_AIRASHSLASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> OLD_GREATSWORD_IDLE;
    public static AnimationManager.AnimationAccessor<AttackAnimation> OLD_SPEAR_SKILL;
    public static AnimationManager.AnimationAccessor<AttackAnimation> OLD_THRUST;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SWORD_DUAL_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SWORD_DUAL_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SWORD_DUAL_AUTO3;

    /**
     * FIREBALL and FIREBALL_X spawn IgnisFireball entities from a timed event. ELEVATE_SWORD
     * shares their settings but has no event.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> FIREBALL;
    public static AnimationManager.AnimationAccessor<AttackAnimation> FIREBALL_X;
    public static AnimationManager.AnimationAccessor<AttackAnimation> ELEVATE_SWORD;

    /**
     * Call this once with the Epic Fight builder before any field above is used. Each nextAccessor
     * call takes a path and a factory lambda, and its result is stored in the matching field.
     * Chain events read their target field inside a lambda, so WATERFOWL_DANCE_FULL2 only has to
     * be assigned by the time FULL1 reaches 2.3, not when FULL1 is built.
     */
    public static void registerAllAnimations (AnimationManager.AnimationBuilder builder) {
        // Labels such as Builder, Living and Old_Skill only group statements. No break targets
        // them, so every block runs in order from top to bottom.
        Builder: {
            // Local alias used by APPLY_IMBUEMENT and FLAME_FLASK_USE. The other entries pass
            // Armatures.BIPED directly, which is the same accessor.
            AssetAccessor<? extends Armature> biped = Armatures.BIPED;

            // For players, the spark imbuement comes from applyImbue(1.3F) in TICK_EVENTS; the 1.3
            // InTimeEvent below covers every entity that is not a Player. A non-player gets a
            // fixed spark imbuement for 3000 ticks without any flask. A player needs a flask in a
            // Curios slot and gets 1800 ticks of whichever flask type is found first. Between 0.1
            // and 1.2, a 2-tick, amplifier-2 MobEffectInstance of MobEffects.f_19597_ is reapplied
            // on every period tick, so it lasts only while that window is open.
            SPARK = builder.nextAccessor("biped/spark", accessor -> (StunAnimation) (new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED)).addProperty(AnimationProperty.StaticAnimationProperty.TICK_EVENTS, List.of(applyImbue(1.3F))).addEvents(new AnimationEvent[]{InTimeEvent.create(1.25F, (entityPatch, self, params) -> {
                // Runs at 1.25, just before both imbuement paths at 1.3, and it runs for players
                // and non-players alike.
                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                // The created entity is taken as a LightningBolt, so the EntityType used
                // here must produce that class; any other type throws ClassCastException at 1.25.
                // setDamage(0) leaves the strike with zero damage.
                LightningBolt lightningBolt = EntityType.f_20465_.m_20615_(livingEntity.m_9236_());
                lightningBolt.m_20874_(true);
                lightningBolt.setDamage(0);
                lightningBolt.m_146884_(livingEntity.m_20182_());
                livingEntity.m_9236_().m_7967_(lightningBolt);
            }, Side.SERVER), InTimeEvent.create(1.3F, (entityPatch, self, params) -> {

                // Players are skipped here because applyImbue in TICK_EVENTS imbues them from
                // their flask. Any other LivingEntity takes this branch at the same 1.3 mark.
                if(!(entityPatch.getOriginal() instanceof Player) ) {
                    LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                    String imbuementName = "spark";
                    // Uses TacticalImbuements rather than this class's setWeaponImbuement. It
                    // passes a fixed 3000-tick duration and the stack from m_21205_().
                    TacticalImbuements.setWeaponImbuement(livingEntity.m_9236_(), livingEntity.m_21205_(), imbuementName, 3000);
                    // The entity and its position are passed to
                    // ValkyrieQueenAI.spawnAllEffectsOnEntity with 10 as the count argument. This
                    // only happens on the non-player path, so a player playing SPARK never reaches
                    // this call.
                    ValkyrieQueenAI.spawnAllEffectsOnEntity(livingEntity.m_9236_(), livingEntity, 10, livingEntity.m_20182_());
                    AttributeEnchantmentEvent.addNewImbuement(livingEntity, livingEntity.m_21205_());
                    AttributeEnchantmentEvent.addNewImbuement(livingEntity, livingEntity.m_21205_());
                }
            }, Side.SERVER)}).addEvents(new AnimationEvent[]{InPeriodEvent.create(0.1F, 1.2F, (entityPatch, self, params) -> {
                ((LivingEntity) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2));
            }, Side.SERVER), particleTrail(0.1F, 0.8F, new Vec3(0.0D, 0.1D, 0.2D), new Vec3(0.0D, 0.2D, 0.3D), 2.0F, 1, .2F)}));

            // VENOM and FREEZE pass 5.0 as particleTrail's timeInterpolation, where SPARK passes
            // 2.0. With a frame delta of 0.05, the step is 0.01 instead of 0.025, so each call
            // samples about six times instead of three and the trail is denser. The same 2-tick
            // slowdown-style MobEffects.f_19597_ instance is refreshed from 0.1 to 1.2.
            VENOM = builder.nextAccessor("biped/venom", accessor -> (StunAnimation) (new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED)).addProperty(AnimationProperty.StaticAnimationProperty.TICK_EVENTS, List.of(applyImbue(1.1F))).addEvents(new AnimationEvent[]{InPeriodEvent.create(0.1F, 1.2F, (entityPatch, self, params) -> {
                ((LivingEntity) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2));
                }, Side.SERVER), InTimeEvent.create(1.0F, (entityPatch, self, params) -> {

                // The non-player branch fires at 1.0, earlier than the player's applyImbue at 1.1.
                // Venom makes a single addNewImbuement call and spawns no ValkyrieQueenAI effects.
                if(!(entityPatch.getOriginal() instanceof Player) ) {
                    LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                    String imbuementName = "venom";
                    // The duration is fixed at 3000 ticks here, against the 1800 ticks that
                    // applyImbue gives players.
                    TacticalImbuements.setWeaponImbuement(livingEntity.m_9236_(), livingEntity.m_21205_(), imbuementName, 3000);
                    AttributeEnchantmentEvent.addNewImbuement(livingEntity, livingEntity.m_21205_());
                }
            }, Side.SERVER), particleTrail(0.1F, 0.8F, new Vec3(0.0D, 0.1D, 0.2D), new Vec3(0.0D, 0.2D, 0.3D), 5.0F, 1, .2F)}));

            // FREEZE has only the player path through applyImbue(1.1F). An entity that is not a
            // ServerPlayerPatch plays the clip, the slowdown instance and the trail, but its
            // weapon is not imbued.
            FREEZE = builder.nextAccessor("biped/freeze", accessor -> (StunAnimation) (new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED)).addProperty(AnimationProperty.StaticAnimationProperty.TICK_EVENTS, List.of(applyImbue(1.1F))).addEvents(new AnimationEvent[]{InPeriodEvent.create(0.1F, 1.2F, (entityPatch, self, params) -> {
                ((LivingEntity) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2));
            }, Side.SERVER), particleTrail(0.1F, 0.8F, new Vec3(0.0D, 0.1D, 0.2D), new Vec3(0.0D, 0.2D, 0.3D), 5.0F, 1, .2F)}));

            // The play speed is pinned at 0.7. The shout and five shockwaves at 0.05, 0.33, 0.61,
            // 0.89 and 1.17 are 0.28 apart in animation time, which is 0.4 real seconds each. From
            // 0.0 to 1.6, skill execution, basic attacks, hand switching and item use are all set
            // false. The clip's data comes from the efn namespace at the same path it is
            // registered under.
            DRAGON_FALCHION_QINGLONG_SUMMON = builder.nextAccessor("biped/falchion/falchion_skill", path -> (StunAnimation) (new StunAnimation(0.05F, Float.MAX_VALUE, path, Armatures.BIPED))
                    .addEvents(AnimationEvent.InTimeEvent.create(1.0F, (entityPatch, self, params) -> {
                        LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();

                        // Any LivingEntity gets AZURDRAGONARMOR here for 1200 ticks at amplifier
                        // 0. The shout and shockwaves, by contrast, need a ServerPlayer.
                        livingEntity.m_7292_(new MobEffectInstance(MideVoModMobEffects.AZURDRAGONARMOR.get(), 1200, 0));
                    }, Side.SERVER))
                    .addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(18, 11, 7f, 3f, 9f)})
                    .addEvents(new AnimationEvent[]{BossAnimation.simpleGroundSplitVisual(18, 1d, 0, 0, 0, 5, true)})
                    .addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(60, 60, 7f, 3f, 9f)})
                    .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (animation, entitypatch, speed, prevElapsedTime, elapsedTime) -> 0.7F)
                    .addEvents(AnimationEvent.InTimeEvent.create(0.05F, (entityPatch, self, params) -> {
                        LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                        // The QingLong calls and the spell cast both take a ServerPlayer, so other
                        // entities skip this event entirely. The shout is spawned one block below
                        // the player, and the first of the five shockwaves is cast in the same
                        // event.
                        if (livingEntity instanceof ServerPlayer sp) {
                            QingLongSkillInvoker.spawnRelative(sp, QingLongSkillAnimation.SHOUT, new Vec3(0.0D, -1.0D, 0.0D), 0.0F, 0.0F, 1.0F, true);
                            castQinglongShockwave(sp);
                        }
                    }, Side.SERVER))
                    .addEvents(AnimationEvent.InTimeEvent.create(0.33F, (entityPatch, self, params) -> {
                        // Each of the remaining four shockwave events repeats the ServerPlayer
                        // test on its own, because an event receives only the patch. They continue
                        // the 0.28 spacing after the first cast.
                        if (entityPatch.getOriginal() instanceof ServerPlayer sp) {
                            castQinglongShockwave(sp);
                        }
                    }, Side.SERVER))
                    .addEvents(AnimationEvent.InTimeEvent.create(0.61F, (entityPatch, self, params) -> {
                        if (entityPatch.getOriginal() instanceof ServerPlayer sp) {
                            castQinglongShockwave(sp);
                        }
                    }, Side.SERVER))
                    .addEvents(AnimationEvent.InTimeEvent.create(0.89F, (entityPatch, self, params) -> {
                        if (entityPatch.getOriginal() instanceof ServerPlayer sp) {
                            castQinglongShockwave(sp);
                        }
                    }, Side.SERVER))
                    .addEvents(AnimationEvent.InTimeEvent.create(1.17F, (entityPatch, self, params) -> {
                        if (entityPatch.getOriginal() instanceof ServerPlayer sp) {
                            castQinglongShockwave(sp);
                        }
                    }, Side.SERVER))
                    .newTimePair(0.0F, 1.6F).addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false).addStateRemoveOld(EntityState.CAN_SWITCH_HAND_ITEM, false).addStateRemoveOld(EntityState.CAN_USE_ITEM, false).setResourceLocation("efn", "biped/falchion/falchion_skill"));

            // Dodge step to the left. STEP_R is built the same way with its own path, so a timing
            // change made here leaves the right step untouched.
            STEP_L = builder.nextAccessor("biped/skill/step_l", (accessor) -> {
                // Gravity is off from 0.0 to 0.7. The speed modifier discards the speed it is
                // given and returns 1.0, so nothing scales the step's pace.
                return (EFNDodgeAnimation_YAMATO) (new EFNDodgeAnimation_YAMATO(0.1F, 0.3F, accessor, 0.3F, 1.65F, Armatures.BIPED)).addProperty(ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(new float[]{0.0F, 0.7F})).addProperty(StaticAnimationProperty.PLAY_SPEED_MODIFIER, (animation, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
                    return 1.0F;
                }).addEvents(InTimeEvent.create(0.07F, (entityPatch, animation, params) -> {
                    // Client-only afterimage spawned at the entity's coordinates 0.07 into the
                    // step.
                    LivingEntity entity = (LivingEntity) entityPatch.getOriginal();
                    // the entity id is packed as raw bits into the particle's first speed argument
                    entity.m_9236_().m_7106_((ParticleOptions) EFNParticles.NOWEAPON_AFTERIMAGE_BLUE.get(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), Double.longBitsToDouble(entity.m_19879_()), 0.0D, 0.0D);
                }, Side.CLIENT));
            });

            // Mirror of STEP_L with the right-step path. It has the same 0.7 no-gravity window and
            // the same afterimage at 0.07.
            STEP_R = builder.nextAccessor("biped/skill/step_r", (accessor) -> {
                return (EFNDodgeAnimation_YAMATO) (new EFNDodgeAnimation_YAMATO(0.1F, 0.3F, accessor, 0.3F, 1.65F, Armatures.BIPED)).addProperty(ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(new float[]{0.0F, 0.7F})).addProperty(StaticAnimationProperty.PLAY_SPEED_MODIFIER, (animation, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
                    return 1.0F;
                }).addEvents(InTimeEvent.create(0.07F, (entityPatch, animation, params) -> {
                    LivingEntity entity = (LivingEntity) entityPatch.getOriginal();
                    // the entity id is packed as raw bits into the particle's first speed argument
                    entity.m_9236_().m_7106_((ParticleOptions) EFNParticles.NOWEAPON_AFTERIMAGE_BLUE.get(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), Double.longBitsToDouble(entity.m_19879_()), 0.0D, 0.0D);
                }, Side.CLIENT));
            });

            // The first phase ends at 2.4, where the second begins, and the second's end of
            // Float.MAX_VALUE keeps it open to the end of the clip. Phase 0 multiplies damage by
            // 1.85 and phase 1 by 2.55, both adding 20 armour negation and HOLD stun. A hit worth
            // 10 becomes 18.5 and then 25.5 before other modifiers. The sheath state is set true
            // at 0.3, 0.4 and 0.6 and false at 2.1 and 2.2, and the play speed is pinned at 1.4.
            CROSS_CUT = builder.nextAccessor("biped/skill/cross_cut", accessor -> (AttackAnimation)(new AttackAnimation(
                    0.05f, accessor, Armatures.BIPED,
                    new AttackAnimation.Phase(.0f, 2.26f, 2.37f, 2.4f, 2.4f, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(2.4f, 2.55f, 2.64f, 2.7f, Float.MAX_VALUE, Armatures.BIPED.get().toolR, null))

            )
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get(), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.85F), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get(), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(2.55F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 1)
                    .addEvents(EFXAnimationEvents.setSheathState(0.3F, true), EFXAnimationEvents.setSheathState(0.4F, true), EFXAnimationEvents.setSheathState(0.6F, true), EFXAnimationEvents.setSheathState(2.1F, false), EFXAnimationEvents.setSheathState(2.2F, false))
                    .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.4F)
        );

            // Same damage table as CROSS_CUT, with earlier phase times: 2.11 and 2.3 instead of
            // 2.26 and 2.4. It sets BASIS_ATTACK_SPEED to 1 and has no PLAY_SPEED_MODIFIER, so its
            // speed is not pinned to a constant. It also plays SWORD_IN on the client at 1.6 and
            // sets the sheath state false at 2.0 and 2.1, each 0.1 earlier than in CROSS_CUT.
            CROSS_CUT_NO_SPEED_LIMIT = builder.nextAccessor("biped/skill/cross_cut_no_speed_limit", accessor -> (AttackAnimation)(new AttackAnimation(
                            0.05f, accessor, Armatures.BIPED,
                            new AttackAnimation.Phase(.0f, 2.11f, 2.22f, 2.3f, 2.3f, Armatures.BIPED.get().toolR, null),
                            new AttackAnimation.Phase(2.3f, 2.4f, 2.49f, 2.7f, Float.MAX_VALUE, Armatures.BIPED.get().toolR, null))

                    )
                            .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get(), 0)
                            .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.85F), 0)
                            .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20), 0)
                            .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 0)
                            .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get(), 1)
                            .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(2.55F), 1)
                            .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20), 1)
                            .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 1)
                            .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1f)
                            .addEvents(new AnimationEvent[]{InTimeEvent.create(1.6F, Animations.ReusableSources.PLAY_SOUND, Side.CLIENT).params(EpicFightSounds.SWORD_IN.get())})
                            .addEvents(EFXAnimationEvents.setSheathState(0.3F, true), EFXAnimationEvents.setSheathState(0.4F, true), EFXAnimationEvents.setSheathState(0.6F, true), EFXAnimationEvents.setSheathState(2.0F, false), EFXAnimationEvents.setSheathState(2.1F, false))
            );

            // Same phases and damage table as CROSS_CUT, but the speed is pinned at 1.6 and no
            // sheath events are added. Playing it therefore never changes the sheath state.
            CROSS_CUT_P = builder.nextAccessor("biped/skill/cross_cut_p", accessor -> (AttackAnimation)(new AttackAnimation(
                    0.05f, accessor, Armatures.BIPED,
                    new AttackAnimation.Phase(.0f, 2.26f, 2.37f, 2.4f, 2.4f, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(2.4f, 2.55f, 2.64f, 2.7f, Float.MAX_VALUE, Armatures.BIPED.get().toolR, null))
            )
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get(), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.85F), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get(), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(2.55F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 1)
                    .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.6F)
            );

            // Single-phase air slash whose data is taken from the epicfightx tachi_airslash
            // resource. It adds sweeping-edge extra damage, 1 impact, a 1.3 damage multiplier, 8
            // armour negation and HOLD stun. Basic attacks are blocked from 0.0 to 0.7, and play
            // speed comes from AnimationUtils.ATTACK_SPEED_TACHI rather than a constant.
            LONGSWORDD_SKILL1 = builder.nextAccessor("biped/combat/tachi_airslash", (accessor) -> {
                return (AttackAnimation) (new AttackAnimation(0.0F, 0.05F, 0.425F, 0.8F, 1.0F, (Collider) null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)).addProperty(AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get()).addProperty(AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0]))).addProperty(AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F)).addProperty(AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.3F)).addProperty(AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8.0F)).addProperty(AttackPhaseProperty.STUN_TYPE, StunType.HOLD).addProperty(AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_5.get()).newTimePair(0.5F, Float.MAX_VALUE).addProperty(ActionAnimationProperty.MOVE_VERTICAL, false).newTimePair(0.0F, 0.7F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false).setResourceLocation("epicfightx", "biped/combat/tachi_airslash").addProperty(StaticAnimationProperty.PLAY_SPEED_MODIFIER, AnimationUtils.ATTACK_SPEED_TACHI);
            });

            // applyImbue fires at 4.0, and a 5-tick, amplifier-2 MobEffects.f_19597_ instance is
            // reapplied from 0.1 to 4.0. The hand trail runs from 1.1 to 4.5, so it continues
            // after the imbue. From 0.0 to 4.0, basic attacks, hand switching and item use are
            // blocked, while CAN_SKILL_EXECUTION is set true rather than false.
            APPLY_IMBUEMENT = builder.nextAccessor("biped/apply_imbuement", (accessor) -> {
                return (StaticAnimation) (new StaticAnimation(0.1F, false, (AnimationManager.AnimationAccessor) accessor, biped)).addProperty(AnimationProperty.StaticAnimationProperty.TICK_EVENTS, List.of(applyImbue(4.0F))).addEvents(new AnimationEvent[]{AnimationEvent.InPeriodEvent.create(0.1F, 4.0F, (entityPatch, self, params) -> {
                    ((LivingEntity) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 2));
                }, Side.SERVER), particleTrail(1.1F, 4.5F, new Vec3(0.0D, 0.1D, 0.2D), new Vec3(0.0D, 0.2D, 0.3D), 5.0F, 1, .2F)}).newTimePair(0.0F, 4.0F).addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, true).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false).addStateRemoveOld(EntityState.CAN_SWITCH_HAND_ITEM, false).addStateRemoveOld(EntityState.CAN_USE_ITEM, false);
            });

            // This ActionAnimation spawns FlameElementBottleEffect entities through
            // FlameParticleTrail from 0.1 to 1.0 instead of drawing a hand trail. That helper acts
            // only for a ServerPlayerPatch, so other entities get no bottle entities. The imbue
            // runs at 1.5, the last moment of the 0.0 to 1.5 window in which basic attacks, hand
            // switching and item use are blocked.
            FLAME_FLASK_USE = builder.nextAccessor("biped/flame_flask_use", accessor -> (ActionAnimation) (new ActionAnimation(0.2F, accessor, biped)).addProperty(AnimationProperty.StaticAnimationProperty.TICK_EVENTS, List.of(applyImbue(1.5F))).addEvents(new AnimationEvent[]{InPeriodEvent.create(0.1F, 1.8F, (entityPatch, self, params) -> {
                ((LivingEntity) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2));
            }, Side.SERVER), FlameParticleTrail(0.1F, 1.0F)}).newTimePair(0.0F, 1.5F).addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, true).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false).addStateRemoveOld(EntityState.CAN_SWITCH_HAND_ITEM, false).addStateRemoveOld(EntityState.CAN_USE_ITEM, false) );

            // Non-repeating eating clip. A 2-tick, amplifier-3 MobEffects.f_19597_ instance with
            // three extra flags is refreshed across the whole 0.0 to 1.5 window. The food-bag use
            // is finished at 0.75, halfway through. Skills, basic attacks, hand switching and item
            // use are all blocked for the 1.5 window.
            EAT = builder.nextAccessor("biped/eat", accessor -> (new StaticAnimation(false, accessor, Armatures.BIPED))
                    .addEvents(InPeriodEvent.create(0.0F, 1.5F, (entityPatch, self, params) -> {
                        ((LivingEntity) entityPatch.getOriginal())
                                .m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 3, false, true, true));
                    }, Side.SERVER))
                    .addEvents(InTimeEvent.create(0.75F, (entityPatch, self, params) -> {
                        LivingEntity livingEntity = (LivingEntity)entityPatch.getOriginal();
                        // Only a ServerPlayer can finish a food-bag use through FoodBagUseHandler.
                        // For any other entity, the 0.75 event does nothing.
                        if(livingEntity instanceof ServerPlayer sp){
                            FoodBagUseHandler.finishFoodBagUseFromAnimation(sp);
                        }
                    }, Side.SERVER))
                    .newTimePair(0.0F, 1.5F)
                    .addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                    .addStateRemoveOld(EntityState.CAN_SWITCH_HAND_ITEM, false)
                    .addStateRemoveOld(EntityState.CAN_USE_ITEM, false));


            // First of five rush strikes built with the single-phase AttackAnimation constructor.
            // All five share EXTRA_COLLIDERS 2 and RESET_PLAYER_COMBO_COUNTER false, and this one
            // and TEMPO2, 3 and 5 also share BASIS_ATTACK_SPEED 1.6. This one multiplies damage by
            // 1.6, adds 2.2 impact and 10 armour negation, and applies HOLD stun. Basic attacks
            // are locked only from 0.0 to 0.25, after which a follow-up can start.
            RUSHING_TEMPO1 = builder.nextAccessor("biped/skill/rushing_tempo1", accessor -> (AttackAnimation) (new AttackAnimation(.05f, .0f, .15f, .25f, .6f, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED))
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(2.2F))
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6F))
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10))
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                    .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                    .addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false)
                    .newTimePair(.0f, .25f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
            );

            // Two lighter hits at 0.8 times damage each, split at 0.25. Unlike the other tempo
            // strikes, it sets no SWING_SOUND or STUN_TYPE, and sweeping-edge damage is attached
            // to phase 0 only. Basic attacks stay blocked until 0.4, past the split.
            RUSHING_TEMPO2 = builder.nextAccessor("biped/skill/rushing_tempo2", accessor -> (AttackAnimation) (new AttackAnimation(.05f, accessor, Armatures.BIPED,
                    new AttackAnimation.Phase(.0f, .1f, .2f, .25f, .25f, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(.25f, .3f, .4f, .8f, Float.MAX_VALUE, Armatures.BIPED.get().toolR, null)
                    ))
                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1f), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(.8F), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1f), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(.8F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10), 1)

                    .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                    .addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false)
                    .newTimePair(.0f, .4f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
            );

            // Same shape as TEMPO1, but with a 1.5 multiplier, 1.0 impact, 40 armour negation, and
            // StunType.LONG instead of HOLD. It is the only tempo strike given LONG.
            RUSHING_TEMPO3 = builder.nextAccessor("biped/skill/rushing_tempo3", accessor -> (AttackAnimation) (new AttackAnimation(.05f, .0f, .2f, .25f, .6f, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED))
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F))
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.5F))
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(40))
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG)
                    .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                    .addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false)
                    .newTimePair(.0f, .25f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false));

            // Three phases whose properties are attached to each Phase object as it is built,
            // rather than by index afterwards. Phases 1 and 2 use ValueModifier.adder(0.8F) for
            // damage, which adds 0.8 instead of scaling, and only the last phase carries
            // sweeping-edge damage. Speed follows ATTACK_SPEED_TACHI, and the data comes from
            // epicfightx. The last phase's end of Float.MAX_VALUE keeps it open to the end of the
            // clip.
            RUSHING_TEMPO4 = builder.nextAccessor("biped/skill/rushing_tempo4", accessor -> (AttackAnimation) (new AttackAnimation(.2F, accessor, Armatures.BIPED,
                    new AttackAnimation.Phase(.0f, .1f, .25f, .3f, .3f, .35f, Armatures.BIPED.get().toolR, null)
                            .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_5.get()),
                    new AttackAnimation.Phase(.3f, .3f, .35f, .425f, .425f, .425f, Armatures.BIPED.get().toolR, null)
                            .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_2.get())
                            .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.adder(0.8F)),
                    new AttackAnimation.Phase(.425f, .425f, .55f, .6f, 1.0f, Float.MAX_VALUE, Armatures.BIPED.get().toolR, null)
                            .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_5.get())
                            .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.adder(0.8F))
                            .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                    ))
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                    .addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false)
                    .newTimePair(.0f, .6f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                    .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, AnimationUtils.ATTACK_SPEED_TACHI)
                    .addEvents(AnimationEvent.InTimeEvent.create(.01F, (entityPatch, animation, params) -> {
                        // A server-side whoosh at 0.01, volume 0.2, separate from the per-phase
                        // TACHI swing sounds.
                        entityPatch.playSound(EFXSounds.WHOOSH_3.get(), .2F, .0F, .0F);
                    }, AnimationEvent.Side.SERVER))
                    .setResourceLocation("epicfightx", "biped/skill/rushing_tempo4")
            );

            // Same shape as TEMPO1, but with a 2.0 damage multiplier and 1.0 impact instead of
            // 2.2. It is the heaviest single hit of the five.
            RUSHING_TEMPO5 = builder.nextAccessor("biped/skill/rushing_tempo5", accessor -> (AttackAnimation) (new AttackAnimation(.05f, .0f, .15f, .25f, .6f, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED))
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F))
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(2.0F))
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10))
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                    .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                    .addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false)
                    .newTimePair(.0f, .25f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
            );



            // Opening part of the full waterfowl chain. Four phases each multiply damage by 1.15,
            // add 1 impact and 15 armour negation, and use the waterfowl slash sound. Its data is
            // midevo:biped/skill/waterfowl_dance1, the path WATERFOWL_DANCE1 is registered under.
            // Movement is stopped, vertical root motion is allowed, gravity is off from 0.0 to
            // 2.4, and basic attacks are blocked over the same span.
            WATERFOWL_DANCE_FULL1 = builder.nextAccessor("biped/skill/waterfowl_dance_full1", accessor -> (AttackAnimation) (new AttackAnimation(0.05f, accessor, Armatures.BIPED,
                    new AttackAnimation.Phase(.0f, 1.08f,    1.30f,     1.30f,    1.30f,  Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(1.3f, 1.47f,    1.55f,     1.55f,    1.55f, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(1.55f, 1.72f,   1.88f,     1.88f,    1.88f, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(1.88f, 2.06f,   2.13f,     2.30f,    2.70f, Armatures.BIPED.get().toolR, null)
            ))
                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, MideVoSoundInit.WATERFOWL_DANCE_SLASH.get(), 0)

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, MideVoSoundInit.WATERFOWL_DANCE_SLASH.get(), 1)

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 2)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 2)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15), 2)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 2)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, MideVoSoundInit.WATERFOWL_DANCE_SLASH.get(), 2)

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 3)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 3)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15), 3)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 3)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, MideVoSoundInit.WATERFOWL_DANCE_SLASH.get(), 3)

                    .addProperty(ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(0.0F, Float.MAX_VALUE))
                    .addProperty(ActionAnimationProperty.COORD_GET, (self, entitypatch, coord, prevElapsedTime, elapsedTime) -> {
                        // The model's own root motion is stretched: horizontal by 1.4 and vertical
                        // by 1.2. A model step of (1.0, 0.5, 2.0) becomes (1.4, 0.6, 2.8).
                        // COORD_UPDATE_TIME spans 0 to Float.MAX_VALUE, so the stretch applies for
                        // the whole clip.
                        Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(self, entitypatch, coord, prevElapsedTime, elapsedTime);
                        return new Vec3f(originalCoord.x * 1.4F, originalCoord.y * 1.2F, originalCoord.z * 1.4F);
                    })
                    .setResourceLocation("midevo", "biped/skill/waterfowl_dance1")
                    .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.2f)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                    .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                    .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)
                    .addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(0.0F, 2.4F))
                    .newTimePair(.0f, 2.4f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                    .addEvents(AnimationEvent.InTimeEvent.create(0.1F, (entitypatch, animation, params) -> {
                        LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                        // The start sound plays from the server at 0.1, at volume 10 in
                        // SoundSource.PLAYERS, at the position from m_20183_.
                        livingEntity.m_9236_().m_5594_((Player)null, livingEntity.m_20183_(), MideVoSoundInit.WATERFOWL_DANCE_START.get(), SoundSource.PLAYERS,10, 1.0F);
                    }, AnimationEvent.Side.SERVER))
                    .addEvents(AnimationEvent.InTimeEvent.create(1.1F, (entitypatch, animation, params) -> {
                        LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                        // Client-only visual at 1.1, placed one block above the entity and turned
                        // by EffectUtils.getRY. The 1.5 and 1.8 events repeat it, each falling
                        // between the second and third times of phases 0, 1 and 2.
                        WaterfowlDanceEffek.playWaterfowlDance(WaterfowlDanceEffek.Type.LEVEL1, livingEntity.m_9236_(), livingEntity.m_20182_().m_7096_(), livingEntity.m_20182_().m_7098_() + 1.0D, livingEntity.m_20182_().m_7094_(), 0.0F, EffectUtils.getRY(entitypatch), 0.0F, 1.0F, 1.0F);
                    }, AnimationEvent.Side.CLIENT))
                    .addEvents(AnimationEvent.InTimeEvent.create(1.5F, (entitypatch, animation, params) -> {
                        LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                        WaterfowlDanceEffek.playWaterfowlDance(WaterfowlDanceEffek.Type.LEVEL1, livingEntity.m_9236_(), livingEntity.m_20182_().m_7096_(), livingEntity.m_20182_().m_7098_() + 1.0D, livingEntity.m_20182_().m_7094_(), 0.0F, EffectUtils.getRY(entitypatch), 0.0F, 1.0F, 1.0F);
                    }, AnimationEvent.Side.CLIENT))
                    .addEvents(AnimationEvent.InTimeEvent.create(1.8F, (entitypatch, animation, params) -> {
                        LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                        WaterfowlDanceEffek.playWaterfowlDance(WaterfowlDanceEffek.Type.LEVEL1, livingEntity.m_9236_(), livingEntity.m_20182_().m_7096_(), livingEntity.m_20182_().m_7098_() + 1.0D, livingEntity.m_20182_().m_7094_(), 0.0F, EffectUtils.getRY(entitypatch), 0.0F, 1.0F, 1.0F);
                    }, AnimationEvent.Side.CLIENT))
                    .addEvents(AnimationEvent.InTimeEvent.create(2.3F, (entitypatch, animation, params) -> {
                        // Hands over to FULL2 at 2.3 with a 0.25 transition, before the last
                        // phase's listed end of 2.70. With speed pinned at 1.2, the handover comes
                        // about 1.92 real seconds in. The switch is started from this server event
                        // through the synchronized call.
                        entitypatch.playAnimationSynchronized(WATERFOWL_DANCE_FULL2, 0.25F);
                    }, AnimationEvent.Side.SERVER))
            );

            // Middle part of the chain. It has two phases split at 0.47 with the same per-phase
            // values as FULL1, and its 0.25 transition matches the value FULL1 passes when
            // switching. Gravity stays off until 1.33, but basic attacks unlock at 1.0.
            WATERFOWL_DANCE_FULL2 = builder.nextAccessor("biped/skill/waterfowl_dance_full2", accessor -> (AttackAnimation) (new AttackAnimation(0.25f, accessor, Armatures.BIPED,
                    new AttackAnimation.Phase(.0f, .36f,   .47f,   .47f,  .47f, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(.47f, .51f,    .67f,     1.0f,  Float.MAX_VALUE, Armatures.BIPED.get().toolR, null)
            ))
                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, MideVoSoundInit.WATERFOWL_DANCE_SLASH.get(), 0)

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, MideVoSoundInit.WATERFOWL_DANCE_SLASH.get(), 1)

                    .addProperty(ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(0.0F, Float.MAX_VALUE))
                    .addProperty(ActionAnimationProperty.COORD_GET, (self, entitypatch, coord, prevElapsedTime, elapsedTime) -> {
                        // Same 1.4, 1.2, 1.4 stretch as FULL1, so each part of the chain scales
                        // its root motion identically.
                        Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(self, entitypatch, coord, prevElapsedTime, elapsedTime);
                        return new Vec3f(originalCoord.x * 1.4F, originalCoord.y * 1.2F, originalCoord.z * 1.4F);
                    })
                    .setResourceLocation("midevo", "biped/skill/waterfowl_dance2")
                    .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.2f)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                    .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                    .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)
                    .addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(0.0F, 1.33F))
                    .newTimePair(.0f, 1.0f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                    .addEvents(AnimationEvent.InTimeEvent.create(0.4F, (entitypatch, animation, params) -> {
                        LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                        // Two client LEVEL1 visuals, at 0.4 and 0.6, with the same placement as in
                        // FULL1.
                        WaterfowlDanceEffek.playWaterfowlDance(WaterfowlDanceEffek.Type.LEVEL1, livingEntity.m_9236_(), livingEntity.m_20182_().m_7096_(), livingEntity.m_20182_().m_7098_() + 1.0D, livingEntity.m_20182_().m_7094_(), 0.0F, EffectUtils.getRY(entitypatch), 0.0F, 1.0F, 1.0F);
                    }, AnimationEvent.Side.CLIENT))
                    .addEvents(AnimationEvent.InTimeEvent.create(0.6F, (entitypatch, animation, params) -> {
                        LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                        WaterfowlDanceEffek.playWaterfowlDance(WaterfowlDanceEffek.Type.LEVEL1, livingEntity.m_9236_(), livingEntity.m_20182_().m_7096_(), livingEntity.m_20182_().m_7098_() + 1.0D, livingEntity.m_20182_().m_7094_(), 0.0F, EffectUtils.getRY(entitypatch), 0.0F, 1.0F, 1.0F);
                    }, AnimationEvent.Side.CLIENT))
                    .addEvents(AnimationEvent.InTimeEvent.create(0.67F, (entitypatch, animation, params) -> {
                        // Switches to FULL3 at 0.67, the third time listed for phase 1, well
                        // before that phase's end values of 1.0 and Float.MAX_VALUE. The switch
                        // uses the same 0.25 transition.
                        entitypatch.playAnimationSynchronized(WATERFOWL_DANCE_FULL3, 0.25F);
                    }, AnimationEvent.Side.SERVER))
            );

            // Last part of the chain: four tool-hand slashes at the standard 1.15 values, then a
            // fifth phase on the root joint with MideVoColliderPreset.CINDER_FIVE_HIT_COMBO. That
            // finisher doubles damage and adds 4 impact and 30 armour negation, so 10 base damage
            // becomes 20, against 11.5 for each earlier slash. Nothing chains after it. Gravity
            // returns at 2.2 and basic attacks unlock at 2.5.
            WATERFOWL_DANCE_FULL3 = builder.nextAccessor("biped/skill/waterfowl_dance_full3", accessor -> (AttackAnimation) (new AttackAnimation(0.25f, accessor, Armatures.BIPED,
                    new AttackAnimation.Phase(.0f, .67f,   .80f,   .80f,  .80f, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(.80f, .95f,   1.10f,   1.10f,  1.10f, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(1.10f, 1.28f,   1.38f,   1.38f,  1.38f, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(1.38f, 1.5f,    1.67f,    1.67f,  1.67f, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(1.67f, 2.1f,    2.30f,    2.30f,  Float.MAX_VALUE, Armatures.BIPED.get().rootJoint, MideVoColliderPreset.CINDER_FIVE_HIT_COMBO)
            ))
                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, MideVoSoundInit.WATERFOWL_DANCE_SLASH.get(), 0)

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, MideVoSoundInit.WATERFOWL_DANCE_SLASH.get(), 1)

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 2)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 2)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15), 2)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 2)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, MideVoSoundInit.WATERFOWL_DANCE_SLASH.get(), 2)

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 3)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 3)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15), 3)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 3)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, MideVoSoundInit.WATERFOWL_DANCE_SLASH.get(), 3)

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(4.0F), 4)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(2.00F), 4)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(30), 4)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 4)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, MideVoSoundInit.WATERFOWL_DANCE_SLASH.get(), 4)

                    .addProperty(ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(0.0F, Float.MAX_VALUE))
                    .addProperty(ActionAnimationProperty.COORD_GET, (self, entitypatch, coord, prevElapsedTime, elapsedTime) -> {
                        // Same stretch as the other two parts. A model offset of (0.5, 1.0, 0.5)
                        // becomes (0.7, 1.2, 0.7).
                        Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(self, entitypatch, coord, prevElapsedTime, elapsedTime);
                        return new Vec3f(originalCoord.x * 1.4F, originalCoord.y * 1.2F, originalCoord.z * 1.4F);
                    })
                    .addEvents(AnimationEvent.InTimeEvent.create(0.7F, (entitypatch, animation, params) -> {
                        LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                        // LEVEL1 visuals at 0.7, 1.0, 1.3 and 1.45, each falling within one of the
                        // four tool-hand phases.
                        WaterfowlDanceEffek.playWaterfowlDance(WaterfowlDanceEffek.Type.LEVEL1, livingEntity.m_9236_(), livingEntity.m_20182_().m_7096_(), livingEntity.m_20182_().m_7098_() + 1.0D, livingEntity.m_20182_().m_7094_(), 0.0F, EffectUtils.getRY(entitypatch), 0.0F, 1.0F, 1.0F);
                    }, AnimationEvent.Side.CLIENT))
                    .addEvents(AnimationEvent.InTimeEvent.create(1.0F, (entitypatch, animation, params) -> {
                        LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                        WaterfowlDanceEffek.playWaterfowlDance(WaterfowlDanceEffek.Type.LEVEL1, livingEntity.m_9236_(), livingEntity.m_20182_().m_7096_(), livingEntity.m_20182_().m_7098_() + 1.0D, livingEntity.m_20182_().m_7094_(), 0.0F, EffectUtils.getRY(entitypatch), 0.0F, 1.0F, 1.0F);
                    }, AnimationEvent.Side.CLIENT))
                    .addEvents(AnimationEvent.InTimeEvent.create(1.3F, (entitypatch, animation, params) -> {
                        LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                        WaterfowlDanceEffek.playWaterfowlDance(WaterfowlDanceEffek.Type.LEVEL1, livingEntity.m_9236_(), livingEntity.m_20182_().m_7096_(), livingEntity.m_20182_().m_7098_() + 1.0D, livingEntity.m_20182_().m_7094_(), 0.0F, EffectUtils.getRY(entitypatch), 0.0F, 1.0F, 1.0F);
                    }, AnimationEvent.Side.CLIENT))
                    .addEvents(AnimationEvent.InTimeEvent.create(1.45F, (entitypatch, animation, params) -> {
                        LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                        WaterfowlDanceEffek.playWaterfowlDance(WaterfowlDanceEffek.Type.LEVEL1, livingEntity.m_9236_(), livingEntity.m_20182_().m_7096_(), livingEntity.m_20182_().m_7098_() + 1.0D, livingEntity.m_20182_().m_7094_(), 0.0F, EffectUtils.getRY(entitypatch), 0.0F, 1.0F, 1.0F);
                    }, AnimationEvent.Side.CLIENT))
                    .addEvents(AnimationEvent.InTimeEvent.create(2.0F, (entitypatch, animation, params) -> {
                        // The finisher visual at 2.0 uses LEVEL3 with a last argument of 2.0,
                        // where every LEVEL1 visual passes 1.0. It lands between 1.67 and 2.30,
                        // inside the root-joint phase.
                        LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                        WaterfowlDanceEffek.playWaterfowlDance(WaterfowlDanceEffek.Type.LEVEL3, livingEntity.m_9236_(), livingEntity.m_20182_().m_7096_(), livingEntity.m_20182_().m_7098_() + 1.0D, livingEntity.m_20182_().m_7094_(), 0.0F, EffectUtils.getRY(entitypatch), 0.0F, 1.0F, 2.0F);
                        WaterfowlDanceEffek.playWaterfowlDance(WaterfowlDanceEffek.Type.LEVEL3, livingEntity.m_9236_(), livingEntity.m_20182_().m_7096_(), livingEntity.m_20182_().m_7098_() + 1.0D, livingEntity.m_20182_().m_7094_(), 0.0F, EffectUtils.getRY(entitypatch), 0.0F, 1.0F, 2.0F);
                    }, AnimationEvent.Side.CLIENT))
                    .setResourceLocation("midevo", "biped/skill/waterfowl_dance3")
                    .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.2f)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                    .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                    .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)
                    .addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(0.0F, 2.2F))
                    .newTimePair(.0f, 2.5f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
            );

            // Stand-alone version of the first dance part, with the same phase times except the
            // last phase's fourth value (2.13 against 2.30). It uses 8 armour negation instead of
            // 15, tachi swing sounds and a constant speed of 1.0, and it has no root-motion
            // stretch, no events and no chaining.
            WATERFOWL_DANCE1 = builder.nextAccessor("biped/skill/waterfowl_dance1", accessor -> (AttackAnimation) (new AttackAnimation(0.05f, accessor, Armatures.BIPED,
                    new AttackAnimation.Phase(.0f, 1.08f,    1.30f,     1.30f,    1.30f,  Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(1.3f, 1.47f,    1.55f,     1.55f,    1.55f, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(1.55f, 1.72f,   1.88f,     1.88f,    1.88f, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(1.88f, 2.06f,   2.13f,     2.13f,    2.70f, Armatures.BIPED.get().toolR, null)
            ))
                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get(), 0)

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_2.get(), 1)

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 2)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 2)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 2)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 2)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_3.get(), 2)

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 3)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 3)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 3)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 3)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_4.get(), 3)

                    .addProperty(StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.0f)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                    .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                    .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)
                    .newTimePair(.0f, 2.3f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
            );

            // Stand-alone second part with a 0.15 transition instead of 0.25 and tachi swing
            // sounds. Basic attacks unlock at 0.92, slightly earlier than in FULL2.
            WATERFOWL_DANCE2 = builder.nextAccessor("biped/skill/waterfowl_dance2", accessor -> (AttackAnimation) (new AttackAnimation(.15f, accessor, Armatures.BIPED,
                    new AttackAnimation.Phase(.0f, .36f,   .47f,   .47f,  .47f, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(.47f, .51f,    .67f,     1.0f,  Float.MAX_VALUE, Armatures.BIPED.get().toolR, null)
            ))
                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_5.get(), 0)

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_2.get(), 1)

                    .addProperty(StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.0f)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                    .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                    .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)

                    .newTimePair(.0f, .92f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
            );

            // Stand-alone third part with four tool-hand phases and no root-joint finisher, so
            // none of FULL3's doubled damage applies. Its last phase has equal first and second
            // times of 1.38 and stays open to the end of the clip.
            WATERFOWL_DANCE3 = builder.nextAccessor("biped/skill/waterfowl_dance3", accessor -> (AttackAnimation) (new AttackAnimation(0.05f, accessor, Armatures.BIPED,
                    new AttackAnimation.Phase(.0f, .67f,   .80f,   .80f,  .80f, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(.80f, .95f,   1.10f,   1.10f,  1.10f, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(1.10f, 1.28f,   1.38f,   1.38f,  1.38f, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(1.38f, 1.38f,    1.67f,    1.67f,  Float.MAX_VALUE, Armatures.BIPED.get().toolR, null)
            ))
                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get(), 0)

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_3.get(), 1)

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 2)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 2)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 2)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 2)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_4.get(), 2)

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 3)
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.15F), 3)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 3)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 3)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_5.get(), 3)

                    .addProperty(StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.0f)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                    .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                    .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)

                    .newTimePair(.0f, 2.2f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
            );

            // Phase 0 starts at 0.05 rather than 0.0, and phase 1 runs from 0.74 to 1.2. The
            // index-1 properties give phase 1 a 1.2 impact multiplier, an explicit null STUN_TYPE
            // and a MAX_STRIKES_MODIFIER adder of 2. FIXED_MOVE_DISTANCE false and
            // BASIS_ATTACK_SPEED 1.3 apply to the whole animation.
            BRIGHT_MOON1 = builder.nextAccessor("biped/skill/bright_moon1", accessor -> (AttackAnimation) (new AttackAnimation(0.05F, accessor, Armatures.BIPED,
                    new AttackAnimation.Phase(0.05F, 0.65F,0.74F, 0.74F, 0.74F, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(0.74F, 0.9F,1.2F, 1.2F, 1.2F, Armatures.BIPED.get().toolR, null)))
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0f))
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                    .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.adder(5))
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_BIG.get())
                    .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_HIT.get())

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(1.2F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.adder(2.0F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, null, 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get(), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_HIT.get(), 1)

                    .addProperty(AnimationProperty.AttackAnimationProperty.FIXED_MOVE_DISTANCE, false)
                    .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3f)
                    .addEvents(AnimationEvent.InTimeEvent.create(0.8F, (entityPatch, self, params) -> {
                        LivingEntity livingEntity = (LivingEntity)entityPatch.getOriginal();
                        // At 0.8, inside phase 1, a ServerPlayer caster gets a camera shake from
                        // Impactfulhuh(1.5, 6, 0.3, 3). Other entities get none.
                        if(livingEntity instanceof ServerPlayer sp){
                            Impactfulhuh(sp, 1.5,6,.3,3);
                        }
                    }, Side.SERVER))
                    .newTimePair(.0f, 1.2f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
            );

            // Unlike parts 1 and 3, both phases use ColliderPreset.TACHI instead of a null
            // collider. The shake comes at 1.04, inside phase 1.
            BRIGHT_MOON2 = builder.nextAccessor("biped/skill/bright_moon2", accessor -> (AttackAnimation) (new AttackAnimation( 0.1F, accessor, Armatures.BIPED,
                    new AttackAnimation.Phase(0.0F, 0.18F,0.26F, 0.26F, 0.26F, Armatures.BIPED.get().toolR, ColliderPreset.TACHI),
                    new AttackAnimation.Phase(0.26F,0.64F,0.96F, 1.2F, 1.2F, Armatures.BIPED.get().toolR, ColliderPreset.TACHI)
            ))
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0f))
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                    .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.adder(5))
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_BIG.get())
                    .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_HIT.get())

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(1.2F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.adder(2.0F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, null, 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get(), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_HIT.get(), 1)

                    .addProperty(AnimationProperty.AttackAnimationProperty.FIXED_MOVE_DISTANCE, false)
                    .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3f)
                    .addEvents(AnimationEvent.InTimeEvent.create(1.04F, (entityPatch, self, params) -> {
                        LivingEntity livingEntity = (LivingEntity)entityPatch.getOriginal();
                        // Same light shake as parts 1 and 3, sent only to a ServerPlayer.
                        if(livingEntity instanceof ServerPlayer sp){
                            Impactfulhuh(sp, 1.5,6,.3,3);
                        }
                    }, Side.SERVER))
                    .newTimePair(.0f, 1.2f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
            );

            // Shortest bright-moon part, ending its state window at 0.9. Phase 1's first two times
            // are both 0.4, and the shake fires at 0.68.
            BRIGHT_MOON3 = builder.nextAccessor("biped/skill/bright_moon3", accessor -> (AttackAnimation) (new AttackAnimation(0.05F, accessor, Armatures.BIPED,
                    new AttackAnimation.Phase(0.0F, 0.32F,0.4F, 0.4F, 0.4F, Armatures.BIPED.get().toolR, ColliderPreset.TACHI),
                    new AttackAnimation.Phase(0.4F,0.4F,0.56F, 0.9F, 0.9F, Armatures.BIPED.get().toolR, ColliderPreset.TACHI)))
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0f))
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                    .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.adder(5))
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_BIG.get())
                    .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_HIT.get())

                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(1.2F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.adder(2.0F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, null, 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get(), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_HIT.get(), 1)

                    .addProperty(AnimationProperty.AttackAnimationProperty.FIXED_MOVE_DISTANCE, false)
                    .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3f)
                    .addEvents(AnimationEvent.InTimeEvent.create(.68F, (entityPatch, self, params) -> {
                        LivingEntity livingEntity = (LivingEntity)entityPatch.getOriginal();
                        if(livingEntity instanceof ServerPlayer sp){
                            Impactfulhuh(sp, 1.5,6,.3,3);
                        }
                    }, Side.SERVER))
                    .newTimePair(.0f, 0.9f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
            );

            // Strengthened first strike. Both phases get 1.3 damage, 3 impact and 10 armour
            // negation, hits use BLADE_RUSH_FINISHER, and EXTRA_COLLIDERS is 5. Phase 1 switches
            // to StunType.LONG with a strike adder of 5. Phase 0 ends at 0.75 here against 0.74 in
            // the plain version.
            BRIGHT_MOON1_STRENGTHEN = builder.nextAccessor("biped/skill/bright_moon1_strengthen", accessor -> (AttackAnimation) (new AttackAnimation(0.05F, accessor, Armatures.BIPED,
                    new AttackAnimation.Phase(0.05F, 0.65F,0.75F, 0.75F, 0.75F, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(0.75F, 0.9F,1.2F, 1.2F, 1.2F, Armatures.BIPED.get().toolR, null)))
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.3f))
                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(3))
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                    .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.adder(5))
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_BIG.get())
                    .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())

                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.3f), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(3), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.adder(5.0F), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG, 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get(), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get(), 1)

                    .addProperty(AnimationProperty.AttackAnimationProperty.FIXED_MOVE_DISTANCE, false)

                    .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3f)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 5)
                    .addEvents(AnimationEvent.InTimeEvent.create(0.8F, (entityPatch, self, params) -> {
                        LivingEntity livingEntity = (LivingEntity)entityPatch.getOriginal();
                        // The strengthened shake becomes CPApplyShake(10, 4.0, 2.0, 4) once
                        // Impactfulhuh reorders its arguments.
                        if(livingEntity instanceof ServerPlayer sp){
                            Impactfulhuh(sp, 4,10,2,4);
                        }
                    }, Side.SERVER))
                    .newTimePair(.0f, 1.2f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
            );

            // Armour negation rises to 25. The stun order is reversed compared with the other
            // strengthened parts: LONG in the unindexed properties and HOLD on phase 1. Both
            // phases use a null collider, not the TACHI preset of plain BRIGHT_MOON2.
            BRIGHT_MOON2_STRENGTHEN = builder.nextAccessor("biped/skill/bright_moon2_strengthen", accessor -> (AttackAnimation) (new AttackAnimation( 0.1F, accessor, Armatures.BIPED,
                    new AttackAnimation.Phase(0.0F, 0.18F,0.26F, 0.26F, 0.26F, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(0.26F,0.64F,0.96F, 1.2F, 1.2F, Armatures.BIPED.get().toolR, null)
            ))
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.3f))
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(25))
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.adder(5))
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_BIG.get())
                    .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())

                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.3f), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(25), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.adder(5), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get(), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get(), 1)

                    .addProperty(AnimationProperty.AttackAnimationProperty.FIXED_MOVE_DISTANCE, false)
                    .addProperty(AnimationProperty.AttackAnimationProperty.FIXED_MOVE_DISTANCE, false)
                    .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3f)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 5)
                    .addEvents(AnimationEvent.InTimeEvent.create(1.04F, (entityPatch, self, params) -> {
                        LivingEntity livingEntity = (LivingEntity)entityPatch.getOriginal();
                        // Same strong shake as the other strengthened parts, at 1.04.
                        if(livingEntity instanceof ServerPlayer sp){
                            Impactfulhuh(sp, 4,10,2,4);
                        }
                    }, Side.SERVER))
                    .newTimePair(.0f, 1.2f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
            );

            // Largest multiplier of the bright-moon set, at 2.1 with 15 armour negation. 10 base
            // damage becomes 21 per phase before other modifiers, and phase 1 uses StunType.LONG.
            BRIGHT_MOON3_STRENGTHEN = builder.nextAccessor("biped/skill/bright_moon3_strengthen", accessor -> (AttackAnimation) (new AttackAnimation(0.05F, accessor, Armatures.BIPED,
                    new AttackAnimation.Phase(0.0F, 0.32F,0.4F, 0.4F, 0.4F, Armatures.BIPED.get().toolR, null),
                    new AttackAnimation.Phase(0.4F,0.4F,0.56F, 0.9F, 0.9F, Armatures.BIPED.get().toolR, null)))
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(2.1f))
                    .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.adder(5))
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 0)
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_BIG.get())
                    .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())

                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(2.1f), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.adder(5), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG, 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get(), 1)
                    .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get(), 1)

                    .addProperty(AnimationProperty.AttackAnimationProperty.FIXED_MOVE_DISTANCE, false)
                    .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3f)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 5)
                    .addEvents(AnimationEvent.InTimeEvent.create(.68F, (entityPatch, self, params) -> {
                        LivingEntity livingEntity = (LivingEntity)entityPatch.getOriginal();
                        // Strong shake at 0.68, matching the timing of plain BRIGHT_MOON3.
                        if(livingEntity instanceof ServerPlayer sp){
                            Impactfulhuh(sp, 4,10,2,4);
                        }
                    }, Side.SERVER))
                    .newTimePair(.0f, 0.9f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
            );

            // A wind-up that sets no damage properties and hands over to RAGE_WAVE2 at 0.65. With
            // speed pinned at 0.6, the switch comes about 1.08 real seconds in. The chain then
            // runs wave 2 to 3 at 0.2 and wave 3 to 4 at 0.15, each at speed 1.2, adding about
            // 0.17 and 0.13 seconds before RAGE_WAVE4 plays out.
            RAGE_WAVE1 = builder.nextAccessor("biped/skill/rage_wave1", accessor -> (AttackAnimation) (new AttackAnimation(.1f, .4f, .7f, 1.0f, 1.5f, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED))
                    .addEvents(AnimationEvent.InTimeEvent.create(0.65F, (entitypatch, animation, params) -> {
                        // A transition time of 0.0 means RAGE_WAVE2 takes over immediately.
                        entitypatch.playAnimationSynchronized(RAGE_WAVE2, 0.0F);
                    }, AnimationEvent.Side.SERVER))
                    .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 0.6f)
            );

            // Quick strike with a 1.8 damage multiplier. ARMOR_NEGATION_MODIFIER uses
            // ValueModifier.multiplier(15.0F), not an adder. Basic attacks stay blocked until
            // 0.25, after the 0.2 handover.
            RAGE_WAVE2 = builder.nextAccessor("biped/skill/rage_wave2", accessor -> (AttackAnimation) (new AttackAnimation(.05f, .0f, .08f, .25f, .26f, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED))
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.8F))
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(15.0F))
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                    .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.4F)
                    .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.2f)
                    .newTimePair(.0f, .25f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                    .addEvents(AnimationEvent.InTimeEvent.create(0.2F, (entitypatch, animation, params) -> {
                        // Switches at 0.2, before the last constructor time of 0.26.
                        entitypatch.playAnimationSynchronized(RAGE_WAVE3, 0.0F);
                    }, AnimationEvent.Side.SERVER))
            );

            RAGE_WAVE3 = builder.nextAccessor("biped/skill/rage_wave3", accessor -> (AttackAnimation) (new AttackAnimation(.05f, .0f, .08f, .2f, .2f, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED))
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.8F))
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(15.0F))
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                    .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.4F)
                    .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.2f)
                    .newTimePair(.0f, .2f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                    .addEvents(AnimationEvent.InTimeEvent.create(0.15F, (entitypatch, animation, params) -> {
                        // Last handover. RAGE_WAVE4 has no event of its own, so the chain ends
                        // there.
                        entitypatch.playAnimationSynchronized(RAGE_WAVE4, 0.0F);
                    }, AnimationEvent.Side.SERVER))
            );

            // Same properties as waves 2 and 3, but the first constructor value is 0.0 where they
            // pass 0.05, and no follow-up is scheduled.
            RAGE_WAVE4 = builder.nextAccessor("biped/skill/rage_wave4", accessor -> (AttackAnimation) (new AttackAnimation(.0f, .05f, .08f, .13f, .28f, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED))
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.8F))
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(15.0F))
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                    .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.4F)
                    .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.2f)
                    .newTimePair(.0f, .25f)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
            );
        }

        Living: {
            // Built on SpeedScalableStaticAnimation, so it always plays at 1.5 whatever entity
            // plays it. SWORD_IN plays client-side at 1.15.
            BIPED_UCHIGATANA_SCRAPX = builder.nextAccessor("biped/living/uchigatana_scrap", (accessor) -> {
                return (StaticAnimation) (new SpeedScalableStaticAnimation(0.1F, false, accessor, Armatures.BIPED,1.5F))
                        .addEvents(InTimeEvent.create(1.15F, Animations.ReusableSources.PLAY_SOUND, Side.CLIENT).params(EpicFightSounds.SWORD_IN.get()));
            });

            STAND_SHEATH = builder.nextAccessor("biped/living/stand_sheath", (accessor) -> {
                // Plain StaticAnimation at default speed, with SWORD_IN on the client at 0.6.
                return (StaticAnimation) (new StaticAnimation(0.05F, false, accessor, Armatures.BIPED))
                        .addEvents(InTimeEvent.create(0.6F, Animations.ReusableSources.PLAY_SOUND, Side.CLIENT).params(EpicFightSounds.SWORD_IN.get()));
            });
        }

        Falchion_Longsword_skill: {
            LONGSWORD_DASH = builder.nextAccessor("biped/combat/longsword_dash", (accessor) -> {
                // BasicAttackAnimation with no extra damage properties. Basic attacks are blocked
                // until 0.6, and BASIS_ATTACK_SPEED is 1.4.
                return (BasicAttackAnimation) (new BasicAttackAnimation(0.05F, 0.0F, 0.4F, 0.6F, 1.0F, (Collider) null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)).newTimePair(0.0F, 0.6F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false).addProperty(AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.4F);
            });
        }

        One_Hand_Tachi_skill: {
            OLD_TACHI_SKILL1 = builder.nextAccessor("biped/skill/old_tachi_skill1", (accessor) -> {
                // Opening bash of the old tachi chain. Damage is scaled by 0.05, while impact gets
                // 4 with StunType.LONG and BLUNT_HIT, so a hit worth 10 deals 0.5. At 0.35 it
                // switches to OLD_TACHI_SKILL2 with no transition, and the combo counter is kept.
                return (AttackAnimation) (new AttackAnimation(0.05F, 0.0F, 0.11F, 0.35F, 0.7F, (Collider) null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)).addProperty(AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLUNT_HIT.get()).addProperty(AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(4.0F)).addProperty(AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.05F)).addProperty(AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(0.0F)).addProperty(AttackPhaseProperty.STUN_TYPE, StunType.LONG).addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.0F).addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false).newTimePair(0F, 0.3F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addEvents(InTimeEvent.create(0.35F, (entitypatch, animation, params) -> {
                            // The field is read when this event fires. OLD_TACHI_SKILL3 is not
                            // chained from either part.
                            entitypatch.playAnimationSynchronized(OLD_TACHI_SKILL2, 0.0F);
                        }, Side.SERVER));
            });

            OLD_TACHI_SKILL2 = builder.nextAccessor("biped/skill/old_tachi_skill2", (accessor) -> {
                // Follow-up cut with a 1.6 multiplier, 40 armour negation and no impact bonus. Its
                // second and third constructor times are both 0.0.
                return (AttackAnimation) (new AttackAnimation(0.1F, 0.0F, 0.0F, 0.3F, 0.5F, (Collider) null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get()).addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create())).addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(0.0F)).addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6F)).addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(40.0F)).addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD).addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.0F).addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2).addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false).newTimePair(0F, 0.3F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false);
            });

            OLD_TACHI_SKILL3 = builder.nextAccessor("biped/skill/old_tachi_skill3", (accessor) -> {
                // Stand-alone third cut at 1.0 damage with 10 armour negation. Like the other two,
                // it keeps the combo counter and blocks basic attacks until its window ends at
                // 0.4.
                return (AttackAnimation) (new AttackAnimation(0.05F, 0.0F, 0.1F, 0.4F, 0.5F, (Collider) null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get()).addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create())).addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F)).addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F)).addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10.0F)).addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD).addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.0F).addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2).addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false).newTimePair(0F, 0.4F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false);
            });
        }

        Old_Skill: {
            SWORD_DANCE = builder.nextAccessor("biped/skill/sword_dance", (accessor) -> {
                // Four cuts at 0.7 damage each, so four hits of a 10-damage weapon total 28 before
                // other modifiers. SOURCE_TAG BYPASS_DODGE is added four times without a phase
                // index. The last phase stays open to the end of the clip, and basic attacks are
                // blocked until 1.3.
                return (AttackAnimation) (new AttackAnimation(0.05F, accessor, Armatures.BIPED,
                        new AttackAnimation.Phase(0.0F, 0.1F, 0.2F, 0.25F, 0.25F, Armatures.BIPED.get().toolR, (Collider) null),
                        new AttackAnimation.Phase(0.25F, 0.25F, 0.4F, 0.45F, 0.45F, Armatures.BIPED.get().toolR, (Collider) null),
                        new AttackAnimation.Phase(0.45F, 0.45F, 0.65F, 0.7F, 0.7F, Armatures.BIPED.get().toolR, (Collider) null),
                        new AttackAnimation.Phase(0.7F, 0.7F, 0.9F, 1.3F, Float.MAX_VALUE, Armatures.BIPED.get().toolR, (Collider) null)))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.7F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.BYPASS_DODGE))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.7F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.BYPASS_DODGE))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.7F), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.BYPASS_DODGE))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.7F), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.BYPASS_DODGE))
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 2.0F)
                        .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                        .newTimePair(0.0F, 1.3F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false);
            });
        }

        One_Hand_Sword_Skill: {
            SWEEPING_EDGE = builder.nextAccessor("biped/skill/sweeping_edge", (accessor) -> {
                // Single sweeping cut with 1.6 damage, 15 armour negation and HOLD stun. Basic
                // attacks unlock at 0.6.
                return (AttackAnimation) (new AttackAnimation(0.05F, 0.0F, 0.15F, 0.6F, 1.0F, (Collider) null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get()).addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create())).addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F)).addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6F)).addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15.0F)).addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 2.0F).addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2).newTimePair(0.0F, 0.6F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false);
            });
        }

        Sword_Skill: {
            // MultiPhaseAttackAnimation version with a 1.9 multiplier and 20 armour negation.
            // Movement coordinates come from MoveCoordFunctions.RAW_COORD at the start, with a
            // null per-tick setter. EXTRA_COLLIDERS is given twice, 5 and then 2.
            SWEEPING_EDGE_PLAYER = builder.nextAccessor("biped/skill/sweeping_edge_player", accessor -> (MultiPhaseAttackAnimation) (new MultiPhaseAttackAnimation(0.05F, 0.0F, 0.15F, 0.6F, 1.0F, (Collider) null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)).addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get()).addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create())).addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F)).addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.9F)).addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20.0F)).addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD).addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 5).addProperty(AnimationProperty.ActionAnimationProperty.COORD_SET_BEGIN, MoveCoordFunctions.RAW_COORD).addProperty(AnimationProperty.ActionAnimationProperty.COORD_SET_TICK, null).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 2.0F).addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2).newTimePair(0.0F, 0.6F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false));
            // Stronger variant at 2.6 damage. It also stretches horizontal root motion by 1.4 and
            // leaves vertical unchanged, but only from 0.1 to 0.5, as set by COORD_UPDATE_TIME.
            // Its data comes from midevo:biped/skill/sweeping_edge_loyalheart.
            SWEEPING_EDGE_LOYALHEART = builder.nextAccessor("biped/skill/sweeping_edge_loyalheart", accessor -> (MultiPhaseAttackAnimation) (new MultiPhaseAttackAnimation(0.05F, 0.0F, 0.15F, 0.6F, 1.0F, (Collider) null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED))
                    .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
                    .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                    .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F))
                    .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(2.6F))
                    .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20.0F))
                    .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 5)
                    .addProperty(AnimationProperty.ActionAnimationProperty.COORD_SET_BEGIN, MoveCoordFunctions.RAW_COORD)
                    .addProperty(AnimationProperty.ActionAnimationProperty.COORD_SET_TICK, null)
                    .addProperty( ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(0.1F, 0.5F))
                    .addProperty(ActionAnimationProperty.COORD_GET, (self, entitypatch, coord, prevElapsedTime, elapsedTime) -> {
                        // A model offset of (1.0, 0.3, 0.5) becomes (1.4, 0.3, 0.7).
                        Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(self, entitypatch, coord, prevElapsedTime, elapsedTime);
                        return new Vec3f(originalCoord.x * 1.4F, originalCoord.y,    originalCoord.z * 1.4F);
                    })
                    .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.8F)
                    .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                    .newTimePair(0.0F, 0.6F)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                    .setResourceLocation("midevo", "biped/skill/sweeping_edge_loyalheart"));
        }

        Dual_Sword: {
            SWORD_DUAL_AUTO1 = builder.nextAccessor("biped/combat/old_sword_dual_auto1", (accessor) -> {
                // Right-hand hit on toolR. AUTO2 uses toolL, and AUTO3 strikes with both.
                return (BasicAttackAnimation)(new BasicAttackAnimation(0.08f, 0.0f, 0.1f, 0.2f, 0.3f, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
                ).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 2.0f)
                        .newTimePair(.0f, .2f)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false);
            });

            SWORD_DUAL_AUTO2 = builder.nextAccessor("biped/combat/old_sword_dual_auto2", (accessor) -> {
                // Left-hand collider joint. Otherwise it matches AUTO1, apart from a third time of
                // 0.05 instead of 0.1.
                return (BasicAttackAnimation)(new BasicAttackAnimation(0.08f, 0.0f, 0.05f, 0.2f, 0.3f, null, Armatures.BIPED.get().toolL, accessor, Armatures.BIPED)
                ).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 2.0f)
                        .newTimePair(.0f, .2f)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false);
            });

            SWORD_DUAL_AUTO3 = builder.nextAccessor("biped/combat/old_sword_dual_auto3", (accessor) -> {
                // One phase carries two joint-collider pairs, toolR and toolL, under
                // InteractionHand.MAIN_HAND, so both hands strike in the same window. Basic
                // attacks unlock at 0.55.
                return (BasicAttackAnimation)(new BasicAttackAnimation(0.1f, accessor, Armatures.BIPED, new AttackAnimation.Phase(0.0F, 0.25F, 0.25F, 0.35F, 0.6F, Float.MAX_VALUE, InteractionHand.MAIN_HAND, new AttackAnimation.JointColliderPair[]{AttackAnimation.JointColliderPair.of(Armatures.BIPED.get().toolR, null), AttackAnimation.JointColliderPair.of(Armatures.BIPED.get().toolL, (Collider)null)})
                )).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 2.0f)
                        .newTimePair(.0f, .55f)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false);
            });
        }

        Old_Great_Skill: {
            OLD_GREATSWORD_SKILL = builder.nextAccessor("biped/skill/old_greatsword_skill", (accessor) -> {
                // Three 0.8-long phases at 1.0 damage with StunType.LONG and 8 armour negation.
                // The last phase's end of 4.0 runs past the 2.4 window in which basic attacks are
                // blocked.
                return (AttackAnimation) (new AttackAnimation(0.05F, accessor, Armatures.BIPED,
                        new AttackAnimation.Phase(0.0F, 0.2F, 0.8F, 0.8F, 0.8F, Armatures.BIPED.get().toolR, (Collider) null),
                        new AttackAnimation.Phase(0.8F, 0.8F, 1.6F, 1.6F, 1.6F, Armatures.BIPED.get().toolR, (Collider) null),
                        new AttackAnimation.Phase(1.6F, 1.6F, 2.4F, 2.4F, 4.0F, Armatures.BIPED.get().toolR, (Collider) null)))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG, 0)

                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG, 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 1)

                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG, 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 2)

                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.5F)
                        .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                        .newTimePair(0.0F, 2.4F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false);
            });
        }

        One_Hand_Spear_Skill: {
            OLD_SPEAR_SKILL = builder.nextAccessor("biped/skill/old_spear_skill", (accessor) -> {
                // Two thrusts at 1.2 damage and 20 armour negation, the first with no impact bonus
                // and the second with 1. The combo counter is kept, and basic attacks unlock at
                // 1.2.
                return (AttackAnimation) (new AttackAnimation(0.05F, accessor, Armatures.BIPED, new AttackAnimation.Phase(0.0F, 0.25F, 0.6F, 0.6F, 0.6F, Armatures.BIPED.get().toolR, (Collider) null), new AttackAnimation.Phase(0.6F, 0.7F, 1.1F, 1.1F, 2.0F, Armatures.BIPED.get().toolR, (Collider) null)))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(0.0F), 0).addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.2F), 0).addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20), 0).addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 0).addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F), 1).addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.2F), 1).addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20), 1).addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 1).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.7F).addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2).addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false).newTimePair(0.0F, 1.2F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false);
            });
        }

        Old_Twin_Skill: {
            OLD_THRUST = builder.nextAccessor("biped/skill/old_thrust", (accessor) -> {
                // Single thrust at 1.8 damage. ARMOR_NEGATION_MODIFIER is a multiplier of 15, as
                // in the rage wave strikes.
                return (AttackAnimation) (new AttackAnimation(0.05F, 0.0F, 0.1F, 0.6F, 1.0F, (Collider) null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get())
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.8F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(15.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                        .addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.4F)
                        .newTimePair(0.0F, 0.7F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false);
            });
        }

        Old_Great: {
            OLD_GREATSWORD_AUTO1 = builder.nextAccessor("biped/combat/old_greatsword_auto1", (accessor) -> {
                // The slowest of these autos, at BASIS_ATTACK_SPEED 0.8, with basic attacks
                // blocked until 0.8.
                return (BasicAttackAnimation) (new BasicAttackAnimation(0.05F, 0.0F, 0.3F, 0.8F, 1.0F, (Collider) null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)).newTimePair(0.0F, 0.8F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 0.8F);
            });

            OLD_GREATSWORD_AUTO2 = builder.nextAccessor("biped/combat/old_greatsword_auto2", (accessor) -> {
                // Shorter follow-up at BASIS_ATTACK_SPEED 1.0, blocked until 0.6.
                return (BasicAttackAnimation) (new BasicAttackAnimation(0.05F, 0.0F, 0.3F, 0.6F, 1.0F, (Collider) null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)).newTimePair(0.0F, 0.6F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0F);
            });

            OLD_GREATSWORD_DASH = builder.nextAccessor("biped/combat/old_greatsword_dash", (accessor) -> {
                // Dash attack with a longer 0.15 transition, blocked until 0.75.
                return (BasicAttackAnimation) (new BasicAttackAnimation(0.15F, 0.0F, 0.45F, 0.75F, 1.0F, (Collider) null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)).newTimePair(0.0F, 0.75F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 0.8F);
            });

            OLD_GREATSWORD_AIRASHSLASH = builder.nextAccessor("biped/combat/old_greatsword_airslash", (accessor) -> {
                // AirSlashAnimation tagged FINISHER, with basic attacks blocked until 0.9.
                return (AirSlashAnimation) new AirSlashAnimation(0.2F, 0.4F, 0.5F, 0.6F, 1.1F, false, (Collider) null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.FINISHER))
                        .newTimePair(0.6F, Float.MAX_VALUE)
                        .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, false)
                        .newTimePair(0.0F, 0.9F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false);
            });

            OLD_GREATSWORD_IDLE = builder.nextAccessor("biped/combat/old_greatsword_idle", (accessor) -> {
                // Repeating idle clip (true) with no events or properties.
                return (new StaticAnimation(true,accessor, Armatures.BIPED));
            });
        }


        // Most of the effect comes from the 0.7 server event, which launches two IgnisFireball
        // entities at the current target. POSE_MODIFIER reuses
        // Animations.ReusableSources.COMBO_ATTACK_DIRECTION_MODIFIER, and basic attacks unlock at
        // 1.2.
        FIREBALL = builder.nextAccessor("biped/skill/fireball", accessor -> (AttackAnimation)(new AttackAnimation(0.1F, 0.0F, 0.3F, 1.2F,
                1.5F, (Collider)null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED))
                .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2F))
                .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F))
                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(5.0f))
                .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.2F)
                .addProperty(AnimationProperty.StaticAnimationProperty.POSE_MODIFIER, Animations.ReusableSources.COMBO_ATTACK_DIRECTION_MODIFIER)
                .addEvents(AnimationEvent.InTimeEvent.create(0.7F, (entitypatch, animation, params) -> {
                    LivingEntity target = entitypatch.getTarget();
                    // Without a target, no fireballs are spawned. The event also stops when the
                    // caster level's m_5776_ returns true, in addition to being registered for
                    // Side.SERVER.
                    if(target != null && !((LivingEntity) entitypatch.getOriginal()).m_9236_().m_5776_()){
                        LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                        int fireballCount = 2;
                        double radius = 2.0;
                        double height = 1.0;
                        for (int i = 0; i < fireballCount; i++) {
                            // Fireballs are spread evenly on a circle. With two of them, the
                            // angles are 0 and π, so they appear 2 blocks toward +x and 2 blocks
                            // toward -x.
                            double angle = Math.PI * 2 * i / fireballCount;
                            double offsetX = Math.cos(angle) * radius;
                            double offsetZ = Math.sin(angle) * radius;
                            double spawnX = livingEntity.m_20185_() + offsetX;
                            // The height is the entity's m_20186_ plus m_20206_ plus 1.0.
                            double spawnY = livingEntity.m_20186_() + livingEntity.m_20206_() + height;
                            double spawnZ = livingEntity.m_20189_() + offsetZ;
                            IgnisFireball ignisFireball = new IgnisFireball(livingEntity.m_9236_(), (LivingEntity) entitypatch.getOriginal(), spawnX, spawnY, spawnZ, entitypatch.getTarget());
                            Random random = new Random();
                            // nextInt(3) + 1 gives 1 to 3, so setUp receives 10, 15 or 20, drawn
                            // separately for each fireball.
                            int rand = random.nextInt(3) + 1;
                            ignisFireball.setUp(5 + rand * 5);
                            ((LivingEntity) entitypatch.getOriginal()).m_9236_().m_7967_(ignisFireball);
                        }
                    }
                }, Side.SERVER))
                .newTimePair(.0f, 1.2f)
                .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false));

        // Larger version: five fireballs on a 4.5 radius circle, 2.5 above the m_20206_ offset,
        // with setUp values from 5 to 25. It points at midevo:biped/skill/fireball, so it uses the
        // same animation data as that path.
        FIREBALL_X = builder.nextAccessor("biped/skill/fireball_x", accessor -> (AttackAnimation)(new AttackAnimation(0.1F, 0.0F, 0.3F, 1.2F,
                1.5F, (Collider)null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED))
                .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2F))
                .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F))
                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(5.0f))
                .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.2F)
                .addProperty(AnimationProperty.StaticAnimationProperty.POSE_MODIFIER, Animations.ReusableSources.COMBO_ATTACK_DIRECTION_MODIFIER)
                .addEvents(AnimationEvent.InTimeEvent.create(0.7F, (entitypatch, animation, params) -> {
                    LivingEntity target = entitypatch.getTarget();
                    if(target != null && !((LivingEntity) entitypatch.getOriginal()).m_9236_().m_5776_()){
                        LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                        int fireballCount = 5;
                        double radius = 4.5;
                        double height = 2.5;
                        for (int i = 0; i < fireballCount; i++) {
                            // For i = 1 the angle is 2π/5, about 1.257 rad, giving offsets of
                            // about 1.39 in x and 4.28 in z.
                            double angle = Math.PI * 2 * i / fireballCount;
                            double offsetX = Math.cos(angle) * radius;
                            double offsetZ = Math.sin(angle) * radius;
                            double spawnX = livingEntity.m_20185_() + offsetX;
                            double spawnY = livingEntity.m_20186_() + livingEntity.m_20206_() + height;
                            double spawnZ = livingEntity.m_20189_() + offsetZ;
                            IgnisFireball ignisFireball = new IgnisFireball(livingEntity.m_9236_(), (LivingEntity) entitypatch.getOriginal(), spawnX, spawnY, spawnZ, entitypatch.getTarget());
                            Random random = new Random();
                            // nextInt(5) + 1 gives 1 to 5, and with the base of 0, setUp receives
                            // 5, 10, 15, 20 or 25.
                            int rand = random.nextInt(5) + 1;
                            ignisFireball.setUp(0 + rand * 5);
                            ((LivingEntity) entitypatch.getOriginal()).m_9236_().m_7967_(ignisFireball);
                        }
                    }
                }, Side.SERVER))
                .newTimePair(.0f, 1.2f)
                .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false).setResourceLocation("midevo", "biped/skill/fireball"));


        // Shares FIREBALL's timing, damage properties and resource location, but has no event, so
        // it spawns nothing.
        ELEVATE_SWORD = builder.nextAccessor("biped/skill/elevate_sword", accessor -> (AttackAnimation)(new AttackAnimation(0.1F, 0.0F, 0.3F, 1.2F,
                1.5F, (Collider)null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED))
                .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2F))
                .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F))
                .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(5.0f))
                .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.2F)
                .addProperty(AnimationProperty.StaticAnimationProperty.POSE_MODIFIER, Animations.ReusableSources.COMBO_ATTACK_DIRECTION_MODIFIER)
                .newTimePair(.0f, 1.2f)
                .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false).setResourceLocation("midevo", "biped/skill/fireball"));
    }

    /**
     * Sends a camera shake packet to a single player. The parameter order differs from the
     * packet's: intensity, time, frequency, time2 here become CPApplyShake(time, intensity,
     * frequency, time2). The light bright-moon call (1.5, 6, 0.3, 3) therefore sends 6, 1.5, 0.3,
     * 3.
     */
    public static void Impactfulhuh(ServerPlayer serverPlayer, double intensity, int time, double frequency, int time2){
        NetWorkManger.sendToPlayer(new CPApplyShake(time ,(float) intensity ,(float) frequency  ,(time2)), serverPlayer);
    }

    /**
     * Builds a server-side timed event that imbues the caster's weapon from an equipped flask.
     * Only a ServerPlayerPatch qualifies. The main hand is used over the off hand when both hold
     * an applicable weapon, and nothing happens without an applicable weapon or a flask. The steps
     * run as clear, consume, set, sound, so a new flask always replaces an existing imbuement and
     * restarts it at 1800 ticks.
     */
    private static AnimationEvent.InTimeEvent<AnimationEvent.E0> applyImbue(float time) {
        return AnimationEvent.InTimeEvent.create(time, (entityPatch, animation, params) -> {
            if (entityPatch instanceof ServerPlayerPatch serverPlayerPatch) {
                ServerPlayer serverPlayer = (ServerPlayer) serverPlayerPatch.getOriginal();
                ItemStack mainHandWeapon = serverPlayer.m_21120_(InteractionHand.MAIN_HAND);
                ItemStack offHandWeapon = serverPlayer.m_21120_(InteractionHand.OFF_HAND);
                // Stays null when neither hand holds a non-empty, applicable stack. The later null
                // check then ends the event.
                ItemStack weaponToImbue = null;
                String imbueType = "";

                // The m_41619_ test runs before the applicability check, so an empty hand is
                // skipped without consulting UseImbueFlasks.
                if (!mainHandWeapon.m_41619_() && UseImbueFlasks.isWeaponApplicableForImbuement(mainHandWeapon)) {
                    weaponToImbue = mainHandWeapon;
                } else if (!offHandWeapon.m_41619_() && UseImbueFlasks.isWeaponApplicableForImbuement(offHandWeapon)) {
                    weaponToImbue = offHandWeapon;
                }

                if (weaponToImbue != null && !weaponToImbue.m_41619_()) {
                    // The type comes from the first flask found in the Curios slots. An empty
                    // string means no flask, which stops the imbue here and leaves the weapon as
                    // it was.
                    imbueType = getFlaskTypeFromCurios(serverPlayer);
                    if (!imbueType.isEmpty()) {
                        // Any existing imbuement keys are removed before the new ones are written.
                        if (hasImbuement(weaponToImbue)) {
                            clearImbuement(weaponToImbue);
                        }

                        // This consumes the same slot that getFlaskTypeFromCurios found. Both scan
                        // slots from index 0 with the same class tests, so no earlier slot can
                        // hold a matching flask.
                        consumeFlaskFromCurios(serverPlayer, imbueType);
                        // Players get 1800 ticks, against the 3000 that the non-player branches of
                        // SPARK and VENOM set.
                        setWeaponImbuement(serverPlayer.m_9236_(), weaponToImbue, imbueType, 1800);
                        playImbuementSound(serverPlayer.m_9236_(), serverPlayer, imbueType);
                    }
                }
            }
        }, AnimationEvent.Side.SERVER);
    }

    /**
     * Returns flame, venom, freeze or spark for the first equipped Curios slot holding one of the
     * four flask classes. It returns an empty string when there is no Curios inventory or no
     * flask. The one-element array lets the lambda pass its result out, and each return leaves
     * only the lambda, which ends the scan early.
     */
    private static String getFlaskTypeFromCurios(Player player) {
        String[] foundType = {""};
        // ifPresent leaves foundType at its empty default when the player has no Curios inventory.
        CuriosApi.getCuriosInventory(player).ifPresent(curiosInventory -> {
            IItemHandlerModifiable itemHandler = curiosInventory.getEquippedCurios();
            // Slots are scanned from index 0 upward. With a venom flask in slot 0 and a flame
            // flask in slot 2, the result is venom.
            for (int i = 0; i < itemHandler.getSlots(); i++) {
                ItemStack stack = itemHandler.getStackInSlot(i);
                if (!stack.m_41619_()) {
                    // Each stack can match at most one branch, tested in the order flame, venom,
                    // freeze, spark.
                    if (stack.m_41720_() instanceof FlameFlaskItem) {
                        foundType[0] = "flame";
                        return;
                    } else if (stack.m_41720_() instanceof VenomFlaskItem) {
                        foundType[0] = "venom";
                        return;
                    } else if (stack.m_41720_() instanceof IceFlask) {
                        foundType[0] = "freeze";
                        return;
                    } else if (stack.m_41720_() instanceof SparksFlask) {
                        foundType[0] = "spark";
                        return;
                    }
                }
            }
        });
        return foundType[0];
    }

    /**
     * Picks one sound per imbuement type, and unknown types fall back to the flame sound. It plays
     * at the player's block position in SoundSource.NEUTRAL, at volume and pitch 1.0.
     */
    private static void playImbuementSound(Level world, Player player, String imbueType) {
        SoundEvent sound;
        switch (imbueType) {
            case "flame"  -> sound = SoundEvents.f_11874_;
            case "venom"  -> sound = SoundEvents.f_12554_;
            case "freeze" -> sound = SoundEvents.f_11983_;
            case "spark"  -> sound = SoundEvents.f_12090_;
            default       -> sound = SoundEvents.f_11874_;
        }
        // BlockPos.m_274561_ is given the player's three double coordinates.
        world.m_5594_(null, BlockPos.m_274561_(player.m_20185_(), player.m_20186_(), player.m_20189_()), sound, SoundSource.NEUTRAL, 1.0F, 1.0F);
    }

    /**
     * String-keyed counterpart of the class tests in getFlaskTypeFromCurios. Any string other than
     * the four types returns false, so an empty type matches no stack.
     */
    private static boolean isFlaskItem(ItemStack stack, String imbueType) {
        boolean matches;
        switch (imbueType) {
            case "flame" -> matches = stack.m_41720_() instanceof FlameFlaskItem;
            case "venom" -> matches = stack.m_41720_() instanceof VenomFlaskItem;
            case "freeze" -> matches = stack.m_41720_() instanceof IceFlask;
            case "spark" -> matches = stack.m_41720_() instanceof SparksFlask;
            default -> matches = false;
        }
        return matches;
    }

    /**
     * Consumes one flask of targetImbueType from the first matching equipped Curios slot, then
     * stops. With no Curios inventory or no match, nothing changes.
     */
    private static void consumeFlaskFromCurios(ServerPlayer player, String targetImbueType) {
        CuriosApi.getCuriosInventory(player).ifPresent(curiosInventory -> {
            IItemHandlerModifiable itemHandler = curiosInventory.getEquippedCurios();
            for (int i = 0; i < itemHandler.getSlots(); i++) {
                ItemStack stack = itemHandler.getStackInSlot(i);
                if (!stack.m_41619_() && isFlaskItem(stack, targetImbueType)) {
                    // m_41774_(1) is called on the stack returned by the handler. If the stack
                    // then reports empty, the slot is written back as ItemStack.f_41583_ through
                    // setStackInSlot.
                    stack.m_41774_(1);
                    if (stack.m_41619_()) {
                        itemHandler.setStackInSlot(i, ItemStack.f_41583_);
                    }
                    // Returning after the first match limits each call to one flask.
                    return;
                }
            }
        });
    }

    /**
     * Gives the player one TacticalImbuementsModItems.FLASK stack. When m_36356_ returns false for
     * it, the stack is passed to m_36176_ instead.
     */
    private static void addEmptyFlaskToPlayer(Player player) {
        Item flaskItem = TacticalImbuementsModItems.FLASK.get();
        ItemStack emptyFlask = new ItemStack(flaskItem);
        if (!player.m_36356_(emptyFlask)) {
            player.m_36176_(emptyFlask, false);
        }
    }

    /**
     * Returns true only for a non-empty stack whose tag has an imbueType entry holding a non-empty
     * string. Null or empty stacks return false before the tag is touched.
     */
    public static boolean hasImbuement(ItemStack weapon) {
        if (weapon == null || weapon.m_41619_()) return false;
        return weapon.m_41784_().m_128441_("imbueType") && !weapon.m_41784_().m_128461_("imbueType").isEmpty();
    }

    /**
     * Returns the stored imbueType, or an empty string for a null or empty stack.
     */
    public static String getImbuementType(ItemStack weapon) {
        if (weapon == null || weapon.m_41619_()) return "";
        return weapon.m_41784_().m_128461_("imbueType");
    }

    /**
     * Writes the three tag entries the other helpers read: imbueType, imbueExpire as an absolute
     * time, and maxImbueTime as the duration. If the level's m_46467_ is 24000 and the duration is
     * 1800, imbueExpire becomes 25800. A null weapon, a null type or an empty type leaves the
     * stack untouched. Unlike the readers, this method does not reject an empty stack.
     */
    public static void setWeaponImbuement(Level world, ItemStack weapon, String imbueType, int durationTicks) {
        if (weapon == null || imbueType == null || imbueType.isEmpty()) return;
        weapon.m_41784_().m_128359_("imbueType", imbueType);
        // Casting to long before the addition keeps the sum in 64-bit arithmetic.
        long expireTime = world.m_46467_() + (long) durationTicks;
        weapon.m_41784_().m_128356_("imbueExpire", expireTime);
        weapon.m_41784_().m_128405_("maxImbueTime", durationTicks);
    }

    /**
     * Removes all three keys that setWeaponImbuement writes. Null or empty stacks are skipped.
     */
    public static void clearImbuement(ItemStack weapon) {
        if (weapon == null || weapon.m_41619_()) return;
        weapon.m_41784_().m_128473_("imbueType");
        weapon.m_41784_().m_128473_("imbueExpire");
        weapon.m_41784_().m_128473_("maxImbueTime");
    }

    /**
     * Builds a server-side period event that spawns three FlameElementBottleEffect entities around
     * a ServerPlayer on every tick between start and end. It passes the current flask type string
     * along, and non-player patches produce nothing.
     */
    public static AnimationEvent.InPeriodEvent FlameParticleTrail(float start, float end) {
        return AnimationEvent.InPeriodEvent.create(start, end, (entityPatch, self, params) -> {
            if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                if (entityPatch instanceof ServerPlayerPatch serverPlayerPatch) {
                    ServerPlayer serverPlayer = (ServerPlayer) serverPlayerPatch.getOriginal();
                    String flaskType = getFlaskTypeFromCurios(serverPlayer);
                    Vec3 playerPos = serverPlayer.m_20182_();
                    Vec3 lookDirection = serverPlayer.m_20154_();
                    // Only the horizontal part of the look vector is kept, so the ring stays level
                    // whatever the player's pitch.
                    Vec3 horizontalLookDirection = new Vec3(lookDirection.f_82479_, 0.0, lookDirection.f_82481_).m_82541_();
                    Vec3 horizontalRightDirection;
                    // When the flattened look has almost no length, the right axis is fixed at (1,
                    // 0, 0) instead of being derived from it.
                    if (horizontalLookDirection.m_82556_() > 1.0E-4) {
                        horizontalRightDirection = horizontalLookDirection.m_82537_(new Vec3(0.0, 1.0, 0.0)).m_82541_();
                    } else {
                        horizontalRightDirection = new Vec3(1.0, 0.0, 0.0);
                    }
                    int entityCount = 3;
                    double radius = 1.5;
                    double yOffsetRange = 1.0;
                    Random randomGen = new Random();
                    for (int i = 0; i < entityCount; i++) {
                        // A random angle picks a point on a ring of radius 1.5. At 0°, the point
                        // is 1.5 ahead of the player; at 90°, it is 1.5 along the right axis.
                        double angleDegrees = randomGen.nextDouble() * 360.0;
                        double angleRadians = Math.toRadians(angleDegrees);
                        double offsetForward = radius * Math.cos(angleRadians);
                        double offsetRight = radius * Math.sin(angleRadians);
                        Vec3 horizontalOffset = horizontalLookDirection.m_82490_(offsetForward).m_82549_(horizontalRightDirection.m_82490_(offsetRight));
                        // The vertical offset is uniform in [-1.0, 1.0) and is added to a base 1.0
                        // above the player's y, giving heights from 0.0 to 2.0 above the feet.
                        double yOffset = (randomGen.nextDouble() * 2.0 - 1.0) * yOffsetRange;
                        double spawnX = playerPos.f_82479_ + horizontalOffset.f_82479_;
                        double spawnY = playerPos.f_82480_ + 1.0 + yOffset;
                        double spawnZ = playerPos.f_82481_ + horizontalOffset.f_82481_;
                        // The 1 and the flask type are passed to FlameElementBottleEffect
                        // unchanged. When no flask is equipped, the type is an empty string.
                        FlameElementBottleEffect bottleEvent = new FlameElementBottleEffect(serverPlayer, spawnX, spawnY, spawnZ, 1, serverPlayer.m_9236_(), flaskType);
                        serverPlayer.m_9236_().m_7967_(bottleEvent);
                    }
                }
            }
        }, AnimationEvent.Side.SERVER);
    }

    /**
     * Builds a client-side period event that draws particles along a segment fixed to the
     * left-hand joint. Each call samples the time between the previous and current elapsed time,
     * in steps equal to their difference divided by timeInterpolation. At each sample it places
     * particleCount + 1 points evenly from startOffset to endOffset, each jittered by up to
     * random/2 per axis. The particle type follows the player's equipped flask, not the animation.
     */
    public static AnimationEvent.InPeriodEvent particleTrail(float start, float end, Vec3 startOffset, Vec3 endOffset, float timeInterpolation, int particleCount, float random) {
        // The joint is resolved once, when the event is built, not on every call.
        Joint joint = Armatures.BIPED.get().handL;

        return AnimationEvent.InPeriodEvent.create(start, end, (entityPatch, self, params) -> {
            // Without an animation player, both times stay 0, the step becomes 0, and the guard
            // below returns.
            AnimationPlayer player = entityPatch.getAnimator().getPlayerFor(null);

            float prevElapsedTime = 0;
            if (player != null)
                prevElapsedTime = player.getPrevElapsedTime();

            float elapsedTime = 0;
            if (player != null)
                elapsedTime = player.getElapsedTime();

            // With prev 0.50, elapsed 0.55 and timeInterpolation 2.0, the step is 0.025 and the
            // loop samples about 0.50, 0.525 and 0.55.
            float step = (elapsedTime - prevElapsedTime) / timeInterpolation;

            // A non-positive step would never advance the loop below
            if (!(step > 0.0F))
                return;

            // Vector from the segment's start to its end, scaled by ratio for each point.
            Vec3f trailDirection = new Vec3f(
                    (float) (endOffset.f_82479_ - startOffset.f_82479_),
                    (float) (endOffset.f_82480_ - startOffset.f_82480_),
                    (float) (endOffset.f_82481_ - startOffset.f_82481_)
            );

            String imbueType = "";
            Entity originalEntity = entityPatch.getOriginal();
            // Non-player entities keep the empty type, which selects the default particle.
            if (originalEntity instanceof Player) {
                Player playerEntity = (Player) originalEntity;
                imbueType = getFlaskTypeFromCurios(playerEntity);
            }
            ParticleOptions particleOptions = getParticleForImbueType(imbueType);

            for (float f = prevElapsedTime; f <= elapsedTime; f += step) {
                // The inclusive bound gives particleCount + 1 points. Every caller here passes 1,
                // so each sample draws one particle at startOffset and one at endOffset.
                for (int i = 0; i <= particleCount; i++) {
                    float ratio = (float) i / (float) particleCount;

                    Vec3f pointOffset = new Vec3f(
                            (float) (startOffset.f_82479_ + trailDirection.x * ratio),
                            (float) (startOffset.f_82480_ + trailDirection.y * ratio),
                            (float) (startOffset.f_82481_ + trailDirection.z * ratio)
                    );

                    // With random set to .2, each coordinate shifts by up to 0.1 in either
                    // direction.
                    double randX = (Math.random() - 0.5) * random;
                    double randY = (Math.random() - 0.5) * random;
                    double randZ = (Math.random() - 0.5) * random;

                    // The pose is read at f + step, one step ahead of the sample time, so the last
                    // sample can read slightly past elapsedTime.
                    Vec3 worldPos = getJointWorldRawPos(entityPatch, joint, f + step, pointOffset);

                    // A particle is added only when the level's f_46443_ flag is set.
                    if (((LivingEntity) entityPatch.getOriginal()).m_9236_().f_46443_) {
                        ((LivingEntity) entityPatch.getOriginal()).m_9236_().m_7106_(
                                particleOptions,
                                worldPos.f_82479_ + randX,
                                worldPos.f_82480_ + randY,
                                worldPos.f_82481_ + randZ,
                                0, 0, 0
                        );
                    }
                }
            }
        }, AnimationEvent.Side.CLIENT);
    }

    /**
     * Maps the flask type to a particle type. Any other string, including the empty type, gets
     * ParticleTypes.f_123809_.
     */
    private static ParticleOptions getParticleForImbueType(String imbueType) {
        SimpleParticleType f_175834_;
        switch (imbueType) {
            case "flame"  -> f_175834_ = ParticleTypes.f_175834_;
            case "venom"  -> f_175834_ = ParticleTypes.f_123762_;
            case "freeze" -> f_175834_ = ParticleTypes.f_175821_;
            case "spark"  -> f_175834_ = ParticleTypes.f_123808_;
            default       -> f_175834_ = ParticleTypes.f_123809_;
        }
        return f_175834_;
    }

    /**
     * Converts a joint's position in a raw animation pose into world coordinates. It takes the
     * pose of the animation from the animator's player for null at the given time, gets the
     * joint's bound transform, and shifts it by the offset in joint space. It then rotates the
     * result about y by -(yRot + 180) degrees and adds the entity's position.
     * Objects.requireNonNull throws a NullPointerException when there is no such player.
     */
    public static Vec3 getJointWorldRawPos(LivingEntityPatch<?> entityPatch, Joint joint, float time, Vec3f offset) {
        Animator animator = entityPatch.getAnimator();
        LivingEntity entity = (LivingEntity) entityPatch.getOriginal();
        Pose pose = ((DynamicAnimation) Objects.requireNonNull(animator.getPlayerFor(null)).getAnimation().get()).getRawPose(time);
        OpenMatrix4f transformMatrix = entityPatch.getArmature().getBoundTransformFor(pose, joint);
        // Translating before the rotation keeps the offset in the joint's own frame, so it moves
        // with the hand as the pose changes.
        transformMatrix.translate(offset);
        // At yRot 0 the rotation is -180°, which reverses the model's x and z. At yRot 90 it is
        // -270°.
        OpenMatrix4f rotation = new OpenMatrix4f()
                .rotate(-(float) Math.toRadians(entityPatch.getYRot() + 180), new Vec3f(0, 1, 0));
        OpenMatrix4f.mul(rotation, transformMatrix, transformMatrix);
        // The matrix's m30, m31 and m32 hold the rotated point. The entity coordinates are cast to
        // float before they are added.
        return new Vec3(
                transformMatrix.m30 + (float) entity.m_20185_(),
                transformMatrix.m31 + (float) entity.m_20186_(),
                transformMatrix.m32 + (float) entity.m_20189_()
        );
    }

    /**
     * Casts SpellRegistry.SHOCKWAVE_SPELL from the player with 8 as its level argument,
     * CastSource.COMMAND and a final false. The falchion summon calls this five times, giving five
     * separate casts.
     */
    private static void castQinglongShockwave(ServerPlayer serverPlayer) {
        ((AbstractSpell) SpellRegistry.SHOCKWAVE_SPELL.get()).castSpell(serverPlayer.m_284548_(), 8, serverPlayer, CastSource.COMMAND, false);
    }

    /**
     * A StaticAnimation whose play speed is a fixed value chosen at construction.
     * BIPED_UCHIGATANA_SCRAPX uses it with 1.5.
     */
    public static class SpeedScalableStaticAnimation extends StaticAnimation {
        /**
         * The 1.0 default is always replaced by the constructor argument.
         */
        private float baseSpeed = 1.0f;

        public SpeedScalableStaticAnimation(float transitionTime, boolean isRepeat, AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor, AssetAccessor<? extends Armature> armature, float baseSpeed) {
            super(transitionTime, isRepeat, accessor, armature);
            this.baseSpeed = baseSpeed;
        }

        /**
         * Ignores both the entity patch and the animation and returns baseSpeed. A baseSpeed of
         * 1.5 plays the clip 1.5 times as fast for every entity.
         */
        @Override
        public float getPlaySpeed(LivingEntityPatch<?> entitypatch, DynamicAnimation animation) {
            return baseSpeed;
        }
    }
}
