// Stand-in for Indestructible's AdvancedCustomHumanoidMobPatch: only what the modpack calls.
package com.nameless.indestructible.world.capability;

import com.mojang.datafixers.util.Pair;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.nameless.indestructible.api.animation.types.CustomGuardAnimation;
import com.nameless.indestructible.data.AdvancedMobpatchReloader;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.CounterMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.DamageSourceModifier;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.LivingMotion;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.Faction;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.capabilities.item.WeaponCategory;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * A humanoid mob patch set up from a provider, whose behaviour table acts through motion sets:
 * animations with events, guards with parries, and strafes.
 */
public abstract class AdvancedCustomHumanoidMobPatch<T extends PathfinderMob> extends HumanoidMobPatch<T> implements Utils.IAdvancedCapability {
    protected final AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider provider;
    protected float scale;
    protected boolean hasBossBar;
    protected ResourceLocation bossBar;
    protected double chasingSpeed;
    protected float attackRadius;
    protected float guardRadius;
    protected boolean hasStunReduction;
    protected int regenStaminaStandbyTime;
    protected float staminaLoseMultiply;
    protected Map<Attribute, Double> attributeValues;
    protected List<Pair<LivingMotion, AnimationManager.AnimationAccessor<? extends StaticAnimation>>> defaultAnimations;
    protected Map<StunType, AssetAccessor<? extends StaticAnimation>> stunAnimations;
    protected Map<WeaponCategory, Map<Style, GuardMotion>> guardMotions;

    protected AnimationMotionSet currentMotionSet;
    protected GuardMotion currentGuardMotion;
    protected CounterMotion counterMotion;
    protected DamageSourceModifier damageSourceModifier;
    protected boolean blocking;
    protected boolean parried;
    protected boolean interrupted;
    protected int blockTick;
    protected int maxParryTimes;
    protected int parryCounter;
    protected int stunImmunityTime;
    protected int hurtResistLevel;
    protected int strafingTime;
    protected int inactionTime;
    protected float strafingForward;
    protected float strafingClockwise;

    public AdvancedCustomHumanoidMobPatch(Faction faction, AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider provider) {
        super(faction);
        this.provider = provider;
        this.scale = provider.scale;
        this.hasBossBar = provider.hasBossBar;
        this.bossBar = provider.bossBar;
        this.chasingSpeed = provider.chasingSpeed;
        this.attackRadius = provider.attackRadius;
        this.guardRadius = provider.guardRadius;
        this.hasStunReduction = provider.hasStunReduction;
        this.regenStaminaStandbyTime = provider.regenStaminaStandbyTime;
        this.staminaLoseMultiply = provider.staminaLoseMultiply;
        this.attributeValues = provider.attributeValues;
        this.defaultAnimations = provider.defaultAnimations;
        this.stunAnimations = provider.stunAnimations;
        this.guardMotions = provider.guardMotions;
        this.weaponAttackMotions = provider.AHCombatBehaviors;
        this.weaponLivingMotions = provider.AHWeaponMotions;
    }

    /** Builds the behaviour table for the weapon and style held now, from weaponAttackMotions (the category's COMMON one where the style has none). */
    protected void initAI() {
        this.combatBehaviors = null;
        if (this.weaponAttackMotions == null) {
            return;
        }
        CapabilityItem capability = this.getHoldingItemCapability(InteractionHand.MAIN_HAND);
        Map<Style, CombatBehaviors.Builder<HumanoidMobPatch<?>>> byStyle = this.weaponAttackMotions.get(capability.getWeaponCategory());
        if (byStyle != null) {
            CombatBehaviors.Builder<HumanoidMobPatch<?>> builder = byStyle.getOrDefault(capability.getStyle(this), byStyle.get(CapabilityItem.Styles.COMMON));
            if (builder != null) {
                this.combatBehaviors = builder.build(this);
            }
        }
    }

    public CombatBehaviors<HumanoidMobPatch<?>> getCombatBehaviors() {
        return this.combatBehaviors;
    }

    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        this.initAI();
    }

    @Override
    public void initAnimator(Animator animator) {
        if (this.defaultAnimations != null) {
            for (Pair<LivingMotion, AnimationManager.AnimationAccessor<? extends StaticAnimation>> pair : this.defaultAnimations) {
                animator.addLivingAnimation(pair.getFirst(), pair.getSecond());
            }
        }
    }

    @Override
    public AssetAccessor<? extends StaticAnimation> getHitAnimation(StunType stunType) {
        return this.stunAnimations == null ? null : this.stunAnimations.get(stunType);
    }

    @Override
    public void serverTick(LivingEvent.LivingTickEvent event) {
        super.serverTick(event);
        if (this.combatBehaviors != null) {
            this.combatBehaviors.tick();
        }
        if (this.blockTick > 0 && --this.blockTick == 0) {
            this.blocking = false;
        }
        if (this.strafingTime > 0) {
            this.strafingTime--;
        }
        if (this.inactionTime > 0) {
            this.inactionTime--;
        }
        if (this.stunImmunityTime > 0) {
            this.stunImmunityTime--;
        }
    }

    @Override
    public void actAnimationMotion(AnimationMotionSet motionSet, LivingEntityPatch.ServerAnimationPacketProvider packetProvider) {
        this.currentMotionSet = motionSet;
        this.setStamina(this.getStamina() - motionSet.staminaCost);
        this.playAnimationSynchronized(motionSet.animation, motionSet.convertTime, packetProvider);
    }

    @Override
    public void actGuardMotion(GuardMotionSet motionSet) {
        this.blocking = true;
        this.blockTick = motionSet.guard_time;
        this.setMaxParryTimes(motionSet.parry_times);
        this.setStunImmunityTime(motionSet.stun_immunity_time);
        if (motionSet.guard_motion != null) {
            this.specificGuardMotion(motionSet.guard_motion);
        } else {
            this.modifyGuardMotion();
        }
    }

    @Override
    public void actStrafing(WanderMotionSet wanderMotionSet) {
        this.setStrafingTime(wanderMotionSet.strafing_time);
        this.setInactionTime(wanderMotionSet.inaction_time);
        this.setStrafingDirection(wanderMotionSet.forward, wanderMotionSet.clockwise);
    }

    public void resetActionTick() {
        this.inactionTime = 0;
    }

    /** Takes the guard motion of the weapon and style held now. */
    public void modifyGuardMotion() {
        CapabilityItem capability = this.getHoldingItemCapability(InteractionHand.MAIN_HAND);
        Map<Style, GuardMotion> byStyle = this.guardMotions == null ? null : this.guardMotions.get(capability.getWeaponCategory());
        this.currentGuardMotion = byStyle == null ? null : byStyle.get(capability.getStyle(this));
    }

    public void specificGuardMotion(GuardMotion guardMotion) {
        this.currentGuardMotion = guardMotion;
    }

    public void setCurrentGuardMotion(GuardMotion guardMotion) {
        this.currentGuardMotion = guardMotion;
    }

    public void setParried(boolean parried) {
        this.parried = parried;
    }

    public boolean isBlocking() {
        return this.blocking;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    public float getGuardCostMultiply() {
        return this.currentGuardMotion == null ? 1.0F : this.currentGuardMotion.cost;
    }

    public float getParryCostMultiply() {
        return this.currentGuardMotion == null ? 1.0F : this.currentGuardMotion.parryCost;
    }

    public CustomGuardAnimation getGuardAnimation() {
        if (this.currentGuardMotion != null && this.currentGuardMotion.guard_animation != null && this.currentGuardMotion.guard_animation.get() instanceof CustomGuardAnimation guard) {
            return guard;
        }
        return null;
    }

    public boolean canBlockProjectile() {
        return this.currentGuardMotion != null && this.currentGuardMotion.canBlockProjectile;
    }

    public boolean isBlockableSource(DamageSource damageSource) {
        return this.blocking;
    }

    public int getBlockTick() {
        return this.blockTick;
    }

    public void setBlockTick(int tick) {
        this.blockTick = tick;
    }

    public void setCounterMotion(CounterMotion counterMotion) {
        this.counterMotion = counterMotion;
    }

    public void setMaxParryTimes(int times) {
        this.maxParryTimes = times;
        this.parryCounter = 0;
    }

    /** True while the guard still has parries left. */
    public boolean isParrying() {
        return this.blocking && this.parryCounter < this.maxParryTimes;
    }

    public void setStunImmunityTime(int tick) {
        this.stunImmunityTime = tick;
    }

    public void setDamageSourceModifier(DamageSourceModifier damageSourceModifier) {
        this.damageSourceModifier = damageSourceModifier;
    }

    @Override
    public void setHurtResistLevel(int level) {
        this.hurtResistLevel = level;
    }

    public int getHurtResistLevel() {
        return this.hurtResistLevel;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public boolean interrupted() {
        return this.interrupted;
    }

    public int getStrafingTime() {
        return this.strafingTime;
    }

    public void setStrafingTime(int tick) {
        this.strafingTime = tick;
    }

    public int getInactionTime() {
        return this.inactionTime;
    }

    public void setInactionTime(int tick) {
        this.inactionTime = tick;
    }

    public float getStrafingForward() {
        return this.strafingForward;
    }

    public float getStrafingClockwise() {
        return this.strafingClockwise;
    }

    public void setStrafingDirection(float forward, float clockwise) {
        this.strafingForward = forward;
        this.strafingClockwise = clockwise;
    }

    public void onStartTracking(ServerPlayer trackingPlayer) {
    }

    public void onStopTracking(Player trackingPlayer) {
    }
}
