/*
 * Configures the Epic Fight patch for GrayEntity. The constructor hands the parent an anonymous
 * provider whose initializer block sets faction, movement radii, stamina tuning, attributes, and
 * idle and stun animations. It then adds a fist idle motion and an empty attack-motion map.
 * Stamina lives in a float entry on the entity's synced data: onConstructed seeds it, and
 * getStamina and setStamina read and write it, so both depend on onConstructed having run first.
 * The other overrides pass straight through to the parent.
 */
package com.midevo.littlesun.entity.ai.aaa_npc.gray;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.gameassets.MideVoNPCAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.evvirex.duel_dimension.entity.GrayEntity;
import com.mojang.datafixers.util.Pair;
import com.nameless.indestructible.data.AdvancedMobpatchReloader;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;

import java.util.ArrayList;
import java.util.Set;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class GrayPatch extends AdvancedCustomHumanoidMobPatch<GrayEntity> {

    private int phase;

    public static final int PHASE_ATTACK = 1;
    public static final int PHASE_GUARD = 2;
    public static final int PHASE_LONG = 3;
    public static final int PHASE_CHARGE = 4;

    public int idle = 0;

    /**
     * The accessor is static and registered against GrayEntity.class. One accessor is shared by
     * every GrayPatch, and it points at a float slot held by each entity's synced data, not at a
     * field of the patch.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.m_135353_(GrayEntity.class, EntityDataSerializers.f_135029_);

    @Override
    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);
    }

    public GrayPatch() {
        // This double-brace anonymous subclass fills the provider's fields in its instance
        // initializer. The provider is therefore fully set up before it is passed to super.
        super(Factions.ILLAGER, (new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
            {
                this.faction = Factions.ILLAGER;
                this.scale = 1.0F;
                this.chasingSpeed = 1.0;
                this.attackRadius = 5.0F;
                this.guardRadius = 20.0F;
                this.hasStunReduction = true;
                this.regenStaminaStandbyTime = 80;
                this.staminaLoseMultiply = 0.7F;
                this.attributeValues = Maps.newHashMap();
                this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 100.0D);
                this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 0.0D);
                this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 0.0D);
                // The MAX_STAMINA of 100 matches the starting value written in onConstructed, so
                // the entity begins at full stamina.
                this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 100.0D);
                this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.06D);
                this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10.0D);
                this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0.0D);
                defaultAnimations = new ArrayList<>();
                defaultAnimations.add(new Pair(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
                stunAnimations = Maps.newHashMap();
                stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
                stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
                // HOLD reuses the short hit animation instead of a dedicated one.
                stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
                stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
                stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
                // NEUTRALIZE plays the greatsword guard break from DuelGuardAnimation rather than
                // a default biped animation.
                stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK);
                // Combat behaviours and weapon motions start empty, so the provider gets no attack
                // patterns from this block.
                AHCombatBehaviors = Maps.newHashMap();
                AHWeaponMotions = Maps.newHashMap();
            }
        }));
        this.weaponLivingMotions = Maps.newHashMap();
        // Only the FIST category with the ONE_HAND style gets a living motion here, and it maps
        // IDLE to HUI_XIN_IDLE.
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.FIST, ImmutableMap.of(CapabilityItem.Styles.ONE_HAND,
                Set.of(
                        Pair.of(LivingMotions.IDLE, MideVoNPCAnimations.HUI_XIN_IDLE)
                )));
        // This map is left empty, so this patch registers no weapon attack motion.
        this.weaponAttackMotions = Maps.newHashMap();
    }

    @Override
    public void serverTick(LivingEvent.LivingTickEvent event) {
        super.serverTick(event);
    }

    public void updateMotion(boolean considerInaction) {
        // Delegates to the parent's shared aggressive-mob motion update and passes the inaction
        // flag through unchanged.
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }
    @Override
    public void onConstructed(GrayEntity entityIn) {
        super.onConstructed(entityIn);
        // Gives the stamina entry its starting value of 100. Until this runs, getStamina and
        // setStamina have no entry to work on.
        entityIn.m_20088_().m_135372_(STAMINA, 100.0F);
    }

    @Override
    protected void initAI() {
        super.initAI();
    }

    @Override
    public float getStamina() {
        return this.original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float stamina) {
        // Clamps the value to the range 0 to getMaxStamina() before writing. With a max of 100, a
        // request of 130 stores 100 and a request of -5 stores 0.
        float clamped = Math.max(0.0F, Math.min(stamina, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, clamped);
    }

    @Override
    public void initAttributes() {
        super.initAttributes();
    }
}
