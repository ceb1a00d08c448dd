/*
 * Sets up a zombified piglin as an Epic Fight advanced humanoid mob that fights with one fixed
 * weapon. The constructor passes the parent a provider holding combat parameters, attribute
 * overrides, and default, stun and guard animations. After the parent constructor returns, it
 * fills the one-hand sword motion and attack tables, with attacks taken from
 * ZombifiedPiglinAI.SWORD. On the server, initAI equips a copy of WEAPON, resets phase to 1 and
 * overwrites several vanilla attributes and the health, while updateHeldItem and setAIAsInfantry
 * put the weapon back whenever the main hand is touched. Stamina lives in a synched data entry
 * that is registered once per class, defined per entity in onConstructed and clamped on every
 * write.
 */
package com.midevo.monster_ai.zombified_piglin;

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
import net.minecraft.world.entity.monster.ZombifiedPiglin;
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

public class ZombifiedPiglinPatch extends AdvancedCustomHumanoidMobPatch<ZombifiedPiglin> {

    /**
     * Static and shared by every instance, so it is used only as a template: code below equips
     * WEAPON.m_41777_() and compares by item, never handing out this stack itself.
     */
    private static final ItemStack WEAPON = new ItemStack(Items.f_42430_);

    public boolean standby = false;
    public boolean attack =  false;
    /**
     * Combat phase, reset to 1 by both initAI and initAttributes; getPhase and setPhase let other
     * code read and change it.
     */
    private int phase;
    public static final int PHASE_STANDBY = 3;

     /**
      * Registered once for the whole class with a float serializer; each entity still has to
      * define its own entry in onConstructed before getStamina or setStamina can use it.
      */
     private static final EntityDataAccessor<Float> STAMINA =
            SynchedEntityData.m_135353_(ZombifiedPiglin.class, EntityDataSerializers.f_135029_);


    public ZombifiedPiglinPatch() {
        // The provider is filled by an instance initializer on an anonymous subclass, so every
        // field below is already set when the parent constructor receives it.
        super(Factions.UNDEAD, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {{
            /** Universal Parameter **/
            this.faction = Factions.UNDEAD;
            this.scale = 1.1F;
            this.hasBossBar = false;
            this.chasingSpeed = 1.2F;
            this.attackRadius = 3F;
            this.guardRadius = 15F;
            this.hasStunReduction = true;
            this.regenStaminaStandbyTime = 80;
            this.staminaLoseMultiply = 1F;

            /** Overlap attributes **/
            this.attributeValues = Maps.newHashMap();
            this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 10D);
            this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 0D);
            this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 15D);
            this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 20D);
            this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0D);
            this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10d);
            this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0d);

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


            this.AHCombatBehaviors = Maps.newHashMap();
            this.AHWeaponMotions = Maps.newHashMap();
            this.guardMotions = Maps.newHashMap();
            Map<Style, GuardMotion> swordStyleMap = Maps.newHashMap();
            // The sword guard has a parry cost of 1.1 and five parry animations that alternate
            // HIT1 and HIT2, starting and ending with HIT1. It is registered only for the one-hand
            // style of the sword category, the sole entry added to guardMotions here.
            GuardMotion swordGuard = new GuardMotion(AnimationsX.SWORD_GUARD, true, 1.1F);
            swordGuard = swordGuard
                    .setParryCost(1.1F)
                    .setParryAnimations(new AnimationManager.AnimationAccessor[]{
                            DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS,
                            DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS,
                            DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS,
                            DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS,
                            DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS})
                    .canBlockProjectile(true);

            swordStyleMap.put(CapabilityItem.Styles.ONE_HAND, swordGuard);
            this.guardMotions.put(CapabilityItem.WeaponCategories.SWORD, swordStyleMap);
        }});

        // Assigned after super returns, so these new maps replace whatever the parent held in
        // these fields. With a one-hand sword, idle switches to the held-weapon pose and block
        // uses SWORD_GUARD instead of the default uchigatana guard.
        this.weaponLivingMotions = Maps.newHashMap();
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.SWORD, ImmutableMap.of(CapabilityItem.Styles.ONE_HAND, Set.of(
                Pair.of(LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT),
                Pair.of(LivingMotions.WALK,  ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
                Pair.of(LivingMotions.RUN,  ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT),
                Pair.of(LivingMotions.CHASE,  ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
                Pair.of(LivingMotions.BLOCK, AnimationsX.SWORD_GUARD))));
        this.weaponAttackMotions = Maps.newHashMap();
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.SWORD, ImmutableMap.of(
                CapabilityItem.Styles.ONE_HAND,  ZombifiedPiglinAI.SWORD));
    }

    /**
     * Delegates to the parent's aggressive-mob motion update and passes considerInaction through
     * unchanged.
     */
    public void updateMotion(boolean considerInaction) {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        // The weapon is equipped before the parent sets up infantry AI. False is passed whatever
        // the argument, so the ranged setup is never requested.
        this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        super.setAIAsInfantry(false);
    }


    @Override
    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);
    }

    @Override
    public void onConstructed(ZombifiedPiglin entityIn) {
        super.onConstructed(entityIn);
        // getStamina and setStamina read and write this synched entry, so it is defined here on
        // construction, with a starting value of 20, matching the max stamina given in the provider.
        entityIn.m_20088_().m_135372_(STAMINA, 20F);
    }

    @Override
    protected void initAI() {
        super.initAI();
        // Runs only when the level is not the client side, so equipment, phase and attributes are
        // set on the server alone.
        if (!this.original.m_9236_().m_5776_()) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            phase = 1;
            // These values are applied after super.initAI, so they are the last ones written
            // during AI setup. Health is set directly to 3000 instead of being derived from the
            // attribute.
            this.original.m_21051_(Attributes.f_22276_).m_22100_(45);
            this.original.m_21153_(3000f);
            this.original.m_21051_(Attributes.f_22281_).m_22100_(5);
            this.original.m_21051_(Attributes.f_22284_).m_22100_(6);
            this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8d);
        }
    }

    @Override
    public void onJoinWorld(ZombifiedPiglin entity, EntityJoinLevelEvent event) {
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
        return original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float stamina) {
        // Clamps to the range 0 to getMaxStamina(). With a max of 20, a write of 25 stores 20 and
        // a write of -3 stores 0.
        float clamped = Math.max(0.0F, Math.min(stamina, getMaxStamina()));
        original.m_20088_().m_135381_(STAMINA, clamped);
    }


    @Override
    public void initAttributes() {
        super.initAttributes();
        this.phase = 1;
    }

    @Override
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {

    // Main-hand changes never reach the parent logic. If the held item differs from WEAPON's item,
    // a fresh copy is equipped, so the mob cannot change weapons through this hand. Other hands go
    // through the parent as usual.
    if (hand == InteractionHand.MAIN_HAND) {
        if (this.original.m_21205_().m_41720_() != WEAPON.m_41720_()) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        }
    } else {
        super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }

    /**
     * Always true, in line with the fixed main-hand weapon that updateHeldItem and initAI enforce.
     */
    public boolean isArmed() {
        return true;
    }


}
