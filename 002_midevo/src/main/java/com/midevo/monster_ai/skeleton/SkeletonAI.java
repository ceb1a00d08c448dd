/*
 * Builds two static Epic Fight combat behavior tables, SWORD and GREATSWORD, for skeleton mobs.
 * Both are assembled once in the static initializer and differ only in the guard step and the
 * swing animations. Each table has three series, all with weight 1000, cooldown 20, no
 * interruption and no looping: a pair of opening strafes, a strafe-guard-approach-combo chain, and
 * an approach-combo chain gated on the target player's level. The approach steps set the attack
 * flag on the mob's SkeletonPatch and every opening strafe clears it. attack() reads that flag on
 * same-class neighbours, so a skeleton holds back while a nearby one is pressing in.
 */
package com.midevo.monster_ai.skeleton;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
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
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Holds only static members. The two behavior builders are single instances created at class load,
 * so the GuardMotionSet captured by each guard step is one shared object.
 */
public class SkeletonAI 
{
	/**
	 * Builds the guard step used second in SWORD's second series. In order it adds a custom
	 * condition that rerolls the parry count, hurt-resist level 2, the sword guard motion set, and
	 * a synchronized BIPED_HOLD_LIECHTENAUER animation, all in a 0 to 9 distance window. The
	 * static initializer calls it once, so the GuardMotionSet made here is captured by the lambda
	 * and rewritten on every evaluation.
	 */
	private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten()
	{
		AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
		GuardMotion swordGuard = new GuardMotion(AnimationsX.SWORD_GUARD, true, 1.1F);
		// Three parries is only the starting value. The custom condition below overwrites
		// parry_times on this same object each time it is evaluated, and this object is the one
		// handed to tryProcessGuardMotion.
		GuardMotionSet guardMotionSet = GuardMotionSet.create(20).setParryTimes(3).setSpecificGuardMotion(swordGuard).setStunImmunityTime(13);
		builder.custom((entitypatch) -> {
			Random rand = new Random();
			// nextInt(20 - 1) yields 0 to 18. Rolls 0 to 15 (16 of 19, about 84%) set three
			// parries, and 16 to 18 (3 of 19, about 16%) set two. For example, a roll of 17 sets
			// parry_times to 2.
			int random = rand.nextInt(20 - 1);
			if(random <= 15) {
				guardMotionSet.parry_times = 3;
			}
			else {
				guardMotionSet.parry_times = 2;
			}
			// Every path of this lambda ends in return true, whatever the target, its level or the
			// mob's m_21023_ STUN_IMMUNITY result. The condition therefore never blocks the guard
			// step, and its only lasting effect is the parry reroll above.
			LivingEntity livingEntity = entitypatch.getTarget();
			if(livingEntity instanceof Player) {
				PlayerPatch playerpatch = EpicFightCapabilities.getEntityPatch(livingEntity, PlayerPatch.class);
				int playerLevel = playerpatch.getEntityState().getLevel();
				if(!((PathfinderMob) entitypatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel>0 && playerLevel<3)
				{
					return true;
				}
				
			}
			return true; });
		// Level 2 matches the approach and swing steps, while the strafes and pauses use level 1.
		builder.tryProcessSetHurtResistLevel(2);
		builder.tryProcessGuardMotion(guardMotionSet);
		// Runs after the guard motion set and starts the hold pose, with 0 passed as the second
		// argument of playAnimationSynchronized.
		builder.tryProcessCustomBehavior(entitypatch -> 
        {
            entitypatch.playAnimationSynchronized(AnimationsX.BIPED_HOLD_LIECHTENAUER, 0);
        });
		// Uses the same 0 to 9 window as the opening strafes, which is wider than the 0 to 5
		// window of the approach and swing steps.
		builder.withinDistance(0.0, 9.0);
		// process() is called on the finished builder before it is returned. The static
		// initializer passes the result straight to nextBehavior.
		builder.process();
		return builder;
	}
	/**
	 * This is the GREATSWORD counterpart of createGuardBehaviorBeaten, with the same parry reroll,
	 * resist level and distance window. It guards with Animations.GREATSWORD_GUARD and replays
	 * that same animation as the synchronized follow-up instead of the sword hold pose.
	 */
	private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGreatGuardBehaviorBeaten()
	{
		AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
		GuardMotion greatswordGuard = new GuardMotion(Animations.GREATSWORD_GUARD, true, 1.1F);
		GuardMotionSet guardMotionSet = GuardMotionSet.create(20).setParryTimes(3).setSpecificGuardMotion(greatswordGuard).setStunImmunityTime(13);
		builder.custom((entitypatch) -> {
			Random rand = new Random();
			// The odds match the sword guard: 16 of the 19 possible rolls keep three parries and 3
			// drop to two.
			int random = rand.nextInt(20 - 1);
			if(random <= 15) {
				guardMotionSet.parry_times = 3;
			}
			else {
				guardMotionSet.parry_times = 2;
			}
			// As in the sword guard, both branches below end in return true, so this test does not
			// change the result.
			LivingEntity livingEntity = entitypatch.getTarget();
			if(livingEntity instanceof Player) {
				PlayerPatch playerpatch = EpicFightCapabilities.getEntityPatch(livingEntity, PlayerPatch.class);
				int playerLevel = playerpatch.getEntityState().getLevel();
				if(!((PathfinderMob) entitypatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel>0 && playerLevel<3)
				{
					return true;
				}
				
			}
			return true; });
		builder.tryProcessSetHurtResistLevel(2);
		builder.tryProcessGuardMotion(guardMotionSet);
		builder.tryProcessCustomBehavior(entitypatch -> 
        {
            // The follow-up replays the guard animation itself, with 0 as the second argument.
            entitypatch.playAnimationSynchronized(Animations.GREATSWORD_GUARD, 0);
        });
		builder.withinDistance(0.0, 9.0);
		builder.process();
		return builder;
	}
	
	/**
	 * This is a plain cast, so a patch that is not a SkeletonPatch throws ClassCastException.
	 * Every read or write of the attack flag in this class goes through here, which ties both
	 * tables to SkeletonPatch mobs.
	 */
	public static SkeletonPatch getPatch(LivingEntityPatch livingEntityPatch) {
		return ((SkeletonPatch) livingEntityPatch);
	}
	
	// Only one skeleton of the same type within range may be attacking at a time
	public static boolean attack(LivingEntityPatch livingEntityPatch) {
		// Only neighbours are examined and the caller's own flag is ignored. The approach step
		// that this method gates is the one that sets the caller's own flag.
		LivingEntity livingEntity = livingEntityPatch.getOriginal();
		// Uses m_6443_ to collect every LivingEntity other than the caller whose runtime class
		// equals the caller's exactly, inside the area built from m_20191_ and m_82400_(7.0D).
		// Subclasses and other mob classes are never counted. An empty list skips the loop and
		// returns true.
		List<LivingEntity> sameTypeEntities = livingEntity.m_9236_().m_6443_(LivingEntity.class, livingEntity.m_20191_().m_82400_(7.0D), e -> e != livingEntity && (e.getClass().equals(livingEntity.getClass())));
		for (LivingEntity sameTypeEntity : sameTypeEntities) {
			// Neighbours whose patch is not a SkeletonPatch are ignored, and so is a null result,
			// because null never passes instanceof.
			LivingEntityPatch sameTypePatch = EpicFightCapabilities.getEntityPatch(sameTypeEntity, LivingEntityPatch.class);
			if (sameTypePatch instanceof SkeletonPatch) {
				// This flag is written only by the behaviors in SWORD and GREATSWORD. It becomes
				// true when a skeleton runs its approach step and false when it next runs an
				// opening strafe, so a neighbour with a target keeps blocking until it strafes again.
				boolean attack = getPatch((SkeletonPatch) sameTypePatch).attack;
				// A neighbour blocks only when both conditions hold, so a neighbour with its flag
				// still set but getTarget() null does not count. The first blocker found returns
				// false, so the order of the list does not affect the answer.
				if (attack && sameTypePatch.getTarget() != null) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Applies MobEffects.f_19619_ through m_7292_ for 20 ticks at amplifier 2, which is the
	 * effect's third level. Each approach step calls this right after setting the attack flag, so
	 * the effect is refreshed at the start of every combo.
	 */
	public static void addBuff(LivingEntityPatch livingEntityPatch) {
		LivingEntity livingEntity = livingEntityPatch.getOriginal();
		livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 20, 2));
	}
	/**
	 * Has three series, all of equal weight 1000. Series one strafes twice. Series two strafes,
	 * guards, approaches and then swings three times. Series three approaches and swings three
	 * times, but only for targets that pass the player-level test.
	 */
	public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> SWORD;
	/**
	 * Has the same structure, distance windows, timings and conditions as SWORD. Only the guard
	 * step and the swing animations differ.
	 */
	public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> GREATSWORD;
	/**
	 * Runs once at class load. createGuardBehaviorBeaten and createGreatGuardBehaviorBeaten are
	 * each called exactly once here.
	 */
	static
	{		
		// Series one is two opening strafes, 30 and then 15, both in the 0 to 9 window. Each
		// clears the attack flag, so this skeleton stops blocking its neighbours in attack().
		SWORD = CombatBehaviors.<HumanoidMobPatch<?>>builder()
		.newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(1000.0F).cooldown(20).canBeInterrupted(false).looping(false)
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			// The flag is cleared only when the patch implements IAdvancedCapability. Otherwise
			// this step does nothing at all.
			if (entitypatch instanceof IAdvancedCapability)
			{
				getPatch(entitypatch).attack = false;
				Random rand = new Random();
				// nextInt(2) + 1 is 1 or 2, so the sign is a coin flip: 2 gives -1 and 1 gives +1.
				int roll_direction = rand.nextInt(2) + 1;
				int right;
				if(roll_direction == 2) {
					right = -1;
				}
				else {
					right = 1;
				}
				// A second, independent roll sets the forward sign, so the four sign combinations
				// are each 25% likely.
				roll_direction = rand.nextInt(2) + 1;
				int forward;
				if(roll_direction == 2) {
					forward = -1;
				}
				else {
					forward = 1;
				}
				// The signs scale a forward value of ±0.2 and a clockwise value of ±0.4. For
				// example, rolls of 2 then 1 give right = -1 and forward = 1, so the set gets
				// forward 0.2 and clockwise -0.4.
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30).setForwardDirection(0.2F*forward).setClockwise(0.4F*right);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 9.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				getPatch(entitypatch).attack = false;
				Random rand = new Random();
				int roll_direction = rand.nextInt(2) + 1;
				int right;
				if(roll_direction == 2) {
					right = -1;
				}
				else {
					right = 1;
				}
				roll_direction = rand.nextInt(2) + 1;
				int forward;
				if(roll_direction == 2) {
					forward = -1;
				}
				else {
					forward = 1;
				}
				// This second strafe is shorter, 15 instead of 30, and its direction rolls are
				// independent of the first strafe's.
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(15).setInactionTime(15).setForwardDirection(0.2F*forward).setClockwise(0.4F*right);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 9.0))
		)
		.newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(1000.0F).cooldown(20).canBeInterrupted(false).looping(false)
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			// Here the flag is cleared before the IAdvancedCapability check. It is therefore reset
			// even when the strafe itself is skipped, and the SkeletonPatch cast runs for every
			// patch.
			getPatch(entitypatch).attack = false;
			if (entitypatch instanceof IAdvancedCapability)
			{
				Random rand = new Random();
				int roll_direction = rand.nextInt(2) + 1;
				int right;
				if(roll_direction == 2) {
					right = -1;
				}
				else {
					right = 1;
				}
				roll_direction = rand.nextInt(2) + 1;
				int forward;
				if(roll_direction == 2) {
					forward = -1;
				}
				else {
					forward = 1;
				}
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30).setForwardDirection(0.2F*forward).setClockwise(0.4F*right);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 9.0))
		.nextBehavior(
				createGuardBehaviorBeaten()
		)
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// This step runs only after its custom gate has passed attack(), so the flag is
				// claimed only by a skeleton that found no flagged neighbour with a target.
				getPatch(entitypatch).attack = true;
				addBuff(entitypatch);
				// Sets all zeros with length 3, which holds the skeleton still for a moment before
				// the first swing.
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0).custom((entitypatch)-> attack(entitypatch)))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// The first swing uses convert time 0.2, slower than the 0.1 of the later swings,
				// with speed 0.7 and no stamina cost. SPPlayAnimationAndSetTarget::new is handed
				// to actAnimationMotion as a constructor reference.
				AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO1).setConvertTime(0.2F).setSpeed(0.7f).setStaminaCost(0.0F);
				((IAdvancedCapability) entitypatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// Each pause has length 2 and no movement. Three in a row separate the first swing
				// from the second.
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// The second swing switches to convert time 0.1 and keeps speed 0.7.
				AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO2).setConvertTime(0.1F).setSpeed(0.7f).setStaminaCost(0.0F);
				((IAdvancedCapability) entitypatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// This pause is the first after the second swing and is the only one carrying a
				// random gate.
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0).custom((entitypatch)->{
			// nextInt(100) + 1 gives 1 to 100 and only 1 to 50 pass, so the gate holds half the
			// time. For example, a roll of 51 fails the condition.
			Random random = new Random();
			int roll = random.nextInt(100) + 1;
			if (roll <= 50)
				return true;
			else
				return false;
		}))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// These three further stand-still pauses come before the final swing.
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// The third swing closes series two, with the same convert time and speed as the
				// second.
				AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO3).setConvertTime(0.1F).setSpeed(0.7f).setStaminaCost(0.0F);
				((IAdvancedCapability) entitypatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
			}
		}).withinDistance(0.0, 5.0))
		)
		.newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(1000.0F).cooldown(20).canBeInterrupted(false).looping(false)
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// Series three opens with a single 25-long strafe instead of the two-strafe
				// opener, and it still clears the flag.
				getPatch(entitypatch).attack = false;
				Random rand = new Random();
				int roll_direction = rand.nextInt(2) + 1;
				int right;
				if(roll_direction == 2) {
					right = -1;
				}
				else {
					right = 1;
				}
				roll_direction = rand.nextInt(2) + 1;
				int forward;
				if(roll_direction == 2) {
					forward = -1;
				}
				else {
					forward = 1;
				}
				// Uses the same random ±0.2 forward and ±0.4 clockwise signs as the other openers.
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(25).setInactionTime(25).setForwardDirection(0.2F*forward).setClockwise(0.4F*right);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 9.0).custom((entitypatch) -> {
            // Blocks this opener only when the target is a Player at level 1 or 2 and the mob's
            // m_21023_ check for STUN_IMMUNITY is false. Non-player targets, other levels, or a
            // true m_21023_ result pass. For example, level 2 without the effect returns false,
            // while level 0 or 3 returns true.
            LivingEntity livingEntity = entitypatch.getTarget();
            if(livingEntity instanceof Player) {
                PlayerPatch playerpatch = EpicFightCapabilities.getEntityPatch(livingEntity, PlayerPatch.class);
                int playerLevel = playerpatch.getEntityState().getLevel();
                if(!((PathfinderMob) entitypatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                    return !(playerLevel>0 && playerLevel<3);
                }
            }
            return true; }))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// Claims the flag and applies the buff as in series two, but the gate below also
				// applies the player-level test before consulting attack().
				getPatch(entitypatch).attack = true;
				addBuff(entitypatch);
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0).custom((entitypatch) -> {
            // Returns false for the same level-1-or-2 case that blocks this series' opener, and
            // otherwise leaves the answer to attack(). For example, a level 0 player target with
            // no flagged neighbour passes.
            LivingEntity livingEntity = entitypatch.getTarget();
            if(livingEntity instanceof Player) {
                PlayerPatch playerpatch = EpicFightCapabilities.getEntityPatch(livingEntity, PlayerPatch.class);
                int playerLevel = playerpatch.getEntityState().getLevel();
                if(!((PathfinderMob) entitypatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                    if(playerLevel>0 && playerLevel<3)
                        return false;
                }
            }
            return attack(entitypatch); }))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// This series opens its combo faster than series two, with convert time 0.1 and
				// speed 0.8 instead of 0.2 and 0.7.
				AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO1).setConvertTime(0.1F).setSpeed(0.8f).setStaminaCost(0.0F);
				((IAdvancedCapability) entitypatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// Three stand-still pauses of length 2 separate the first and second swings, as in
				// series two.
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// The second swing uses the same settings as in series two.
				AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO2).setConvertTime(0.1F).setSpeed(0.7f).setStaminaCost(0.0F);
				((IAdvancedCapability) entitypatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0).custom((entitypatch)->{
			// Applies the same 50% gate, on the first pause after the second swing.
			Random random = new Random();
			int roll = random.nextInt(100) + 1;
			if (roll <= 50)
				return true;
			else
				return false;
		}))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// These stand-still pauses lead into the final swing.
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// This is the final swing of the SWORD table.
				AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO3).setConvertTime(0.1F).setSpeed(0.7f).setStaminaCost(0.0F);
				((IAdvancedCapability) entitypatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
			}
		}).withinDistance(0.0, 5.0))
		);
		// Built step for step like SWORD. Its first series is again two opening strafes of 30 and
		// 15 in the 0 to 9 window.
		GREATSWORD = CombatBehaviors.<HumanoidMobPatch<?>>builder()
		.newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(1000.0F).cooldown(20).canBeInterrupted(false).looping(false)
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// Clears the flag only for IAdvancedCapability patches, as in SWORD's openers.
				getPatch(entitypatch).attack = false;
				Random rand = new Random();
				int roll_direction = rand.nextInt(2) + 1;
				int right;
				if(roll_direction == 2) {
					right = -1;
				}
				else {
					right = 1;
				}
				roll_direction = rand.nextInt(2) + 1;
				int forward;
				if(roll_direction == 2) {
					forward = -1;
				}
				else {
					forward = 1;
				}
				// Uses the same coin-flip signs, giving forward ±0.2 and clockwise ±0.4.
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30).setForwardDirection(0.2F*forward).setClockwise(0.4F*right);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 9.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				getPatch(entitypatch).attack = false;
				Random rand = new Random();
				int roll_direction = rand.nextInt(2) + 1;
				int right;
				if(roll_direction == 2) {
					right = -1;
				}
				else {
					right = 1;
				}
				roll_direction = rand.nextInt(2) + 1;
				int forward;
				if(roll_direction == 2) {
					forward = -1;
				}
				else {
					forward = 1;
				}
				// The second opener is 15 long and rolls its directions independently of the
				// first.
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(15).setInactionTime(15).setForwardDirection(0.2F*forward).setClockwise(0.4F*right);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 9.0))
		)
		.newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(1000.0F).cooldown(20).canBeInterrupted(false).looping(false)
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			// Clears the flag before the IAdvancedCapability check, so it is reset even when the
			// strafe is skipped, as in SWORD's second series.
			getPatch(entitypatch).attack = false;
			if (entitypatch instanceof IAdvancedCapability)
			{
				Random rand = new Random();
				int roll_direction = rand.nextInt(2) + 1;
				int right;
				if(roll_direction == 2) {
					right = -1;
				}
				else {
					right = 1;
				}
				roll_direction = rand.nextInt(2) + 1;
				int forward;
				if(roll_direction == 2) {
					forward = -1;
				}
				else {
					forward = 1;
				}
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30).setForwardDirection(0.2F*forward).setClockwise(0.4F*right);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 9.0))
		.nextBehavior(
				createGreatGuardBehaviorBeaten()
		)
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// Claims the attack flag and applies the buff only after the attack() gate below
				// has let this skeleton through.
				getPatch(entitypatch).attack = true;
				addBuff(entitypatch);
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0).custom((entitypatch)-> attack(entitypatch)))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// This first greatsword swing mirrors SWORD's series-two opener, with convert time
				// 0.2, speed 0.7 and no stamina cost.
				AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.GREATSWORD_AUTO1).setConvertTime(0.2F).setSpeed(0.7f).setStaminaCost(0.0F);
				((IAdvancedCapability) entitypatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// Three stand-still pauses of length 2 separate the first and second swings.
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// The second greatsword swing uses convert time 0.1.
				AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.GREATSWORD_AUTO2).setConvertTime(0.1F).setSpeed(0.7f).setStaminaCost(0.0F);
				((IAdvancedCapability) entitypatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0).custom((entitypatch)->{
			// Applies the same 50% gate as SWORD: only rolls 1 to 50 of 1 to 100 pass.
			Random random = new Random();
			int roll = random.nextInt(100) + 1;
			if (roll <= 50)
				return true;
			else
				return false;
		}))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// The third greatsword swing comes from ExtraAnimations, while the first two come
				// from AnimationsX.
				AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.GREATSWORD_AUTO3).setConvertTime(0.1F).setSpeed(0.7f).setStaminaCost(0.0F);
				((IAdvancedCapability) entitypatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
			}
		}).withinDistance(0.0, 5.0))
		)
		.newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(1000.0F).cooldown(20).canBeInterrupted(false).looping(false)
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// Series three of GREATSWORD opens with a single 25-long strafe that clears the
				// flag.
				getPatch(entitypatch).attack = false;
				Random rand = new Random();
				int roll_direction = rand.nextInt(2) + 1;
				int right;
				if(roll_direction == 2) {
					right = -1;
				}
				else {
					right = 1;
				}
				roll_direction = rand.nextInt(2) + 1;
				int forward;
				if(roll_direction == 2) {
					forward = -1;
				}
				else {
					forward = 1;
				}
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(25).setInactionTime(25).setForwardDirection(0.2F*forward).setClockwise(0.4F*right);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 9.0).custom((entitypatch) -> {
            // Blocks this opener for a level 1 or 2 Player target when m_21023_ is false for
            // STUN_IMMUNITY. Every other case returns true.
            LivingEntity livingEntity = entitypatch.getTarget();
            if(livingEntity instanceof Player) {
                PlayerPatch playerpatch = EpicFightCapabilities.getEntityPatch(livingEntity, PlayerPatch.class);
                int playerLevel = playerpatch.getEntityState().getLevel();
                if(!((PathfinderMob) entitypatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                    return !(playerLevel>0 && playerLevel<3);
                }
            }
            return true; }))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// Claims the flag and applies the buff once the gate below passes.
				getPatch(entitypatch).attack = true;
				addBuff(entitypatch);
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0).custom((entitypatch) -> {
            // Applies the same level test as the opener, then leaves the decision to attack().
            LivingEntity livingEntity = entitypatch.getTarget();
            if(livingEntity instanceof Player) {
                PlayerPatch playerpatch = EpicFightCapabilities.getEntityPatch(livingEntity, PlayerPatch.class);
                int playerLevel = playerpatch.getEntityState().getLevel();
                if(!((PathfinderMob) entitypatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                    if(playerLevel>0 && playerLevel<3)
                        return false;
                }
            }
            return attack(entitypatch); }))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// This series' opening swing is quicker, with convert time 0.1 and speed 0.8.
				AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.GREATSWORD_AUTO1).setConvertTime(0.1F).setSpeed(0.8f).setStaminaCost(0.0F);
				((IAdvancedCapability) entitypatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.GREATSWORD_AUTO2).setConvertTime(0.1F).setSpeed(0.7f).setStaminaCost(0.0F);
				((IAdvancedCapability) entitypatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0).custom((entitypatch)->{
			// Applies the same 50% gate on the first pause after the second swing.
			Random random = new Random();
			int roll = random.nextInt(100) + 1;
			if (roll <= 50)
				return true;
			else
				return false;
		}))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(1).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
				((IAdvancedCapability)entitypatch).actStrafing(wanderMotionSet);
			}
		}).withinDistance(0.0, 5.0))
		.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2).behavior((entitypatch) ->
		{
			if (entitypatch instanceof IAdvancedCapability)
			{
				// This is the last swing of the GREATSWORD table, again taken from
				// ExtraAnimations.
				AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.GREATSWORD_AUTO3).setConvertTime(0.1F).setSpeed(0.7f).setStaminaCost(0.0F);
				((IAdvancedCapability) entitypatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
			}
		}).withinDistance(0.0, 5.0))
		);
	}
}
