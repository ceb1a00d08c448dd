/*
 * Defines the Epic Fight mob patch for the Infernal Vanguard, an undead two-handed tachi fighter.
 * Its provider sets combat stats, default and weapon animations, stun animations and a parrying
 * guard. Stamina is kept in a synced entity data slot; getStamina and setStamina read and write
 * that slot, which is seeded at 100 in onConstructed and set again in initAI. On the server,
 * initAI equips the tachi, sets base attributes and starts in the attack phase, which the hurt
 * handler can switch to guard. updateHeldItem locks the main hand to the tachi, and on death
 * sounds are stopped for nearby players.
 */
package com.midevo.littlesun.entity.ai.infernal_vanguard;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.evvirex.duel_dimension.entity.InfernalVanguardEntity;
import com.hm.efn.registries.EFNItem;
import com.mojang.datafixers.util.Pair;
import com.nameless.indestructible.data.AdvancedMobpatchReloader;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class InfernalVanguardPatch extends AdvancedCustomHumanoidMobPatch<InfernalVanguardEntity>
{
    /**
     * Shared template stack; each equip site hands out a copy, so the template itself is never the
     * stack being held.
     */
    private static final ItemStack WEAPON = new ItemStack(EFNItem.AIR_TACHI.get());
    public boolean standby = false;

    /**
     * A plain field, not synced entity data. initAttributes and initAI reset it to PHASE_ATTACK,
     * and the hurt handler sets it to PHASE_GUARD.
     */
    private int phase;
    public static final int PHASE_ATTACK = 1;
    public static final int PHASE_GUARD = 2;
    public boolean NF_TACHI_DASH = false;

    public InfernalVanguardPatch()
    {
        
        // All configuration is written in the anonymous provider's instance initializer, which
        // runs when the provider is created and therefore before the superclass constructor
        // receives it.
        super(Factions.UNDEAD, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider()
        {
            {
                this.faction = Factions.UNDEAD;
                this.scale = 1.2F;
                this.hasBossBar = false;
                this.chasingSpeed = 1.0D;

                this.attackRadius = 3.0F;
                this.guardRadius = 25.0F;
                this.hasStunReduction = true;
                this.regenStaminaStandbyTime = 80;
                this.staminaLoseMultiply = 0.6F;

                this.attributeValues = Maps.newHashMap();
                this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 140.0D);
                this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 0.0D);
                this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 5.0D);
                this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 50.0D);
                this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.09D);
                this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10.0D);
                this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0.0D);

                this.defaultAnimations = new ArrayList<>();
                this.defaultAnimations.add(Pair.of(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
                this.defaultAnimations.add(Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM)); 
                this.defaultAnimations.add(Pair.of(LivingMotions.RUN, AnimationsX.BIPED_RUN_UCHIGATANA)); 
                this.defaultAnimations.add(Pair.of(LivingMotions.CHASE, AnimationsX.BIPED_WALK_UCHIGATANA));
                this.defaultAnimations.add(Pair.of(LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA));
                this.defaultAnimations.add(Pair.of(LivingMotions.DEATH, AnimationsX.BIPED_DEATH)); 
                this.defaultAnimations.add(Pair.of(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD));

                this.stunAnimations = Maps.newHashMap();
                this.stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
                // HOLD reuses the short hit animation, and NEUTRALIZE plays the duel greatsword
                // guard-break animation.
                this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
                this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
                this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK);

                //AI
                this.AHCombatBehaviors = Maps.newHashMap();
                // Combat behaviours and weapon motions start empty here; the attack motions are
                // supplied after construction through weaponAttackMotions.
                this.AHWeaponMotions = Maps.newHashMap();
 
                // Guard Motions
                this.guardMotions = Maps.newHashMap();
                Map<Style, GuardMotion> uchigatanaStyleMap = Maps.newHashMap();  
                
                GuardMotion uchigatanaGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.7F);
                // Eight parry animations alternate between left and right boss parries, and
                // projectile blocking is turned on.
                uchigatanaGuard = uchigatanaGuard.setParryCost(0.7F)
                                .setParryAnimations(DuelGuardAnimation.PARRY_LEFT_BOSS,DuelGuardAnimation.PARRY_RIGHT_BOSS,DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS,DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS)
                                .canBlockProjectile(true);
                // The guard is keyed by weapon category and then style, so it applies only to a
                // TACHI held in the TWO_HAND style.
                uchigatanaStyleMap.put(CapabilityItem.Styles.TWO_HAND, uchigatanaGuard);
                this.guardMotions.put(CapabilityItem.WeaponCategories.TACHI, uchigatanaStyleMap);
            }
        });

        // Assigned after super() returns; these are the living motions used while a TACHI is held
        // in the TWO_HAND style.
        this.weaponLivingMotions = Maps.newHashMap();
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.TACHI, 
                ImmutableMap.of(CapabilityItem.Styles.TWO_HAND, Set.of(
                        Pair.of(LivingMotions.IDLE, AnimationsX.BIPED_HOLD_UCHIGATANA),
                        Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM),
                        Pair.of(LivingMotions.RUN, AnimationsX.BIPED_RUN_UCHIGATANA),
                        Pair.of(LivingMotions.CHASE, AnimationsX.BIPED_WALK_UCHIGATANA),
                        Pair.of(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD))));

        this.weaponAttackMotions = Maps.newHashMap();
        // Attack combos for the two-handed tachi come from InfernalVanguardAI.TACHI.
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.TACHI, ImmutableMap.of(CapabilityItem.Styles.TWO_HAND, InfernalVanguardAI.TACHI));

    }

    public void updateMotion(boolean considerInaction) 
    {
		// Uses the parent's aggressive-mob motion selection unchanged.
		super.commonAggressiveMobUpdateMotion(considerInaction);
    }
    
    /**
     * Synced float slot defined for InfernalVanguardEntity; getStamina and setStamina go through
     * it, so stamina follows entity data synchronisation.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.m_135353_(InfernalVanguardEntity.class, EntityDataSerializers.f_135029_);

    @Override
    public void setAIAsInfantry(boolean holdingRanged) 
    {
        // Equips a copy of the tachi and always passes false, so the infantry AI is set up for
        // melee whatever holdingRanged says.
        this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        super.setAIAsInfantry(false);
    }
    
    @Override
    public void onDeath(LivingDeathEvent event)
    {
        super.onDeath(event);
        
        // Only the server side can send packets to players.
        if (!original.m_9236_().m_5776_())
        {
            stopMusicForNearbyPlayers();
        }
    }

    private void stopMusicForNearbyPlayers() 
    {
        // The search box is the entity's bounding box grown by 32 blocks on each axis, so it
        // reaches players up to 32 blocks beyond any face.
        AABB boundingBox = original.m_20191_().m_82400_(32.0);
        List<ServerPlayer> nearbyPlayers = original.m_9236_().m_45976_(ServerPlayer.class, boundingBox);
        
        for (ServerPlayer player : nearbyPlayers)
        {
            // Stop all sounds and music for the player
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null));
        }
    }

    @Override
    public void onConstructed(InfernalVanguardEntity entityIn)
    {
        super.onConstructed(entityIn);
        // The slot has to be defined with a value here before any getStamina read; it holds 100
        // until initAI calls setStamina.
        entityIn.m_20088_().m_135372_(STAMINA, 100F);
    }

    @Override
    protected void initAI()
    {
        super.initAI();
        // Equipment, phase and attribute setup run only on the server.
        if (!original.m_9236_().m_5776_())
        {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            this.phase = PHASE_ATTACK;

            // Overwrites the base values of several vanilla attributes and sets current health
            // directly.
            this.original.m_21051_(Attributes.f_22276_).m_22100_(120.0D);
            this.original.m_21153_(3000.0F);
            this.original.m_21051_(Attributes.f_22281_).m_22100_(-3.0D);
            this.original.m_21051_(Attributes.f_22284_).m_22100_(12.0D);
            this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8D);

            // Goes through the clamp in setStamina, so the stored value is at most getMaxStamina.
            this.setStamina(100.0F);
        }
    }

    public int getPhase() 
    {
        return phase;
    }

    public void setPhase(int phase) 
    {
        this.phase = phase;
    }

    @Override
    public float getStamina() 
    {
        return this.original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float stamina) 
    {
        // Clamped to the range from 0 to the maximum: with a maximum of 50, setStamina(100) stores
        // 50 and setStamina(-5) stores 0.
        float clampedStamina = Math.max(0.0F, Math.min(stamina, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, clampedStamina);
    }

    @Override
    public void initAttributes() 
    {
        super.initAttributes(); 
        // Runs after the parent, so a re-initialised patch always starts in the attack phase.
        this.phase = PHASE_ATTACK; 
    }

    @Override
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) 
    {
        if (hand == InteractionHand.MAIN_HAND) 
        {
            // The check compares item types, so a main-hand stack of the same item is left alone
            // and any other item is replaced by a fresh tachi copy.
            if (this.original.m_21205_().m_41720_() != WEAPON.m_41720_()) 
            {
                this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            }
        } 
        else 
        {
            // Off-hand changes keep the parent's handling.
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }

	/**
	 * Always reports the mob as armed, whatever it holds.
	 */
	public boolean isArmed() 
	{
		return true;
	}

	@Override
	public void onStartTracking(ServerPlayer trackingPlayer)
	{
		super.onStartTracking(trackingPlayer);
	}
}
