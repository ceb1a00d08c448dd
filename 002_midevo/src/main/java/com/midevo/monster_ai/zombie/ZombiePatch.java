/*
 * Turns a Zombie into a sword-fighting humanoid mob patch. The constructor fills a provider with
 * faction, size, movement radii, stamina attributes, motion and stun animations and a one-handed
 * sword guard with parry animations, then adds sword living motions and the attack motions from
 * ZombieAI.SWORD. The entity is kept holding WEAPON in its main hand, because setAIAsInfantry,
 * initAI and updateHeldItem each put it back there. Stamina is kept in a synched data entry that
 * onConstructed must define before getStamina or setStamina run, and setStamina clamps every write
 * to the range 0 to the max stamina. The overrides from initAnimator to the end only delegate to
 * the superclass.
 */
package com.midevo.monster_ai.zombie;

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
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class ZombiePatch extends AdvancedCustomHumanoidMobPatch<Zombie> {
    /**
     * Template stack for the forced main-hand weapon; each equip site passes WEAPON.m_41777_() to
     * m_21008_ rather than WEAPON itself, and updateHeldItem compares the held stack's m_41720_
     * value against this stack's.
     */
    private static final ItemStack WEAPON = new ItemStack(Items.f_42383_);
    /**
     * Public flags that all start false; this class never reads or writes them after construction.
     */
    public boolean standby = false;
    public boolean standby2 = false;
    public boolean attack = false;
    public boolean retreat = false;
    /**
     * Stays 0 until initAttributes or initAI sets it to 1; setPhase accepts any int with no range
     * check, and PHASE_STANDBY names the phase value 3.
     */
    private int phase;
    public static final int PHASE_STANDBY = 3;
    /**
     * Key for a Float entry in each Zombie's synched entity data; the getStamina and setStamina
     * overrides read and write this entry in place of the inherited accessors.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.m_135353_(Zombie.class, EntityDataSerializers.f_135029_);

    public ZombiePatch() {
        // The anonymous provider is configured in its instance initializer, so every setting below
        // is in place before the superclass constructor receives it.
        super(Factions.UNDEAD, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {{

            this.faction = Factions.UNDEAD;
            this.scale = 1.1f;
            this.hasBossBar = false;
            this.chasingSpeed = 1.2f;
            this.attackRadius = 3f;
            this.guardRadius = 15f;
            this.hasStunReduction = true;
            this.regenStaminaStandbyTime = 80;
            this.staminaLoseMultiply = 1;
            // MAX_STAMINA 10 matches the 10.0F start value that onConstructed writes into STAMINA,
            // and with STAMINA_REGEN at 0 this attribute adds nothing to stamina recovery.
            attributeValues = Maps.newHashMap();
            attributeValues.put(EpicFightAttributes.WEIGHT.get(), 10d);
            attributeValues.put(EpicFightAttributes.IMPACT.get(), 0D);
            attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 5D);
            attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 10D);
            attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0D);
            attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10D);
            attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0D);

            defaultAnimations = new ArrayList<>();
            defaultAnimations.add(new Pair<>(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
            defaultAnimations.add(new Pair<>(LivingMotions.WALK,ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
            defaultAnimations.add(new Pair<>(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT));
            defaultAnimations.add(new Pair<>(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
            defaultAnimations.add(new Pair<>(LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA));
            defaultAnimations.add(new Pair<>(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
            defaultAnimations.add(new Pair<>(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD));

            this.stunAnimations = Maps.newHashMap();
            stunAnimations.put(StunType.SHORT,Animations.BIPED_HIT_SHORT);
            stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
            // HOLD reuses the short hit animation, and NEUTRALIZE plays a zombie-specific guard
            // break.
            stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
            stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
            stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
            stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK_ZOMBIE);

            this.AHCombatBehaviors = Maps.newHashMap();
            this.AHWeaponMotions = Maps.newHashMap();
            this.guardMotions = Maps.newHashMap();

            Map<Style, GuardMotion> swordStyleMap = Maps.newHashMap();
            GuardMotion swordGuard = new GuardMotion(AnimationsX.SWORD_GUARD, true, 1.1f);
            // The setters return a GuardMotion that is reassigned to swordGuard, so the result of
            // the whole chain is what gets stored; the five parry animations alternate HIT1 and
            // HIT2 and end on HIT1.
            swordGuard = swordGuard.setParryCost(1.1f).setParryAnimations(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS,
                        DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS,
                        DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS,
                        DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS,
                        DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS).canBlockProjectile(true);
            swordStyleMap.put(CapabilityItem.Styles.ONE_HAND,swordGuard);
            // Only SWORD with the ONE_HAND style gets a guard entry, so any other category or
            // style finds nothing in guardMotions.
            guardMotions.put(CapabilityItem.WeaponCategories.SWORD, swordStyleMap);

        }
        });
        // Set after super() because these maps belong to this instance, not the provider; each
        // inner map is an ImmutableMap and cannot be changed later.
        this.weaponLivingMotions = Maps.newHashMap();
        // CHASE and WALK share one animation but are distinct pairs, so Set.of does not see a
        // duplicate and does not throw.
        weaponLivingMotions.put(CapabilityItem.WeaponCategories.SWORD, ImmutableMap.of(
                CapabilityItem.Styles.ONE_HAND,
                Set.of(
                        Pair.of(LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT),
                        Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
                        Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT),
                        Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
                        Pair.of(LivingMotions.BLOCK, AnimationsX.SWORD_GUARD)
                )));
        this.weaponAttackMotions = Maps.newHashMap();
        weaponAttackMotions.put(CapabilityItem.WeaponCategories.SWORD, ImmutableMap.of(CapabilityItem.Styles.ONE_HAND, ZombieAI.SWORD));
    }
    public void updateMotion(boolean considerInaction) {
        // Passes considerInaction straight to the inherited aggressive-mob motion update instead
        // of the default one.
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }
    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        // Equips the weapon before the superclass call, and passing false ignores
        // holdingRangedWeapon, so this patch is always set up as melee infantry.
        this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        super.setAIAsInfantry(false);
    }

    @Override
    public void onDeath(LivingDeathEvent event) {super.onDeath(event);}
    @Override
    public void onConstructed(Zombie entityIn) {
        super.onConstructed(entityIn);
        // This defines the STAMINA entry, so it has to run before any getStamina or setStamina
        // call. The start value is the max stamina given in the provider.
        entityIn.m_20088_().m_135372_(STAMINA, 10.0F);
    }
    @Override
    protected void initAI() {
        super.initAI();

        // The block runs only when m_5776_() on the m_9236_() result is false; otherwise phase
        // keeps whatever value initAttributes gave it.
        if (!this.original.m_9236_().m_5776_()) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            this.phase = 1; // 초기 페이즈를 1로 설정
            // These base values (20, 0, 4 and 0.8), followed by m_21153_ with 3000, are written
            // after super.initAI(), so they take precedence over anything it set for the same
            // attributes.
            this.original.m_21051_(Attributes.f_22276_).m_22100_(20.0D);
            this.original.m_21153_(3000.0F);
            this.original.m_21051_(Attributes.f_22281_).m_22100_(0.0D);
            this.original.m_21051_(Attributes.f_22284_).m_22100_(4.0D);
            this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8D);
        }

    }
    @Override
    public void onJoinWorld(Zombie entity, EntityJoinLevelEvent event) {
        super.onJoinWorld(entity, event);
    }
    // Getter and Setter methods for phase
    public int getPhase() {
        return this.phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }
    @Override
    public float getStamina() {
        // Reads the STAMINA entry, which only exists once onConstructed has defined it.
        return this.original.m_20088_().m_135370_(STAMINA);
    }
    @Override
    public void setStamina(float stamina) {
        // With a max stamina of 10, setStamina(12) stores 10 and setStamina(-3) stores 0. NaN
        // passes through both Math calls unchanged.
        float clamped = Math.max(0f, Math.min(stamina, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, clamped);
    }
    @Override
    public void initAttributes() {
        super.initAttributes();

        // Resetting phase here means a patch whose attributes are initialised starts at phase 1
        // even if the guarded branch in initAI never runs.
        this.phase = 1; // 필요 시 페이즈 초기화
    }
    @Override
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
        // Main-hand changes never reach the superclass handler; only the off hand keeps the
        // inherited capability update.
        if(hand == InteractionHand.MAIN_HAND){
            // The items are compared by reference with !=, so any stack whose m_41720_ differs
            // from WEAPON's is replaced, while a matching one is left in place.
            if(this.original.m_21205_().m_41720_() != WEAPON.m_41720_()){
                this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            }
        } else {
            super.updateHeldItem(fromCap, toCap, from, to, hand); // OffHand에 대해 기존 방식 유지
        }
    }
    public boolean isArmed(){
        // Returns true whatever is held, which matches the forced main-hand weapon.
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
     * This guard override and the ones that follow it through setCurrentGuardMotion keep the
     * inherited behaviour, so guarding is driven by the guardMotions map filled in the provider.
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
     * The overrides from setCounterMotion through interrupted forward parry, stun immunity, damage
     * source and interruption state to the superclass unchanged.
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
    @Override
    public void setInterrupted(boolean interrupted) {
        super.setInterrupted(interrupted);
    }
    @Override
    public boolean interrupted() {
        return super.interrupted();
    }
    /**
     * The strafing and inaction getters and setters keep the inherited timers and direction values
     * unchanged.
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
     * Each act method hands its motion set to the superclass, so the choice and playback of combat
     * behaviours is left as inherited.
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
    @Override
    public void onStartTracking(ServerPlayer trackingPlayer) {
        super.onStartTracking(trackingPlayer);
    }
    @Override
    public void onStopTracking(Player trackingPlayer) {
        super.onStopTracking(trackingPlayer);
    }
}
