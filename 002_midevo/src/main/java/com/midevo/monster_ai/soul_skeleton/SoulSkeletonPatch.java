/*
 * Sets up the combat patch for SoulSkeletonEntity. The constructor hands the parent a provider
 * holding faction, movement, attribute values, default and stun animations and a one-handed sword
 * guard, then fills sword-only living and attack motion maps. The fixed WEAPON stack goes into the
 * main hand during AI setup and on the infantry switch, and updateHeldItem puts it back whenever
 * the main hand's item differs from it. Stamina lives in a synced entity data entry that is given
 * 20 on construction and clamped on each write. A phase number starts at 1 and is read and set
 * through a getter and setter.
 */
package com.midevo.monster_ai.soul_skeleton;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.unusual.block_factorys_bosses.entity.monster.SoulSkeletonEntity;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

/**
 * Most behavior comes from AdvancedCustomHumanoidMobPatch. This class supplies configuration, the
 * fixed weapon, synced stamina and the phase value; many of its overrides only forward to super.
 */
public class SoulSkeletonPatch extends AdvancedCustomHumanoidMobPatch<SoulSkeletonEntity>
{
    /**
     * Shared static stack. Every placement in the main hand passes WEAPON.m_41777_() rather than
     * WEAPON itself, and updateHeldItem compares items against this stack's item.
     */
    private static final ItemStack WEAPON = new ItemStack(Items.f_42430_);
    public boolean standby = false, attack = false;
    /**
     * Set to 1 by both initAI, inside its guarded branch, and initAttributes. Otherwise it changes
     * only through setPhase.
     */
    private int phase;
    /**
     * Named phase value 3, one of the numbers setPhase can store; phase starts at 1.
     */
    public static final int PHASE_STANDBY = 3;

    /**
     * A Float entry registered against SoulSkeletonEntity. getStamina and setStamina go through it
     * instead of a field, so the stamina value is part of the entity's synced data.
     */
    private static final EntityDataAccessor<Float> STAMINA =
            SynchedEntityData.m_135353_(SoulSkeletonEntity.class, EntityDataSerializers.f_135029_);
    /**
     * The provider must be fully filled before the super call takes it, so it is built as an
     * anonymous subclass whose instance initializer sets its fields. The weapon maps below are set
     * on this patch only after super returns.
     */
    public SoulSkeletonPatch()
    {
        // The faction is given twice, once as the constructor argument and once as the provider's
        // own faction field; both say UNDEAD.
        super(Factions.UNDEAD, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {{
            this.faction = Factions.UNDEAD;
            this.scale = 1.1F;
            this.hasBossBar = false;
            this.chasingSpeed = 1.2F;
            this.attackRadius = 3.0F;
            this.guardRadius = 15.0F;
            this.hasStunReduction = true;

            // Stamina numbers work together with the MAX_STAMINA of 20 below, which matches the 20
            // that onConstructed writes into the synced entry.
            this.regenStaminaStandbyTime = 80;
            this.staminaLoseMultiply = 1.0F;

            // Attribute values are keyed by the Epic Fight attribute objects, so each attribute
            // needs its registry get() to resolve when this constructor runs.
            this.attributeValues = Maps.newHashMap();
            this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 10D);
            this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 0D);
            this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 15D);
            this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 20D);
            this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0D);
            this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10d);
            this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0D);

            this.defaultAnimations = new ArrayList<>();
            this.defaultAnimations.add(Pair.of(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
            this.defaultAnimations.add(Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
            this.defaultAnimations.add(Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT));
            this.defaultAnimations.add(Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
            // The FALL motion reuses a hold pose instead of a falling animation.
            this.defaultAnimations.add(Pair.of(LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA));
            this.defaultAnimations.add(Pair.of(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
            this.defaultAnimations.add(Pair.of(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD));

            this.stunAnimations = Maps.newHashMap();
            this.stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
            this.stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
            // HOLD shares the short hit animation, so four animations cover the six stun types
            // listed.
            this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
            this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
            this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
            // NEUTRALIZE plays a guard-break animation, so a neutralizing stun looks like the
            // guard being broken.
            this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK_ZOMBIE);

            this.AHCombatBehaviors = Maps.newHashMap();
            this.AHWeaponMotions = Maps.newHashMap();
            this.guardMotions = Maps.newHashMap();
            // Guard motions are looked up by weapon category, then by style. Only SWORD with
            // ONE_HAND is filled in, so no other pair finds a guard motion here.
            Map<Style, GuardMotion> swordStyleMap = Maps.newHashMap();
            GuardMotion swordGuard = new GuardMotion(AnimationsX.SWORD_GUARD, true, 1.1F);
            // The chained result is assigned back to swordGuard, so the parry cost, parry
            // animations and projectile blocking all end up on the stored GuardMotion.
            swordGuard = swordGuard.setParryCost(1.1F).setParryAnimations
                            (
                                    new AnimationManager.AnimationAccessor[]{DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS}
                            )
                            .canBlockProjectile(true);
            // The ONE_HAND key must match the style the held weapon reports, or this guard entry
            // is never found.
            swordStyleMap.put(CapabilityItem.Styles.ONE_HAND, swordGuard);
            this.guardMotions.put(CapabilityItem.WeaponCategories.SWORD, swordStyleMap);

        }});
        // The same sword and ONE_HAND pairing as the guard map. BLOCK uses SWORD_GUARD here, while
        // the default BLOCK motion above uses UCHIGATANA_GUARD.
        this.weaponLivingMotions = Maps.newHashMap();
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.SWORD, ImmutableMap.of(CapabilityItem.Styles.ONE_HAND, Set.of(
                Pair.of(LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT),
                Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
                Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT),
                Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
                Pair.of(LivingMotions.BLOCK, AnimationsX.SWORD_GUARD))));
        // Attacks for the sword style come from SoulSkeletonAI.SWORD. Like the living motions,
        // they are keyed only for SWORD and ONE_HAND.
        this.weaponAttackMotions = Maps.newHashMap();
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.SWORD, ImmutableMap.of(CapabilityItem.Styles.ONE_HAND, SoulSkeletonAI.SWORD));
    }

    /**
     * Not an override. It forwards considerInaction to the parent's shared aggressive-mob motion
     * update.
     */
    public void updateMotion(boolean considerInaction)
    {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    /**
     * The holdingRangedWeapon argument is ignored. The fixed weapon is put in the main hand first,
     * and the parent always receives false.
     */
    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon)
    {
        original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        super.setAIAsInfantry(false);
    }

    @Override
    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);
    }
    @Override
    public void onConstructed(SoulSkeletonEntity entityIn)
    {
        super.onConstructed(entityIn);
        // The starting value is written straight into the synced entry: the max stamina of 20
        // given in the provider.
        entityIn.m_20088_().m_135372_(STAMINA, 20F);
    }

    /**
     * super.initAI() runs before the weapon and attributes are set, so parent setup sees the
     * entity as it was before these changes.
     */
    @Override
    protected void initAI()
    {
        super.initAI();
        // Everything in this block runs only when the level's m_5776_() returns false, so phase
        // and the attribute numbers are untouched when it returns true.
        if (!this.original.m_9236_().m_5776_()) {
            original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            this.phase = 1;
            // m_21153_(3000F) comes right after the first attribute is given 45, so the two calls
            // happen in that order on each pass through this branch.
            this.original.m_21051_(Attributes.f_22276_).m_22100_(45D);
            this.original.m_21153_(3000F);
            this.original.m_21051_(Attributes.f_22281_).m_22100_(5D);
            this.original.m_21051_(Attributes.f_22284_).m_22100_(6.0D);
            this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8D);
        }
    }

    @Override
    public void onJoinWorld(SoulSkeletonEntity entity, EntityJoinLevelEvent event)
    {
        super.onJoinWorld(entity, event);

    }

    /**
     * Returns 1 after initAI or initAttributes, unless setPhase has stored another number since
     * then.
     */
    public int getPhase() {
        return phase;
    }

    /**
     * Stores any int without a range check; PHASE_STANDBY is 3.
     */
    public void setPhase(int phase)
    {
        this.phase = phase;
    }

    /**
     * Reads the synced STAMINA entry, which holds 20 from onConstructed until setStamina writes a
     * new value.
     */
    @Override
    public float getStamina()
    {
        return this.original.m_20088_().m_135370_(STAMINA);
    }

    /**
     * Writes are clamped into the range 0 to getMaxStamina() before being stored in the synced
     * entry.
     */
    @Override
    public void setStamina(float stamina)
    {
        // Example with a max of 20: 25 is stored as 20, -3 as 0, and 12.5 is stored unchanged.
        float value = Math.max(0, Math.min(stamina, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, value);
    }
    /**
     * Resets phase to 1 after the parent's attribute setup, the same starting value initAI uses.
     */
    @Override
    public void initAttributes()
    {
        super.initAttributes();
        this.phase = 1;
    }
    /**
     * The main hand skips super entirely, so capability changes for that hand are not passed to
     * the parent. Other hands follow the parent's handling.
     */
    @Override
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand)
    {
        if (hand == InteractionHand.MAIN_HAND)
        {
            // The main hand always keeps the fixed weapon
            if (this.original.m_21205_().m_41720_() != WEAPON.m_41720_())
            {
                // The check compares items only, so a main-hand stack of the same item as WEAPON
                // is left in place, whatever its count or data.
                this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            }
        }
        else
        {
            // Only the off hand reaches this branch, since InteractionHand has two values.
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }

    /**
     * Returns true in every case, whatever is actually held.
     */
    public boolean isArmed()
    {
        return true;
    }
    @Override
    public void initAnimator(Animator animator) {
        super.initAnimator(animator);
    }
    /**
     * This override and every one after it forward their arguments unchanged to the parent and
     * return its result, so guard, parry, strafing, animation and tracking behavior is entirely
     * the parent's.
     */
    @Override
    public void resetActionTick() {
        super.resetActionTick();
    }
    @Override
    public void modifyGuardMotion() {
        super.modifyGuardMotion();
    }
    /**
     * Parry and guard state are kept by the parent. The GuardMotion built in the constructor, with
     * its parry cost and five parry animations, is what these calls work with.
     */
    @Override
    public void setParried(boolean parried) {
        super.setParried(parried);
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
    @Override
    public void setInterrupted(boolean interrupted) {
        super.setInterrupted(interrupted);
    }
    @Override
    public boolean interrupted() {
        return super.interrupted();
    }
    /**
     * Strafing time, direction and inaction time are parent state that actStrafing and
     * updateMotion work with.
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
     * Motion sets from the parent's combat behaviors reach the animation, guard and strafing
     * handlers here without change.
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
     * Tracking start and stop go straight to the parent; this class sends nothing of its own to
     * tracking players.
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
