/*
 * Builds the combat behavior set for a sword mob whose patch is an AstonPatch, assembled once into
 * the static SWORD builder. The phase stored in AstonPatch is the shared state: the guard behavior
 * moves it to 1 when it succeeds, and each attack step in SWORD passes its custom check only while
 * the phase is 1. The three heavy attacks also need health below 85%, 70% or 55% of the maximum.
 * Each heavy attack calls danger to warn nearby players with a sound, a coloured message and a
 * particle. The public helpers isPhase and danger are called from inside those lambdas.
 */
package com.midevo.littlesun.entity.ai.aaa_npc.aston;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.littlesun.entity.ai.Buff;
import com.guhao.stars.efmex.StarAnimations;
import com.guhao.stars.regirster.StarsEffect;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

public class AstonAI {

    /**
     * Builds the guard reaction used within distance 0 to 3.5. Its custom check rerolls the parry
     * count and, for a player target, decides whether the guard fires and moves the patch to phase
     * 1. SWORD calls this once during static initialisation, so one GuardMotionSet and one builder
     * serve every mob using SWORD.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();

        GuardMotion greatswordGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.7F);

        // The parry count of 3 set here is replaced each time the custom check below runs.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(10)
                .setParryTimes(3)
                .setSpecificGuardMotion(greatswordGuard)
                .setStunImmunityTime(13);

        // Returning true lets this guard behavior go ahead; false rejects it for this check.
        builder.custom(entityPatch -> {
            Random rand = new Random();
            // nextInt(19) yields 0 to 18: values 0 to 15 (16 of 19, about 84%) give 2 parries, and
            // 16 to 18 (3 of 19) give 3.
            int random = rand.nextInt(19);
            int guard;

            if (random<=15){
                guard =2;
            } else {
                guard=3;
            }
            // Writes the one shared GuardMotionSet, so the new count applies to every mob using
            // SWORD, not only this one.
            guardMotionSet.parry_times=guard;
            LivingEntity livingEntity = entityPatch.getTarget();
            if (livingEntity instanceof Player) {
                Player player = (Player) livingEntity;
                // Precondition: the player must have a PlayerPatch and this patch must be an
                // AstonPatch, since both are cast and used without a check.
                PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                AstonPatch astonPatch = (AstonPatch) entityPatch;
                int playerLevel = playerPatch.getEntityState().getLevel();

                // Parsed as (m_21023_ check for STUN_IMMUNITY is false AND player level is 1 or 2)
                // OR phase is 2. Example: a level 3 player in phase 0 fails, while the same player
                // passes once the phase is 2. A level 1 player passes only while the STUN_IMMUNITY
                // check is false. Non-player targets never reach this test and return false.
                if ((!((PathfinderMob)entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()))&&(playerLevel > 0)&&(playerLevel < 3)||isPhase(entityPatch, 2)){

                    // Entering phase 1 is what unlocks the phase-gated attack steps in SWORD.
                    astonPatch.setPhase(1);


                    livingEntity = entityPatch.getTarget();
                    // Sends the translatable midevo.aston.guard text in green, with true as the
                    // second argument.
                    player.m_5661_(Component.m_237115_("midevo.aston.guard").m_130940_(ChatFormatting.GREEN), true);
                    return true;
                }
            }

            return false;
        });

        // Registered in this order: hurt resist level 2, the guard motion set, then a custom
        // action playing LONGSWORD_GUARD with 0 as its second argument. All are limited to
        // distance 0 to 3.5 before process() is called.
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        builder.tryProcessCustomBehavior(entityPatch -> {
            entityPatch.playAnimationSynchronized(Animations.LONGSWORD_GUARD, 0);
        });
        builder.withinDistance(0.0D, 3.5D);
        builder.process();

        return builder;
    }


    /**
     * True only for an AstonPatch whose getPhase equals phase; any other patch type, and null,
     * gives false. The result is a boxed Boolean that the callers here unbox in conditions.
     */
    public static Boolean isPhase(EntityPatch entityPatch, int phase){
        if (entityPatch instanceof AstonPatch astonPatch){
            if(astonPatch.getPhase()==phase){
                return true;
            }
        }
        return false;
    }

    /**
     * Warns players near the mob before a heavy attack. It plays one sound at the mob, then gives
     * each listed player a coloured message and one particle at that player's position. The
     * message follows the particle type: DANGER is yellow, DANGER_PURPLE is light purple and
     * DANGER_RED is red. Any other type sends no message but still spawns the particle.
     */
    public static void danger(LivingEntityPatch entityPatch, SimpleParticleType particleType){
        // Does nothing unless f_46443_ is false and the level is a ServerLevel, which the particle
        // call below needs.
        if(!entityPatch.getOriginal().m_9236_().f_46443_) {
            if (entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel) {


                // Played once per call, before the player scan, so it sounds even when no player
                // passes the filter.
                entityPatch.getOriginal().m_9236_().m_5594_(null, entityPatch.getOriginal().m_20183_(), StarsSounds.DANGER.get(), SoundSource.BLOCKS, 10.0F, 1.0F);

                // The search box is the mob's m_20191_ box passed through m_82400_(20); only
                // players passing the m_5833_/m_6084_ filter are warned.
                AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20);
                List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, aabb, (nearbyPlayer) -> {
                    return !nearbyPlayer.m_5833_() && nearbyPlayer.m_6084_();
                });


                for (Player player : list) {
                    if(particleType.equals(StarsParticleType.DANGER.get())){
                        player.m_5661_(Component.m_237115_("midevo.aston.danger1").m_130940_(ChatFormatting.YELLOW), true);
                    } else if (particleType.equals(StarsParticleType.DANGER_PURPLE.get())){
                        player.m_5661_(Component.m_237115_("midevo.aston.danger2").m_130940_(ChatFormatting.LIGHT_PURPLE), true);
                    } else if (particleType.equals(StarsParticleType.DANGER_RED.get())){
                        player.m_5661_(Component.m_237115_("midevo.aston.danger3").m_130940_(ChatFormatting.RED), true);
                    }




                    // Called once per listed player with that player's three coordinates, a count
                    // of 1 and four zeros.
                    serverLevel.m_8767_(particleType, player.m_20185_(), player.m_20186_(), player.m_20189_(), 1, 0, 0, 0, 0);

                }

            }
        }
    }

    /**
     * Casts without a check, so a patch that is not an AstonPatch throws ClassCastException.
     */
    public static AstonPatch getPatch(LivingEntityPatch livingEntityPatch){
        return (AstonPatch) livingEntityPatch;
    }

    /**
     * The weights set the relative odds between series. The guard series (100000) and the opening
     * strafe (10000000) outweigh each 100-weight attack series by factors of a thousand and a
     * hundred thousand whenever several are eligible.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> SWORD = CombatBehaviors.builder()
            .newBehaviorSeries(
                    CombatBehaviors.BehaviorSeries.builder()
                            .weight(100000.0F)
                            .cooldown(5)
                            .canBeInterrupted(false)
                            .looping(false)
                            .nextBehavior(createGuardBehaviorBeaten())
            )

            .newBehaviorSeries(
                    CombatBehaviors.BehaviorSeries.builder()
                            .weight(10000000.0F)
                            .cooldown(1000000)
                            .canBeInterrupted(false)
                            .looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                                // Opening strafe: a wander of 15 with inaction time
                                                // 15, forward 0.1 and clockwise 0.2, within distance
                                                // 6. Its 1000000 cooldown keeps it from being chosen
                                                // again for a long time after it runs.
                                                if (entityPatch instanceof IAdvancedCapability iac) {
                                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(15)
                                                            .setInactionTime(15)
                                                            .setForwardDirection(0.1F)
                                                            .setClockwise(0.2F);
                                                    iac.actStrafing(wanderMotionSet);
                                                }
                                            }
                                    )
                                    .withinDistance(0.0D, 6.0D))
            )


            .newBehaviorSeries(
                    CombatBehaviors.BehaviorSeries.builder()
                            .weight(100.0F)
                            .cooldown(10)
                            .canBeInterrupted(false)
                            .looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                                // Every step body acts only when the patch
                                                // implements IAdvancedCapability; otherwise that
                                                // step does nothing.
                                                if (entityPatch instanceof IAdvancedCapability iac) {

                                                    LivingEntity target = entityPatch.getTarget();
                                                    if (target != null && target instanceof Player) {
                                                        Player player = (Player) target;

                                                        // Tells a player target, in aqua, that a
                                                        // counterattack is coming, just before the animation
                                                        // starts.
                                                        player.m_5661_(Component.m_237115_("midevo.aston.counterattack").m_130940_(ChatFormatting.AQUA), true);
                                                    }

                                                    // Plays SWORD_AUTO1 at 0.75 speed with a 0.2 convert
                                                    // time and no stamina cost.
                                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.SWORD_AUTO1)
                                                            .setConvertTime(0.2F)
                                                            .setSpeed(0.75F)
                                                            .setStaminaCost(0.0F);
                                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                                }
                                            }
                                    )
                                    .withinDistance(0.0D, 3.5D)
                                    .custom(entityPatch -> {
                                        // Gate for this step: it passes only in phase 1, which the
                                        // guard behavior sets.
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }))
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                                if (entityPatch instanceof IAdvancedCapability iac) {
                                                    // The three identical pauses that follow use a
                                                    // wander of 2 with no forward or sideways movement,
                                                    // resist level 1 and distance 4, and have no phase
                                                    // check.
                                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                            .setInactionTime(2)
                                                            .setForwardDirection(0.0F)
                                                            .setClockwise(0.0F);
                                                    iac.actStrafing(wanderMotionSet);
                                                }
                                            }
                                    )
                                    .withinDistance(0.0D, 4.0D))
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                                if (entityPatch instanceof IAdvancedCapability iac) {
                                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                            .setInactionTime(2)
                                                            .setForwardDirection(0.0F)
                                                            .setClockwise(0.0F);
                                                    iac.actStrafing(wanderMotionSet);
                                                }
                                            }
                                    )
                                    .withinDistance(0.0D, 4.0D))
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                                if (entityPatch instanceof IAdvancedCapability iac) {
                                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                            .setInactionTime(2)
                                                            .setForwardDirection(0.0F)
                                                            .setClockwise(0.0F);
                                                    iac.actStrafing(wanderMotionSet);
                                                }
                                            }
                                    )
                                    .withinDistance(0.0D, 4.0D))
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                                if (entityPatch instanceof IAdvancedCapability iac) {
                                                    // Ends the series with SWORD_AUTO2 using a shorter
                                                    // 0.05 convert time, again gated on phase 1.
                                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO2)
                                                            .setConvertTime(0.05F)
                                                            .setSpeed(0.75F)
                                                            .setStaminaCost(0.0F);
                                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                                }
                                            }
                                    )
                                    .withinDistance(0.0D, 3.5D)
                                    .custom(entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }))
            )



            .newBehaviorSeries(
                    CombatBehaviors.BehaviorSeries.builder()
                            .weight(100.0F)
                            .cooldown(10)
                            .canBeInterrupted(false)
                            .looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                                // This second combo series mirrors the first:
                                                // SWORD_AUTO3, four pauses, then SWORD_AUTO4.
                                                if (entityPatch instanceof IAdvancedCapability iac) {

                                                    LivingEntity target = entityPatch.getTarget();
                                                    if (target != null && target instanceof Player) {
                                                        Player player = (Player) target;

                                                        player.m_5661_(Component.m_237115_("midevo.aston.counterattack").m_130940_(ChatFormatting.AQUA), true);
                                                    }

                                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO3)
                                                            .setConvertTime(0.2F)
                                                            .setSpeed(0.75F)
                                                            .setStaminaCost(0.0F);
                                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                                }
                                            }
                                    )
                                    .withinDistance(0.0D, 3.5D)
                            .custom(entityPatch -> {
                                // Same phase-1 gate as the opener above.
                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                }
                                return false;
                            }))

                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                                if (entityPatch instanceof IAdvancedCapability iac) {
                                                    // One of four identical pauses of 2 with no
                                                    // movement.
                                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                            .setInactionTime(2)
                                                            .setForwardDirection(0.0F)
                                                            .setClockwise(0.0F);
                                                    iac.actStrafing(wanderMotionSet);
                                                }
                                            }
                                    )
                                    .withinDistance(0.0D, 4.0D))
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                                if (entityPatch instanceof IAdvancedCapability iac) {
                                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                            .setInactionTime(2)
                                                            .setForwardDirection(0.0F)
                                                            .setClockwise(0.0F);
                                                    iac.actStrafing(wanderMotionSet);
                                                }
                                            }
                                    )
                                    .withinDistance(0.0D, 4.0D))
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                                if (entityPatch instanceof IAdvancedCapability iac) {
                                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                            .setInactionTime(2)
                                                            .setForwardDirection(0.0F)
                                                            .setClockwise(0.0F);
                                                    iac.actStrafing(wanderMotionSet);
                                                }
                                            }
                                    )
                                    .withinDistance(0.0D, 4.0D))
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                                if (entityPatch instanceof IAdvancedCapability iac) {
                                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                            .setInactionTime(2)
                                                            .setForwardDirection(0.0F)
                                                            .setClockwise(0.0F);
                                                    iac.actStrafing(wanderMotionSet);
                                                }
                                            }
                                    )
                                    .withinDistance(0.0D, 4.0D))
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                                if (entityPatch instanceof IAdvancedCapability iac) {
                                                    // The closer uses ExtraAnimations.SWORD_AUTO4 with a
                                                    // 0.05 convert time.
                                                    AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SWORD_AUTO4)
                                                            .setConvertTime(0.05F)
                                                            .setSpeed(0.75F)
                                                            .setStaminaCost(0.0F);
                                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                                }
                                            }
                                    )
                                    .withinDistance(0.0D, 3.5D)
                                    .custom(entityPatch -> {
                                        // Same phase-1 gate.
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }))
            )



            .newBehaviorSeries(
                    CombatBehaviors.BehaviorSeries.builder()
                            .weight(100.0F)
                            .cooldown(20)
                            .canBeInterrupted(false)
                            .looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                                if (entityPatch instanceof IAdvancedCapability iac) {

                                                    // Grants 30 through Buff.StunImmunity and sends the
                                                    // yellow DANGER warning, both before the rush
                                                    // animation is started.
                                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                    danger(entityPatch, StarsParticleType.DANGER.get());


                                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.RUSHING_TEMPO2)
                                                            .setConvertTime(0.45F)
                                                            .setSpeed(0.7F)
                                                            .setStaminaCost(0)
                                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                                if (target instanceof Player) {
                                                                    Player player = (Player) target;

                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0);
                                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0);

                                                                }
                                                            }));

                                                    // Started last, after the blocked event has been
                                                    // attached to the motion set.
                                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                                }
                                            }
                                    )
                                    .withinDistance(0.0D, 3.5D)
                                    .custom(entityPatch -> {
                                        // Health gate: phase 1 and current health strictly below
                                        // 85% of max. Example: with a max of 200 the line is 170,
                                        // so 169 passes and 170 does not.
                                        float maxHealth = ((PathfinderMob)entityPatch.getOriginal()).m_21233_();
                                        float currentHealth = ((PathfinderMob)entityPatch.getOriginal()).m_21223_();
                                        if (isPhase(entityPatch, 1)&&((maxHealth*0.85F)>currentHealth)) {
                                            return true;
                                        }
                                        return false;
                                    }))
            )




            .newBehaviorSeries(
                    CombatBehaviors.BehaviorSeries.builder()
                            .weight(100.0F)
                            .cooldown(20)
                            .canBeInterrupted(false)
                            .looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                                if (entityPatch instanceof IAdvancedCapability iac) {

                                                    // Stun immunity of 20 plus UNSTABLE for 30 ticks at
                                                    // amplifier 0, then the purple warning.
                                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                                    ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(StarsEffect.UNSTABLE.get(), 30,0));
                                                    danger(entityPatch, StarsParticleType.DANGER_PURPLE.get());


                                                    AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.NF_TACHI_BLOODLUST)
                                                            .setConvertTime(0.35F)
                                                            .setSpeed(0.7F)
                                                            .setStaminaCost(0);
                                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                                }
                                            }
                                    )
                                    .withinDistance(0.0D, 3.5D)
                                    .custom(entityPatch -> {
                                        // Same gate at 70%: with a max of 200, current health must
                                        // be under 140.
                                        float maxHealth = ((PathfinderMob)entityPatch.getOriginal()).m_21233_();
                                        float currentHealth = ((PathfinderMob)entityPatch.getOriginal()).m_21223_();
                                        if (isPhase(entityPatch, 1)&&((maxHealth*0.7F)>currentHealth)) {
                                            return true;
                                        }
                                        return false;
                                    }))
            )

            .newBehaviorSeries(
                    CombatBehaviors.BehaviorSeries.builder()
                            .weight(100.0F)
                            .cooldown(20)
                            .canBeInterrupted(false)
                            .looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                                if (entityPatch instanceof IAdvancedCapability iac) {

                                                    // The longest stun immunity here, 40, with the red
                                                    // warning, before SCYTHE_SKILL_01_GRAB_PRE.
                                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                                    danger(entityPatch, StarsParticleType.DANGER_RED.get());


                                                    AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_SKILL_01_GRAB_PRE)
                                                            .setConvertTime(0.4F)
                                                            .setSpeed(0.7F)
                                                            .setStaminaCost(0);
                                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                                }
                                            }
                                    )
                                    .withinDistance(0.0D, 3.5D)
                                    .custom(entityPatch -> {
                                        // Same gate at 55%: with a max of 200, current health must
                                        // be under 110. Below that, all three heavy series are
                                        // eligible at once, each with weight 100 and cooldown 20.
                                        float maxHealth = ((PathfinderMob)entityPatch.getOriginal()).m_21233_();
                                        float currentHealth = ((PathfinderMob)entityPatch.getOriginal()).m_21223_();
                                        if (isPhase(entityPatch, 1)&&((maxHealth*0.55F)>currentHealth)) {
                                            return true;
                                        }
                                        return false;
                                    }))
            );


}
