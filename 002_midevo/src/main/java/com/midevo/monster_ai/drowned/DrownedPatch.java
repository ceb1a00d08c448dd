/*
 * Sets up an Epic Fight humanoid combat patch for DrownedEntity. The constructor builds a provider
 * that fills in the faction, scale, attributes, default and stun animations, and a trident guard
 * with parry animations, then registers trident living and attack motions on the patch itself. On
 * the logical server, initAI puts WEAPON in the main hand, resets the phase and applies one of two
 * stat sets chosen by the entity's level key. Stamina is kept in the entity's synced data: it is
 * seeded in onConstructed and clamped on every write. Main-hand changes are forced back to WEAPON,
 * and most other overrides pass straight to the superclass.
 */
package com.midevo.monster_ai.drowned;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.evvirex.duel_dimension.entity.DrownedEntity;
import com.evvirex.duel_dimension.worldgen.DuelDimensions;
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

public class DrownedPatch extends AdvancedCustomHumanoidMobPatch<DrownedEntity> {
    /**
     * The single item template for the main hand. Every equip site in this class passes
     * WEAPON.m_41777_() rather than WEAPON itself.
     */
    private static final ItemStack WEAPON = new ItemStack(Items.f_42713_);
    public boolean standby = false;
    public boolean standby2 = false;
    public boolean attack = false;
    public boolean retreat = false;
    /**
     * Combat phase number, read and written only through getPhase and setPhase. initAI and
     * initAttributes both set it to 1.
     */
    private int phase;
    public static final int PHASE_STANDBY = 3;
    /**
     * Key for a Float slot in the synced data of DrownedEntity, registered against that class.
     * onConstructed writes its first value, and getStamina and setStamina read and write it, so
     * stamina is stored on the entity rather than in a field of the patch.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.m_135353_(DrownedEntity.class, EntityDataSerializers.f_135029_);

    public DrownedPatch() {
        // The provider is an anonymous subclass filled in by an instance initializer, so every
        // value below is set before the superclass constructor reads it.
        super(Factions.UNDEAD, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
            {
                this.faction = Factions.UNDEAD;
                this.scale = 1.1F;
                this.hasBossBar = false;
                this.chasingSpeed = 1.2000000476837158;
                this.attackRadius = 3.0F;
                this.guardRadius = 15.0F;
                this.hasStunReduction = true;
                this.regenStaminaStandbyTime = 80;
                this.staminaLoseMultiply = 1.0F;
                this.attributeValues = Maps.newHashMap();
                this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 10.0);
                this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 0.0);
                this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 10.0);
                this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 14.0);
                this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.0);
                this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10.0);
                this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0.0);
                this.defaultAnimations = new ArrayList();
                this.defaultAnimations.add(new Pair(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
                this.defaultAnimations.add(new Pair(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
                this.defaultAnimations.add(new Pair(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT));
                this.defaultAnimations.add(new Pair(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
                this.defaultAnimations.add(new Pair(LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA));
                this.defaultAnimations.add(new Pair(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
                this.defaultAnimations.add(new Pair(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD));
                this.stunAnimations = Maps.newHashMap();
                this.stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
                this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
                this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
                this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK_ZOMBIE);
                // The AH maps start empty, so none of those combat behaviours or weapon motions
                // come from this provider.
                this.AHCombatBehaviors = Maps.newHashMap();
                this.AHWeaponMotions = Maps.newHashMap();
                this.guardMotions = Maps.newHashMap();
                Map<Style, GuardMotion> tridentStyleMap = Maps.newHashMap();
                // Guard for trident holders. The constructor takes the block animation, a boolean
                // flag and 1.1F as given. The chained setters then set a parry cost of 1.1F and
                // turn on projectile blocking.
                GuardMotion tridentGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 1.1F);
                // The five parry animations alternate HIT1, HIT2, HIT1, HIT2, HIT1, so HIT1
                // appears three times and HIT2 twice.
                tridentGuard = tridentGuard.setParryCost(1.1F).setParryAnimations(new AnimationManager.AnimationAccessor[]{DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS}).canBlockProjectile(true);
                // The guard is keyed to the COMMON style, while the trident living motions below
                // are keyed to ONE_HAND.
                tridentStyleMap.put(CapabilityItem.Styles.COMMON, tridentGuard);
                this.guardMotions.put(CapabilityItem.WeaponCategories.TRIDENT, tridentStyleMap);
            }
        });
        // These maps are set on the patch after the super call, so they replace whatever the
        // superclass constructor put in these fields.
        this.weaponLivingMotions = Maps.newHashMap();
        // Trident in ONE_HAND style gets five motion overrides: idle, walk, run, chase and block.
        // Chase reuses the walk animation and block uses the longsword guard.
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.TRIDENT, ImmutableMap.of(CapabilityItem.Styles.ONE_HAND, Set.of(Pair.of(LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT), Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT), Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT), Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT), Pair.of(LivingMotions.BLOCK, Animations.LONGSWORD_GUARD))));
        this.weaponAttackMotions = Maps.newHashMap();
        // Attacks with a trident in COMMON style come from DrownedAI.TRIDENT.
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.TRIDENT, ImmutableMap.of(CapabilityItem.Styles.COMMON, DrownedAI.TRIDENT));
    }


    /**
     * Calls the parent's commonAggressiveMobUpdateMotion instead of super.updateMotion, and passes
     * considerInaction through unchanged.
     */
    public void updateMotion(boolean considerInaction) {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    /**
     * The argument is ignored. The mob always gets WEAPON in the main hand and is set up as
     * infantry with holdingRangedWeapon false, so the ranged setup is never chosen.
     */
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        super.setAIAsInfantry(false);
    }

    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);
    }


    public void onConstructed(DrownedEntity entityIn) {
        super.onConstructed(entityIn);
        // Written straight to synced data, starting at the max stamina of 14 given in the provider.
        entityIn.m_20088_().m_135372_(STAMINA, 14.0F);
    }

    /**
     * The superclass setup runs first. Everything after it happens only when the level's m_5776_()
     * check is false.
     */
    protected void initAI() {
        super.initAI();
        if (!this.original.m_9236_().m_5776_()) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            // Resets the phase together with the weapon, so any AI re-init starts back at phase 1.
            this.phase = 1;
            // The two branches differ only in their numbers. For the level matching
            // OCEAN_ALTAR_LEVEL_KEY, the first, third and fourth attribute base values are 30, 3
            // and 6; elsewhere they are 25, 1 and 4. Both branches pass 3000.0F to m_21153_ and
            // set the fifth attribute to 0.8.
            if (this.getOriginal().m_9236_().m_46472_().equals(DuelDimensions.OCEAN_ALTAR_LEVEL_KEY)) {
                this.original.m_21051_(Attributes.f_22276_).m_22100_(30.0);
                this.original.m_21153_(3000.0F);
                this.original.m_21051_(Attributes.f_22281_).m_22100_(3.0);
                this.original.m_21051_(Attributes.f_22284_).m_22100_(6.0);
                this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8);
            } else {
                this.original.m_21051_(Attributes.f_22276_).m_22100_(25.0);
                this.original.m_21153_(3000.0F);
                this.original.m_21051_(Attributes.f_22281_).m_22100_(1.0);
                this.original.m_21051_(Attributes.f_22284_).m_22100_(4.0);
                this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8);
            }
        }

    }

    public  void onJoinWorld(DrownedEntity entity, EntityJoinLevelEvent event) {
        super.onJoinWorld(entity, event);
    }

    public int getPhase() {
        return this.phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    /**
     * The stored value starts at the max stamina. See onConstructed.
     */
    public float getStamina() {
        return this.original.m_20088_().m_135370_(STAMINA);
    }

    /**
     * Clamps into 0 to getMaxStamina() before writing. For example, with a max of 14, a request of
     * 20 stores 14 and a request of -3 stores 0. Values in between, such as 7.5, are stored as
     * given.
     */
    public void setStamina(float stamina) {
        float clamped = Math.max(0.0F, Math.min(stamina, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, clamped);
    }

    /**
     * Sets phase to 1 after the superclass attribute setup. initAI does the same, so the value is
     * 1 whichever of the two runs last.
     */
    public void initAttributes() {
        super.initAttributes();
        this.phase = 1;
    }

    /**
     * Main-hand changes never reach super.updateHeldItem. If the new main-hand item is not
     * WEAPON's item, a fresh WEAPON stack is put back; if it already matches, nothing happens.
     * Off-hand changes go to the parent as usual.
     */
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
        if (hand == InteractionHand.MAIN_HAND) {
            if (this.original.m_21205_().m_41720_() != WEAPON.m_41720_()) {
                this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            }
        } else {
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }

    }

    /**
     * Reports armed unconditionally, whatever updateHeldItem or the held stack currently hold.
     */
    public boolean isArmed() {
        return true;
    }

    /**
     * This and the overrides below it only forward to the superclass with the same arguments, so
     * their behaviour is the parent's.
     */
    public void initAnimator(Animator animator) {
        super.initAnimator(animator);
    }

    public void resetActionTick() {
        super.resetActionTick();
    }

    /**
     * Rebuilding the guard motion is left to the parent. The guard data it works from is the
     * trident entry set up in the provider.
     */
    public void modifyGuardMotion() {
        super.modifyGuardMotion();
    }

    public void setParried(boolean parried) {
        super.setParried(parried);
    }

    /**
     * The guard cost multiplier comes from the parent; this class only supplies the trident
     * guard's settings through the provider.
     */
    public float getGuardCostMultiply() {
        return super.getGuardCostMultiply();
    }

    public CustomGuardAnimation getGuardAnimation() {
        return super.getGuardAnimation();
    }

    public boolean canBlockProjectile() {
        return super.canBlockProjectile();
    }

    public float getParryCostMultiply() {
        return super.getParryCostMultiply();
    }

    public boolean isBlockableSource(DamageSource damageSource) {
        return super.isBlockableSource(damageSource);
    }

    public void specificGuardMotion(GuardMotion guardMotion) {
        super.specificGuardMotion(guardMotion);
    }

    public void setCurrentGuardMotion(GuardMotion guardMotion) {
        super.setCurrentGuardMotion(guardMotion);
    }

    public int getBlockTick() {
        return super.getBlockTick();
    }

    public void setBlockTick(int tick) {
        super.setBlockTick(tick);
    }

    public void setCounterMotion(CounterMotion counterMotion) {
        super.setCounterMotion(counterMotion);
    }

    public void setMaxParryTimes(int times) {
        super.setMaxParryTimes(times);
    }

    public boolean isParrying() {
        return super.isParrying();
    }

    public void setStunImmunityTime(int tick) {
        super.setStunImmunityTime(tick);
    }

    public void setDamageSourceModifier(DamageSourceModifier damageSourceModifier) {
        super.setDamageSourceModifier(damageSourceModifier);
    }

    public void setHurtResistLevel(int level) {
        super.setHurtResistLevel(level);
    }

    public void setInterrupted(boolean interrupted) {
        super.setInterrupted(interrupted);
    }

    public boolean interrupted() {
        return super.interrupted();
    }

    public int getStrafingTime() {
        return super.getStrafingTime();
    }

    public void setStrafingTime(int tick) {
        super.setStrafingTime(tick);
    }

    public int getInactionTime() {
        return super.getInactionTime();
    }

    public void setInactionTime(int tick) {
        super.setInactionTime(tick);
    }

    public float getStrafingForward() {
        return super.getStrafingForward();
    }

    public float getStrafingClockwise() {
        return super.getStrafingClockwise();
    }

    public void setStrafingDirection(float forward, float clockwise) {
        super.setStrafingDirection(forward, clockwise);
    }

    /**
     * Animation motion sets and their packet provider are passed through unchanged; this class
     * adds no attack-selection logic of its own.
     */
    public void actAnimationMotion(AnimationMotionSet motionSet, LivingEntityPatch.ServerAnimationPacketProvider packetProvider) {
        super.actAnimationMotion(motionSet, packetProvider);
    }

    public void actGuardMotion(GuardMotionSet motionSet) {
        super.actGuardMotion(motionSet);
    }

    public void actStrafing(WanderMotionSet wanderMotionSet) {
        super.actStrafing(wanderMotionSet);
    }

    /**
     * Player tracking start and stop go to the parent. The synced stamina value lives in the
     * entity's synced data, not in fields of this patch.
     */
    public void onStartTracking(ServerPlayer trackingPlayer) {
        super.onStartTracking(trackingPlayer);
    }

    public void onStopTracking(Player player) {
        super.onStopTracking(player);
    }
}
