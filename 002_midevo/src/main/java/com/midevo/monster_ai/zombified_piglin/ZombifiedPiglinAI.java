/*
 * Builds the sword combat script for mobs whose patch is a ZombifiedPiglinPatch. It is one static
 * CombatBehaviors builder holding four behavior series, and each series is a fixed chain of steps:
 * a random strafe, in two of them a guard, a wind-up, then sword animations with short still waits
 * between them. The steps share the attack flag on each piglin's patch. Movement steps clear it,
 * wind-ups set it, and a wind-up may start only if attack() finds no nearby same-class piglin with
 * the flag set and a target, so a group of them takes turns striking. Some steps are also gated on
 * the target player's Epic Fight level or on a coin flip, and the guard steps come from a helper
 * that builds a new guard behavior on each call.
 */
package com.midevo.monster_ai.zombified_piglin;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.gameassets.DuelSwordAnimations;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import java.util.List;
import java.util.Random;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Has only static members. SWORD is what other code reads, and the three public helpers are called
 * from inside its step lambdas, each of which runs against the acting piglin's patch.
 */
public class ZombifiedPiglinAI {

    /**
     * Each call returns a new guard step with its own GuardMotion, GuardMotionSet and builder, so
     * the two series that call it share no guard state. The step limits the target range to 0 to 9
     * and sets hurt resist level 2. It applies the guard motion set, then plays
     * BIPED_HOLD_LIECHTENAUER through playAnimationSynchronized. Its condition lambda writes
     * parry_times on the captured set each time it is evaluated.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        // Made once per helper call and attached to the set below through setSpecificGuardMotion.
        // SWORD_GUARD is the guard animation, and the true and 1.1F arguments go to GuardMotion
        // unchanged.
        GuardMotion swordGuard = new GuardMotion(
                AnimationsX.SWORD_GUARD,
                true,
                1.1F
        );
        // The set is created with 20, parry times 3 and stun immunity time 13. Because the
        // condition lambda below captures this same object and assigns parry_times directly, the 3
        // holds only until the lambda first runs.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(20)
                .setParryTimes(3)
                .setSpecificGuardMotion(swordGuard)
                .setStunImmunityTime(13);
        // Serves as the guard step's condition and also mutates guardMotionSet as a side effect.
        // Every return path yields true, so neither the target nor its level ever refuses the
        // guard here.
        builder.custom(entityPatch -> {

            // パリィ回数の決定（現状はどちらの分岐でも2回）
            Random rand = new Random();
            // nextInt(19) covers 19 values. 16 of them (0 to 15) take the first branch and 3 of
            // them (16 to 18) take the second; for example, 12 goes first and 17 goes second.
            int random = rand.nextInt(20 - 1); // 0から18までの乱数を生成
            int parryTimes;

            if (random <= 15) {
                parryTimes = 2;
            } else {
                parryTimes = 2;
            }
            // Assigned straight to the field of the captured set, so the value is seen by
            // tryProcessGuardMotion and by every later run of this step built from the same helper
            // call.
            guardMotionSet.parry_times = parryTimes;

            // With no target this is null; instanceof Player is then false and control goes to the
            // final return.
            LivingEntity livingEntity = entityPatch.getTarget();

            if (livingEntity instanceof Player) {
                Player player = (Player) livingEntity;
                // The result is used without a null check, so a Player target must carry a
                // PlayerPatch for the level read to succeed.
                PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                int playerLevel = playerPatch.getEntityState().getLevel();

                if (!entityPatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) &&
                        playerLevel > 0 && playerLevel < 3) {
                    return true;

                } else {
                    return true;
                }
            }
            return true;
        });
        // Level 2 matches the wind-up and sword steps, while the strafe and wait steps in SWORD
        // use 1.
        builder.tryProcessSetHurtResistLevel(2);
        // Receives the same object the condition lambda writes to, so the parry count it holds is
        // whatever that lambda last assigned.
        builder.tryProcessGuardMotion(guardMotionSet);
        // The 0F argument goes to playAnimationSynchronized as given; the animation is played on
        // the guarding piglin's own patch.
        builder.tryProcessCustomBehavior(entityPatch -> {
            entityPatch.playAnimationSynchronized(AnimationsX.BIPED_HOLD_LIECHTENAUER, 0F);
        });
        // Same 0 to 9 range as the opening strafe steps, and wider than the 0 to 5 used by every
        // wind-up, wait and sword step.
        builder.withinDistance(0, 9);
        // Called last, after all settings above are in place and before the builder is handed to
        // nextBehavior.
        builder.process();
        return builder;
    }

    /**
     * A plain cast with no check. Any LivingEntityPatch that is not a ZombifiedPiglinPatch throws
     * ClassCastException here, and every step lambda that touches the attack flag depends on this
     * cast.
     */
    public static ZombifiedPiglinPatch getPatch(LivingEntityPatch livingEntityPatch) {
        return (ZombifiedPiglinPatch) livingEntityPatch;
    }

    // 周囲7ブロック以内の同種が攻撃中ならfalse
    public static boolean attack(LivingEntityPatch livingEntityPatch) {
        // Returns false if any other piglin of exactly this class within 7 of this one has its
        // attack flag set and a target, and true otherwise. Wind-up steps use it so that nearby piglins take
        // turns.
        LivingEntity livingEntity = livingEntityPatch.getOriginal();
        // The query runs on the level from m_9236_, over the region built from m_20191_ and
        // m_82400_(7.0). The filter excludes this entity and keeps only entities whose runtime
        // class equals this one's, so a subclass or superclass instance is never counted.
        List<LivingEntity> sameTypeEntities = livingEntity.m_9236_().m_6443_(LivingEntity.class,
                livingEntity.m_20191_().m_82400_(7.0),
                (entity) -> entity != livingEntity && entity.getClass().equals(livingEntity.getClass()));
        // If the list is empty, the loop does nothing and the method reaches the final true.
        for (LivingEntity sameTypeEntity : sameTypeEntities) {
            // A same-class entity whose patch is not a ZombifiedPiglinPatch is skipped. This
            // includes a null patch, because instanceof is false for null.
            LivingEntityPatch sameTypePatch = EpicFightCapabilities.getEntityPatch(sameTypeEntity, LivingEntityPatch.class);
            if (sameTypePatch instanceof ZombifiedPiglinPatch) {
                ZombifiedPiglinPatch patch = (ZombifiedPiglinPatch) sameTypePatch;
                // Both the flag and a non-null target are required, so a neighbour whose flag
                // stayed true after it lost its target does not block anyone. Example: A and B are
                // in range, and A's wind-up sets A.attack to true. B's wind-up check then returns
                // false until A's next strafe step clears the flag or A has no target.
                if (getPatch(patch).attack && patch.getTarget() != null) { // 同種のattackフラグがtrueの場合
                    return false; // falseを返してリターン
                }
            }
        }
        return true; // 攻撃中の同種がいなければtrueを返す
    }
    /**
     * Called by each wind-up step right after the attack flag is raised. Every call builds a new
     * MobEffectInstance of MobEffects.f_19619_ with a duration of 20 ticks and amplifier 2, and
     * passes it to m_7292_.
     */
    public static void addBuff(LivingEntityPatch livingEntityPatch) {
        LivingEntity livingEntity = livingEntityPatch.getOriginal();
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 20, 2));
    }

    /**
     * Holds four series, and each one has weight 1000, cooldown 20, canBeInterrupted false and
     * looping false. Steps in a series are chained in the order nextBehavior adds them. Hurt
     * resist level is 1 on strafe and wait steps and 2 on wind-up and sword steps.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> SWORD =
            // 分岐直下シリーズ定義
            CombatBehaviors.builder()

                    /* ===== are_you_mad系 ===== */
                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.builder()
                                    .weight(1000f)
                                    .cooldown(20)               // 待機時間
                                    .canBeInterrupted(false)
                                    .looping(false)
                                    /* 移動 */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // This series has only this strafe step. It clears
                                                        // the flag inside the IAdvancedCapability check, so
                                                        // a patch without that interface never has getPatch
                                                        // called on it here.
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            getPatch(entityPatch).attack = false;

                                                            // A new Random on each run, and the two draws below
                                                            // pick the sideways and forward signs independently.
                                                            Random rand = new Random();

                                                            // A choice of 2 maps to -1 and a choice of 1 to +1,
                                                            // so each sign is +1 or -1 with equal odds.
                                                            int choice = rand.nextInt(2) + 1; // 1か2のランダムな整数を取得
                                                            int clockwiseSign;
                                                            if (choice == 2) {
                                                                clockwiseSign = -1;
                                                            } else {
                                                                clockwiseSign = 1;
                                                            }

                                                            // Reuses choice for the second draw; its earlier
                                                            // value has already been turned into clockwiseSign.
                                                            choice = rand.nextInt(2) + 1; // 1か2のランダムな整数を取得
                                                            int forwardSign;
                                                            if (choice == 2) {
                                                                forwardSign = -1;
                                                            } else {
                                                                forwardSign = 1;
                                                            }
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            // 30 goes to both create and setInactionTime. With
                                                            // clockwise choice 2 and forward choice 1, the set
                                                            // gets clockwise -0.4F and forward 0.2F. Across the
                                                            // four sign pairs, forward is ±0.2F and clockwise is
                                                            // ±0.4F, each pair with chance 1/4.
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(30)
                                                                    .setInactionTime(30)
                                                                    .setForwardDirection(0.2F * forwardSign)
                                                                    .setClockwise(0.4F * clockwiseSign);
                                                            // Handing the set to actStrafing is the step's only
                                                            // action apart from clearing the flag.
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 9)
                                    )
                    )
                    /* ===== 一har系 ===== */
                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.builder()
                                    .weight(1000f)
                                    .cooldown(20)               // 待機時間
                                    .canBeInterrupted(false)
                                    .looping(false)
                                    /* 移動 */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // Unlike the first series, this clears the flag
                                                        // before the interface check, so getPatch's cast
                                                        // runs for any patch that reaches this step.
                                                        getPatch(entityPatch).attack = false;
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            Random rand = new Random();

                                                            // Same one-or-two draw as the first series. If one
                                                            // copy of these sign rolls changes, the other copies
                                                            // stay as they are.
                                                            int choice = rand.nextInt(2) + 1; // 1か2のランダムな整数を取得
                                                            int clockwiseSign;
                                                            if (choice == 2) {
                                                                clockwiseSign = -1;
                                                            } else {
                                                                clockwiseSign = 1;
                                                            }

                                                            choice = rand.nextInt(2) + 1; // 1か2のランダムな整数を取得
                                                            int forwardSign;
                                                            if (choice == 2) {
                                                                forwardSign = -1;
                                                            } else {
                                                                forwardSign = 1;
                                                            }
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            // Same length 30 and the same signed 0.2F forward
                                                            // and 0.4F clockwise values as the first series'
                                                            // strafe.
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(30)
                                                                    .setInactionTime(30)
                                                                    .setForwardDirection(0.2F * forwardSign)
                                                                    .setClockwise(0.4F * clockwiseSign);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 9)
                                    )
                                    /* ===== ガード ===== */
                                    .nextBehavior(
                                            createGuardBehaviorBeaten()
                                    )

                                    /* 攻撃起こり */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // The flag is raised before the buff and the still
                                                        // wait, so from here on this piglin blocks
                                                        // same-class neighbours' attack() checks. That lasts
                                                        // until its next strafe step, because in this
                                                        // builder only the strafe steps reset the flag.
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            getPatch(entityPatch).attack = true;
                                                            addBuff(entityPatch);
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            // Length 3 with zero forward and zero clockwise
                                                            // values, unlike the signed values of the opening
                                                            // strafe.
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(3)
                                                                    .setInactionTime(3)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                                    .custom(entityPatch -> attack(entityPatch))
                                    )
                                    /* ==== auto1 ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            // SWORD_AUTO1 with convert time 0.2F, speed 0.7F and
                                                            // stamina cost 0F. The are_you_mad b series plays
                                                            // the same animation with 0.1F and 0.8F.
                                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO1)
                                                                    .setConvertTime(0.2F)
                                                                    .setSpeed(0.7F)
                                                                    .setStaminaCost(0F);
                                                            // The SPPlayAnimationAndSetTarget constructor
                                                            // reference is passed along with the motion set;
                                                            // each sword step in SWORD passes the same one.
                                                            advancedPatch.actAnimationMotion(
                                                                    motionSet,
                                                                    SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                                    /* ==== 発生待ち ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            // The first of three separate still waits of length
                                                            // 2 between auto1 and auto2, each its own step with
                                                            // its own range check.
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                                    .setInactionTime(2)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                                    /* ==== 発生待ち ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            // Second wait of the three. Its settings are
                                                            // identical to the one before it.
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                                    .setInactionTime(2)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                                    /* ==== 発生待ち ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            // Third wait before auto2. Adding or removing one of
                                                            // these steps changes how many steps lie between the
                                                            // two swings.
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                                    .setInactionTime(2)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                                    /* ===== auto2 ===== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            // Convert time 0.1F and speed 0.7F, the same as the
                                                            // auto2 step in the b series.
                                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO2)
                                                                    .setConvertTime(0.1F)
                                                                    .setSpeed(0.7F)
                                                                    .setStaminaCost(0F);
                                                            advancedPatch.actAnimationMotion(
                                                                    motionSet,
                                                                    SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                                    /* ==== 発生待ち ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // This wait carries the coin-flip condition attached
                                                        // with custom below, which the other waits do not
                                                        // have.
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                                    .setInactionTime(2)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                                    .custom(entityPatch -> {
                                                        // The roll is uniform over 1 to 100, and the 50
                                                        // values 1 to 50 pass. For example, a roll of 50
                                                        // returns true and a roll of 51 returns false.
                                                        Random random = new Random();
                                                        int roll = random.nextInt(100) + 1; // 1から100までのランダムな整数を取得
                                                        if (roll <= 50) {
                                                            return true; // 50%の確率でtrueを返す
                                                        } else {
                                                            return false; // 残りの確率でfalseを返す
                                                        }
                                                    })
                                    )
                                    /* ==== 発生待ち ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // The first of three still waits of length 2 between
                                                        // the coin-flip wait and auto3.
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                                    .setInactionTime(2)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                                    /* ==== 発生待ち ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // Second wait of three before auto3, with settings
                                                        // identical to its neighbours.
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                                    .setInactionTime(2)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                                    /* ==== 発生待ち ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // Last wait before auto3, and it has no condition of
                                                        // its own.
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                                    .setInactionTime(2)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                                    /* ==== auto3 ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            // Last step of this series: SWORD_AUTO3 with convert
                                                            // time 0.1F, speed 0.7F and stamina cost 0F.
                                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO3)
                                                                    .setConvertTime(0.1F)
                                                                    .setSpeed(0.7F)
                                                                    .setStaminaCost(0F);
                                                            advancedPatch.actAnimationMotion(
                                                                    motionSet,
                                                                    SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                    )

                    /* ===== are_you_mad系b直下シリーズ ===== */
                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.builder()
                                    .weight(1000f)
                                    .cooldown(20)               // 待機時間
                                    .canBeInterrupted(false)
                                    .looping(false)
                                    /* 移動 */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // Clears the flag inside the interface check, as the
                                                        // first series does. This series has no guard step,
                                                        // so it goes straight from this strafe to its
                                                        // wind-up.
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            getPatch(entityPatch).attack = false;

                                                            Random rand = new Random();

                                                            // Each draw maps 2 to -1 and 1 to +1, as in the
                                                            // other strafe steps.
                                                            int choice = rand.nextInt(2) + 1; // 1か2のランダムな整数を取得
                                                            int clockwiseSign;
                                                            if (choice == 2) {
                                                                clockwiseSign = -1;
                                                            } else {
                                                                clockwiseSign = 1;
                                                            }

                                                            choice = rand.nextInt(2) + 1; // 1か2のランダムな整数を取得
                                                            int forwardSign;
                                                            if (choice == 2) {
                                                                forwardSign = -1;
                                                            } else {
                                                                forwardSign = 1;
                                                            }

                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            // Uses 25 for create and setInactionTime, where the
                                                            // other three strafe steps use 30. The signed 0.2F
                                                            // and 0.4F values are unchanged.
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(25)
                                                                    .setInactionTime(25)
                                                                    .setForwardDirection(0.2F * forwardSign)
                                                                    .setClockwise(0.4F * clockwiseSign);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 9)
                                                    .custom(entityPatch -> {
                                                        // Refuses only when the target is a Player, the
                                                        // m_21023_ test on STUN_IMMUNITY for this piglin is
                                                        // false, and the player's level is 1 or 2. Example:
                                                        // level 2 with the test false gives false, while
                                                        // level 0 or 3 gives true. A non-player or null
                                                        // target also gives true.
                                                        LivingEntity livingEntity = entityPatch.getTarget();

                                                        if (livingEntity instanceof Player) {
                                                            Player player = (Player) livingEntity;
                                                            // The PlayerPatch is dereferenced without a check,
                                                            // so a Player target must carry one for the level
                                                            // read to succeed.
                                                            PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                                                            int playerLevel = playerPatch.getEntityState().getLevel();

                                                            if (!entityPatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) &&
                                                                    playerLevel > 0 && playerLevel < 3) {
                                                                return false;

                                                            } else {
                                                                return true;
                                                            }
                                                        }
                                                        return true;
                                                    })
                                    )
                                    /* 攻撃起こり */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Same order as the other wind-ups: raise the flag,
                                                        // apply the buff, then stand still for 3.
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            getPatch(entityPatch).attack = true;
                                                            addBuff(entityPatch);
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(3)
                                                                    .setInactionTime(3)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                                    .custom(entityPatch -> {
                                                        // Uses the same level gate as this series' strafe.
                                                        // When the gate does not refuse, the result comes
                                                        // from attack(), so both must pass. Example: level 1
                                                        // with the test false returns false without scanning
                                                        // neighbours, while level 4 returns whatever
                                                        // attack() finds.
                                                        LivingEntity livingEntity = entityPatch.getTarget();

                                                        if (livingEntity instanceof Player) {
                                                            Player player = (Player) livingEntity;
                                                            PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                                                            int playerLevel = playerPatch.getEntityState().getLevel();

                                                            if (!entityPatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) &&
                                                                    playerLevel > 0 && playerLevel < 3) {
                                                                return false;
                                                            } else {
                                                                return attack(entityPatch);
                                                            }
                                                        }
                                                        // A non-player or null target skips the level gate
                                                        // but still needs attack() to pass.
                                                        return attack(entityPatch);
                                                    })
                                    )
                                    /* ==== auto1 ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            // SWORD_AUTO1 here uses convert time 0.1F and speed
                                                            // 0.8F, where the 一har series uses 0.2F and 0.7F.
                                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO1)
                                                                    .setConvertTime(0.1F)
                                                                    .setSpeed(0.8F)
                                                                    .setStaminaCost(0F);
                                                            advancedPatch.actAnimationMotion(
                                                                    motionSet,
                                                                    SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                                    /* ==== 発生待ち ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // The first of three still waits of length 2 between
                                                        // auto1 and auto2, matching the 一har series.
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                                    .setInactionTime(2)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                                    /* ==== 発生待ち ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // Second wait of three, identical to the one before
                                                        // it.
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                                    .setInactionTime(2)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                                    /* ==== 発生待ち ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // Third wait before auto2, with no condition
                                                        // attached.
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                                    .setInactionTime(2)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                                    /* ===== auto2 ===== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            // Convert time 0.1F and speed 0.7F, the same as
                                                            // auto2 in the 一har series.
                                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO2)
                                                                    .setConvertTime(0.1F)
                                                                    .setSpeed(0.7F)
                                                                    .setStaminaCost(0F);
                                                            advancedPatch.actAnimationMotion(
                                                                    motionSet,
                                                                    SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                                    /* ==== 発生待ち ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // This wait carries its own coin-flip condition,
                                                        // which is independent of the flip in the 一har
                                                        // series.
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                                    .setInactionTime(2)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                                    .custom(entityPatch -> {
                                                        // A roll uniform over 1 to 100, where 1 to 50 pass.
                                                        // For example, 23 returns true and 88 returns false.
                                                        Random random = new Random();
                                                        int roll = random.nextInt(100) + 1; // 1から100までのランダムな整数を取得
                                                        if (roll <= 50) {
                                                            return true; // 50%の確率でtrueを返す
                                                        } else {
                                                            return false; // 残りの確率でfalseを返す
                                                        }
                                                    })
                                    )
                                    /* ==== 発生待ち ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // The first of three still waits of length 2 between
                                                        // the coin-flip wait and auto3.
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                                    .setInactionTime(2)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                                    /* ==== 発生待ち ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // Second wait of three, with the same settings as
                                                        // its neighbours.
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                                    .setInactionTime(2)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                                    /* ==== 発生待ち ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // Last wait before auto3 in this series.
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                                    .setInactionTime(2)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                                    /* ==== auto3 ==== */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            // Final step of this series, with the same
                                                            // SWORD_AUTO3 settings as the 一har series: 0.1F,
                                                            // 0.7F and 0F.
                                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO3)
                                                                    .setConvertTime(0.1F)
                                                                    .setSpeed(0.7F)
                                                                    .setStaminaCost(0F);
                                                            advancedPatch.actAnimationMotion(
                                                                    motionSet,
                                                                    SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                    )

                    /* ===== old_sword系 ===== */
                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.builder()
                                    .weight(1000f)
                                    .cooldown(20)               // 待機時間
                                    .canBeInterrupted(false)
                                    .looping(false)
                                    /* 移動 */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // Clears the flag before the interface check, as the
                                                        // 一har series does, so the cast runs for any patch.
                                                        getPatch(entityPatch).attack = false;
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            Random rand = new Random();

                                                            // The same one-or-two sign draw as the other strafe
                                                            // steps; 2 gives -1.
                                                            int choice = rand.nextInt(2) + 1; // 1か2のランダムな整数を取得
                                                            int clockwiseSign;
                                                            if (choice == 2) {
                                                                clockwiseSign = -1;
                                                            } else {
                                                                clockwiseSign = 1;
                                                            }

                                                            choice = rand.nextInt(2) + 1; // 1か2のランダムな整数を取得
                                                            int forwardSign;
                                                            if (choice == 2) {
                                                                forwardSign = -1;
                                                            } else {
                                                                forwardSign = 1;
                                                            }

                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            // Length 30 with signed 0.2F forward and 0.4F
                                                            // clockwise, matching the first two series.
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(30)
                                                                    .setInactionTime(30)
                                                                    .setForwardDirection(0.2F * forwardSign)
                                                                    .setClockwise(0.4F * clockwiseSign);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 9)
                                    )
                                    /* ===== ガード ===== */
                                    .nextBehavior(
                                            createGuardBehaviorBeaten()
                                    )

                                    /* 攻撃起こり */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Same wind-up as the 一har series: flag, buff, then
                                                        // a still wait of 3, gated only by attack().
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            getPatch(entityPatch).attack = true;
                                                            addBuff(entityPatch);
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(3)
                                                                    .setInactionTime(3)
                                                                    .setForwardDirection(0.0F)
                                                                    .setClockwise(0.0F);
                                                            advancedPatch.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                                    .custom(entityPatch -> attack(entityPatch))
                                    )
                                    /* == old_sword == */
                                    .nextBehavior(
                                            new AdvancedBehaviorBuilder()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability) {
                                                            IAdvancedCapability advancedPatch = (IAdvancedCapability) entityPatch;
                                                            // This is the only step in SWORD that uses
                                                            // DuelSwordAnimations.OLD_SWORD_SKILL, with convert
                                                            // time 0.2F, speed 0.8F and stamina cost 0F. This
                                                            // series ends after this single swing and has no
                                                            // waits.
                                                            AnimationMotionSet motionSet = AnimationMotionSet.create(DuelSwordAnimations.OLD_SWORD_SKILL)
                                                                    .setConvertTime(0.2F)
                                                                    .setSpeed(0.8F)
                                                                    .setStaminaCost(0F);
                                                            advancedPatch.actAnimationMotion(
                                                                    motionSet,
                                                                    SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance(0, 5)
                                    )
                    );
}
