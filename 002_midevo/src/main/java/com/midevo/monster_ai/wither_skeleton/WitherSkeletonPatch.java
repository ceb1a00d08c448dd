/*
 * Sets up a wither skeleton as an advanced humanoid combat mob. The constructor hands super an
 * anonymous provider whose initializer block fills the faction, size, movement, stamina,
 * attribute, animation, stun and guard tables, then adds the longsword living motions and the
 * `WitherSkeletonAI.SWORD` attack motions. Stamina lives in the synched entry `STAMINA`:
 * `onConstructed` seeds it, `getStamina` reads it and `setStamina` clamps it. `initAI`,
 * `setAIAsInfantry` and `updateHeldItem` each pass `WEAPON.m_41777_()` for the main hand, and
 * `initAttributes` and `initAI` both set `phase` to 1.
 */
package com.midevo.monster_ai.wither_skeleton;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.mojang.datafixers.util.Pair;
import com.nameless.indestructible.data.AdvancedMobpatchReloader;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;
import yesman.epicfight.world.item.EpicFightItems;

/**
 * Every override works on the single entity held in `original`.
 */
public class WitherSkeletonPatch extends AdvancedCustomHumanoidMobPatch<WitherSkeleton> {

    /**
     * This one static stack is shared by all instances. Call sites pass its `m_41777_()` result
     * rather than `WEAPON` itself, and `updateHeldItem` compares against its `m_41720_()`.
     */
    private static final ItemStack WEAPON = new ItemStack(EpicFightItems.NETHERITE_LONGSWORD.get());
    public boolean standby = false;
    public boolean attack = false;
    /**
     * Starts at 1 through `initAttributes`, and again in the `initAI` branch. `setPhase` accepts
     * any int with no range check.
     */
    private int phase;

    public static final int PHASE_STANDBY = 3;

    public WitherSkeletonPatch() {

        // The faction goes both to the super call and to the provider's own `faction` field. Both
        // are `UNDEAD`.
        super(Factions.UNDEAD, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
            {
                this.faction = Factions.UNDEAD;
                this.scale = 1.1F;

                this.hasBossBar = false;

                this.chasingSpeed = 1.2F;
                this.attackRadius = 3F;

                this.guardRadius = 15F;
                this.hasStunReduction = true;
                this.regenStaminaStandbyTime = 80;

                this.staminaLoseMultiply = 1.0F;

                // `MAX_STAMINA` of 25 matches the value seeded into `STAMINA` in `onConstructed`.
                // With `STAMINA_REGEN` at 0, the stamina attribute itself adds no regeneration.
                this.attributeValues = Maps.newHashMap();
                this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 10.0D);
                this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 0.0D);
                this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 15.0D);
                this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 25.0D);
                this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.0D);
                this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10.0D);
                this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0.0D);

                this.defaultAnimations = new ArrayList<>();
                this.defaultAnimations.add(Pair.of(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
                this.defaultAnimations.add(Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
                this.defaultAnimations.add(Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT));
                this.defaultAnimations.add(Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
                this.defaultAnimations.add(Pair.of(LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA));
                this.defaultAnimations.add(Pair.of(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
                this.defaultAnimations.add(Pair.of(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD));

                this.stunAnimations = Maps.newHashMap();
                this.stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
                this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
                this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
                this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK_ZOMBIE);

                // These two maps are left empty, while the longsword attacks are registered later
                // through `weaponAttackMotions`.
                this.AHCombatBehaviors = Maps.newHashMap();

                this.AHWeaponMotions = Maps.newHashMap();

                this.guardMotions = Maps.newHashMap();
                Map<Style, GuardMotion> longswordStyleMap = Maps.newHashMap();
                GuardMotion longswordGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 1.1F);
                // The parry set has five entries that alternate HIT1, HIT2, HIT1, HIT2, HIT1, so
                // HIT1 occurs three times and HIT2 twice.
                longswordGuard = longswordGuard.setParryCost(1.1F)
                        .setParryAnimations(new AnimationManager.AnimationAccessor[]{
                                DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS,
                                DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS,
                                DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS,
                                DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS,
                                DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS})
                        .canBlockProjectile(true);

                // Guard motions are keyed first by weapon category and then by style. Only
                // LONGSWORD with COMMON is filled, so any other category or style finds no guard
                // entry in this table.
                longswordStyleMap.put(CapabilityItem.Styles.COMMON, longswordGuard);
                guardMotions.put(CapabilityItem.WeaponCategories.LONGSWORD, longswordStyleMap);
            }
        });

        // These maps are set after super returns, so they are placed on the patch directly rather
        // than through the provider.
        this.weaponLivingMotions = Maps.newHashMap();
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.LONGSWORD,
                ImmutableMap.of(CapabilityItem.Styles.COMMON,
                        Set.of(Pair.of(LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT),
                                Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
                                Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT),
                                Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
                                Pair.of(LivingMotions.BLOCK, Animations.LONGSWORD_GUARD))));

        this.weaponAttackMotions = Maps.newHashMap();
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.LONGSWORD,
                ImmutableMap.of(CapabilityItem.Styles.COMMON,
                        WitherSkeletonAI.SWORD));

    }

    /**
     * Delegates straight to the shared aggressive-mob motion update, forwarding `considerInaction`
     * unchanged.
     */
    public void updateMotion(boolean considerInaction) {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        // The longsword is put in the main hand before the infantry setup runs. `false` is passed
        // up whatever `holdingRangedWeapon` was, so the ranged path is never chosen here.
        this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        super.setAIAsInfantry(false);
    }

    /**
     * Returns true unconditionally, whatever is in hand.
     */
    public boolean isArmed() {
        return true;
    }

    @Override
    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);

    }

    /**
     * The key is static, so it is created once for `WitherSkeleton.class` with a float serializer
     * and shared by every instance.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.m_135353_(WitherSkeleton.class, EntityDataSerializers.f_135029_);

    @Override
    public void onConstructed(WitherSkeleton entityIn) {
        super.onConstructed(entityIn);
        // The starting value is the max stamina of 25 given in the provider. setStamina limits
        // later values to getMaxStamina().
        entityIn.m_20088_().m_135372_(STAMINA, 25.0F);
    }

    @Override
    protected void initAI() {
        super.initAI();
        // Only runs when the level's `m_5776_()` returns false. In that branch it re-arms the
        // entity, resets `phase` and writes the attribute and `m_21153_` values below.
        if (!this.original.m_9236_().m_5776_()) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            this.phase = 1;

            // These values override the entity's own numbers each time this branch runs. They are
            // set in this order, with `m_21153_` given 3000 right after the first attribute.
            this.original.m_21051_(Attributes.f_22276_).m_22100_(50.0D);
            this.original.m_21153_(3000F);
            this.original.m_21051_(Attributes.f_22281_).m_22100_(5.0D);
            this.original.m_21051_(Attributes.f_22284_).m_22100_(8.0D);
            this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8D);
        }
    }

    @Override
    public void onJoinWorld(WitherSkeleton entity, EntityJoinLevelEvent event) {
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
        // The value is read without a clamp, so it stays in range only because every write goes
        // through `setStamina` or the seed of 25.
        return this.original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float value) {
        // Clamps to [0, `getMaxStamina()`]. With a maximum of 25, an input of 30 stores 25, -3
        // stores 0 and 12.5 stays 12.5.
        float newStamina = Math.max(0F, Math.min(value, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, newStamina);
    }

    @Override
    public void initAttributes() {
        super.initAttributes();
        // The phase is reset after the super call so that `phase` is 1 once attributes are
        // initialised.
        this.phase = 1;
    }


    @Override public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) { // Keeps the main hand locked to the longsword
        // For the main hand, super is skipped entirely and the longsword is restored whenever the
        // held item differs from `WEAPON`'s item. Changes to any other hand fall through to the
        // normal handling.
        if (hand == InteractionHand.MAIN_HAND) {
            if (original.m_21205_().m_41720_() != WEAPON.m_41720_()) {
                original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            }
        } else {
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }

}
