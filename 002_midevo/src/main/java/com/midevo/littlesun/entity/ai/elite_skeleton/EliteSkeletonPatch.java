/*
 * Sets up an Epic Fight mob patch for EliteSkeletonEntity that fights with one fixed weapon. The
 * constructor fills an anonymous provider with faction, scale, combat attributes, default and stun
 * animations, and a two-hand uchigatana guard motion. After that it sets the weapon living motions
 * and attack motions. Stamina lives in a synched entity data slot registered here, so
 * onConstructed must give that slot its value before getStamina or setStamina run. initAI,
 * setAIAsInfantry and updateHeldItem each put a new stack from the WEAPON template into the main
 * hand, and most overrides after isArmed only delegate to the superclass.
 */
package com.midevo.littlesun.entity.ai.elite_skeleton;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoModItems;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.evvirex.duel_dimension.entity.EliteSkeletonEntity;
import com.mojang.datafixers.util.Pair;
import com.nameless.indestructible.api.animation.types.CustomGuardAnimation;
import com.nameless.indestructible.data.AdvancedMobpatchReloader;
import com.nameless.indestructible.gameasset.GuardAnimations;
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
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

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

public class EliteSkeletonPatch extends AdvancedCustomHumanoidMobPatch<EliteSkeletonEntity> {
    /**
     * A single shared template stack; every equip site calls m_41777_ on it instead of handing
     * this instance to the entity.
     */
    private static final ItemStack WEAPON = new ItemStack(MideVoModItems.CONCEALEDGE.get());

    public boolean p;
    public int ans = 0;
    public boolean next = false;

    /**
     * Starts as PHASE_ATTACK through both initAttributes and initAI; PHASE_ATTACK is the only
     * phase constant defined here, and other values arrive only through setPhase.
     */
    private int phase;
    public static final int PHASE_ATTACK = 1;

    /**
     * Registered against EliteSkeletonEntity with a float serializer, so the value is kept in the
     * entity's synched data instead of a plain field on the patch.
     */
    private static final EntityDataAccessor<Float> STAMINA =
            SynchedEntityData.m_135353_(EliteSkeletonEntity.class, EntityDataSerializers.f_135029_);

    public EliteSkeletonPatch() {
        // The provider's fields are set in an instance initializer block of the anonymous
        // subclass, so they already hold these values when the provider object is passed to super.
        super(Factions.UNDEAD, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider(){
            {
                this.faction = Factions.UNDEAD;
                this.scale = 1.2F;
                this.hasBossBar = false;
                this.chasingSpeed = 2.0;
                this.attackRadius = 5.0F;
                this.guardRadius = 20.0F;
                this.hasStunReduction = true;
                // Set together with STAMINA_REGEN at 0.0 below; change the two as a pair when
                // tuning how stamina recovers.
                this.regenStaminaStandbyTime = 200;
                this.staminaLoseMultiply = 1.2F;
                this.attributeValues = Maps.newHashMap();
                this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 80.0);
                this.attributeValues.put(EpicFightAttributes.IMPACT.get(), -1.0);
                this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 5.0);
                // Caps the value that setStamina stores, while onConstructed starts the slot
                // lower, at 100.
                this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 500.0);
                this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.0);
                this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10.0);
                this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0.0);
                this.defaultAnimations = new ArrayList<>();
                this.defaultAnimations.add(new Pair<> (LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
                this.defaultAnimations.add(new Pair<> (LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM));
                this.defaultAnimations.add(new Pair<> (LivingMotions.RUN, AnimationsX.BIPED_RUN_UCHIGATANA));
                this.defaultAnimations.add(new Pair<> (LivingMotions.CHASE, AnimationsX.BIPED_WALK_UCHIGATANA));
                this.defaultAnimations.add(new Pair<> (LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA));
                this.defaultAnimations.add(new Pair<> (LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
                this.defaultAnimations.add(new Pair<> (LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD));
                this.stunAnimations = Maps.newHashMap();
                this.stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
                this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
                this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
                this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK);

                // These three maps start empty; only guardMotions gets an entry in this block.
                this.AHCombatBehaviors = Maps.newHashMap();
                this.AHWeaponMotions = Maps.newHashMap();
                this.guardMotions = Maps.newHashMap();

                Map<Style, GuardMotion> uchigatanaStyleMap = Maps.newHashMap();
                GuardMotion uchigatanaGuard = new GuardMotion(GuardAnimations.MOB_KATANA_GUARD, true, 0.7F);
                // The eight parry animations alternate between the left and right boss parries,
                // and the returned GuardMotion is reassigned because each setter's result is the
                // one that gets stored.
                uchigatanaGuard = uchigatanaGuard.setParryCost(0.3F).setParryAnimations(new AnimationManager.AnimationAccessor[]{DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS}).canBlockProjectile(true);
                // Only the TWO_HAND style under UCHIGATANA gets a guard motion, so any other
                // weapon category or style has no entry in this map.
                uchigatanaStyleMap.put(CapabilityItem.Styles.TWO_HAND, uchigatanaGuard);
                this.guardMotions.put(CapabilityItem.WeaponCategories.UCHIGATANA, uchigatanaStyleMap);
            }
        });
        // Assigned after super returns, so these maps are built only once the provider has been
        // consumed.
        this.weaponLivingMotions = Maps.newHashMap();
        // Set.of throws IllegalArgumentException on duplicate elements, so each motion and
        // animation pair added here must differ from the others in motion or animation.
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.UCHIGATANA, ImmutableMap.of(CapabilityItem.Styles.TWO_HAND, Set.of(Pair.of(LivingMotions.IDLE, AnimationsX.BIPED_HOLD_UCHIGATANA), Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM), Pair.of(LivingMotions.RUN, AnimationsX.BIPED_RUN_UCHIGATANA), Pair.of(LivingMotions.CHASE, AnimationsX.BIPED_WALK_UCHIGATANA), Pair.of(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD))));

        this.weaponAttackMotions = Maps.newHashMap();
        // The attack motion set for two-hand uchigatana comes from EliteSkeletonAI.UCHIGATANA_1.
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.UCHIGATANA, ImmutableMap.of(CapabilityItem.Styles.TWO_HAND, EliteSkeletonAI.UCHIGATANA_1));
    }
    public void updateMotion(boolean considerInaction) {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        // Equips the weapon before delegating, so the main hand already holds it when the
        // superclass sets up infantry AI; the caller's flag is ignored and false is always passed.
        this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        super.setAIAsInfantry(false);
    }

    @Override
    public void onConstructed(EliteSkeletonEntity entityIn) {
        super.onConstructed(entityIn);
        // Gives the STAMINA slot its starting value of 100 on this entity's data; getStamina and
        // setStamina both depend on the slot existing.
        entityIn.m_20088_().m_135372_(STAMINA, 100.0F);
    }

    @Override
    protected void initAI() {
        super.initAI();
        // The whole setup below runs only when the m_5776_ check on the entity's level returns
        // false.
        if (!original.m_9236_().m_5776_()) {
            // Removing the key first drops any earlier value, so after this pair of calls the
            // persistent "invincible" flag is true every time the branch runs.
            getOriginal().getPersistentData().m_128473_("invincible");
            getOriginal().getPersistentData().m_128379_("invincible", true);
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            this.phase = PHASE_ATTACK;
            // Writes base values for five attributes, and the next line reads one of them back.
            this.original.m_21051_(Attributes.f_22276_).m_22100_(1.0);
            // Reads the f_22276_ instance again after the write above and passes its value as a
            // float to m_21153_, so this call sees 1.0 and not an earlier base value.
            this.original.m_21153_((float)this.original.m_21051_(Attributes.f_22276_).m_22115_());
            this.original.m_21051_(Attributes.f_22281_).m_22100_(2.5);
            this.original.m_21051_(Attributes.f_22284_).m_22100_(10.0);
            this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8);
            // Resets the public counter together with the phase each time this branch runs.
            this.ans = 0;
        }
    }

    /**
     * Pure delegation; it keeps an override point for join-time behavior.
     */
    @Override
    public void onJoinWorld(EliteSkeletonEntity entity, EntityJoinLevelEvent event) {
        super.onJoinWorld(entity, event);
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    @Override
    public float getStamina() {
        // Reads the synched slot, so the result is whatever setStamina last stored or the 100 set
        // in onConstructed.
        return this.original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float stamina) {
        // Clamps to the range from 0 to getMaxStamina before storing. With MAX_STAMINA at 500, a
        // request of 620 stores 500 and a request of -5 stores 0.
        float clamped = Math.max(0.0F, Math.min(stamina, getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, clamped);
    }

    @Override
    public void initAttributes() {
        super.initAttributes();
        // Also done in initAI, so the phase is PHASE_ATTACK after whichever of the two runs last.
        this.phase = PHASE_ATTACK;
    }

    @Override
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
        // The main hand always holds the fixed weapon
        if (hand == InteractionHand.MAIN_HAND) {
            // Compares only the item type. A main-hand stack of the same item stays as it is, even
            // if its count or tags differ, and any other item is replaced with a new stack from
            // the template.
            if (original.m_21205_().m_41720_() != WEAPON.m_41720_()) {
                this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            }
        } else {
            // Only off-hand changes reach the superclass; main-hand changes stop in the branch
            // above.
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }

    /**
     * Returns true whatever the hands hold.
     */
    public boolean isArmed() {
        return true;
    }

    @Override
    public void initAnimator(Animator animator) {
        super.initAnimator(animator);
    }

    /**
     * This override and the ones that follow only forward to AdvancedCustomHumanoidMobPatch with
     * the same arguments; behavior differs from the superclass only when a body here is changed.
     */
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

    /**
     * Stores the motion through the superclass; specificGuardMotion above forwards its argument
     * the same way.
     */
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

    /**
     * Passes both the motion set and the packet provider through untouched, so the superclass
     * decides how the animation is played and sent.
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
     * Tracking start and stop both delegate, so any per-player sync stays in the superclass.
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
