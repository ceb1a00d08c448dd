/*
 * Sets up a Husk as a dagger-wielding undead humanoid for the combat mob framework. The
 * constructor fills a provider with stats, default and stun animations and a dagger guard, then
 * adds dagger-specific movement and attack sets that point at HuskAI.DAGGER. During AI setup the
 * mob is handed a copy of the shared dagger stack and its phase is set to 1. Its attribute base
 * values are then chosen by whether it stands in the DUSK_SANCTUARY_LEVEL_KEY dimension. Stamina
 * lives in a synced Float entry that is clamped on every write, and updateHeldItem re-equips the
 * dagger whenever the main hand changes to another item.
 */
package com.midevo.monster_ai.husk;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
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
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import yesman.epicfight.world.item.EpicFightItems;

public class HuskPatch extends AdvancedCustomHumanoidMobPatch<Husk> {
    /**
     * Used only as a template: each equip site passes WEAPON.m_41777_() rather than WEAPON itself,
     * and updateHeldItem compares against WEAPON.m_41720_().
     */
    private static final ItemStack WEAPON = new ItemStack(EpicFightItems.DIAMOND_DAGGER.get());
    public boolean standby = false;
    public boolean standby2 = false;
    public boolean attack = false;
    public boolean retreat = false;
    /**
     * Set to 1 by both initAI and initAttributes, and changed otherwise only through setPhase.
     */
    private int phase;

    public static final int PHASE_STANDBY = 3;

    /**
     * The stamina key is registered on Husk.class, so getStamina and setStamina read and write the
     * entity's synced data instead of a field; onConstructed supplies the first value.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.m_135353_(Husk.class, EntityDataSerializers.f_135029_);

    public HuskPatch() {
        // The provider's fields are filled by an instance initializer on an anonymous subclass, so
        // all of them hold their values before the parent constructor receives the provider.
        super(Factions.UNDEAD, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {{
            faction = Factions.UNDEAD;
            scale = 1.1F;
            hasBossBar = false;
            chasingSpeed = 1.2F;
            attackRadius = 3.0F;
            guardRadius = 15F;
            hasStunReduction = true;
            regenStaminaStandbyTime = 80;
            staminaLoseMultiply = 1.3F;
            attributeValues = Maps.newHashMap();
            attributeValues.put(EpicFightAttributes.WEIGHT.get(), 10.0D);
            attributeValues.put(EpicFightAttributes.IMPACT.get(), 1.0D);
            attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 15.0D);
            attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 16.0D);
            attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.0D);
            attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10D);
            attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0.0D);
            defaultAnimations = new ArrayList<>();
            defaultAnimations.add(Pair.of(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
            defaultAnimations.add(Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
            defaultAnimations.add(Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT));
            defaultAnimations.add(Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
            defaultAnimations.add(Pair.of(LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA));
            defaultAnimations.add(Pair.of(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
            defaultAnimations.add(Pair.of(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD));
            stunAnimations = Maps.newHashMap();
            stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
            stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
            stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
            stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
            stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
            stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK_ZOMBIE);
            AHCombatBehaviors = Maps.newHashMap();
            AHWeaponMotions = Maps.newHashMap();

            guardMotions = Maps.newHashMap();
            Map<Style, GuardMotion> daggerStyleMap = Maps.newHashMap();

            // The true and 1.5F arguments are passed to GuardMotion as given.
            GuardMotion daggerGuard = new GuardMotion(AnimationsX.SWORD_GUARD, true, 1.5F);
            // Five parry animations alternate HIT1, HIT2, HIT1, HIT2, HIT1, and each parry uses a
            // cost of 1.5.
            daggerGuard = daggerGuard.setParryCost(1.5F)
                .setParryAnimations(new AnimationManager.AnimationAccessor[] {DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS})
                .canBlockProjectile(true);

            // The map is keyed by weapon category and then by style, so only a one-handed dagger
            // reaches this guard; any other category or style has no entry here.
            daggerStyleMap.put(CapabilityItem.Styles.ONE_HAND, daggerGuard);
            guardMotions.put(CapabilityItem.WeaponCategories.DAGGER, daggerStyleMap);
        }});



        // These maps are filled after the provider-based super call. For a one-handed dagger, IDLE
        // becomes a hold pose and BLOCK becomes SWORD_GUARD instead of the default BIPED_IDLE and
        // UCHIGATANA_GUARD. WALK, RUN and CHASE repeat the default animations.
        this.weaponLivingMotions = Maps.newHashMap();
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.DAGGER, ImmutableMap.of(CapabilityItem.Styles.ONE_HAND, Set.of(
                Pair.of(LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT),
                Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
                Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT),
                Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
                Pair.of(LivingMotions.BLOCK, AnimationsX.SWORD_GUARD))));
        // Attack behaviours for a one-handed dagger come from HuskAI.DAGGER; no other category or
        // style is mapped here.
        this.weaponAttackMotions = Maps.newHashMap();
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.DAGGER, ImmutableMap.of(
                CapabilityItem.Styles.ONE_HAND, HuskAI.DAGGER));
    }

    /**
     * Delegates to the parent's aggressive-mob motion update and passes the flag through
     * unchanged.
     */
    public void updateMotion(boolean considerInaction) {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }


    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        // The dagger is placed in the main hand before the parent sets up infantry AI. The parent
        // always receives false, whatever the caller passed.
        original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        super.setAIAsInfantry(false);
    }
    /**
     * Adds nothing to the parent's death handling.
     */
    @Override
    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);
    }

    @Override
    public void onConstructed(Husk entityIn) {
        super.onConstructed(entityIn);
        // The starting value is written straight to the synced data; initAttributes then brings it
        // into range through the clamp in setStamina.
        entityIn.m_20088_().m_135372_(STAMINA,100.0F);
    }

    @Override
    protected void initAI() {
        super.initAI();
        // The block below runs only when the level's m_5776_ returns false, so the dagger, phase 1
        // and the attribute values are set only on that side.
        if(!this.original.m_9236_().m_5776_()) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            this.phase = 1;
            // Inside DUSK_SANCTUARY_LEVEL_KEY, the f_22276_, f_22281_ and f_22284_ bases are 35, 3
            // and 7; elsewhere they are 25, 1 and 4. In both branches f_22278_ is 0.8 and m_21153_
            // receives 3000.
            if (this.getOriginal().m_9236_().m_46472_().equals(DuelDimensions.DUSK_SANCTUARY_LEVEL_KEY)) {
                this.original.m_21051_(Attributes.f_22276_).m_22100_(35);
                this.original.m_21153_(3000);
                this.original.m_21051_(Attributes.f_22281_).m_22100_(3);
                this.original.m_21051_(Attributes.f_22284_).m_22100_(7);
                this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8D);
            }
            else{
                this.original.m_21051_(Attributes.f_22276_).m_22100_(25);
                this.original.m_21051_(Attributes.f_22281_).m_22100_(1);
                this.original.m_21153_(3000);
                this.original.m_21051_(Attributes.f_22284_).m_22100_(4);
                this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8D);
            }
        }
    }

    @Override
    public void onJoinWorld(Husk entity, EntityJoinLevelEvent event) {
        super.onJoinWorld(entity, event);
    }

    public int getPhase() {
        return this.phase;
    }

    /**
     * No range check is made: any int is stored, including values such as PHASE_STANDBY (3).
     */
    public void setPhase(int phase) {
        this.phase = phase;
    }

    @Override
    public float getStamina() {
        return this.original.m_20088_().m_135370_(STAMINA);
    }
    @Override
    public void setStamina(float stamina) {
        // Keeps the stored value between 0 and getMaxStamina(). With a maximum of 16, a write of
        // 100 stores 16 and a write of -3 stores 0. A NaN argument passes through both Math calls
        // and is stored as NaN.
        float clamped = Math.max(0, Math.min(stamina, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, clamped);
    }
    @Override
    public void initAttributes() {
        super.initAttributes();
        // Reads back the raw 100 written in onConstructed and rewrites it through setStamina,
        // which brings it into range. This runs after super.initAttributes, so the clamp sees
        // whatever maximum the parent has applied by then.
        this.setStamina(this.getStamina());
        this.phase = 1;
    }

    @Override
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
        // For the main hand the parent is never called, so its main-hand handling is skipped.
        if (hand == InteractionHand.MAIN_HAND) {
            // Items are compared, not whole stacks, so any stack of the dagger's item is left in
            // place. Any other main-hand item, including an empty hand, is replaced by a fresh
            // copy.
            if (this.original.m_21205_().m_41720_() != WEAPON.m_41720_()) {
                this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            }
        } else {
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }

    /**
     * Returns true unconditionally, in line with updateHeldItem keeping the dagger in the main
     * hand.
     */
    public boolean isArmed() {
        return true;
    }

    /**
     * This override and every one after it add no behaviour: each calls the parent with the same
     * arguments and returns the parent's result where there is one.
     */
    @Override
    public void initAnimator(Animator animator) {
        super.initAnimator(animator);
    }

    @Override
    public void resetActionTick() {
        super.resetActionTick();
    }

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

    @Override
    public void onStartTracking(ServerPlayer trackingPlayer) {
        super.onStartTracking(trackingPlayer);
    }

    @Override
    public void onStopTracking(Player player) {
        super.onStopTracking(player);
    }
}
