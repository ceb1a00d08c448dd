/*
 * Sets up a skeleton as an Epic Fight humanoid mob in the undead faction and keeps it holding the
 * iron greatsword. The constructor fills an anonymous provider with fixed scale, combat radii,
 * attribute values, default and stun animations and one greatsword guard. After that it adds
 * per-weapon movement and attack tables for the sword and greatsword categories. setAIAsInfantry,
 * initAI, initAttributes and updateHeldItem all pass GREAT_SWORD to m_21008_ for the main hand.
 * Stamina lives in a synced entity-data entry that onConstructed defines and that getStamina and
 * setStamina then read and write.
 */
package com.midevo.monster_ai.skeleton;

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
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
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

public class SkeletonPatch extends AdvancedCustomHumanoidMobPatch<Skeleton> {
    private static final ItemStack SWORD = new ItemStack(Items.f_42383_);
    /**
     * GREAT_SWORD is one shared static stack, so every placement hands over GREAT_SWORD.m_41777_()
     * rather than the stack itself.
     */
    private static final ItemStack GREAT_SWORD = new ItemStack(EpicFightItems.IRON_GREATSWORD.get());
    private static final ItemStack BOW = new ItemStack(Items.f_42411_);

    public boolean standby = false;
    public boolean standby2 = false;
    public boolean attack = false;
    public boolean retreat = false;

    /**
     * initAttributes sets this to 1 only on the server side. A client-side instance keeps the int
     * default of 0 unless setPhase is called.
     */
    private int phase;
    public static final int PHASE_STANDBY = 3;
    /**
     * The key is registered against Skeleton.class with the float serializer. Because
     * onConstructed defines it on the entity's data, every skeleton carrying this patch holds its
     * own stamina value there, not in the parent patch.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.<Float>m_135353_(Skeleton.class, EntityDataSerializers.f_135029_);

    /**
     * The anonymous provider subclass does all its setup in an instance initializer, which runs
     * before the provider object is passed to super.
     */
    public SkeletonPatch() {
        super(Factions.UNDEAD, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
            {
                this.faction = Factions.UNDEAD;
                this.scale = 1.1F;
                this.hasBossBar = false;
                // This double is exactly the value of the float 1.2F widened to double.
                this.chasingSpeed = 1.2000000476837158;
                this.attackRadius = 3.0F;
                this.guardRadius = 15.0F;
                this.hasStunReduction = true;
                this.regenStaminaStandbyTime = 80;
                this.staminaLoseMultiply = 1.0F;
                this.attributeValues = Maps.newHashMap();
                this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 10.0D);
                this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 0.0D);
                this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 5.0D);
                // MAX_STAMINA of 10 matches the starting value of 10 that onConstructed writes
                // into the STAMINA entry.
                this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 10.0D);
                this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.0D);
                this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10.0D);
                this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0.0D);
                // Each Pair maps a living motion to the animation played when no weapon table
                // applies. WALK and CHASE share the same one-hand walk animation.
                this.defaultAnimations = new ArrayList();
                this.defaultAnimations
                        .add(new Pair(
                                LivingMotions.IDLE,
                                AnimationsX.BIPED_IDLE));
                this.defaultAnimations
                        .add(new Pair(
                                LivingMotions.WALK,
                                ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
                this.defaultAnimations
                        .add(new Pair(
                                LivingMotions.RUN,
                                ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT));
                this.defaultAnimations
                        .add(new Pair(
                                LivingMotions.CHASE,
                                ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT));
                this.defaultAnimations
                        .add(new Pair(
                                LivingMotions.FALL,
                                AnimationsX.BIPED_HOLD_UCHIGATANA));
                this.defaultAnimations
                        .add(new Pair(
                                LivingMotions.DEATH,
                                AnimationsX.BIPED_DEATH));
                this.defaultAnimations
                        .add(new Pair(
                                LivingMotions.BLOCK,
                                AnimationsX.UCHIGATANA_GUARD));
                // HOLD reuses the short hit animation, and NEUTRALIZE plays the greatsword
                // guard-break animation instead of a hit reaction.
                this.stunAnimations = Maps.newHashMap();
                this.stunAnimations.put(StunType.SHORT,
                        Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.LONG,
                        Animations.BIPED_HIT_LONG);
                this.stunAnimations.put(StunType.HOLD,
                        Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.KNOCKDOWN,
                        Animations.BIPED_KNOCKDOWN);
                this.stunAnimations.put(StunType.FALL,
                        Animations.BIPED_LANDING);
                this.stunAnimations.put(StunType.NEUTRALIZE,
                        DuelGuardAnimation.GREATSWORD_GUARD_BREAK_ZOMBIE);
                this.AHCombatBehaviors = Maps.newHashMap();
                this.AHWeaponMotions = Maps.newHashMap();
                this.guardMotions = Maps.newHashMap();
                Map<Style, GuardMotion> swordStyleMap = Maps.newHashMap();
                GuardMotion swordGuard =
                    new GuardMotion(
                        Animations.GREATSWORD_GUARD, true,
                        1.1F);
                swordGuard =
                    swordGuard.setParryCost(1.1F).setParryAnimations(new AnimationManager.AnimationAccessor[] {
                      DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS,
                      DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS,
                      DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS,
                      DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS,
                      DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS}).canBlockProjectile(true);
                Map<Style, GuardMotion> greatSwordStyleMap = Maps.newHashMap();
                GuardMotion greatSwordGuard = new GuardMotion(Animations.GREATSWORD_GUARD, true, 1.1F);
                // A parry costs 0.7 here. The parry animation array alternates the two greatsword
                // parry animations across four slots.
                greatSwordGuard = greatSwordGuard.setParryCost(0.7F)
                    .setParryAnimations(new AnimationManager.AnimationAccessor[] {DuelGuardAnimation.GREATSWORD_PARRY1_BOSS,
                        DuelGuardAnimation.GREATSWORD_PARRY2_BOSS, DuelGuardAnimation.GREATSWORD_PARRY1_BOSS,
                        DuelGuardAnimation.GREATSWORD_PARRY2_BOSS})
                    .canBlockProjectile(true);
                greatSwordStyleMap.put(CapabilityItem.Styles.COMMON, greatSwordGuard);
                // guardMotions is keyed first by weapon category and then by style, so this guard
                // applies to a greatsword held in the COMMON style.
                this.guardMotions.put(CapabilityItem.WeaponCategories.GREATSWORD, greatSwordStyleMap);
            }
        });
        // These tables are assigned after the super constructor returns, so they are the maps the
        // patch holds from here on. Set.of throws on duplicate elements. WALK and CHASE can share
        // an animation because their motions differ, so the pairs stay distinct.
        this.weaponLivingMotions = Maps.newHashMap();
        this.weaponLivingMotions
                .put(CapabilityItem.WeaponCategories.SWORD,
                    ImmutableMap.of(CapabilityItem.Styles.ONE_HAND,
                        Set.of(Pair.of(LivingMotions.IDLE,
                            ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT),
                            Pair.of(LivingMotions.WALK,
                                ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
                            Pair.of(LivingMotions.RUN,
                                ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT),
                            Pair.of(LivingMotions.CHASE,
                                ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
                            Pair.of(LivingMotions.BLOCK,
                                AnimationsX.SWORD_GUARD))));
        // The greatsword table uses the COMMON style, matching the style key used for the
        // greatsword guard motion in the provider.
        this.weaponLivingMotions
                .put(CapabilityItem.WeaponCategories.GREATSWORD,
                    ImmutableMap.of(CapabilityItem.Styles.COMMON,
                        Set.of(Pair.of(LivingMotions.IDLE,
                            Animations.BIPED_HOLD_GREATSWORD),
                            Pair.of(LivingMotions.WALK,
                                Animations.BIPED_WALK_GREATSWORD),
                            Pair.of(LivingMotions.RUN,
                                Animations.BIPED_RUN_GREATSWORD),
                            Pair.of(LivingMotions.CHASE,
                                Animations.BIPED_WALK_GREATSWORD),
                            Pair.of(LivingMotions.BLOCK,
                                Animations.GREATSWORD_GUARD))));
        // Attack motions follow the same category-then-style layout as the living motions. The
        // combat behaviour sets themselves come from SkeletonAI.
        this.weaponAttackMotions = Maps.newHashMap();
        this.weaponAttackMotions
                .put(CapabilityItem.WeaponCategories.SWORD,
                    ImmutableMap
                            .of(CapabilityItem.Styles.ONE_HAND,
                                SkeletonAI.SWORD));
        this.weaponAttackMotions
                .put(CapabilityItem.WeaponCategories.GREATSWORD,
                    ImmutableMap
                            .of(CapabilityItem.Styles.COMMON,
                                SkeletonAI.GREATSWORD));
    }

    /**
     * Movement-state selection is handed entirely to the parent's shared aggressive-mob routine,
     * and considerInaction is passed through unchanged.
     */
    public void updateMotion(boolean considerInaction) {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        // The main hand is set to the greatsword before the parent runs. The caller's
        // holdingRangedWeapon flag is then replaced by false, so the parent always sets up melee
        // infantry AI.
        this.original.m_21008_(InteractionHand.MAIN_HAND,
            GREAT_SWORD.m_41777_());
        super.setAIAsInfantry(false);
    }

    @Override
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap,
            ItemStack from, ItemStack to, InteractionHand hand) {
        // The main hand is always forced back to the greatsword
        if (hand == InteractionHand.MAIN_HAND) {
            // Items are compared by their m_41720_ value. Any other item arriving in the main hand
            // is replaced, while a greatsword already there is left alone. Main-hand changes never
            // reach super.updateHeldItem.
            if (this.original.m_21205_().m_41720_() != GREAT_SWORD
                    .m_41720_()) {
                this.original
                        .m_21008_(InteractionHand.MAIN_HAND,
                            GREAT_SWORD.m_41777_());
            }
        } else {
            // Only off-hand changes go through the parent's normal held-item handling.
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }

    @Override
    public void onDeath(LivingDeathEvent event) {
        // Only the parent's death handling runs; nothing skeleton-specific is added.
        super.onDeath(event);
    }

    @Override
    public void onConstructed(Skeleton entityIn) {
        // super.onConstructed runs first and the STAMINA entry is defined right after it.
        super.onConstructed(entityIn);
        // This creates the STAMINA entry with a starting value of 10, the max stamina given in the
        // provider, after super. getStamina and setStamina depend on the entry existing.
        entityIn.m_20088_().m_135372_(STAMINA, 10.0F);
    }

    @Override
    protected void initAI() {
        super.initAI();
        // The weapon is set only when m_5776_() is false on the entity's level. Setting it after
        // super.initAI lets it override whatever equipment the parent's AI setup left in the main
        // hand.
        if (!this.original.m_9236_().m_5776_()) {
            this.original.m_21008_(InteractionHand.MAIN_HAND,
                GREAT_SWORD.m_41777_());
        }
    }

    @Override
    public void onJoinWorld(Skeleton entity, EntityJoinLevelEvent event) {
        // Only the parent's join handling runs.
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
        // The stored value comes back as a Float and is unboxed. This relies on onConstructed
        // having defined the entry first.
        return (float) this.original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float stamina) {
        // The value is clamped to the range from 0 to getMaxStamina() before being stored. With a
        // maximum of 10, setStamina(12) stores 10 and setStamina(-3) stores 0.
        float clamped = Math.max(0.0F, Math.min(stamina, getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, clamped);
    }

    @Override
    public void initAttributes() {
        super.initAttributes();
        // Everything in this block runs only when m_5776_() is false, after super.initAttributes,
        // so these values take precedence over the parent's on that side. f_22284_ gets a base
        // value of 4, f_22276_ gets 20, f_22281_ gets 0 and f_22278_ gets 0.8.
        if (!this.original.m_9236_().m_5776_()) {
            this.original.m_21008_(InteractionHand.MAIN_HAND,
                GREAT_SWORD.m_41777_());
            (this.original
                    .m_21051_(Attributes.f_22284_))
                            .m_22100_(4.0D);
            this.phase = 1;
            (this.original
                    .m_21051_(Attributes.f_22276_))
                            .m_22100_(20.0D);
            // m_21153_ is called with 3000 only after the f_22276_ base has been set to 20, and
            // that order is kept within this block.
            this.original.m_21153_(3000.0F);
            (this.original
                    .m_21051_(Attributes.f_22281_))
                            .m_22100_(0.0D);
            (this.original
                    .m_21051_(Attributes.f_22278_))
                            .m_22100_(0.8D);
        }
    }
}
