/*
 * Sets up the Epic Fight combat profile for a Vindicator. The constructor passes an anonymous
 * provider that fills in faction, scale, radii, attributes, default and stun animations, and one
 * guard motion for the AXE category with the COMMON style. After that it registers the same
 * AXE/COMMON pair for weapon living motions and for VindicatorAI.AXE attack motions. Stamina is
 * kept in a synched data entry, STAMINA, that is seeded in onConstructed and clamped in
 * setStamina. On the server side, initAI equips WEAPON and sets phase and other values, and
 * updateHeldItem keeps WEAPON in the main hand. Most of the later overrides only forward to
 * AdvancedCustomHumanoidMobPatch.
 */
package com.midevo.monster_ai.vindicator;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.mojang.datafixers.util.Pair;
import com.nameless.indestructible.api.animation.types.CustomGuardAnimation;
import com.nameless.indestructible.data.AdvancedMobpatchReloader;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.CounterMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.DamageSourceModifier;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class VindicatorPatch extends AdvancedCustomHumanoidMobPatch<Vindicator> {
	/**
	 * One shared static stack. Each equip passes WEAPON.m_41777_() rather than WEAPON itself.
	 * updateHeldItem compares held items against it through m_41720_.
	 */
	private static final ItemStack WEAPON = new ItemStack(Items.f_42386_);
    public boolean standby = false;
	public boolean standby2 = false;
	public boolean attack = false;
	public boolean retreat = false;
/**
 * Stays at the int default of 0 until initAttributes or initAI sets it to 1. After that it changes
 * only through setPhase.
 */
private int phase; 
	public static final int PHASE_STANDBY = 3;
	/**
	 * Registered once, as a static, against Vindicator.class. getStamina and setStamina read and
	 * write this entry, so this patch's stamina lives in the entity's synched data.
	 */
	private static final EntityDataAccessor<Float> STAMINA =
				SynchedEntityData.m_135353_(Vindicator.class, EntityDataSerializers.f_135029_); 


    
	/**
	 * Provider settings are given first through the super call. The weapon motion maps are filled
	 * afterwards on this patch, because they are assigned on this, not on the provider.
	 */
	public VindicatorPatch() {
		super(Factions.UNDEAD, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
			{
				this.faction = Factions.UNDEAD;
				this.scale = 1.1F;
				this.hasBossBar = false;
				this.chasingSpeed = 1.0D;
				this.attackRadius = 3.0F;
				this.guardRadius = 15.0F;
                this.hasStunReduction = true;
				this.regenStaminaStandbyTime = 80;
				staminaLoseMultiply = 1.0F;
				this.attributeValues = Maps.newHashMap();
				this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 10.0D);
				this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 0.0D);
				this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 5.0D);
				// The max stamina of 20 here is the same figure that onConstructed writes into
				// STAMINA as the starting value.
				this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 20.0D);
				// With a regen of 0, the regenStaminaStandbyTime of 80 set above is paired with no
				// per-tick regen attribute.
				this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.0D);
				this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10.0D);
					this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0.0D);
				this.defaultAnimations = new ArrayList<>();
				this.defaultAnimations.add(Pair.of(LivingMotions.IDLE,
						com.asanginxst.epicfightx.gameassets.animations.AnimationsX.BIPED_IDLE));
				this.defaultAnimations.add(Pair.of(LivingMotions.WALK,
						com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
				this.defaultAnimations.add(Pair.of(LivingMotions.RUN,
						com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT));
				this.defaultAnimations.add(Pair.of(LivingMotions.CHASE,
						com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
				this.defaultAnimations.add(Pair.of(LivingMotions.FALL,
						com.asanginxst.epicfightx.gameassets.animations.AnimationsX.BIPED_HOLD_UCHIGATANA));
				this.defaultAnimations.add(Pair.of(LivingMotions.DEATH,
						com.asanginxst.epicfightx.gameassets.animations.AnimationsX.BIPED_DEATH));
				this.defaultAnimations.add(Pair.of(LivingMotions.BLOCK,
						com.asanginxst.epicfightx.gameassets.animations.AnimationsX.UCHIGATANA_GUARD));
				// HOLD reuses the short hit animation. NEUTRALIZE plays a guard-break animation
				// rather than a hit.
				this.stunAnimations = Maps.newHashMap();
				this.stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
				this.stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
				this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
				this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
				this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
					this.stunAnimations.put(StunType.NEUTRALIZE, com.midevo.evvirex.gameassets.DuelGuardAnimation.GREATSWORD_GUARD_BREAK_ZOMBIE);
				this.AHCombatBehaviors = Maps.newHashMap();
				this.AHWeaponMotions = Maps.newHashMap();
				this.guardMotions = Maps.newHashMap();
				Map<Style, GuardMotion> axeStyleMap = Maps.newHashMap();
				GuardMotion axeGuard = new GuardMotion(
						com.asanginxst.epicfightx.gameassets.animations.AnimationsX.SWORD_GUARD, true, 1.1F);
				// Five parry animations alternate HIT1 and HIT2, starting and ending with HIT1.
				// The parry cost of 1.1 matches the 1.1F given to the guard itself.
				axeGuard = axeGuard.setParryCost(1.1F).setParryAnimations(
						new AnimationManager.AnimationAccessor[] {
								com.midevo.evvirex.gameassets.DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS,
								com.midevo.evvirex.gameassets.DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS,
								com.midevo.evvirex.gameassets.DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS,
								com.midevo.evvirex.gameassets.DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS,
								com.midevo.evvirex.gameassets.DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS })
						.canBlockProjectile(true);
				// A guard motion exists only for the AXE category with the COMMON style. Other
				// category and style pairs get no entry from this map.
				axeStyleMap.put(yesman.epicfight.world.capabilities.item.CapabilityItem.Styles.COMMON,
						axeGuard);
				this.guardMotions.put(yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories.AXE,
						axeStyleMap);
			}
		});
		// Only AXE/COMMON gets weapon living motions. Its BLOCK uses SWORD_GUARD, the same
		// animation as the guard motion in the provider, while the provider's default BLOCK uses
		// UCHIGATANA_GUARD.
		this.weaponLivingMotions = Maps.newHashMap();
		this.weaponLivingMotions.put(yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories.AXE,
				ImmutableMap.of(yesman.epicfight.world.capabilities.item.CapabilityItem.Styles.COMMON,
						Set.of(Pair.of(LivingMotions.IDLE,
								com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT),
								Pair.of(LivingMotions.WALK,
										com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
								Pair.of(LivingMotions.RUN,
										com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT),
								Pair.of(LivingMotions.CHASE,
										com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
								Pair.of(LivingMotions.BLOCK,
										com.asanginxst.epicfightx.gameassets.animations.AnimationsX.SWORD_GUARD))));
		this.weaponAttackMotions = Maps.newHashMap();
		// Attack motions are registered only for AXE with the COMMON style, matching the guard motion
		// above.
		this.weaponAttackMotions.put(yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories.AXE,
				ImmutableMap.of(yesman.epicfight.world.capabilities.item.CapabilityItem.Styles.COMMON, VindicatorAI.AXE));
	}
	/**
	 * Motion selection is handed to commonAggressiveMobUpdateMotion, with considerInaction passed
	 * through unchanged.
	 */
	public void updateMotion(boolean considerInaction) 
	{
		super.commonAggressiveMobUpdateMotion(considerInaction);
	}

	
	/**
	 * The argument is ignored. WEAPON is equipped in the main hand first, and super is then always
	 * called with false.
	 */
	@Override
	public void setAIAsInfantry(boolean holdingRangedWeapon) 
	{
		this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
		super.setAIAsInfantry(false);
	}
	

	@Override
	public void onDeath(LivingDeathEvent event) 
	{
		super.onDeath(event);
	}
	
	/**
	 * super runs first. The STAMINA entry is then set to 20F, so getStamina returns 20 before any
	 * setStamina call.
	 */
	@Override
	public void onConstructed(Vindicator entityIn) 
	{
		super.onConstructed(entityIn);
		
		// The initial value is the max stamina of 20 given in the provider.
		entityIn.m_20088_().m_135372_(STAMINA, 20F); 
	}
	
	/**
	 * super.initAI runs first. The equip and the phase, 3000F, 6.0D and 0.8D settings happen only
	 * when m_5776_ on the level returns false, so the other side keeps whatever super left.
	 */
	@Override
	protected void initAI() 
	{
		super.initAI();
		if (!this.original.m_9236_().m_5776_()) 
		{
			this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
			this.phase = 1;
			// 3000F is passed to m_21153_ as given. The two calls below set the base values of two
			// attributes through m_22100_.
			this.original.m_21153_(3000F);
			this.original.m_21051_(Attributes.f_22284_).m_22100_(6.0D);
			this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8D);
			
		}
	}

	
	@Override
	public void onJoinWorld(Vindicator entity, EntityJoinLevelEvent event) {
		super.onJoinWorld(entity, event);
		
		
	}
	
	/**
	 * Gives the current phase. It is 0 until initAttributes or initAI has run.
	 */
	public int getPhase() {
		return this.phase;
	}
	
	public void setPhase(int phase) {
		this.phase = phase;
	}

	/**
	 * Reads the synched STAMINA entry rather than any stamina field.
	 */
	@Override
	public float getStamina() {
		   return this.original.m_20088_().m_135370_(STAMINA);
	}

	/**
	 * The value is clamped to the range 0 to getMaxStamina() before it is stored. With a max of
	 * 20, 25 is stored as 20 and -3 as 0.
	 */
	@Override
	public void setStamina(float stamina) {
		   float clamped = Math.max(0, Math.min(stamina, getMaxStamina()));
		   this.original.m_20088_().m_135381_(STAMINA, clamped);
	}
	
	/**
	 * super runs first, then phase is reset to 1. initAI does the same on the server side.
	 */
	@Override
	public void initAttributes() {
		super.initAttributes();
		this.phase = 1;
	}
	
	/**
	 * For the main hand, super is never called. If the held item differs from WEAPON's, WEAPON is
	 * put back. Either way, the capability change is not passed on. The off hand goes to super
	 * unchanged.
	 */
	@Override
	public void updateHeldItem(yesman.epicfight.world.capabilities.item.CapabilityItem fromCap, yesman.epicfight.world.capabilities.item.CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
	   if (hand == InteractionHand.MAIN_HAND) {
	      // The check compares items through m_41720_, not whole stacks. A stack of the same item
	      // with other count or data is left in place.
	      if (this.original.m_21205_().m_41720_() != WEAPON.m_41720_()) {
	         this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
	      }
	   } else {
	      super.updateHeldItem(fromCap, toCap, from, to, hand);
	   }

	}
	
	/**
	 * Returns true whatever is held, with no check of the hand.
	 */
	public boolean isArmed() {
		return true;
	}
	
	@Override
	public void initAnimator(Animator animator) {
	super.initAnimator(animator);
	}
	
	@Override
	public void resetActionTick() {
	super.resetActionTick();
	}
	
	/**
	 * This override and the guard-related ones after it, down to isBlockableSource, only forward
	 * to super. They keep the guard motion and parry data from the provider in effect.
	 */
	@Override
	public void modifyGuardMotion() {
	super.modifyGuardMotion();
	}
	
	@Override
	public void setParried(boolean parried) {
	super.setParried(parried);
	}
	
	@Override
	public float getGuardCostMultiply() {
		return super.getGuardCostMultiply();
		
	}
	
	/**
	 * Returns super's guard animation. For AXE/COMMON the provider sets SWORD_GUARD as the guard
	 * animation.
	 */
	@Override
	public CustomGuardAnimation getGuardAnimation() {
		return super.getGuardAnimation();
	}
	
	@Override
	public boolean canBlockProjectile() {
		return super.canBlockProjectile();
	}
	
	@Override
	public float getParryCostMultiply() {
		return super.getParryCostMultiply();
	}
	
	@Override
	public boolean isBlockableSource(DamageSource damageSource) {
		return super.isBlockableSource(damageSource);
	}
	
	@Override
	public void specificGuardMotion(GuardMotion guardMotion) {
		super.specificGuardMotion(guardMotion);
	}
	
	@Override
	public void setCurrentGuardMotion(GuardMotion guardMotion) {
		super.setCurrentGuardMotion(guardMotion);
	}
	
	@Override
	public int getBlockTick() {
		return super.getBlockTick();
	}
	
	@Override
	public void setBlockTick(int tick) {
		super.setBlockTick(tick);
	}
	
	/**
	 * The counter, parry-limit, stun-immunity, damage-modifier and hurt-resist setters below all
	 * forward their arguments to super unchanged.
	 */
	@Override
	public void setCounterMotion(CounterMotion counterMotion) {
		super.setCounterMotion(counterMotion);
	}
	
	@Override
	public void setMaxParryTimes(int times) {
		super.setMaxParryTimes(times);
	}
	
	@Override
	public boolean isParrying() {
		return super.isParrying();
	}
	
	@Override
	public void setStunImmunityTime(int tick) {
		super.setStunImmunityTime(tick);
	}
	
	@Override
	public void setDamageSourceModifier(DamageSourceModifier damageSourceModifier) {
		super.setDamageSourceModifier(damageSourceModifier);
	}
	
	@Override
	public void setHurtResistLevel(int level) {
		super.setHurtResistLevel(level);
	}
	
	/**
	 * interrupted and setInterrupted pass straight to super, so this patch keeps no interruption
	 * state of its own.
	 */
	@Override
	public void setInterrupted(boolean interrupted) {
		super.setInterrupted(interrupted);
	}
	
	@Override
	public boolean interrupted() {
		return super.interrupted();
	}
	
	/**
	 * Strafing time, inaction time and strafing direction are all stored and read through super.
	 * forward and clockwise are passed in that order.
	 */
	@Override
	public int getStrafingTime() {
		return super.getStrafingTime();
	}
	
	@Override
	public void setStrafingTime(int tick) {
		super.setStrafingTime(tick);
	}
	
	@Override
	public int getInactionTime() {
		return super.getInactionTime();
	}
	
	@Override
	public void setInactionTime(int tick) {
		super.setInactionTime(tick);
	}
	
	@Override
	public float getStrafingForward() {
		return super.getStrafingForward();
	}
	
	@Override
	public float getStrafingClockwise() {
		return super.getStrafingClockwise();
	}
	
	@Override
	public void setStrafingDirection(float forward, float clockwise) {
		super.setStrafingDirection(forward, clockwise);
	}
	
	/**
	 * Animation, guard and strafing motion sets are acted on by super. The packet provider is
	 * passed on as given.
	 */
	@Override
	public void actAnimationMotion(AnimationMotionSet motionSet, LivingEntityPatch.ServerAnimationPacketProvider packetProvider) {
		super.actAnimationMotion(motionSet, packetProvider);
	}
	
	@Override
	public void actGuardMotion(GuardMotionSet motionSet) {
		super.actGuardMotion(motionSet);
	}
	
	@Override
	public void actStrafing(WanderMotionSet wanderMotionSet) {
		super.actStrafing(wanderMotionSet);
	}
	
	/**
	 * Tracking start and stop forward to super. This patch sends nothing extra to tracking
	 * players.
	 */
	@Override
	public void onStartTracking(ServerPlayer trackingPlayer) {
		super.onStartTracking(trackingPlayer);
	}
	
	@Override
	public void onStopTracking(Player player) {
		super.onStopTracking(player);
	}

}
