/*
 * Drives the Aston NPC's Epic Fight combat state. Each server tick it asks DDNpcDuelManager
 * whether the entity is dueling, then switches between a duel state and a peace state. The duel
 * state keeps an iron longsword in the main hand and locks onto the duel's target player. The
 * constructor fills in the provider's faction, scale, attributes, default and stun animations, and
 * a longsword two-hand guard motion. It then adds weapon living motions and the AstonAI.SWORD
 * attack set. The flags standby, attack, init, duelCombatPrepared and phase are shared by the
 * tick, the dialogue-duel hooks and initAttributes. phase is also set to guard from
 * AstonBeHitEvents. Stamina lives in the entity's synced data instead of the inherited field.
 */
package com.midevo.littlesun.entity.ai.aaa_npc.aston;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.duel.MideVoDialogueDuelPatch;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.evvirex.duel_dimension.duel.DDNpcDuelManager;
import com.evvirex.duel_dimension.entity.AstonEntity;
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
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotion;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;
import yesman.epicfight.world.item.EpicFightItems;

/**
 * Also serves as a MideVoDialogueDuelPatch, so duel start and stop reach it through the midevo$
 * hooks below.
 */
public class AstonPatch extends AdvancedCustomHumanoidMobPatch<AstonEntity> implements MideVoDialogueDuelPatch {
	/**
	 * Shared template stack: the entity is always given copies made with m_41777_, and comparisons
	 * use only its m_41720_ item.
	 */
	private static final ItemStack WEAPON = new ItemStack(EpicFightItems.IRON_LONGSWORD.get());
	/**
	 * preparePeaceState, prepareDuelCombatState's one-time block and midevo$onDialogueDuelStop
	 * always set standby and attack to opposite values.
	 */
	public boolean standby = false;//待机
	public boolean attack = false;
	/**
	 * Once true, the peace branch skips initAttributes. prepareDuelCombatState also sets it, so a
	 * patch whose first tick is inside a duel never runs that peace-time setup.
	 */
	public boolean init = false;
	/**
	 * Makes the per-duel setup run once. It is cleared by every peace tick, by duel start and by
	 * duel stop.
	 */
	private boolean duelCombatPrepared = false;
	/**
	 * Holds one of the PHASE_ constants below; it is 0 until first assigned.
	 */
	private int phase;//战斗阶段
	public static final int PHASE_ATTACK = 1;
	public static final int PHASE_GUARD = 2;
	public static final int PHASE_LONG = 3;
	public static final int PHASE_CHARGE = 4;
	@Override
	public void serverTick(LivingEvent.LivingTickEvent event) {
		// Assumes the wrapped entity is a PathfinderMob; any other type fails this cast.
		PathfinderMob self = (PathfinderMob) original;

		// 每刻先根据决斗接口状态切换战斗/和平状态
		if (!self.m_9236_().m_5776_()) {
			if (DDNpcDuelManager.isFighting(self)) {
				prepareDuelCombatState(self, DDNpcDuelManager.getTargetPlayer(self));
			} else {
				preparePeaceState(self);
			}
		}

		super.serverTick(event);

		// 决斗过程中强制保持锁定目标，服从全局决斗接口
		if (!self.m_9236_().m_5776_() && DDNpcDuelManager.isFighting(self)) {
			ServerPlayer target = DDNpcDuelManager.getTargetPlayer(self);
			if (target != null && target.m_6084_() && !target.m_5833_()) {
				if (self.m_5448_() != target) {
					self.m_6710_(target);
				}
				if (!self.m_5912_()) {
					self.m_21561_(true);
				}
			}
			// Set even when the manager returns no valid target.
			this.init = true;
		}
	}

	/**
	 * Called on every dueling tick and once from midevo$onDialogueDuelStart; only the guarded
	 * block runs once per duel.
	 */
	private void prepareDuelCombatState(PathfinderMob self, ServerPlayer target) {
		this.init = true;
		self.m_21557_(false);

		// First duel tick example: standby false, attack true, phase 1, counters cleared, stamina
		// refilled to max, AI rebuilt, flag set. Later ticks skip all of this.
		if (!this.duelCombatPrepared) {
			this.standby = false;
			this.attack = true;
			this.phase = PHASE_ATTACK;
			resetDialogueDuelActionState();
			setAIAsInfantry(false);
			this.duelCombatPrepared = true;
		}

		// Only the item is compared, so any stack of the same item is kept; a different item is
		// replaced by a fresh copy.
		if (self.m_21205_().m_41720_() != WEAPON.m_41720_()) {
			self.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
		}

		// A null, non-m_6084_ or m_5833_ target leaves the current target and the m_5912_ flag
		// untouched.
		if (target != null && target.m_6084_() && !target.m_5833_()) {
			if (self.m_5448_() != target) {
				self.m_6710_(target);
			}
			if (!self.m_5912_()) {
				self.m_21561_(true);
			}
		}
	}

	/**
	 * Runs on every tick outside a duel, so the flag resets below are repeated each tick.
	 */
	private void preparePeaceState(PathfinderMob self) {
		this.attack = false;
		this.standby = true;
		this.duelCombatPrepared = false;
		if (!this.init) {
			this.initAttributes();
			this.playAnimationSynchronized(ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT, 0);
			this.init = true;
		}
		// Clears target, flag, navigation and the m_6703_ entry only when a target or the m_5912_
		// flag is present, so idle ticks do no extra work.
		if (self.m_5448_() != null || self.m_5912_()) {
			self.m_6710_(null);
			self.m_21561_(false);
			self.m_21573_().m_26573_();
			self.m_6703_(null);
		}
	}

	/**
	 * The resets sit between setInterrupted(true) and setInterrupted(false), so the patch ends
	 * non-interrupted with stamina at getMaxStamina through the clamping setter.
	 */
	private void resetDialogueDuelActionState() {
		setInterrupted(true);
		this.resetActionTick();
		this.setParried(false);
		this.setBlockTick(0);
		this.setStunImmunityTime(0);
		this.setHurtResistLevel(0);
		this.setStrafingTime(0);
		this.setInactionTime(0);
		this.setStrafingDirection(0.0F, 0.0F);
		this.setStamina(this.getMaxStamina());
		setInterrupted(false);
	}

	/**
	 * A float entry keyed to AstonEntity. getStamina and setStamina read and write it instead of
	 * the inherited stamina storage.
	 */
	private static final EntityDataAccessor<Float> STAMINA =
			SynchedEntityData.m_135353_(AstonEntity.class, EntityDataSerializers.f_135029_);

	/**
	 * The provider is an anonymous subclass whose instance initializer fills its fields before
	 * super receives it.
	 */
	public AstonPatch() {
		super(Factions.UNDEAD,
				new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
					{
						this.faction = Factions.UNDEAD;
						this.scale = 1.1F;
						this.hasBossBar = false;
						this.chasingSpeed = 1.1F;
						this.attackRadius = 2.7F;
						this.guardRadius = 3.5F;
						this.hasStunReduction = true;
						this.regenStaminaStandbyTime = 80;
						this.staminaLoseMultiply = 0.6F;
						this.attributeValues = Maps.newHashMap();
						attributeValues.put(EpicFightAttributes.WEIGHT.get(), 10D); //特别重超霸体
						attributeValues.put(EpicFightAttributes.IMPACT.get(), 0D);
						attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 5D); // 防御穿透5
						// 200 here matches the 200.0F put into STAMINA in onConstructed. With
						// STAMINA_REGEN at 0, this attribute gives regeneration no rate to restore
						// stamina.
						attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 200D);
						attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0D);
						attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10D);
						attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0D);
						this.defaultAnimations = new ArrayList<Pair<LivingMotion, AnimationManager.AnimationAccessor<? extends StaticAnimation>>>();
						this.defaultAnimations.add(new Pair<LivingMotion, AnimationManager.AnimationAccessor<? extends StaticAnimation>>(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
						this.defaultAnimations.add(new Pair<LivingMotion, AnimationManager.AnimationAccessor<? extends StaticAnimation>>(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
						this.defaultAnimations.add(new Pair<LivingMotion, AnimationManager.AnimationAccessor<? extends StaticAnimation>>(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT));
						this.defaultAnimations.add(new Pair<LivingMotion, AnimationManager.AnimationAccessor<? extends StaticAnimation>>(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
						this.defaultAnimations.add(new Pair<LivingMotion, AnimationManager.AnimationAccessor<? extends StaticAnimation>>(LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA));
						this.defaultAnimations.add(new Pair<LivingMotion, AnimationManager.AnimationAccessor<? extends StaticAnimation>>(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
						this.defaultAnimations.add(new Pair<LivingMotion, AnimationManager.AnimationAccessor<? extends StaticAnimation>>(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD));
						this.stunAnimations = Maps.newHashMap();
						this.stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
						this.stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
						this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
						this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
						this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
						// A NEUTRALIZE stun plays a guard-break animation instead of one of the
						// biped hit animations used above.
						this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK_ZOMBIE);
						this.AHCombatBehaviors = Maps.newHashMap();
						this.AHWeaponMotions = Maps.newHashMap();
						this.guardMotions = Maps.newHashMap();
						{
							Map<Style, GuardMotion> uchigatanaStyleMap = Maps.newHashMap();
							GuardMotion uchigatanaGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.7F);
							// Parry cost 0.7 with eight parry animations alternating left and
							// right; projectiles are also blockable.
							uchigatanaGuard = uchigatanaGuard.setParryCost(0.7F).setParryAnimations(
						    	DuelGuardAnimation.PARRY_LEFT_BOSS,
								DuelGuardAnimation.PARRY_RIGHT_BOSS,
							    DuelGuardAnimation.PARRY_LEFT_BOSS,
						    	DuelGuardAnimation.PARRY_RIGHT_BOSS,
						    	DuelGuardAnimation.PARRY_LEFT_BOSS,
						    	DuelGuardAnimation.PARRY_RIGHT_BOSS,
						    	DuelGuardAnimation.PARRY_LEFT_BOSS,
						    	DuelGuardAnimation.PARRY_RIGHT_BOSS).canBlockProjectile(true);
							uchigatanaStyleMap.put(CapabilityItem.Styles.TWO_HAND, uchigatanaGuard);
							// Registered only for LONGSWORD with TWO_HAND, so other categories or
							// styles get no guard motion from this map.
							this.guardMotions.put(CapabilityItem.WeaponCategories.LONGSWORD, uchigatanaStyleMap);
						}
						
					}
				});
		// Filled after super, in the patch's own field. WALK and CHASE share an animation but pair
		// it with different motions, so Set.of sees distinct elements and does not throw on
		// duplicates.
		this.weaponLivingMotions = Maps.newHashMap();
		this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.LONGSWORD, ImmutableMap.of
										(
										CapabilityItem.Styles.TWO_HAND,
										Set.of(
										Pair.of(LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT),
										Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
										Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT),
										Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
										Pair.of(LivingMotions.BLOCK, Animations.LONGSWORD_GUARD))));
										
		this.weaponAttackMotions = Maps.newHashMap();
		// Attacks for the longsword two-hand style come entirely from AstonAI.SWORD.
		this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.LONGSWORD, ImmutableMap.of
										(CapabilityItem.Styles.TWO_HAND, 
										AstonAI.SWORD));

	}
	/**
	 * Delegates to the inherited aggressive-mob motion update, passing considerInaction through.
	 */
	public void updateMotion(boolean considerInaction)
	{
		super.commonAggressiveMobUpdateMotion(considerInaction);
	}
	/**
	 * The argument is ignored: a fresh weapon copy is equipped first, and the parent always
	 * receives false.
	 */
	@Override
	public void setAIAsInfantry(boolean holdingRangedWeapon) {
		// 初始化战斗AI
		this.getOriginal().m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
		super.setAIAsInfantry(false);
	}

	@Override
	public String midevo$getDialogueDuelId() {
		// Identifier this patch reports to the dialogue-duel system.
		return "aston";
	}

	@Override
	public void midevo$onDialogueDuelStart(ServerPlayer player) {
		// Clearing the flag first makes the following call run the one-time duel setup, even if a
		// previous duel left it set.
		this.duelCombatPrepared = false;
		prepareDuelCombatState((PathfinderMob) this.original, player);
	}

	@Override
	public void midevo$onDialogueDuelStop() {
		// Same resets as resetDialogueDuelActionState, except setInterrupted(false) is not called,
		// so the patch stays interrupted after a stop.
		this.setInterrupted(true);
		this.resetActionTick();
		this.setParried(false);
		this.setBlockTick(0);
		this.setStunImmunityTime(0);
		this.setHurtResistLevel(0);
		this.setStrafingTime(0);
		this.setInactionTime(0);
		this.setStrafingDirection(0.0F, 0.0F);
		this.setStamina(this.getMaxStamina());

		this.duelCombatPrepared = false;
		this.attack = false;
		this.standby = true;
		// Returns to the attack phase so the next duel does not start in guard.
		this.phase = PHASE_ATTACK;
		this.getOriginal().m_6710_(null);
		this.getOriginal().m_21561_(false);
		this.getOriginal().m_21573_().m_26573_();
		this.getOriginal().m_6703_(null);
		this.getOriginal().m_21557_(false);
		this.getOriginal().m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
		// Plays the one-hand hold pose at once instead of waiting for the next peace tick.
		this.playAnimationSynchronized(ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT, 0);
	}

	@Override
	public void onDeath(LivingDeathEvent event) {
		super.onDeath(event);
	}
	@Override
	public void onConstructed(AstonEntity entityIn) {
		super.onConstructed(entityIn);
		// Adds STAMINA to the entity's synced data with 200.0F. This runs after
		// super.onConstructed, and getStamina and setStamina rely on the entry existing.
		entityIn.m_20088_().m_135372_(STAMINA, 200.0F);
	}
	
	@Override
	protected void initAI() {
		super.initAI();
        if (!this.getOriginal().m_9236_().m_5776_()) {
        }
	}
	@Override
	public void onJoinWorld(AstonEntity entity, EntityJoinLevelEvent event) {
		super.onJoinWorld(entity, event);
	}
	public int getPhase() {
		return this.phase;
	}
	/**
	 * No range check: any int is stored, including values outside the PHASE_ constants.
	 */
	public void setPhase(int phase) {
		this.phase = phase;
	}
	@Override
	public float getStamina() {
		return this.getOriginal().m_20088_().m_135370_(STAMINA);
	}
	@Override
	public void setStamina(float stamina) {
		// Example with getMaxStamina 200: setStamina(250) stores 200, setStamina(-5) stores 0.
		float clamped = Math.max(0.0F, Math.min(stamina, this.getMaxStamina()));
		this.getOriginal().m_20088_().m_135381_(STAMINA, clamped);
	}
	@Override
	public void initAttributes()
	{
		super.initAttributes();
		this.getOriginal().m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
		this.phase=PHASE_ATTACK;
		// The 120 base is set before m_21153_ is handed m_21233_, so that call reads the value
		// after the change.
		this.getOriginal().m_21051_(Attributes.f_22276_).m_22100_(120D);
		this.getOriginal().m_21153_(this.getOriginal().m_21233_());
		this.getOriginal().m_21051_(Attributes.f_22281_).m_22100_(-3.5D);
		this.getOriginal().m_21051_(Attributes.f_22284_).m_22100_(4D);
		this.getOriginal().m_21051_(Attributes.f_22278_).m_22100_(0.8D);
		// Refills stamina after super.initAttributes has run.
		this.setStamina(this.getMaxStamina());
		this.standby=true;
	}
	
	@Override
	public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
		// Main-hand changes never reach super. A non-longsword is swapped for a fresh copy and an
		// unchanged longsword is left as is. Other hands take the inherited path.
		if (hand == InteractionHand.MAIN_HAND) {
			if (this.getOriginal().m_21205_().m_41720_() != WEAPON.m_41720_()) {
				this.getOriginal().m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
			}
		} else {
			super.updateHeldItem(fromCap, toCap, from, to, hand);
		}
	}
	/**
	 * Always reports armed, regardless of what is held.
	 */
	public boolean isArmed()
	{
		return true;
	}
	/**
	 * This and every later override in the class only delegates to super with the same arguments.
	 */
	@Override
	public void initAnimator(Animator animator)
	{
		super.initAnimator(animator);
	}
	@Override
	public void resetActionTick()
	{
		super.resetActionTick();
	}
	@Override
	public void modifyGuardMotion()
	{
		super.modifyGuardMotion();
	}
	@Override
	public void setParried(boolean shouldParry)
	{
		super.setParried(shouldParry);
	}
	@Override
	public float getGuardCostMultiply() {
		return super.getGuardCostMultiply();
	}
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
	public boolean isBlockableSource(DamageSource damageSource)
	{
		return super.isBlockableSource(damageSource);
	}
	@Override
	public void specificGuardMotion(GuardMotion guardMotion)
	{
		super.specificGuardMotion(guardMotion);
	}
	@Override
	public void setCurrentGuardMotion(GuardMotion guardMotion)
	{
		super.setCurrentGuardMotion(guardMotion);
	}
	@Override
	public int getBlockTick() {
		return super.getBlockTick();
	}
	@Override
	public void setBlockTick(int blockTick) {
		super.setBlockTick(blockTick);
	}
	@Override
	public void setCounterMotion(CounterMotion motion)
	{
		super.setCounterMotion(motion);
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
	public void setStunImmunityTime(int time) {
		super.setStunImmunityTime(time);
	}
	@Override
	public void setDamageSourceModifier(DamageSourceModifier damageSourceModifier)
	{
		super.setDamageSourceModifier(damageSourceModifier);
	}
	@Override
	public void setHurtResistLevel(int level)
	{
		super.setHurtResistLevel(level);
	}
	@Override
	public void setInterrupted(boolean interrupted)
	{
		super.setInterrupted(interrupted);
	}
	@Override
	public boolean interrupted() {
		return super.interrupted();
	}
	@Override
	public int getStrafingTime() {
		return super.getStrafingTime();
	}
	@Override
	public void setStrafingTime(int time)
	{
		super.setStrafingTime(time);
	}
	@Override
	public int getInactionTime() {
		return super.getInactionTime();
	}
	@Override
	public void setInactionTime(int time)
	{
		super.setInactionTime(time);
	}
	@Override
	public float getStrafingForward()
	{
		return super.getStrafingForward();
	}
	@Override
	public float getStrafingClockwise()
	{
		return super.getStrafingClockwise();
	}
	@Override
	public void setStrafingDirection(float forward, float clockwise)
	{
		super.setStrafingDirection(forward, clockwise);
	}
	@Override
	public void actAnimationMotion(AnimationMotionSet actMotionSet, LivingEntityPatch.ServerAnimationPacketProvider packetProvider)
	{
		super.actAnimationMotion(actMotionSet, packetProvider);
	}
	@Override
	public void actGuardMotion(GuardMotionSet guardMotionSet)
	{
		super.actGuardMotion(guardMotionSet);
	}
	@Override
	public void actStrafing(WanderMotionSet strafingMotionSet)
	{
		super.actStrafing(strafingMotionSet);
	}
    @Override
    public void onStartTracking(ServerPlayer trackingPlayer) {
        super.onStartTracking(trackingPlayer);
    }

    @Override
    public void onStopTracking(Player trackingPlayer) {
        super.onStopTracking(trackingPlayer);
    }
}
