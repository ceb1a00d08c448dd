/*
 * Builds the Valkyrie Queen's two static behavior tables, SPEAR and TACHI, and the static
 * accessors their lambdas use to read and write fields on her ValkyrieQueenPatch. A step's custom
 * predicate runs as its condition and often rolls or consumes a flag on the patch (standby,
 * NF_MEEN_CHARGE2, YAMATO_STEP_F, SCYTHE_AIR_SLASH and others). The step's own behavior, a later
 * step or a high-weight series then reads that flag, so a roll made in one predicate decides which
 * animation plays next. Attack animations register time-stamped, hit and blocked events that
 * switch the boss to a hold pose, spawn lightning, spears or a SuperNova, stagger a guarding
 * player, or raise standby. The hand-over to p2 takes two series: a health check raises next_p2,
 * then a second series consumes it, sets p2 and swaps the main-hand item. Every patch accessor
 * casts its argument to ValkyrieQueenPatch, so all of them need the boss's own patch.
 */
package com.midevo.littlesun.entity.ai.valkyrie_queen;
import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.github.L_Ender.cataclysm.entity.projectile.Lightning_Spear_Entity;
import com.github.L_Ender.cataclysm.init.ModEntities;
import com.guhao.stars.efmex.StarAnimations;
import com.guhao.stars.regirster.StarsEffect;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.hm.efn.gameasset.animations.EFNDodgeAnimations;
import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;
import com.hm.efn.gameasset.animations.EFNLanceAnimations;
import com.hm.efn.gameasset.animations.EFNMurasamaAnimations;
import com.hm.efn.gameasset.animations.EFNScytheAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.gameasset.animations.EFNStunAnimations;
import com.hm.efn.gameasset.animations.EFNTachiAnimations;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.CounterattackAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.GreatAxeAnimations;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.SpireAnimations;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.entity.SuperNova.SuperNova;
import com.midevo.littlesun.entity.ai.Buff;
import com.midevo.littlesun.entity.ai.avatar_of_the_end.AvatarOfTheEndAI_P4;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;
import com.welrelio.invincible_dmc.gameassets.animations.yamato.YamatoAnimations;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.particle.ZapParticleOption;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors.BehaviorSeries;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors.Builder;

/**
 * Combat helpers for the Valkyrie Queen: guard behaviour builders, the warning sound and
 * particle helper, and accessors for the phase, skill and animation state of her patch.
 * <p>
 * It also holds the SPEAR behavior table for the Valkyrie Queen.
 * <p>
 * TACHI holds one shared static behavior table for the boss. The ordinary series weigh 100. The
 * guard-beaten and WATERFOWL_DANCE_FULL series weigh 100000 and AIRSLASH weighs 100000000, so
 * those three dominate selection whenever their first behavior passes. Most ordinary series open
 * with a strafe gated on getPhase(p) == 1, so those attacks only start in that phase.
 */
public class ValkyrieQueenAI {
    /**
     * Builds the SPEAR guard-beaten step: a predicate that can pass only while p2 is false, then
     * hurt-resist level 2, the guard motion set and a guard animation, all limited to targets
     * within 4. The TACHI twin below differs in requiring p2 to be true and in the number passed
     * to GuardMotionSet.create. For any one patch, at most one of the two guard steps can pass at
     * a time.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        // The motion set and the predicate share this one GuardMotion, with LONGSWORD_GUARD, the
        // true flag and 0.7, so both keep pointing at the same guard.
        GuardMotion falchionGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.7F);
        // The set is created with 8, two parries and a stun-immunity time of 25. SPEAR is a static
        // field and this method is called only while it is built, so this set exists once for the
        // table and every boss using SPEAR shares it.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(8).setParryTimes(2).setSpecificGuardMotion(falchionGuard).setStunImmunityTime(25);

        // Each condition check writes back the guard motion and the parry count of 2 that the set
        // was built with, so the guard step reads those values again whatever the shared set held
        // before.
        builder.custom(entityPatch -> {
            guardMotionSet.guard_motion = falchionGuard;
            guardMotionSet.parry_times = 2;
            LivingEntity livingEntity = entityPatch.getTarget();
            // Only a Player target can pass. A mob target or no target makes the instanceof false
            // and the predicate returns false, so the guard step does not start against
            // non-players.
            if (livingEntity instanceof Player player){
                PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                ValkyrieQueenPatch valkyrieQueenPatch = (ValkyrieQueenPatch) (Object) entityPatch;
                // playerLevel is the player patch's entity-state level, and the test below accepts
                // only 1 and 2.
                int playerLevel = playerPatch.getEntityState().getLevel();

                // && binds tighter than ||, so this reads !p2 && ((m_21023_ false for
                // STUN_IMMUNITY && playerLevel 1 or 2) || phase == 2). Example: p2 false, phase 1,
                // level 2 and m_21023_ false gives true, and the same case with level 3 gives
                // false. With phase 2 the right side is true whatever the level or the effect.
                if(!isP2(entityPatch) && (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3 || ValkyrieQueenAI.getPhase(entityPatch) == 2)){
                    // Accepting the guard puts the phase back to 1, the value most attack
                    // predicates in both tables test for, so the guard also reopens those attacks.
                    setPhase(entityPatch, 1);
                    return true;
                }
            }

            return false;
        });
        // Hurt-resist level 2 matches most steps in this class. The exceptions are the QTE
        // follow-up, the first strafe of the lightning-spear series and the pauses of the long
        // TACHI chain, which all use level 1.
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        // Plays LONGSWORD_GUARD synchronized with a 0.0 transition and repeats the phase-1
        // assignment that the predicate made.
        builder.tryProcessCustomBehavior(entityPatch -> {
            entityPatch.playAnimationSynchronized(Animations.LONGSWORD_GUARD, 0.0F);
            setPhase(entityPatch, 1);
        });
        // Distance window 0 to 4, the same as most melee openers in SPEAR.
        builder.withinDistance(0.0, 4.0);

        // process() is called once on the advanced builder before it is returned. The builder
        // returned here is what SPEAR passes to nextBehavior.
        builder.process();

        return builder;
    }

    /**
     * Returns a uniform roll from 1 to 100: nextInt(100) gives 0..99 and the +1 shifts it up.
     * Callers test p <= 50 for a 50-in-100 branch and p <= 70 for a 70-in-100 branch. A new Random
     * is built on every call.
     */
    private static int random() {
        Random random = new Random();
        return random.nextInt(100) + 1;
    }

    /**
     * TACHI counterpart of createGuardBehaviorBeaten, with the same guard motion, parry count,
     * stun-immunity time, distance and phase handling. The set is created with 7 instead of 8, and
     * the predicate requires p2 to be true instead of false.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeatenTachi() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        GuardMotion falchionGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.7F);
        GuardMotionSet guardMotionSet = GuardMotionSet.create(7).setParryTimes(2).setSpecificGuardMotion(falchionGuard).setStunImmunityTime(25);

        builder.custom(entityPatch -> {
            // guard is a local 2 that is written into parry_times on every check, matching the
            // setParryTimes(2) the set was built with.
            int guard = 2;
            guardMotionSet.guard_motion = falchionGuard;
            guardMotionSet.parry_times = guard;
            LivingEntity livingEntity = entityPatch.getTarget();
            if (livingEntity instanceof Player player){
                PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                ValkyrieQueenPatch valkyrieQueenPatch = (ValkyrieQueenPatch) (Object) entityPatch;
                int playerLevel = playerPatch.getEntityState().getLevel();

                // Same grouping as the SPEAR version with the p2 test inverted: isP2 && ((m_21023_
                // false for STUN_IMMUNITY && level 1 or 2) || phase == 2). Example: p2 true, level
                // 0 and phase 1 gives false, while p2 true and phase 2 gives true at any level.
                if(isP2(entityPatch) && (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3 || ValkyrieQueenAI.getPhase(entityPatch) == 2)) {
                    setPhase(entityPatch, 1);
                    return true;
                }
            }

            return false;
        });
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        builder.tryProcessCustomBehavior(entityPatch -> {
            // Same closing behavior as the SPEAR version: the guard animation with zero transition
            // and phase 1 again.
            entityPatch.playAnimationSynchronized(Animations.LONGSWORD_GUARD, 0.0F);
            setPhase(entityPatch, 1);
        });
        builder.withinDistance(0.0, 4.0);

        builder.process();

        return builder;
    }

    /**
     * Warning cue played right before a heavy move. On the server it plays StarsSounds.DANGER at
     * the boss, then sends the given particle type to each selected player inside the search box.
     * Callers pass different types (DANGER, DANGER_RED, DANGER_BLACK, DANGER_PURPLE, DANGER_BLUE)
     * and call it just before starting the move's animation.
     */
    public static void danger(LivingEntityPatch entityPatch, SimpleParticleType particleType) {
        // When f_46443_ is true nothing happens. Otherwise the level must also be a ServerLevel,
        // because the particle call below goes through the serverLevel binding.
        if(!entityPatch.getOriginal().m_9236_().f_46443_) {
            if(entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel) {
                // The sound uses a null player argument, SoundSource.BLOCKS, the position from
                // m_20183_, volume 10 and pitch 1.
                entityPatch.getOriginal().m_9236_().m_5594_(null,entityPatch.getOriginal().m_20183_(), StarsSounds.DANGER.get(), SoundSource.BLOCKS, 10, 1);
                // aabb is built from the boss's m_20191_ with 20.0, and only players inside it get
                // a particle.
                AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20.0);
                // The filter keeps a player only when m_5833_ is false and m_6084_ is true. If the
                // list is empty the sound still plays and no particle is sent.
                List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, aabb, player -> {
                    return !player.m_5833_() && player.m_6084_();
                });
                for(Player player:list) {
                    // One particle per player at that player's own m_20185_, m_20186_ and m_20189_
                    // values, with count 1 and zero spread and speed, so the cue appears at each
                    // player rather than at the boss.
                    serverLevel.m_8767_(particleType,
                            player.m_20185_(),
                            player.m_20186_(),
                            player.m_20189_(),
                            1,
                            0,
                            0,
                            0,
                            0
                    );
                }
            }
        }
    }

    /**
     * Plain cast that the table lambdas use to reach the patch's public flags. Any other patch
     * type throws ClassCastException, and the same holds for every accessor below.
     */
    public static ValkyrieQueenPatch getPatch(EntityPatch entityPatch){
        return (ValkyrieQueenPatch) entityPatch;
    }

    /**
     * Phase read used by most predicates in both tables. 1 lets the ordinary attacks start, and 2
     * lets the guard-beaten steps pass at any player level.
     */
    public static int getPhase(EntityPatch entityPatch){
        return ((ValkyrieQueenPatch) entityPatch).getPhase();
    }

    /**
     * Only the two guard steps and the two stage-switch steps in this class write the phase, and
     * each of them writes 1.
     */
    public static void setPhase(EntityPatch entityPatch, int phase){
        ((ValkyrieQueenPatch) entityPatch).setPhase(phase);
    }

    /**
     * Writes stun_type_long. The SPEAR forward roll sets it true, and the 1.5 time stamp of
     * FALCHION_UP_CUT_CRASH sets it false.
     */
    public static void setStunTypeLong(EntityPatch entityPatch, Boolean stunTypeLong){
        ((ValkyrieQueenPatch) entityPatch).stun_type_long = stunTypeLong;
    }


    /**
     * Reads p2, which the second stage-switch step sets to true. Predicates use it to split steps
     * into SPEAR-stage moves (!isP2) and p2 moves.
     */
    public static Boolean isP2(EntityPatch entityPatch){
        return ((ValkyrieQueenPatch) entityPatch).p2;
    }

    /**
     * Applies MobEffects.f_19619_ to the original entity for 100 ticks at amplifier 5. The cast
     * throws if the original is not a LivingEntity.
     */
    public static void addBuff(LivingEntityPatch livingEntityPatch) {
        LivingEntity livingEntity = (LivingEntity) livingEntityPatch.getOriginal();
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
    }

    public static Boolean getSkill(EntityPatch entityPatch) {
        return ((ValkyrieQueenPatch) entityPatch).skill;
    }

    public static void setSkill(EntityPatch entityPatch, Boolean skill) {
        ((ValkyrieQueenPatch) entityPatch).skill = skill;
    }

    /**
     * Records the animation that the TACHI chain treats as current. That value is the lookup key
     * for getSkillAnimation and getBeatAnimation in the next chain predicate.
     */
    public static void setAnimation(EntityPatch entityPatch, AssetAccessor<? extends StaticAnimation> animation) {
        ((ValkyrieQueenPatch) entityPatch).animation = animation;
    }

    /**
     * Current chain animation. It is read as the key when the next link is chosen, so it must be
     * set, as the void-slash series does with TACHI_AUTO1, before the first chain predicate runs.
     */
    public static AssetAccessor<? extends StaticAnimation> getAnimation(EntityPatch entityPatch) {
        return ((ValkyrieQueenPatch) entityPatch).animation;
    }

    /**
     * Looks up the skill follow-up for animation in the static skillAttackAnimation table. The
     * result depends only on animation, not on which patch is passed, and the chain predicates
     * treat null as no skill follow-up.
     */
    public static AssetAccessor<? extends StaticAnimation> getSkillAnimation(EntityPatch entityPatch, AssetAccessor<? extends StaticAnimation> animation) {
        ValkyrieQueenPatch valkyrieQueenPatch = (ValkyrieQueenPatch) entityPatch;
        return ValkyrieQueenPatch.skillAttackAnimation.get(animation);
    }

    /**
     * Looks up the basic follow-up for animation in the static basicAttackAnimation table. As with
     * the skill lookup, the result depends only on animation and null means no basic follow-up.
     */
    public static AssetAccessor<? extends StaticAnimation> getBeatAnimation(EntityPatch entityPatch, AssetAccessor<? extends StaticAnimation> animation) {
        ValkyrieQueenPatch valkyrieQueenPatch = (ValkyrieQueenPatch) entityPatch;
        return ValkyrieQueenPatch.basicAttackAnimation.get(animation);
    }

    /**
     * nextAnimation is written by each chain predicate and read by the following behavior, which
     * plays it and records it as current with setAnimation.
     */
    public static AssetAccessor<? extends StaticAnimation> getNextAnimation(EntityPatch entityPatch) {
        ValkyrieQueenPatch valkyrieQueenPatch = (ValkyrieQueenPatch) entityPatch;
        return valkyrieQueenPatch.nextAnimation;
    }

    public static void setNextAnimation(EntityPatch entityPatch, AssetAccessor<? extends StaticAnimation> nextAnimation) {
        ((ValkyrieQueenPatch) entityPatch).nextAnimation = nextAnimation;
    }

    /**
     * Each newBehaviorSeries adds one weighted series with a cooldown, and within a series the
     * nextBehavior steps follow in declaration order. A step gated by its custom predicate and
     * distance window is refused when either fails, and a step that declares neither has no such
     * gate. In SPEAR the QTE and wander series weigh 100000, the air-slash follow-up and both
     * stage-switch series 10000000, and the rest 100. Every series in both tables sets
     * canBeInterrupted(false) and looping(false).
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> SPEAR = CombatBehaviors.builder()
            //QTE受击
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100000.0f)
                    .cooldown(5)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(createGuardBehaviorBeaten())
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // QTE follow-up: a strafe created with 1, inaction 1, and forward
                                // and clockwise values of zero, at hurt-resist level 1. If the
                                // patch is not an IAdvancedCapability the behavior does nothing,
                                // and the same holds for every step in both tables.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(entityPatch -> {
                                // This predicate has a side effect. When m_21023_ is false for
                                // STUN_IMMUNITY it grants Buff.StunImmunity and accepts; when the
                                // check is true the step is refused and no buff is granted.
                                if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                                    // 60 is the longest Buff.StunImmunity duration in this class,
                                    // given once the guard has been accepted.
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                    return true;
                                }
                                return false;
                            })))

            // 待机时绕目标游走
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100000.0f)
                    .cooldown(1)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Stand-by wander: a strafe created with 12, inaction 12, forward
                                // 0.05 and a clockwise value of plus or minus 0.25 picked on each
                                // run.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Random random = new Random();
                                    // p starts as 1..100 and is folded to 1 for 1..50 and to -1
                                    // for 51..100, an even split. Example: p = 73 gives -1 and
                                    // setClockwise(-0.25).
                                    int p = random.nextInt(100) + 1;
                                    if (p <= 50) p = 1;
                                    else p = -1;
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(12)
                                            .setInactionTime(12)
                                            .setForwardDirection(0.05F)
                                            .setClockwise(0.25F * p);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 15)
                            .custom(entityPatch -> {
                                // Consumes standby. The flag is raised by the blocked events of
                                // many heavy attacks and by the fallback branch of the clash-hit
                                // time stamps, and reading it here clears it, so one raise buys
                                // one wander. With weight 100000 this series outweighs any
                                // 100-weight attack whenever the flag is set and the target is
                                // within 15.
                                if (getPatch(entityPatch).standby) {
                                    getPatch(entityPatch).standby = false;
                                    return true;
                                }
                                return false;
                            })))

            //刺击
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(15)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        // Opener SPEAR_TWOHAND_AUTO1 with transition 0.1, speed 1 and no stamina
                        // cost. At the 0.6 time stamp the boss is switched to BIPED_HOLD_LONGSWORD
                        // with a 0.05 transition.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SPEAR_TWOHAND_AUTO1)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.6F, patch -> entityPatch.playAnimationSynchronized
                                                        (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            // Starts the motion set. The time-stamped switch registered above
                            // fires during this animation, not when the set is built.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                // Only phase 1 passes, so in any other phase the opener is refused
                                // and the thrust series does not start.
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        // Pause between the two thrusts: a strafe of 2 with zero forward and
                        // clockwise values. It carries no predicate or distance gate.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet
                                    .create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }}))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        // Second thrust, SPEAR_TWOHAND_AUTO4, with the hold switch at 0.6. Like
                        // the opener, it needs the target within 4 and phase 1.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SPEAR_TWOHAND_AUTO4)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.6F, patch -> entityPatch.playAnimationSynchronized
                                                        (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            })))

            //刺击 挥砍 刺击
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(15)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        // Opener SPEAR_TWOHAND_AUTO2, with the hold switch earlier, at 0.5.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SPEAR_TWOHAND_AUTO2)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.5F, patch -> entityPatch.playAnimationSynchronized
                                                        (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                // Same phase-1 gate as the other spear openers; the 4 window is
                                // declared just above.
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        // Pause of 2 between the thrust and the slash, with no gate of its own.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet
                                    .create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }}))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        // Closing SPEAR_TWOHAND_AUTO3 switches at 0.65. Unlike the opener it
                        // declares no distance window, so only the phase check gates it.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SPEAR_TWOHAND_AUTO3)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.65F, patch -> entityPatch.playAnimationSynchronized(
                                                        Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            })))
            //刺击刺击刺击
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(15)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        // The thrust series' pair in reverse order: AUTO4 first with its switch at
                        // 0.7, then AUTO1 at 0.6.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SPEAR_TWOHAND_AUTO4)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.7F, patch -> entityPatch.playAnimationSynchronized
                                                        (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet
                                    .create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }}))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        // Closing AUTO1 has no distance window, so it follows the pause even if
                        // the target has moved beyond 4.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SPEAR_TWOHAND_AUTO1)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                        (0.6F, patch -> entityPatch.playAnimationSynchronized
                                                (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            })))

            //刺击刺击刺击2
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(15)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        // SPEAR_TWOHAND_AUTO5 is the only spear opener without a time-stamped hold
                        // switch, so nothing registered here cuts it short.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SPEAR_TWOHAND_AUTO5)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet
                                    .create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }}))


            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        // Closing SPEAR_TWOHAND_AUTO2 switches at 0.65 here, later than the 0.5 it
                        // uses as an opener.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SPEAR_TWOHAND_AUTO2)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                        (0.65F, patch -> entityPatch.playAnimationSynchronized
                                                (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            })))


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(40)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        // Buff.SinStunImmunity for 30 before the charge. With cooldown 40 this
                        // series repeats less often than the 15-cooldown spear combos.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);

                        // NF_MEEN_CHARGE1_BOSS starts with zero transition. A guarded hit makes a
                        // player play PARRY_BREAK3, and at 1.4166666 the boss switches to the hold
                        // pose.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NF_MEEN_CHARGE1_BOSS)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                    // Blocked events check for a Player target before using
                                    // PlayerPatch, so a blocking mob gets no parry-break
                                    // animation.
                                    if (target instanceof Player player) {
                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0);
                                    }}))
                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                        (1.4166666F, patch -> entityPatch.playAnimationSynchronized
                                                (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                // Needs p2 false and phase 1, so this charge opener belongs to the
                                // moveset before the stage switch.
                                if(!isP2(entityPatch)&&getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))


            //旋转突进
            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        // Gap closer YAMATO_STEP_F with Buff.SinStunImmunity 30. Its window of
                        // 10.5 is wider than the charge's 4, so the step still passes if the
                        // target backed away.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 10.5)
                    .custom(entityPatch -> {
                                // This predicate tests phase only, not p2. The p2 restriction sits
                                // on the series opener alone.
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            //风斩
            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                        // SCYTHE_AIR_SLASH with no distance window. A guarded hit gives the player
                        // EFN_GUARD_ACTIVE_HIT3, and the hold switch comes at 0.9.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                    if (target instanceof Player player) {
                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                        playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0);
                                    }}))
                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                        (0.9F, patch -> entityPatch.playAnimationSynchronized
                                                (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        // One-unit pause before the branching finisher, with no predicate.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet
                                    .create(1)
                                    .setInactionTime(1)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }}))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The flag was just rolled by this step's predicate. True
                                    // plays the NF_MEEN_CHARGE2 finisher, false plays the
                                    // GREAT_AXE_SKILL1 lightning ring, an even split.
                                    if(getPatch(entityPatch).NF_MEEN_CHARGE2){
                                        // The CHARGE2 branch takes Buff.StunImmunity and the
                                        // DANGER cue, while the axe branch below takes
                                        // Buff.SinStunImmunity and no cue.
                                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                        danger(entityPatch, StarsParticleType.DANGER.get());
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.NF_MEEN_CHARGE2)
                                                .setConvertTime(0.0F)
                                                .setSpeed(1.0F)
                                                .setStaminaCost(0.0F)
                                                .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) ->
                                                {
                                                    // When a player guards CHARGE2, the player plays
                                                    // PARRY_BREAK1, the event's source patch plays
                                                    // BIPED_HIT_GROUND_R0, and standby is raised so the
                                                    // wander series can answer next.
                                                    if (target instanceof Player player) {
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0);
                                                        sourcePatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0,0.1F);
                                                        getPatch(entityPatch).standby = true;
                                                    }}));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }else {
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                        // GREAT_AXE_SKILL1 with a 0.1 transition. Its 1.0 time
                                        // stamp rings the boss with lightning, and a guard by a
                                        // player gives PARRY_BREAK2 and raises standby.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.GREAT_AXE_SKILL1)
                                                .setConvertTime(0.1F)
                                                .setSpeed(1.0F)
                                                .setStaminaCost(0.0F)
                                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                                        (1.0F, patch -> {
                                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                            // Eight bolts spaced 2π/8 apart on a ring of radius
                                                            // 10, with y taken from the boss's m_20186_.
                                                            // Example: i = 2 gives angle π/2, so x is m_20185_ +
                                                            // 10·cos(π/2) = m_20185_ + 0 and z is m_20189_ +
                                                            // 10·sin(π/2) = m_20189_ + 10.
                                                            int lightningCount = 8;  // 闪电数量
                                                            double radius = 10.0;    // 生成半径
                                                            for (int i = 0; i < lightningCount; i++) {
                                                                double angle = 2 * Math.PI * i / lightningCount;
                                                                double x = livingEntity.m_20185_() + radius * Math.cos(angle);
                                                                double z = livingEntity.m_20189_() + radius * Math.sin(angle);
                                                                double y = livingEntity.m_20186_();
                                                                // Only a non-null bolt from m_20615_ is configured
                                                                // and added. Each one gets setDamage(0.0F) and is
                                                                // placed at the ring point with m_6034_.
                                                                LightningBolt lightningBolt = EntityType.f_20465_.m_20615_(livingEntity.m_9236_());
                                                                if (lightningBolt != null) {
                                                                    lightningBolt.setDamage(0.0F);
                                                                    lightningBolt.m_6034_(x, y, z);
                                                                    livingEntity.m_9236_().m_7967_(lightningBolt);
                                                                }
                                                            }}))
                                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) ->
                                                {
                                                    if (target instanceof Player player) {
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0);
                                                        getPatch(entityPatch).standby = true;
                                                    }}));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }
                                }})
                    .custom(entityPatch -> {
                        // Always accepts. It clears NF_MEEN_CHARGE2 and rolls random() again, with
                        // 1..50 setting it true, so the branch above is decided afresh on every
                        // run. Example: a roll of 50 picks CHARGE2 and 51 picks the axe.
                        getPatch(entityPatch).NF_MEEN_CHARGE2 = false;
                        int p = random();
                        if (p <= 50) {
                            getPatch(entityPatch).NF_MEEN_CHARGE2 = true;
                        }
                        return true;
                    }
            )))

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(40)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        // Second CHARGE1 series: the same opener as the previous one, followed by
                        // a forward roll and the up-cut crash instead of the air slash.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);

                        AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NF_MEEN_CHARGE1_BOSS)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                    if (target instanceof Player player) {
                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0);
                                    }}))
                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                        (1.4166666F, patch -> entityPatch.playAnimationSynchronized
                                                (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                // The same SPEAR-stage gate as the other CHARGE1 opener.
                                if(!isP2(entityPatch)&&getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))
            //前滚
            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        // Forward roll with Buff.StunImmunity 30 and stun_type_long set true. The
                        // flag stays true until the crash's 1.5 time stamp clears it, so it covers
                        // the roll, the pause and the crash up to that point.
                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                        setStunTypeLong(entityPatch, true);
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_FORWARD)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 10)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet
                                    .create(1)
                                    .setInactionTime(1)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            // One-unit pause between the roll and the crash.
                            iac.actStrafing(wanderMotionSet);
                        }}))

            //滚劈
            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                            // FALCHION_UP_CUT_CRASH has neither predicate nor distance window, so
                            // nothing of its own gates it once the pause is reached. It starts
                            // with Buff.StunImmunity 30 and a 0.25 transition.
                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                            AnimationMotionSet motionSet = AnimationMotionSet.create(SpireAnimations.FALCHION_UP_CUT_CRASH)
                                    .setConvertTime(0.25F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                            (1.5F,patch -> setStunTypeLong(patch,false)))
                                    .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(false,
                                            (sourcePatch, target) -> {
                                                // Blocked event registered with false: a Player
                                                // target gets applyStun with StunType.KNOCKDOWN for
                                                // 3.0.
                                                if (target instanceof Player player){
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    playerPatch.applyStun(StunType.KNOCKDOWN, 3.0F);
                                                }}),
                                            LivingEntityPatchEvent.createBlockedEvent(true,
                                            (sourcePatch, target) -> {
                                                // Blocked event registered with true: it reads the
                                                // boss's current animation from its animator.
                                                if (target instanceof Player player) {
                                                    //获取动画
                                                    AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                    DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                                    //判断
                                                    if (currentAnim instanceof AttackAnimation attackAnim) {
                                                        float elapsedTime = animPlayer.getElapsedTime();
                                                        // getPhaseOrderByTime maps the elapsed time to a
                                                        // phase index, and only index 1 reacts. Guards in
                                                        // other phases of the crash trigger nothing from
                                                        // this handler.
                                                        int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        if (phaseIndex == 1) {
                                                            // Phase 1 raises standby and gives the player
                                                            // EFN_GUARD_ACTIVE_HIT3.
                                                            getPatch(entityPatch).standby =true;
                                                            playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0);
                                                        }}}}));

                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})))

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(40)
                    .canBeInterrupted(false)
                    .looping(false)


                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Opening strafe of the lightning-spear series at hurt-resist
                                // level 1. It carries the series' phase-1 and within-4 gate.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }})
                            .withinDistance(0, 4)
                            .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // SinStunImmunity 30 and the DANGER_BLACK cue, then
                                    // NF_MEEN_CHARGING_MOB with a 0.4 transition. Five time stamps
                                    // hang off it: four spear volleys and a closing roll.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                    danger(entityPatch, StarsParticleType.DANGER_BLACK.get());
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NF_MEEN_CHARGING_MOB)
                                            .setConvertTime(0.4F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(1.0f, patch -> {
                                                // Each volley reads the target again at its own time
                                                // stamp, so spears aim where the target is at 1.0,
                                                // 1.2, 1.55 and 2.3. With no target that volley is
                                                // skipped but later stamps still run, for up to 12
                                                // spears in total.
                                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                LivingEntity target = entityPatch.getTarget();
                                                if (target != null) {
                                                    // Example: the boss reading 0, 64, 0 with angle 0
                                                    // and radius 1 gives xOffset 1, yOffset 65 and
                                                    // zOffset 0. A target reading 11, 64, 0 then yields
                                                    // the vector (10, 0, 0) before m_82541_.
                                                    Random random = new Random();
                                                    for (int i = 1; i <= 3; i++) {
                                                        double angle = random.nextDouble() * Math.PI * 2;  // 水平角度随机
                                                        double radius = random.nextDouble() * 2;  // 水平距离随机（最大为2格）
                                                        double xOffset = livingEntity.m_20185_() + Math.cos(angle) * radius;
                                                        double zOffset = livingEntity.m_20189_() + Math.sin(angle) * radius;
                                                        double yOffset = livingEntity.m_20186_() + 1.0D;  // 起始高度为实体腰部
                                                        // 计算目标位置的方向向量，使归一化
                                                        Vec3 direction = new Vec3(
                                                                target.m_20185_() - xOffset,
                                                                target.m_20186_() + 1.0D - yOffset,
                                                                target.m_20189_() - zOffset
                                                        ).m_82541_();
                                                        // 创建闪电矛实体
                                                        Lightning_Spear_Entity lightningSpear = new Lightning_Spear_Entity(
                                                                ModEntities.LIGHTNING_SPEAR.get(),  // 注册的实体类型
                                                                livingEntity,
                                                                xOffset, yOffset, zOffset,  // 生成位置
                                                                direction,  // 发射方向
                                                                10.0F,  // 攻击伤害
                                                                livingEntity.m_9236_()
                                                        );
                                                        livingEntity.m_9236_().m_7967_(lightningSpear);
                                                    }
                                                }}),
                                            LivingEntityPatchEvent.createTimeStampedEvent(1.2f, patch -> {
                                                // Second volley at 1.2: the same three-spear recipe
                                                // with fresh random offsets and a fresh target read.
                                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                LivingEntity target = entityPatch.getTarget();
                                                if (target != null) {
                                                    Random random = new Random();
                                                    for (int i = 1; i <= 3; i++) {
                                                        double angle = random.nextDouble() * Math.PI * 2;  // 水平角度随机
                                                        double radius = random.nextDouble() * 2;  // 水平距离随机（最大为2格）
                                                        double xOffset = livingEntity.m_20185_() + Math.cos(angle) * radius;
                                                        double zOffset = livingEntity.m_20189_() + Math.sin(angle) * radius;
                                                        double yOffset = livingEntity.m_20186_() + 1.0D;  // 起始高度为实体腰部
                                                        // 计算目标位置的方向向量，使归一化
                                                        Vec3 direction = new Vec3(
                                                                target.m_20185_() - xOffset,
                                                                target.m_20186_() + 1.0D - yOffset,
                                                                target.m_20189_() - zOffset
                                                        ).m_82541_();
                                                        // 创建闪电矛实体
                                                        Lightning_Spear_Entity lightningSpear = new Lightning_Spear_Entity(
                                                                ModEntities.LIGHTNING_SPEAR.get(),  // 注册的实体类型
                                                                livingEntity,
                                                                xOffset, yOffset, zOffset,  // 生成位置
                                                                direction,  // 发射方向
                                                                10.0F,  // 攻击伤害
                                                                livingEntity.m_9236_()
                                                        );
                                                        livingEntity.m_9236_().m_7967_(lightningSpear);
                                                    }
                                                }}),
                                            LivingEntityPatchEvent.createTimeStampedEvent(1.55F, patch -> {
                                                // Third volley at 1.55, built the same way.
                                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                LivingEntity target = entityPatch.getTarget();
                                                if (target != null) {
                                                    Random random = new Random();
                                                    for (int i = 1; i <= 3; i++) {
                                                        double angle = random.nextDouble() * Math.PI * 2;  // 水平角度随机
                                                        double radius = random.nextDouble() * 2;  // 水平距离随机（最大为2格）
                                                        double xOffset = livingEntity.m_20185_() + Math.cos(angle) * radius;
                                                        double zOffset = livingEntity.m_20189_() + Math.sin(angle) * radius;
                                                        double yOffset = livingEntity.m_20186_() + 1.0D;  // 起始高度为实体腰部
                                                        // 计算目标位置的方向向量，使归一化
                                                        Vec3 direction = new Vec3(
                                                                target.m_20185_() - xOffset,
                                                                target.m_20186_() + 1.0D - yOffset,
                                                                target.m_20189_() - zOffset
                                                        ).m_82541_();
                                                        // 创建闪电矛实体
                                                        Lightning_Spear_Entity lightningSpear = new Lightning_Spear_Entity(
                                                                ModEntities.LIGHTNING_SPEAR.get(),  // 注册的实体类型
                                                                livingEntity,
                                                                xOffset, yOffset, zOffset,  // 生成位置
                                                                direction,  // 发射方向
                                                                10.0F,  // 攻击伤害
                                                                livingEntity.m_9236_()
                                                        );
                                                        livingEntity.m_9236_().m_7967_(lightningSpear);
                                                    }
                                                }}),
                                            LivingEntityPatchEvent.createTimeStampedEvent(2.3F, patch -> {
                                                // Fourth and last volley at 2.3. After it only the
                                                // 2.5 roll remains.
                                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                LivingEntity target = entityPatch.getTarget();
                                                if (target != null) {
                                                    Random random = new Random();
                                                    for (int i = 1; i <= 3; i++) {
                                                        double angle = random.nextDouble() * Math.PI * 2;  // 水平角度随机
                                                        double radius = random.nextDouble() * 2;  // 水平距离随机（最大为2格）
                                                        double xOffset = livingEntity.m_20185_() + Math.cos(angle) * radius;
                                                        double zOffset = livingEntity.m_20189_() + Math.sin(angle) * radius;
                                                        double yOffset = livingEntity.m_20186_() + 1.0D;  // 起始高度为实体腰部
                                                        // 计算目标位置的方向向量，使归一化
                                                        Vec3 direction = new Vec3(
                                                                target.m_20185_() - xOffset,
                                                                target.m_20186_() + 1.0D - yOffset,
                                                                target.m_20189_() - zOffset
                                                        ).m_82541_();
                                                        // 创建闪电矛实体
                                                        Lightning_Spear_Entity lightningSpear = new Lightning_Spear_Entity(
                                                                ModEntities.LIGHTNING_SPEAR.get(),  // 注册的实体类型
                                                                livingEntity,
                                                                xOffset, yOffset, zOffset,  // 生成位置
                                                                direction,  // 发射方向
                                                                10.0F,  // 攻击伤害
                                                                livingEntity.m_9236_()
                                                        );
                                                        livingEntity.m_9236_().m_7967_(lightningSpear);
                                                    }
                                                }}),
                                            LivingEntityPatchEvent.createTimeStampedEvent(2.5F, patch -> {
                                                // At 2.5 a roll of 1..70 switches to the hold pose.
                                                // On 71..100 nothing is started here and the
                                                // charging animation keeps running past that stamp.
                                                int p = random();
                                                if (p <= 70) {
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05F);
                                                }}));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }})
                            .custom(entityPatch -> {
                                // Only the phase test gates the charging step. The distance check
                                // was made by the strafe before it.
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    ((PathfinderMob) entityPatch.getOriginal()).m_21195_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
                                    // After the m_21195_ call with SIN_STUN_IMMUNITY,
                                    // Buff.StunImmunity 30 is applied, then YAMATO_STEP_F with a
                                    // 15.5 window, the widest in this table.
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }})
                            .withinDistance(0, 15.5)
                            .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                    // Same air slash as in the CHARGE1 series, but with a 0.1
                                    // transition and the hold switch at 0.8 instead of 0.9.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH)
                                            .setConvertTime(0.1F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                                if (target instanceof Player player) {
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0);
                                                }}))
                                            .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                                    (0.8F, patch -> entityPatch.playAnimationSynchronized
                                                            (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }})
                            .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The pause strafe also refreshes Buff.StunImmunity for 30.
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }}))


                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Closing NF_MEEN_CHARGE2 with the DANGER cue and a 15 window
                                    // but no predicate. A guard gives the player PARRY_BREAK1,
                                    // gives the event's source patch BIPED_HIT_GROUND_R0 and
                                    // raises standby.
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                    danger(entityPatch, StarsParticleType.DANGER.get());
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.NF_MEEN_CHARGE2)
                                            .setConvertTime(0.1F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) ->
                                            {
                                                if (target instanceof Player player) {
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0);
                                                    sourcePatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0,0.1F);
                                                    getPatch(entityPatch).standby = true;
                                                }}));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }})
                            .withinDistance(0, 15)))


            //突刺
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(40)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        // Thrust-series opener NF_MEEN_AUTO1 with Buff.StunImmunity 40 and the
                        // hold switch at 0.7. It is limited to the SPEAR stage by !isP2 below.
                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 40);

                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNLanceAnimations.NF_MEEN_AUTO1)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                        (0.7F, patch -> entityPatch.playAnimationSynchronized
                                                (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(!isP2(entityPatch)&&getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            //转身
            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        // Turn NF_MEEN_AUTO2 with a shorter immunity of 20, zero transition and a
                        // 5 window.
                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),20);
                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNLanceAnimations.NF_MEEN_AUTO2)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 5)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            //转圈
            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // FALCHION_EX2 was just rolled by this step's predicate. True gives
                            // the DANGER_PURPLE cue, StarsEffect.UNSTABLE for 40 and FALCHION_EX2
                            // at speed 0.9 with a 0.3 transition and the hold switch at 1.05.
                            // False gives Buff.StunImmunity 40 and NF_MEEN_AUTO3.
                            if(getPatch(entityPatch).FALCHION_EX2){
                                danger(entityPatch, StarsParticleType.DANGER_PURPLE.get());
                                ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(StarsEffect.UNSTABLE.get(),40));
                                AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.FALCHION_EX2)
                                        .setConvertTime(0.3F)
                                        .setSpeed(0.9F)
                                        .setStaminaCost(0.0F)
                                        .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                                (1.05F, patch -> entityPatch.playAnimationSynchronized
                                                        (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }else {
                                Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNLanceAnimations.NF_MEEN_AUTO3)
                                        .setConvertTime(0.0F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }}})


                    .withinDistance(0, 5)
                    .custom(entityPatch -> {
                                // Rolls FALCHION_EX2 afresh each time phase 1 passes, with 1..50
                                // setting it true. The next charge refuses when the flag is true,
                                // so it only follows NF_MEEN_AUTO3.
                                if(getPhase(entityPatch)==1) {
                                    getPatch(entityPatch).FALCHION_EX2 = false;
                                    int p = random();
                                    if (p <= 50) {
                                        getPatch(entityPatch).FALCHION_EX2 = true;
                                    }
                                    return true;
                                }
                                return false;
                            }))

            //强化埋头冲刺
            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                        // NG_GREATSWORD_SKILL_CLASH_HIT with a 0.05 transition. Its 1.4 stamp
                        // draws a new 1..100 value.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_SKILL_CLASH_HIT)
                                .setConvertTime(0.05F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                        (1.4F,patch -> {
                                            Random random = new Random();
                                            int p = random.nextInt(100) + 1;
                                            // 1..70 raises SCYTHE_AIR_SLASH and starts the hold
                                            // pose, arming the 10000000-weight air-slash series.
                                            // 71..100 raises standby and arms the wander series
                                            // instead, so this stamp always sets one follow-up
                                            // flag.
                                            if (p <= 70) {
                                                getPatch(entityPatch).SCYTHE_AIR_SLASH = true;
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05f);
                                            } else {
                                                getPatch(entityPatch).standby = true;
                                            }}))
                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true,
                                        (sourcePatch, target) -> {
                                            // A guarded hit breaks the player's parry with
                                            // PARRY_BREAK3 only during phase index 1, found the
                                            // same way as in the up-cut crash.
                                            if (target instanceof Player player){
                                                //获取动画
                                                AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                                //判断
                                                if (currentAnim instanceof AttackAnimation attackAnim) {
                                                    float elapsedTime = animPlayer.getElapsedTime();
                                                    int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    if (phaseIndex == 1) {
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                    }}}}));


                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})

                    .custom(entityPatch -> {
                        // Reads the FALCHION_EX2 value rolled by the previous step: the charge
                        // needs phase 1 and the flag false. Example: a roll of 30 sets the flag,
                        // EX2 plays and this check refuses; a roll of 80 clears it and the charge
                        // follows NF_MEEN_AUTO3.
                        if(getPhase(entityPatch)==1&&!getPatch(entityPatch).FALCHION_EX2){
                            return true;
                        } return false;}))
            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(10000000f)
                    .cooldown(4)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Air-slash follow-up. Its weight of 10000000 outweighs an
                                // ordinary 100 series by 100000 to 1, and its cooldown is 4. It
                                // runs SCYTHE_AIR_SLASH with SinStunImmunity 30 and zero
                                // transition.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                                if (target instanceof Player player) {
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    // A guard gives the player PARRY_BREAK_BOSS and
                                                    // raises standby, so the wander series can follow
                                                    // the slash.
                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0);
                                                    getPatch(entityPatch).standby = true;
                                                }}));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }})
                            .custom(entityPatch -> {
                        // Consumes SCYTHE_AIR_SLASH, which the clash-hit 1.4 stamps raise. The
                        // flag is cleared on acceptance, so one raise buys one slash.
                        if(getPatch(entityPatch).SCYTHE_AIR_SLASH) {
                            getPatch(entityPatch).SCYTHE_AIR_SLASH = false;
                            return true;
                        }
                        return false;
                    })))
//抱头接头
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(50)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        // Grab-series opener: a strafe of 2 that carries the phase-1 and within-4
                        // gate.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        WanderMotionSet wanderMotionSet = WanderMotionSet
                                .create(2)
                                .setInactionTime(2)
                                .setForwardDirection(0.0F)
                                .setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        // Grab attempt: SinStunImmunity 20, the DANGER_RED cue, and
                        // SCYTHE_SKILL_01_GRAB_BEHEAD cleared before SCYTHE_SKILL_01_GRAB_PRE
                        // starts. Clearing it first stops a flag left over from an earlier grab
                        // from unlocking the behead.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                        danger(entityPatch, StarsParticleType.DANGER_RED.get());
                        getPatch(entityPatch).SCYTHE_SKILL_01_GRAB_BEHEAD = false;
                        // The grab animation runs at speed 0.9 with a 0.5 transition and a 4.5
                        // window, a little wider than the opener's 4.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.SCYTHE_SKILL_01_GRAB_PRE)
                                .setConvertTime(0.5F)
                                .setSpeed(0.9F)
                                .setStaminaCost(0.0F)
                                .addHitEvent
                                        (LivingEntityPatchEvent.createBiEvent(
                                                (sourcePatch, target) ->{
                                                        // The hit event reaches the struck entity's
                                                        // LivingEntityPatch. A target without one leaves the
                                                        // flag false.
                                                        LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch<?>)
                                                                EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                        if(livingEntityPatch !=null){
                                                            // getPatch casts sourcePatch to ValkyrieQueenPatch,
                                                            // so the flag lands on the boss. The struck entity
                                                            // plays BIPED_SCYTHE_SKILL_01_GRAB_BEHEAD_HIT with
                                                            // zero transition.
                                                            ValkyrieQueenPatch patch = getPatch(sourcePatch);
                                                            patch.SCYTHE_SKILL_01_GRAB_BEHEAD=true;
                                                            //此处播放抓取到敌人时动画
                                                            livingEntityPatch
                                                                    .playAnimationSynchronized
                                                                            (ExtraAnimations.BIPED_SCYTHE_SKILL_01_GRAB_BEHEAD_HIT,0.0F);
                                                        }}
                                                ));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4.5)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_SKILL_01_GRAB_BEHEAD)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .custom(entityPatch -> {
                                // The behead follows only if the grab connected in this run. This
                                // check leaves the flag set, and the next grab attempt or the
                                // longer chain's predicate resets it.
                                if(getPhase(entityPatch)==1&&getPatch(entityPatch).SCYTHE_SKILL_01_GRAB_BEHEAD) {
                                    return true;
                                }
                                return false;
                            })))

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F)
                    .cooldown(40)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        WanderMotionSet wanderMotionSet = WanderMotionSet
                                .create(2)
                                .setInactionTime(2)
                                .setForwardDirection(0.0F)
                                .setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                // Same opening strafe gate, phase 1 within 4.
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        // SCYTHE_TWOHAND_AIR_SLASH with Buff.StunImmunity 30, a 0.15 transition
                        // and the hold switch at 0.75. It has no predicate or distance gate.
                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_AIR_SLASH)
                                .setConvertTime(0.15F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.75F, patch -> entityPatch.playAnimationSynchronized
                                                        (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }}))
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior(entityPatch -> {
                        // Buff.StunImmunity 40 is applied before the IAdvancedCapability check, so
                        // it lands whether or not the patch can act the step.
                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),40);
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // YAMATO_STEP_F, rolled by this step's predicate, picks the forward
                            // step when true and YAMATO_STEP_B when false, 50 in 100 each.
                            if(getPatch(entityPatch).YAMATO_STEP_F){
                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F)
                                    .setConvertTime(0.0F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                        }else {
                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_B)
                                    .setConvertTime(0.0F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }}})
                        .withinDistance(0, 4)
                            .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    // p is drawn first, then the flag is reset and set again for
                                    // 1..50. Example: p = 12 gives the forward step and p = 88 the
                                    // back step.
                                    int p = random();
                                    getPatch(entityPatch).YAMATO_STEP_F = false;
                                    if (p <= 50) {
                                        getPatch(entityPatch).YAMATO_STEP_F = true;
                                    }
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        WanderMotionSet wanderMotionSet = WanderMotionSet
                                .create(2)
                                .setInactionTime(2)
                                .setForwardDirection(0.0F)
                                .setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);

                        }}))

                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The series closes with NF_MEEN_CHARGE2 under the DANGER cue,
                                    // with no predicate or distance. A guard raises standby as in
                                    // the other CHARGE2 uses.
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                    danger(entityPatch, StarsParticleType.DANGER.get());
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.NF_MEEN_CHARGE2)
                                            .setConvertTime(0.1F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) ->
                                            {
                                                if (target instanceof Player player) {
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0);
                                                    sourcePatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0,0.1F);
                                                    getPatch(entityPatch).standby = true;
                                                }}));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }})))

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F)
                    .cooldown(40)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        WanderMotionSet wanderMotionSet = WanderMotionSet
                                .create(2)
                                .setInactionTime(2)
                                .setForwardDirection(0.0F)
                                .setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                        // GRASPING_SPIRAL_FIRST with Buff.StunImmunity 30 and a 0.3 transition.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.GRASPING_SPIRAL_FIRST)
                                .setConvertTime(0.3F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                    // The blocked event compares the source patch's current real
                                    // animation with GRASPING_SPIRAL_SECOND and does nothing for
                                    // any other animation, so only guards during that second part
                                    // give a player EFN_GUARD_ACTIVE_HIT3.
                                    if (target instanceof Player player) {
                                        // 仅在第二段动画被格挡时触发
                                        AssetAccessor<? extends StaticAnimation> currentAnim = sourcePatch.getAnimator()
                                                .getPlayerFor(null).getAnimation().get().getRealAnimation();
                                        if (currentAnim == AnimationsX.GRASPING_SPIRAL_SECOND) {
                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                            playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0);
                                        }
                                    }}));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                // SPEAR-stage opener: needs p2 false and phase 1.
                                if(!isP2(entityPatch)&&getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // YAMATO_STEP_F true gives the forward step with Buff.StunImmunity 30.
                            // False gives the DANGER_RED cue and BossAnimation.WRATHFUL_LIGHTING
                            // with a 0.65 transition. The flag keeps its value for the grab-chain
                            // predicate two steps later.
                            if(getPatch(entityPatch).YAMATO_STEP_F){
                                Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F)
                                        .setConvertTime(0.0F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }else {
                                Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                danger(entityPatch, StarsParticleType.DANGER_RED.get());
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.WRATHFUL_LIGHTING)
                                        .setConvertTime(0.65F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }}})
                    .custom(entityPatch -> {
                                // This roll clears first and then draws, the reverse order of the
                                // earlier YAMATO roll, but the result is the same even split. The
                                // value survives the pause strafe that follows.
                                if(getPhase(entityPatch)==1) {
                                    getPatch(entityPatch).YAMATO_STEP_F = false;
                                    int p = random();
                                    if (p <= 50) {
                                        getPatch(entityPatch).YAMATO_STEP_F = true;
                                    }
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        WanderMotionSet wanderMotionSet = WanderMotionSet
                                .create(2)
                                .setInactionTime(2)
                                .setForwardDirection(0.0F)
                                .setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }}))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // OLD_SPEAR_SKILL was rolled in this step's predicate. True plays
                            // MideVoAnimations.OLD_SPEAR_SKILL at speed 0.8 with a 0.25
                            // transition, and false runs the scythe grab attempt again.
                            if(getPatch(entityPatch).OLD_SPEAR_SKILL){
                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.OLD_SPEAR_SKILL)
                                    .setConvertTime(0.25F)
                                    .setSpeed(0.8F)
                                    .setStaminaCost(0.0F)
                                    .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                        if (target instanceof Player player) {
                                            //获取动画
                                            AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                            DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                            //判断
                                            if (currentAnim instanceof AttackAnimation attackAnim) {
                                                float elapsedTime = animPlayer.getElapsedTime();
                                                int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                // Phase index 1 of the old spear skill raises
                                                // standby and gives a guarding player
                                                // PARRY_BREAK_SPECIAL.
                                                if (phaseIndex == 1) {
                                                    getPatch(entityPatch).standby = true;
                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_SPECIAL, 0);
                                                }}}}));
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }else {
                                // This step's predicate clears SCYTHE_SKILL_01_GRAB_BEHEAD before
                                // either branch runs. The behead step below clears it when accepted.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                danger(entityPatch, StarsParticleType.DANGER_RED.get());
                                // Same grab as in the grab series: SCYTHE_SKILL_01_GRAB_PRE at
                                // speed 0.9, with the hit event raising the flag that the next
                                // behead needs.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.SCYTHE_SKILL_01_GRAB_PRE)
                                        .setConvertTime(0.5F)
                                        .setSpeed(0.9F)
                                        .setStaminaCost(0.0F)
                                        .addHitEvent
                                                (LivingEntityPatchEvent.createBiEvent(
                                                        (sourcePatch, target) ->{
                                                            LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch<?>)
                                                                    EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                            if(livingEntityPatch !=null){
                                                                ValkyrieQueenPatch patch = getPatch(sourcePatch);
                                                                patch.SCYTHE_SKILL_01_GRAB_BEHEAD=true;
                                                                //此处播放抓取到敌人时动画
                                                                livingEntityPatch
                                                                        .playAnimationSynchronized
                                                                                (ExtraAnimations.BIPED_SCYTHE_SKILL_01_GRAB_BEHEAD_HIT,0.0F);
                                                            }}
                                                ));
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }}})
                    .custom(entityPatch -> {
                        // Needs phase 1 and YAMATO_STEP_F still true from two steps back, so the
                        // chain continues after the forward step but not after WRATHFUL_LIGHTING.
                        // It then clears YAMATO_STEP_F and the grab flag and rolls OLD_SPEAR_SKILL
                        // for 1..50. Example: a roll of 40 gives the old spear skill and 60 the
                        // grab.
                        if(getPhase(entityPatch)==1&&getPatch(entityPatch).YAMATO_STEP_F) {
                            getPatch(entityPatch).YAMATO_STEP_F = false;
                            getPatch(entityPatch).SCYTHE_SKILL_01_GRAB_BEHEAD = false;
                            int p = random();
                            getPatch(entityPatch).OLD_SPEAR_SKILL = false;
                            if (p <= 50) {
                                getPatch(entityPatch).OLD_SPEAR_SKILL = true;
                            }
                            return true;
                        }
                        return false;
                    }))



//抱头接头 抱头
                .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        // Buff.SinStunImmunity is only 10 here, against 20 for the other behead.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 10);
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_SKILL_01_GRAB_BEHEAD)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .custom(entityPatch -> {
                                // This behead is the tail of the longer grab chain. It is accepted
                                // only when the grab branch above landed, and it clears the flag
                                // on acceptance.
                                if(getPhase(entityPatch)==1&&getPatch(entityPatch).SCYTHE_SKILL_01_GRAB_BEHEAD) {
                                    getPatch(entityPatch).SCYTHE_SKILL_01_GRAB_BEHEAD = false;
                                    return true;
                                }
                                return false;
                            })))


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(200)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                            // Finisher series with cooldown 200, the longest in SPEAR. Its opening
                            // strafe also grants Buff.StunImmunity 40.
                            if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                        WanderMotionSet wanderMotionSet = WanderMotionSet
                                .create(1)
                                .setInactionTime(1)
                                .setForwardDirection(0.0F)
                                .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

                .nextBehavior(new AdvancedBehaviorBuilder<>()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior(entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {

                                Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                // NF_MEEN_FINISHER with a 0.2 transition and a 5 window, under
                                // Buff.StunImmunity 30.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NF_MEEN_FINISHER)
                                        .setConvertTime(0.2F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F)
                                        .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                            if (target instanceof Player player) {
                                                //获取动画
                                                AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                                //判断
                                                if (currentAnim instanceof AttackAnimation attackAnim) {
                                                    float elapsedTime = animPlayer.getElapsedTime();
                                                    int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    // This is the only blocked check in SPEAR keyed to
                                                    // phase index 2 rather than 1. Guarding that phase
                                                    // raises standby and gives the player PARRY_BREAK3.
                                                    if (phaseIndex == 2) {
                                                        getPatch(entityPatch).standby = true;
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0);
                                                    }}}}));

                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }})
                        .withinDistance(0, 5)
                        .custom(entityPatch -> {
                                    if(getPhase(entityPatch)==1) {
                                        return true;
                                    }
                                    return false;
                                })))



            //风斩
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(50)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                        // Wind-slash opener: SCYTHE_TWOHAND_AIR_SLASH under Buff.StunImmunity 30,
                        // with the hold switch at 0.75, limited to the SPEAR stage below.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_AIR_SLASH)
                                .setConvertTime(0.15F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.75F, patch -> entityPatch.playAnimationSynchronized
                                                        (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(!isP2(entityPatch)&&getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

//牵制 强袭
            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                            ((ValkyrieQueenPatch) entityPatch).next2 = false;
                        // Back step YAMATO_STEP_B under Buff.StunImmunity 30, with a 6 window.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_B)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 6)
                    .custom(entityPatch -> {
                                // nextInt(2) + 1 yields 1 or 2, and next2 is true for 1. The step
                                // itself is accepted in phase 1 whatever the roll.
                                if(getPhase(entityPatch)==1) {
                                    Random random = new Random();
                                    int p = random.nextInt(2) + 1;
                                    ((ValkyrieQueenPatch) entityPatch).next2 = p == 1;
                                    return true;
                                }
                                return false;
                            }))

                .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                        // NF_MEEN_DASH closes the series, gated by the phase check alone.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNLanceAnimations.NF_MEEN_DASH)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            })))

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(40)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                        // Same air slash as the wind-slash opener but with a 0.1 transition. It is
                        // SPEAR-stage only.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_AIR_SLASH)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.75F, patch -> entityPatch.playAnimationSynchronized
                                                        (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(!isP2(entityPatch)&&getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

             .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        // Both branches get Buff.StunImmunity 30 first.
                        // NG_GREATSWORD_SKILL_CLASH_HIT, rolled in this step's predicate, picks
                        // the clash-hit charge when true and OLD_SPEAR_SKILL when false.
                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                        if(getPatch(entityPatch).NG_GREATSWORD_SKILL_CLASH_HIT){
                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_SKILL_CLASH_HIT)
                                    .setConvertTime(0.25F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                            (1.4F,patch -> {
                                                // In this copy the 1.4 stamp splits 50/50 instead of
                                                // 70/30: 1..50 raises SCYTHE_AIR_SLASH and starts
                                                // the hold pose, and 51..100 raises standby.
                                                int p = random();
                                                if (p <= 50) {
                                                    getPatch(entityPatch).SCYTHE_AIR_SLASH = true;
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05f);
                                                } else {
                                                    getPatch(entityPatch).standby = true;
                                                }}))
                                    .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true,
                                            (sourcePatch, target) -> {
                                                if (target instanceof Player player){
                                                    //获取动画
                                                    AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                    DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                                    //判断
                                                    if (currentAnim instanceof AttackAnimation attackAnim) {
                                                        float elapsedTime = animPlayer.getElapsedTime();
                                                        int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        // As in the other clash hit, only phase index 1
                                                        // gives a guarding player PARRY_BREAK3.
                                                        if (phaseIndex == 1) {
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                        }}}}));
                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                              }else {
                                  Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                        AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.OLD_SPEAR_SKILL)
                                .setConvertTime(0.25F)
                                .setSpeed(0.8F)
                                .setStaminaCost(0.0F)
                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                    if (target instanceof Player player) {
                                        //获取动画
                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                        DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                        //判断
                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                            float elapsedTime = animPlayer.getElapsedTime();
                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                            // Here OLD_SPEAR_SKILL reacts to a guard at phase
                                            // index 1 by raising standby and playing
                                            // EFN_GUARD_ACTIVE_HIT3, not the PARRY_BREAK_SPECIAL
                                            // it uses in the grab chain.
                                            if (phaseIndex == 1) {
                                                getPatch(entityPatch).standby = true;
                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0);
                                            }}}}));
                                  iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                              }}})

                    .custom(entityPatch -> {
                                        // Clears the flag, then sets it for a roll of 1..50.
                                        // Example: 22 picks the clash hit and 77 the old spear
                                        // skill.
                                        if(getPhase(entityPatch)==1) {
                                            getPatch(entityPatch).NG_GREATSWORD_SKILL_CLASH_HIT=false;
                                            int p = random();
                                            if (p <= 50) {
                                                getPatch(entityPatch).NG_GREATSWORD_SKILL_CLASH_HIT=true;
                                            }
                                            return true;
                                        }
                            return false;
                        }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                .tryProcessSetHurtResistLevel(2)
                .behavior(entityPatch -> {
                    if (entityPatch instanceof IAdvancedCapability iac) {

                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNLanceAnimations.NF_MEEN_DASH)
                            .setConvertTime(0.0F)
                            .setSpeed(1.0F)
                            .setStaminaCost(0.0F);
                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                    }})
                .custom(entityPatch -> {
                            // NF_MEEN_DASH runs only after the OLD_SPEAR_SKILL branch, which a
                            // false flag marks. After the clash-hit branch, its 1.4 stamp has
                            // already armed either the air slash or the wander.
                            if(getPhase(entityPatch)==1&&!getPatch(entityPatch).NG_GREATSWORD_SKILL_CLASH_HIT) {
                                return true;
                            }
                            return false;
                        })))



            //==========================二阶段=============================
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(10000000f)
                    .cooldown(30)
                    .canBeInterrupted(false)
                    .looping(false)
                    //切换二阶段
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // First half of the stage switch: phase 1, next2 and next cleared,
                            // next_p2 raised, stamina set to 150 and Buff.SinStunImmunity 50, then
                            // a back step. The swap itself waits until the following series
                            // consumes next_p2.
                            setPhase(entityPatch,1);
                            ((ValkyrieQueenPatch) entityPatch).next2 = false;
                            ((ValkyrieQueenPatch) entityPatch).next = false;
                            ((ValkyrieQueenPatch) entityPatch).next_p2 = true;
                            ((ValkyrieQueenPatch) entityPatch).setStamina(150);
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 50);
                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_B)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 10)
                    .custom(entityPatch -> {
                                // Passes while p2 is false and m_21233_() is at least twice
                                // m_21223_(). Example: 400 and 200 give 400 >= 400 and pass, while
                                // 400 and 201 give 400 >= 402 and fail. The 10 window applies as
                                // well.
                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                // 生命值降到一半或以下时触发
                                if(!isP2(entityPatch)&&livingEntity.m_21233_() >= livingEntity.m_21223_()*2) {
                                    return true;
                                }
                                return false;
                            })))


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(10000000f)
                    .cooldown(3)
                    .canBeInterrupted(false)
                    .looping(false)
                    //切换二阶段
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                            // Second half: phase 1, p2 set true, and a new VALKYRIE_BLADE stack
                            // passed to m_21008_ with MAIN_HAND. From then on both switch series,
                            // every !isP2 opener and the SPEAR guard step refuse, and the p2 steps
                            // open up.
                            setPhase(entityPatch,1);
                            ((ValkyrieQueenPatch) entityPatch).p2 = true;
                            ((PathfinderMob)entityPatch.getOriginal()).m_21008_
                                    (InteractionHand.MAIN_HAND,new ItemStack(MideVoModItems.VALKYRIE_BLADE.get()));
                        // GREATSWORD_GUARD_BREAK at speed 0.8 with a 0.1 transition.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.GREATSWORD_GUARD_BREAK)
                                .setConvertTime(0.1F)
                                .setSpeed(0.8F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.65F, patch -> {
                                                    // At 0.65 a SuperNova owned by the boss is created
                                                    // at its m_20185_, m_20186_ + 0.05 and m_20189_
                                                    // values and added to its level.
                                                    LivingEntity entity = (LivingEntity) entityPatch.getOriginal();
                                                    SuperNova superNova = new SuperNova(
                                                                    MideVoEntities.SUPER_NOVA.get(),
                                                                    entity.m_9236_(), entity, entity.m_20185_(), entity.m_20186_() +0.05, entity.m_20189_()
                                                            );
                                                    entity.m_9236_().m_7967_(superNova);
                                                }));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .custom(entityPatch -> {
                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                // Consumes next_p2, so the swap runs once for each time the first
                                // half raises it. This series has the same 10000000 weight with
                                // cooldown 3.
                                if(!isP2(entityPatch)&&((ValkyrieQueenPatch) entityPatch).next_p2) {
                                    ((ValkyrieQueenPatch) entityPatch).next_p2 = false;
                                    return true;
                                }
                                return false;
                            })
                    )
            )


//==========================二阶段拔刀=============================

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(50)
                    .canBeInterrupted(false)
                    .looping(false)

                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac){

                            // Stage-two draw: the DANGER_RED cue, Buff.StunImmunity 20 and next
                            // cleared before NF_SWORD_SKILL starts with a 0.3 transition.
                            danger(entityPatch, StarsParticleType.DANGER_RED.get());
                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                            ((ValkyrieQueenPatch) entityPatch).next = false;
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NF_SWORD_SKILL)
                                .setConvertTime(0.3F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addHitEvent
                                        (LivingEntityPatchEvent.createBiEvent((sourcePatch, target) -> {
                                            ((ValkyrieQueenPatch) entityPatch).next = true;
                                        }));
                            // The hit event registered above raises next on any hit, so next is
                            // true only if this skill connected.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                // Opens only with p2 true, phase 1 and the target within 4.
                                if(isP2(entityPatch)&&getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))


            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                        // RUSHING_TEMPO4 at speed 0.7 with zero transition and Buff.StunImmunity
                        // 20.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.RUSHING_TEMPO4)
                                .setConvertTime(0.0F)
                                .setSpeed(0.7F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 5)
                    .custom(entityPatch -> {
                                // Follows only when next was raised by a hit of the draw, and
                                // consumes it, so a missed draw ends here.
                                if(isP2(entityPatch)&&getPhase(entityPatch)==1&&((ValkyrieQueenPatch) entityPatch).next) {
                                    ((ValkyrieQueenPatch) entityPatch).next = false;
                                    return true;
                                }
                                return false;
                            }))
            );

	// TACHI moveset: behavior series with their weights, cooldowns and conditions
	public static final Builder<HumanoidMobPatch<?>> TACHI = CombatBehaviors.<HumanoidMobPatch<?>>builder()
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100000F)
					.cooldown(5)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(createGuardBehaviorBeatenTachi())
			)
			//WATERFOWL_DANCE_FULL
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100000F)
					.cooldown(200)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								// WATERFOWL_DANCE_FULL runs with SinStunImmunity 100,
								// MobEffects.f_19600_ for 100 ticks at amplifier 1, 40 stamina
								// added on top of the current value and Buff.SharpDamage for 100.
								if (p instanceof IAdvancedCapability iac) {
									Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 100);
									((PathfinderMob)p.getOriginal()).m_7292_(new MobEffectInstance(MobEffects.f_19600_,100,1));
									iac.setStamina(iac.getStamina() + 40.0F);
									Buff.SharpDamage((LivingEntity) p.getOriginal(), 100);
									// The dance starts with a 0.2 transition. Its blocked event
									// looks up the attack phase the same way the SPEAR crash does.
									AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.WATERFOWL_DANCE_FULL1)
											.setConvertTime(0.2F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addBlockedEvents(
													LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
														if (target instanceof Player player) {
															PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
															AnimationPlayer animPlayer = p.getAnimator().getPlayerFor(null);
															DynamicAnimation currentAnim = animPlayer.getAnimation().get();
															if (currentAnim instanceof AttackAnimation attackAnim) {
																float elapsedTime = animPlayer.getElapsedTime();
																int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
																// Only phase index 4 of the dance breaks a guarding
																// player's parry with PARRY_BREAK3.
																if (phaseIndex == 4) {
																	playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0f);
																}
															}
														}
													})
											);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,4)
							.custom(p -> {
								// Reads WATERFOWL_DANCE_FULL without clearing it. The flag is
								// raised by the SPARK branch of the AIRSLASH series, and while it
								// stays set this series is held back only by its 200 cooldown and
								// the 4 window.
								if (getPatch(p).WATERFOWL_DANCE_FULL) {
									return true;
								}
								return false;
							})
					)
			)
			//tachi
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100F)
					.cooldown(12)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// TACHI openers strafe for 1 under a 3.5 window, tighter than
									// the 4 used in SPEAR.
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.withinDistance(0,3.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// TACHI_AUTO1 has a 0.05 transition and no time stamps, so it
									// plays out in full.
									AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TACHI_AUTO1)
											.setConvertTime(0.05F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Two pauses back to back, 2 and then 1, before the second
									// cut. Neither has a predicate.
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// TACHI_AUTO2 with the hold switch at 0.7 and a 4.5 window.
									AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TACHI_AUTO2)
											.setConvertTime(0.05F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addTimeStampedEvents(
													LivingEntityPatchEvent.createTimeStampedEvent(0.7F, events -> p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05F))
											)
											.addBlockedEvent(
													LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
														// On a guard, the event's first patch is checked
														// with m_21023_ for SIN_STUN_IMMUNITY and
														// STUN_IMMUNITY.
														LivingEntity livingEntity = (LivingEntity) blockedPatch.getOriginal();
														boolean isSinStunImmune = livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
														boolean isStunImmune = livingEntity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get());
														// Only when neither is present does iac play
														// DuelGuardAnimation.PARRY_RIGHT_SUFFER at speed
														// 0.75 with a 0.05 transition; either effect
														// suppresses it.
														if (isSinStunImmune || isStunImmune) {
														} else {
															AnimationMotionSet motionSet1 = AnimationMotionSet.create(DuelGuardAnimation.PARRY_RIGHT_SUFFER)
																	.setConvertTime(0.05F)
																	.setSpeed(0.75F)
																	.setStaminaCost(0F);
															iac.actAnimationMotion(motionSet1, SPPlayAnimationAndSetTarget::new);
														}
													})
											);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,4.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
			)
			//tachi_auto5
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100F)
					.cooldown(12)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.withinDistance(0,3.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// TACHI_AUTO5 needs p2, so before p2 this series stops after
									// its opening strafe.
									AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.TACHI_AUTO5)
											.setConvertTime(0.05F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								if (isP2(p) && getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// TACHI_AUTO3 with the hold switch at 0.7 and the right-hand
									// recoil on an unprotected guard. Like AUTO5 it is p2 only.
									AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TACHI_AUTO3)
											.setConvertTime(0.05F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addTimeStampedEvents(
													LivingEntityPatchEvent.createTimeStampedEvent(0.7F, events -> p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05F))
											)
											.addBlockedEvent(
													LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
														LivingEntity livingEntity = (LivingEntity) blockedPatch.getOriginal();
														boolean isSinStunImmune = livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
														boolean isStunImmune = livingEntity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get());
														if (isSinStunImmune || isStunImmune) {
														} else {
															AnimationMotionSet motionSet1 = AnimationMotionSet.create(DuelGuardAnimation.PARRY_RIGHT_SUFFER)
																	.setConvertTime(0.05F)
																	.setSpeed(0.75F)
																	.setStaminaCost(0F);
															iac.actAnimationMotion(motionSet1, SPPlayAnimationAndSetTarget::new);
														}
													})
											);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,4.5)
							.custom(p -> {
								if (isP2(p) && getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
			)
			//tachi_auto2
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100F)
					.cooldown(12)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.withinDistance(0,3.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Here AUTO3 comes first with no stamp, and AUTO2 closes.
									AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TACHI_AUTO3)
											.setConvertTime(0.05F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TACHI_AUTO2)
											.setConvertTime(0.05F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addTimeStampedEvents(
													LivingEntityPatchEvent.createTimeStampedEvent(0.7F, events -> p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05F))
											)
											.addBlockedEvent(
													LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
														LivingEntity livingEntity = (LivingEntity) blockedPatch.getOriginal();
														boolean isSinStunImmune = livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
														boolean isStunImmune = livingEntity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get());
														if (isSinStunImmune || isStunImmune) {
														} else {
															// This closing AUTO2 uses PARRY_LEFT_SUFFER where
															// the first tachi series uses PARRY_RIGHT_SUFFER.
															AnimationMotionSet motionSet1 = AnimationMotionSet.create(DuelGuardAnimation.PARRY_LEFT_SUFFER)
																	.setConvertTime(0.05F)
																	.setSpeed(0.75F)
																	.setStaminaCost(0F);
															iac.actAnimationMotion(motionSet1, SPPlayAnimationAndSetTarget::new);
														}
													})
											);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,4.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
			)
			//重击1
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100F)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.withinDistance(0,3.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Heavy strike NG_GREATSWORD_SKILL_CLASH_HIT with zero
									// transition under Buff.StunImmunity 30.
									Buff.StunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_SKILL_CLASH_HIT)
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addTimeStampedEvents(
													LivingEntityPatchEvent.createTimeStampedEvent(1.4F, events -> {
														LivingEntity livingEntity = (LivingEntity) p.getOriginal();
														random();
														// The 1.4 stamp raises NF_TACHI_AIRSLASH on every
														// run that reaches it and starts the hold pose,
														// arming the 100000000-weight AIRSLASH series.
														getPatch(p).NF_TACHI_AIRSLASH = true;
														p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.05F);
													})
											);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
			)
			//AIRSLASH
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100000000F)
					.cooldown(1)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Air slash NF_TACHI_AIRSLASH with SinStunImmunity 30 and zero
									// transition.
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									getPatch(p).i = 0;
									AnimationMotionSet motionSet = AnimationMotionSet.create(EFNTachiAnimations.NF_TACHI_AIRSLASH)
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addBlockedEvent(
													LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
														// On a guard the target's LivingEntityPatch plays
														// EFN_GUARD_ACTIVE_HIT3 and the boss loses 5
														// stamina.
														LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch<?>)EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
														livingEntityPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0.0F);
														iac.setStamina(iac.getStamina() - 5.0F);
													})
											);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								// Consumes NF_TACHI_AIRSLASH, which only the heavy strike's 1.4
								// stamp raises, so each strike buys at most one air slash.
								if (getPatch(p).NF_TACHI_AIRSLASH) {
									getPatch(p).NF_TACHI_AIRSLASH = false;
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// A pause of 2 between the slash and the three-way branch.
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Three-way branch fed by this step's predicate: OLD_THRUST
									// first, then TACHI_COUNTER_SLASH2_BOSS, else SPARK. SPARK is
									// the only branch that raises WATERFOWL_DANCE_FULL.
									if (getPatch(p).OLD_THRUST) {
										Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
										danger(p,StarsParticleType.DANGER.get());
										// OLD_THRUST under the DANGER cue, with a 0.55 transition
										// and speed 0.8.
										AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.OLD_THRUST)
												.setConvertTime(0.55F)
												.setSpeed(0.8F)
												.setStaminaCost(0F)
												.addBlockedEvents(
														LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
															if (target instanceof Player player) {
																PlayerPatch<?> playerPatch = EpicFightCapabilities.<PlayerPatch<?>>getPlayerPatch(player);
																// A guard gives the player PARRY_BREAK1. If the
																// first patch has neither stun-immunity effect, it
																// also plays PARRY_RIGHT.
																playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0f);
																LivingEntity livingEntity = (LivingEntity) blockedPatch.getOriginal();
																boolean isSinStunImmune = livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
																boolean isStunImmune = livingEntity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get());
																if (isSinStunImmune || isStunImmune) {
																} else {
																	blockedPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_RIGHT,0F);
																}
															}
														})
												);
										iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
									}
									else if (getPatch(p).TACHI_COUNTER_SLASH2_BOSS) {
										Buff.SinStunImmunity((LivingEntity)p.getOriginal(),20);
										// Counter slash at speed 1.5 with SinStunImmunity 20. A
										// guard during phase index 1 raises standby and gives the
										// player PARRY_BREAK2.
										AnimationMotionSet motionSet = AnimationMotionSet.create(CounterattackAnimations.TACHI_COUNTER_SLASH2_BOSS)
												.setConvertTime(0.3F)
												.setSpeed(1.5F)
												.setStaminaCost(0F)
												.addBlockedEvents(
														LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
															if (target instanceof Player player) {
																AnimationPlayer animPlayer = p.getAnimator().getPlayerFor(null);
																DynamicAnimation currentAnim = animPlayer.getAnimation().get();
																if (currentAnim instanceof AttackAnimation attackAnim) {
																	float elapsedTime = animPlayer.getElapsedTime();
																	int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
																	PlayerPatch<?> playerPatch = EpicFightCapabilities.<PlayerPatch<?>>getPlayerPatch(player);
																	if (phaseIndex == 1) {
																		getPatch(p).standby = true;
																		playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0f);
																	}
																}
															}
														})
												);
										iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
									}
									else {
										// Fallback SPARK: SinStunImmunity 40 and
										// WATERFOWL_DANCE_FULL raised, which opens the dance
										// series in later selections.
										Buff.SinStunImmunity((LivingEntity)p.getOriginal(),40);
										getPatch(p).WATERFOWL_DANCE_FULL = true;
										AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.SPARK)
												.setConvertTime(0.15F)
												.setSpeed(1F)
												.setStaminaCost(0F);
										iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
									}
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									// Both branch flags are cleared, then rolled again only once
									// the dance flag is set. Trace: on the first run the dance
									// flag is false, both stay false and SPARK sets it; on the
									// next run a roll of 1..50 picks OLD_THRUST and 51..100 the
									// counter. SPARK is not reached again while the dance flag
									// stays true.
									getPatch(p).OLD_THRUST = false;
									getPatch(p).TACHI_COUNTER_SLASH2_BOSS = false;
									if (getPatch(p).WATERFOWL_DANCE_FULL){
										int p1 = random();
										if(p1 <= 50) {
											getPatch(p).OLD_THRUST = true;
										}else {
											getPatch(p).TACHI_COUNTER_SLASH2_BOSS = true;
										}
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Closing strafe of 5, the longest strafe in TACHI.
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(5)
											.setInactionTime(5)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
			)
			//中距离近战
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100F)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.withinDistance(0,3.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Mid-range series: NF_TACHI_AUTO1, then NF_TACHI_AUTO2, each
									// under SinStunImmunity 30 with a 0.1 transition.
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(EFNTachiAnimations.NF_TACHI_AUTO1)
											.setConvertTime(0.1F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									// The second cut carries the series' 4 window and phase check,
									// unlike the first cut, which has no gate.
									AnimationMotionSet motionSet = AnimationMotionSet.create(EFNTachiAnimations.NF_TACHI_AUTO2)
											.setConvertTime(0.1F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,4)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),20);
									// NF_TACHI_BLOODLUST, rolled in this step's predicate, gives
									// the DANGER_PURPLE cue, StarsEffect.UNSTABLE for 40 and
									// NF_TACHI_BLOODLUST with a 0.15 transition. False gives
									// NF_TACHI_BLOODLUST_END at speed 0.8. Both branches begin
									// with SinStunImmunity 20.
									if(getPatch(p).NF_TACHI_BLOODLUST){
										danger(p,StarsParticleType.DANGER_PURPLE.get());
										((PathfinderMob)p.getOriginal()).m_7292_(new MobEffectInstance(StarsEffect.UNSTABLE.get(),40));
										AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.NF_TACHI_BLOODLUST)
												.setConvertTime(0.15F)
												.setSpeed(1F)
												.setStaminaCost(0F);
										iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
									}else {
										Buff.SinStunImmunity((LivingEntity)p.getOriginal(),20);
										AnimationMotionSet motionSet = AnimationMotionSet.create(EFNTachiAnimations.NF_TACHI_BLOODLUST_END)
												.setConvertTime(0.1F)
												.setSpeed(0.8F)
												.setStaminaCost(0F)
												.addBlockedEvent(
														LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
															// A guard against BLOODLUST_END gives the target
															// PARRY_BREAK_SPECIAL and puts the event's first
															// patch into BIPED_HIT_GROUND_R0.
															LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch<?>)EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
															livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_SPECIAL,0.0F);
															blockedPatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0,0.1F);
														})
												);
										iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
									}
								}
							})
							.withinDistance(0,5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									// The roll is drawn, the flag reset, then set for 1..50.
									int p1 = random();
									getPatch(p).NF_TACHI_BLOODLUST = false;
									if(p1 <= 50){
										getPatch(p).NF_TACHI_BLOODLUST = true;
									}
									return true;
								}
								return false;
							})
					))
			)
			//突刺4
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100F)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.withinDistance(0,3.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									// Thrust series: TACHI_AUTO2 with no time stamp under
									// SinStunImmunity 30.
									AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TACHI_AUTO2)
											.setConvertTime(0.1F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// RUSHING_DASH true gives SinStunImmunity 40 and
									// ExtraAnimations.RUSHING_DASH, and on a guard p itself plays
									// EFN_GUARD_ACTIVE_HIT3. False gives the DANGER_BLUE cue and
									// BossAnimation.RUSHING_TEMPO5 at speed 0.65.
									if(getPatch(p).RUSHING_DASH) {
										Buff.SinStunImmunity((LivingEntity)p.getOriginal(),40);
										AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.RUSHING_DASH)
												.setConvertTime(0.05F)
												.setSpeed(1F)
												.setStaminaCost(0F)
												.addBlockedEvent(
														LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
															p.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0.0F);
														})
												);
										iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
									}
									else {
										danger(p,StarsParticleType.DANGER_BLUE.get());
										Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
										AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.RUSHING_TEMPO5)
												.setConvertTime(0.1F)
												.setSpeed(0.65F)
												.setStaminaCost(0F)
												.addBlockedEvents(
														LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
															if (target instanceof Player player) {
																PlayerPatch<?> playerPatch = EpicFightCapabilities.<PlayerPatch<?>>getPlayerPatch(player);
																AnimationPlayer animPlayer = p.getAnimator().getPlayerFor(null);
																DynamicAnimation currentAnim = animPlayer.getAnimation().get();
																if (currentAnim instanceof AttackAnimation attackAnim) {
																	float elapsedTime = animPlayer.getElapsedTime();
																	int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
																	// Phase index 1 of TEMPO5 breaks a guarding player's
																	// parry with PARRY_BREAK_BOSS.
																	if (phaseIndex == 1) {
																		playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0f);
																	}
																}
															}
														})
												);
										iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
									}
								}
							})
							.withinDistance(0,4.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									// Draw first, then reset, then set for 1..50.
									int p1 = random();
									getPatch(p).RUSHING_DASH = false;
									if(p1 <= 50) {
										getPatch(p).RUSHING_DASH = true;
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.custom(p -> {
								// The pause passes only after the RUSHING_DASH branch. After
								// TEMPO5 the flag is false and the step refuses, so the Murasama
								// dash is reached only through this pause.
								if (getPhase(p) == 1 && getPatch(p).RUSHING_DASH) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// HF_MURASAMA_DASH_X under the DANGER cue with a 0.25
									// transition. A guard gives the target PARRY_BREAK1 and the
									// event's first patch BIPED_HIT_GROUND_R0.
									danger(p,StarsParticleType.DANGER.get());
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),20);
									AnimationMotionSet motionSet = AnimationMotionSet.create(EFNMurasamaAnimations.HF_MURASAMA_DASH_X)
											.setConvertTime(0.25F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addBlockedEvent(
													LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
														LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch<?>)EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
														livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0.0F);
														blockedPatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0,0.1F);
													})
											);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
			)
			//YAMATO_VOID_SLASH
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100F)
					.cooldown(60)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.withinDistance(0,3.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// SinStunImmunity 30 is applied in this behavior and in the
									// predicates of this and the next steps, so the buff is
									// refreshed at each hand-off of the void-slash chain.
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// YAMATO_VOID_SLASH with a 0.05 transition. Its stamp at 1
									// does its work only when m_5776_ is false:
									// spawnAllEffectsOnEntity with scale 10 and origin m_20182_,
									// then three bolts.
									AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_VOID_SLASH)
											.setConvertTime(0.05F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addTimeStampedEvents(
													LivingEntityPatchEvent.createTimeStampedEvent(1, events -> {
														LivingEntity livingEntity = (LivingEntity) p.getOriginal();
														Level level = livingEntity.m_9236_();
														if (!level.m_5776_()) {
															spawnAllEffectsOnEntity(livingEntity.m_9236_(),livingEntity,10F,livingEntity.m_20182_());
															// three visual-only lightning bolts in a small ring around the entity
															int count = 3;
															// Three bolts at 0, 2π/3 and 4π/3 on a 0.2 ring.
															// Example: i = 1 gives angle 2π/3, so x shifts by
															// -0.1 and z by about 0.173.
															double radius = 0.2;
															for (int i = 0; i < count; i++) {
																double angle = 2 * Math.PI / count * i;
																double x = livingEntity.m_20185_() + Math.cos(angle) * radius;
																double z = livingEntity.m_20189_() + Math.sin(angle) * radius;

																double y = livingEntity.m_20186_();

																LightningBolt lightning = new LightningBolt(EntityType.f_20465_, level);
																lightning.m_6034_(x, y, z);
																// Each bolt gets setDamage(0) and m_20874_(true)
																// before it is added to the level.
																lightning.setDamage(0);
																lightning.m_20874_(true);
																level.m_7967_(lightning);
															}
														}
													}),
													LivingEntityPatchEvent.createTimeStampedEvent(1.3F, e -> p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0F))
											)
											.addBlockedEvents(
													LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
														// Two blocked events. The true one breaks a guarding
														// player's parry with PARRY_BREAK3. The false one
														// applies StunType.NEUTRALIZE for 5 to a target with
														// a LivingEntityPatch, and a target without one is
														// left alone.
														if (target instanceof Player player) {
															PlayerPatch<?> playerPatch = EpicFightCapabilities.<PlayerPatch<?>>getPlayerPatch(player);
															playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0f);
														}
													}),
													LivingEntityPatchEvent.createBlockedEvent(false, (blockedPatch, target) -> {
														LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch<?>)EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
														if (livingEntityPatch == null) {
														} else {
															livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5);
														}
													})
											);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									// STEP_R under SinStunImmunity 30 with zero transition.
									AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.STEP_R)
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.1F, events -> {
												// At 0.1, given a target with a LivingEntityPatch,
												// the boss is moved with m_146884_ to the point that
												// AvatarOfTheEndAI_P4.createEntity returns for that
												// patch with 1.6, 0.0 and 0.0. With no target or no
												// patch nothing happens.
												if (p.getTarget() == null) {

												} else {
													LivingEntityPatch<?> playerPatch = (LivingEntityPatch<?>)EpicFightCapabilities.getEntityPatch(p.getTarget(), LivingEntityPatch.class);
													if (playerPatch != null) {
														Vec3 vec3 = AvatarOfTheEndAI_P4.createEntity(playerPatch, 1.6, 0.0, 0.0);
														((PathfinderMob)p.getOriginal()).m_146884_(vec3);
													}
												}

											}));
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Seeds the chain: TACHI_AUTO1 is recorded as current before
									// it plays, so the first chain predicate looks up its
									// follow-ups from TACHI_AUTO1.
									setAnimation(p , AnimationsX.TACHI_AUTO1);
									Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TACHI_AUTO1)
											.setConvertTime(0.1F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								// Needs p2 and phase 1, so before p2 the void-slash series stops
								// here.
								if (isP2(p) && getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								// Pauses between chain links use hurt-resist level 1, lower than
								// the attacks' 2, and carry no gate.
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Plays nextAnimation, which this step's predicate chose,
									// after recording it as current so the next predicate looks up
									// its successors.
									setAnimation(p , getNextAnimation(p));
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(getNextAnimation(p))
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,4.5)
							.custom(p -> {
								// Chain predicate, repeated for each link. It tests p2 but not
								// phase, then looks up the skill and basic follow-ups of the
								// current animation.
								if (isP2(p)) {
									// Both present: a roll of 1 or 2 picks skill on 1 and basic on
									// 2. One present: that one is used. Neither: refused, which
									// ends the chain. Example: current TACHI_AUTO1 with only a
									// basic entry B stores B, and the behavior then plays B and
									// records it.
									if (getBeatAnimation(p, getAnimation(p)) != null && getSkillAnimation(p, getAnimation(p)) != null) {
										Random random1 = new Random();
										int random = random1.nextInt(2) + 1;
										if (random == 1) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
										}
									} else {
										if (getSkillAnimation(p, getAnimation(p)) != null) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											if (getBeatAnimation(p, getAnimation(p)) != null) {
												setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
											} else {
												return false;
											}
										}
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								// Second link, with no distance window. There are eight links in
								// all, so the chain can run at most eight follow-ups after
								// TACHI_AUTO1.
								if (p instanceof IAdvancedCapability iac) {
									setAnimation(p , getNextAnimation(p));
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(getNextAnimation(p))
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								if (isP2(p)) {
									if (getBeatAnimation(p, getAnimation(p)) != null && getSkillAnimation(p, getAnimation(p)) != null) {
										Random random1 = new Random();
										int random = random1.nextInt(2) + 1;
										if (random == 1) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
										}
									} else {
										if (getSkillAnimation(p, getAnimation(p)) != null) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											if (getBeatAnimation(p, getAnimation(p)) != null) {
												setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
											} else {
												return false;
											}
										}
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								// Third link, with a 5 window.
								if (p instanceof IAdvancedCapability iac) {
									setAnimation(p , getNextAnimation(p));
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(getNextAnimation(p))
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,5)
							.custom(p -> {
								if (isP2(p)) {
									if (getBeatAnimation(p, getAnimation(p)) != null && getSkillAnimation(p, getAnimation(p)) != null) {
										Random random1 = new Random();
										int random = random1.nextInt(2) + 1;
										if (random == 1) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
										}
									} else {
										if (getSkillAnimation(p, getAnimation(p)) != null) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											if (getBeatAnimation(p, getAnimation(p)) != null) {
												setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
											} else {
												return false;
											}
										}
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								// Fourth link, also gated by a 5 window.
								if (p instanceof IAdvancedCapability iac) {
									setAnimation(p , getNextAnimation(p));
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(getNextAnimation(p))
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,5)
							.custom(p -> {
								if (isP2(p)) {
									if (getBeatAnimation(p, getAnimation(p)) != null && getSkillAnimation(p, getAnimation(p)) != null) {
										Random random1 = new Random();
										int random = random1.nextInt(2) + 1;
										if (random == 1) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
										}
									} else {
										if (getSkillAnimation(p, getAnimation(p)) != null) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											if (getBeatAnimation(p, getAnimation(p)) != null) {
												setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
											} else {
												return false;
											}
										}
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								// Fifth link, with no distance window.
								if (p instanceof IAdvancedCapability iac) {
									setAnimation(p , getNextAnimation(p));
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(getNextAnimation(p))
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								if (isP2(p)) {
									if (getBeatAnimation(p, getAnimation(p)) != null && getSkillAnimation(p, getAnimation(p)) != null) {
										Random random1 = new Random();
										int random = random1.nextInt(2) + 1;
										if (random == 1) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
										}
									} else {
										if (getSkillAnimation(p, getAnimation(p)) != null) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											if (getBeatAnimation(p, getAnimation(p)) != null) {
												setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
											} else {
												return false;
											}
										}
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								// Sixth link, with no distance window.
								if (p instanceof IAdvancedCapability iac) {
									setAnimation(p , getNextAnimation(p));
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(getNextAnimation(p))
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								if (isP2(p)) {
									if (getBeatAnimation(p, getAnimation(p)) != null && getSkillAnimation(p, getAnimation(p)) != null) {
										Random random1 = new Random();
										int random = random1.nextInt(2) + 1;
										if (random == 1) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
										}
									} else {
										if (getSkillAnimation(p, getAnimation(p)) != null) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											if (getBeatAnimation(p, getAnimation(p)) != null) {
												setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
											} else {
												return false;
											}
										}
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								// Seventh link, with a 5 window.
								if (p instanceof IAdvancedCapability iac) {
									setAnimation(p , getNextAnimation(p));
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(getNextAnimation(p))
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,5)
							.custom(p -> {
								if (isP2(p)) {
									if (getBeatAnimation(p, getAnimation(p)) != null && getSkillAnimation(p, getAnimation(p)) != null) {
										Random random1 = new Random();
										int random = random1.nextInt(2) + 1;
										if (random == 1) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
										}
									} else {
										if (getSkillAnimation(p, getAnimation(p)) != null) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											if (getBeatAnimation(p, getAnimation(p)) != null) {
												setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
											} else {
												return false;
											}
										}
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								// Eighth and last link, with a 5 window. After it the series has
								// no further steps.
								if (p instanceof IAdvancedCapability iac) {
									setAnimation(p , getNextAnimation(p));
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(getNextAnimation(p))
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,5)
							.custom(p -> {
								if (isP2(p)) {
									if (getBeatAnimation(p, getAnimation(p)) != null && getSkillAnimation(p, getAnimation(p)) != null) {
										Random random1 = new Random();
										int random = random1.nextInt(2) + 1;
										if (random == 1) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
										}
									} else {
										if (getSkillAnimation(p, getAnimation(p)) != null) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											if (getBeatAnimation(p, getAnimation(p)) != null) {
												setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
											} else {
												return false;
											}
										}
									}
									return true;
								}
								return false;
							})
					))
			)
			;

    // Spawns blastwave rings, electricity and zap particles around a living entity,
    // plus a zap from originSource to the entity when an origin is given.
    public static void spawnAllEffectsOnEntity(Level world, LivingEntity entity, float particleScale, Vec3 originSource) {
        Vector3f colorD = new Vector3f(0.7f, 1.0f, 1.0f);
        Vector3f colorL = new Vector3f(1.0f, 1.0f, 1.0f);

        // targ is taken from the entity's m_20191_ through m_82399_. Every zap below starts from
        // it or carries it.
        Vec3 targ = entity.m_20191_().m_82399_();
        double offset = 0.15;
        // y sits 0.15 above the entity's m_20186_ value. Four blastwaves stack there: the colorD
        // pair at 1.02 and 0.98 of particleScale, and the colorL pair at full scale 0.015 above
        // and below.
        double y = entity.m_20186_() + offset;

        MagicManager.spawnParticles(world, new BlastwaveParticleOptions(colorD, particleScale * 1.02f), entity.m_20185_(), y, entity.m_20189_(), 1, 0, 0, 0, 0, true);

        MagicManager.spawnParticles(world, new BlastwaveParticleOptions(colorD, particleScale * 0.98f), entity.m_20185_(), y, entity.m_20189_(), 1, 0, 0, 0, 0, true);

        MagicManager.spawnParticles(world, new BlastwaveParticleOptions(colorL, particleScale), entity.m_20185_(), y + .015f, entity.m_20189_(), 1, 0, 0, 0, 0, true);

        MagicManager.spawnParticles(world, new BlastwaveParticleOptions(colorL, particleScale), entity.m_20185_(), y - .015f, entity.m_20189_(), 1, 0, 0, 0, 0, true);

        float upHeight = entity.m_20206_();
        float sideWidth = entity.m_20205_();
        // 80 ELECTRICITY particles at m_20186_ plus half of m_20206_, with offsets sideWidth/2,
        // upHeight/2 and sideWidth/2 and a last argument of 0.7 + 0.1·particleScale. At scale 10
        // that argument is 1.7.
        MagicManager.spawnParticles(world, ParticleHelper.ELECTRICITY, entity.m_20185_(), entity.m_20186_() + upHeight / 2.0F, entity.m_20189_(), 80, (double) (sideWidth / 2.0F), (double) (upHeight / 2.0F), (double) (sideWidth / 2.0F), 0.7f + (particleScale * .1f), false);

        // The zaps go through the ServerLevel's m_8767_, so on any other level only the blastwaves
        // and electricity are sent.
        if (world instanceof ServerLevel serverWorld) {
            // Zap count: i runs while i < 3 + 0.5·particleScale. Scale 10 gives a bound of 8.0 and
            // 8 zaps (i = 0..7), and scale 1 gives 3.5 and 4 zaps.
            for (int i = 0; i < 3.0F + particleScale * .5f; ++i) {
                // Each dest comes from Utils.getRandomVec3(1.0) passed through m_82520_ with 0.75,
                // m_82490_ with particleScale, m_82542_ with 0.75, 0.25 and 0.75, and m_82549_
                // with targ.
                Vec3 dest = Utils.getRandomVec3(1.0).m_82520_(0.0, 0.75, 0.0).m_82490_(particleScale).m_82542_(0.75, 0.25, 0.75).m_82549_(targ);

                // One zap per loop is spawned at targ with dest as its option, count 1 and zero
                // spread and speed.
                serverWorld.m_8767_(new ZapParticleOption(dest), targ.f_82479_, targ.f_82480_, targ.f_82481_, 1, 0.0F, 0.0F, 0.0F, 0.0F);
            }


            // With an origin, one more zap starts at originSource and carries targ; a null
            // originSource skips it. The void slash passes the same entity's m_20182_, so both
            // ends come from that entity.
            if (originSource != null) {
                serverWorld.m_8767_(new ZapParticleOption(targ), originSource.f_82479_, originSource.f_82480_, originSource.f_82481_, 1, 0.0F, 0.0F, 0.0F, 0.0F);
            }
        }
    }
}
