/*
 * Turns a vanilla Piglin into an Epic Fight combat mob with a fixed one-handed sword moveset. The
 * constructor fills an AdvancedCustomHumanoidMobPatchProvider with faction, scale, attributes,
 * animation tables and a sword guard. It then adds the sword's living motions and its attack
 * motions, which come from PiglinAI.SWORD. The entity is made to hold the WEAPON item in its main
 * hand in initAI, in setAIAsInfantry and whenever its main hand changes. Stamina lives in a synced
 * entity data entry that onConstructed sets up before getStamina or setStamina use it, and a phase
 * counter starts at 1.
 */
package com.midevo.monster_ai.piglin;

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
import net.minecraft.world.entity.monster.piglin.Piglin;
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

public class PiglinPatch extends AdvancedCustomHumanoidMobPatch<Piglin> {
    /**
     * Shared template for the main-hand weapon; every placement below goes through
     * WEAPON.m_41777_() instead of handing this static field to the entity, and updateHeldItem
     * compares the held item against its m_41720_().
     */
    private static final ItemStack WEAPON = new ItemStack(Items.f_42430_);
    public boolean standby = false;
    public boolean attack = false;

    /**
     * Set to 1 in both initAI (only when m_5776_() is false) and initAttributes; setPhase stores
     * any int with no range check, so keeping it to meaningful values such as PHASE_STANDBY is up
     * to callers.
     */
    private int phase;
    public static final int PHASE_STANDBY = 3;

    /**
     * Float entry keyed to the Piglin class and defined once when this class loads; getStamina and
     * setStamina here read and write this entry instead of calling super.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.m_135353_(Piglin.class, EntityDataSerializers.f_135029_);

    public PiglinPatch() {
        // The provider is an anonymous subclass whose instance initializer block sets its fields,
        // so every value is in place before the super constructor receives it; the faction is
        // given both as the first argument and inside the provider.
        super(Factions.UNDEAD, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {{
            this.faction = Factions.UNDEAD;
            this.scale = 1.1f;
            this.hasBossBar = false;
            this.chasingSpeed = 1.2f;
            this.attackRadius = 3;
            this.guardRadius = 15;
            this.hasStunReduction = true;
            this.regenStaminaStandbyTime = 80;
            this.staminaLoseMultiply = 1;
            this.attributeValues = Maps.newHashMap();
            // Per-mob attribute values: MAX_STAMINA 20 matches the starting stamina written in
            // onConstructed, while STAMINA_REGEN, IMPACT and STUN_ARMOR are all set to 0.
            this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 10D);
            this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 0D);
            this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 15D);
            this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 20D);
            this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0D);
            this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10D);
            this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0D);
            this.defaultAnimations = new ArrayList<>();
            this.defaultAnimations.add(Pair.of(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
            this.defaultAnimations.add(Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
            this.defaultAnimations.add(Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT));
            this.defaultAnimations.add(Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
            // FALL reuses the held-uchigatana pose.
            this.defaultAnimations.add(Pair.of(LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA));

            this.defaultAnimations.add(Pair.of(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
            // The default BLOCK uses the uchigatana guard, whereas the one-hand sword entry in
            // weaponLivingMotions maps BLOCK to SWORD_GUARD.
            this.defaultAnimations.add(Pair.of(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD));
            this.stunAnimations = Maps.newHashMap();
            this.stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
            this.stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
            // HOLD reuses the short hit animation, and NEUTRALIZE plays a guard-break animation.
            this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
            this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
            this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
            this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK_ZOMBIE);
            this.AHCombatBehaviors = Maps.newHashMap();
            this.AHWeaponMotions = Maps.newHashMap();
            this.guardMotions = Maps.newHashMap();
            Map<Style, GuardMotion> swordStyleMap = Maps.newHashMap();
            // Only the SWORD category with ONE_HAND style gets a guard motion; any other weapon or
            // style finds no entry in guardMotions from this provider.
            GuardMotion swordGuard = new GuardMotion(AnimationsX.SWORD_GUARD, true, 1.1F);
            // Raises the parry cost to 1.1, cycles parries through five animations that alternate
            // HIT1 and HIT2, and turns on projectile blocking; the chained result is reassigned to
            // swordGuard so the configured motion is the one put in the map.
            swordGuard = swordGuard.setParryCost(1.1F).setParryAnimations(new AnimationManager.AnimationAccessor[]{DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS}).canBlockProjectile(true);
            swordStyleMap.put(CapabilityItem.Styles.ONE_HAND, swordGuard);
            this.guardMotions.put(CapabilityItem.WeaponCategories.SWORD, swordStyleMap);
        }});

        // These assignments run after super returns, so they set fields on the built patch rather
        // than on the provider; each assigns a fresh map, discarding any earlier one.
        this.weaponLivingMotions = Maps.newHashMap();
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.SWORD, ImmutableMap.of(CapabilityItem.Styles.ONE_HAND, Set.of(Pair.of(LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT), Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT), Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT), Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT), Pair.of(LivingMotions.BLOCK, AnimationsX.SWORD_GUARD))));

        this.weaponAttackMotions = Maps.newHashMap();
        // Attack combos for a one-handed sword come from PiglinAI.SWORD, the only weapon category
        // mapped here.
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.SWORD, ImmutableMap.of(CapabilityItem.Styles.ONE_HAND, PiglinAI.SWORD));
    }

    /**
     * Not an override here; it forwards considerInaction to the superclass's aggressive-mob motion
     * update.
     */
    public void updateMotion(boolean considerInaction) {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        // The holdingRangedWeapon argument is ignored: WEAPON is equipped first and super always
        // receives false, so the infantry AI is set up as not holding a ranged weapon.
        this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        super.setAIAsInfantry(false);
    }

    @Override
    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);
    }

    @Override
    public void onConstructed(Piglin entityIn) {
        super.onConstructed(entityIn);
        // Gives STAMINA its starting value of 20, the max stamina given in the provider, on the
        // entity's synced data. getStamina reads this entry, so it must be set up here at construction.
        entityIn.m_20088_().m_135372_(STAMINA, 20F);
    }

    @Override
    protected void initAI() {
        super.initAI();
        // Runs only when the level's m_5776_() check is false. It equips WEAPON, sets phase to 1,
        // and writes fixed numbers through m_22100_ on four attribute entries and through
        // m_21153_.
        if (!this.original.m_9236_().m_5776_()) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            this.phase = 1;
            this.original.m_21051_(Attributes.f_22276_).m_22100_(45);
            this.original.m_21153_(3000);
            this.original.m_21051_(Attributes.f_22281_).m_22100_(4);
            this.original.m_21051_(Attributes.f_22284_).m_22100_(6);
            this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8);
        }
    }

    @Override
    public void onJoinWorld(Piglin entity, EntityJoinLevelEvent event) {
        super.onJoinWorld(entity, event);
    }

    public int getPhase() {
        return this.phase;
    }


    public void setPhase(int phase) {
        this.phase = phase;
    }



    @Override
    public float getStamina() {
        return this.original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float stamina) {
        // Clamps the value into 0..getMaxStamina() before storing it; if getMaxStamina() returns
        // 20, setStamina(25) stores 20 and setStamina(-3) stores 0.
        stamina = Math.max(0, Math.min(stamina, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, stamina);
    }

    @Override
    public void initAttributes() {
        super.initAttributes();
        // Resets phase to 1 after super has set the attributes, the same value initAI gives when
        // m_5776_() is false.
        this.phase  = 1;
    }

    @Override
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap,  ItemStack from, ItemStack to, InteractionHand hand) {
        // For the main hand the superclass is skipped entirely: if the held item differs from
        // WEAPON's item, WEAPON is put back; otherwise nothing happens. Only the off hand reaches
        // super.updateHeldItem.
        if (hand == InteractionHand.MAIN_HAND) {
            if (this.original.m_21205_().m_41720_() != WEAPON.m_41720_()) {
                this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            }
        } else {
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }


    /**
     * Returns true regardless of what either hand holds.
     */
    public boolean isArmed() {
        return true;
    }

    /**
     * From here to the end, each override calls the superclass method of the same name with the
     * same arguments and returns its result unchanged; to change behaviour, edit one of these
     * bodies.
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

    /**
     * Both tracking callbacks pass straight through, so any per-player handling when tracking
     * starts or stops stays in the superclass.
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
