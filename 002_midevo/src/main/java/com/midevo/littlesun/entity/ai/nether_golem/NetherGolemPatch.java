/*
 * Sets up the Nether Golem as an Epic Fight humanoid mob with a boss bar and keeps a few fight
 * states on it. The constructor fills the provider with attributes, default and stun animations
 * and a two-handed spear guard with parries, then adds weapon living and attack motions.
 * setAIAsInfantry, initAI and updateHeldItem put the fixed WEAPON back in the main hand, so
 * main-hand changes do not stick. Stamina is a synched float accessor given its start value in
 * onConstructed and clamped by setStamina. Phase returns to PHASE_ATTACK in initAI and
 * initAttributes and is changed from outside through setPhase; death and InitializationAI send a
 * stop-sound packet to nearby players.
 */
package com.midevo.littlesun.entity.ai.nether_golem;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.brass_amber.ba_bt.entity.hostile.golem.NetherGolem;
import com.brass_amber.ba_bt.sound.BTSoundEvents;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.littlesun.entity.ai.BossBgm;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.hm.efn.gameasset.EFNStyles;
import com.hm.efn.gameasset.animations.EFNFalchionAnimations;
import com.hm.efn.registries.EFNItem;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.AABB;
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

public class NetherGolemPatch extends AdvancedCustomHumanoidMobPatch<NetherGolem> {
    /**
     * Public entry that only runs initAI, including its reset of weapon, phase, music and
     * attributes on the side where m_5776_ is false.
     */
    public void init() {
        this.initAI();
    }

    /**
     * Shared template weapon; every main-hand assignment in this class passes WEAPON.m_41777_()
     * instead of the static stack itself.
     */
    private static final ItemStack WEAPON = new ItemStack((ItemLike) EFNItem.CRESCENT_MOON.get());
    /**
     * p, parrying, next and the public flags below are plain fields with no logic here; of these,
     * only p2 and start_battle (with attack_tick) are reset, by initAI.
     */
    public int p = 0;
    public int parrying = 0;
    public boolean p2 = false;
    public boolean next = false;
    public float attack_tick = 0.0F;
    /**
     * Current combat phase, meant to hold one of the PHASE_ constants; setPhase does no range
     * check, and the hurt handler sets it to 2, which is PHASE_GUARD.
     */
    private int phase;
    public static final int PHASE_FREE = 0;
    public static final int PHASE_ATTACK = 1;
    public static final int PHASE_GUARD = 2;
    public static final int PHASE_LONG = 3;
    public static final int PHASE_CHARGE = 4;
    public boolean start_battle = true;
    public boolean NG_GREATSWORD_CHARG1MAX_SECOND = false;
    public boolean FALCHION_SIDE = false;
    public boolean NG_GREATSWORD_AIRSLASH = false;
    public boolean standby = false;
    /**
     * Float entry in the entity's synched data, created in the static block and given its start
     * value in onConstructed.
     */
    private static final EntityDataAccessor<Float> STAMINA;

    /**
     * Routes to the superclass's aggressive-mob update rather than to super.updateMotion.
     */
    public void updateMotion(boolean considerInaction) {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    /**
     * The provider's fields are set in an instance initializer of an anonymous subclass, so all of
     * them are in place before the provider reaches the super constructor.
     */
    public NetherGolemPatch() {
        super(Factions.ILLAGER, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
            {
                this.bossBar = ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/boss_bar/nether_golem.png");
                this.faction = Factions.ILLAGER;
                this.scale = 1.5F;
                this.hasBossBar = true;
                this.chasingSpeed = 1.05;
                this.attackRadius = 3.0F;
                this.guardRadius = 20.0F;
                this.hasStunReduction = true;
                this.regenStaminaStandbyTime = 80;
                this.staminaLoseMultiply = 0.50F;
                this.attributeValues = Maps.newHashMap();
                this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 80.0D);
                this.attributeValues.put(EpicFightAttributes.IMPACT.get(), -1.0D);
                this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 15.0D);
                this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 130.0D);
                this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.09D);
                this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10.0D);
                this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0.0D);
                this.defaultAnimations = new ArrayList();
                this.defaultAnimations.add(new Pair(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
                this.defaultAnimations.add(new Pair(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM));
                this.defaultAnimations.add(new Pair(LivingMotions.RUN, AnimationsX.BIPED_RUN_SPEAR));
                this.defaultAnimations.add(new Pair(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM));
                this.defaultAnimations.add(new Pair(LivingMotions.FALL, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM));
                this.defaultAnimations.add(new Pair(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
                this.defaultAnimations.add(new Pair(LivingMotions.BLOCK, AnimationsX.SPEAR_GUARD));
                // HOLD reuses the short hit animation, and NEUTRALIZE plays the greatsword guard
                // break instead of a biped stun.
                this.stunAnimations = Maps.newHashMap();
                this.stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
                this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
                this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
                this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK);
                this.AHCombatBehaviors = Maps.newHashMap();
                this.AHWeaponMotions = Maps.newHashMap();
                this.guardMotions = Maps.newHashMap();
                Map<Style, GuardMotion> spearStyleMap = Maps.newHashMap();
                // Guard for the two-handed spear style: parry cost 0.7, eight parry animations
                // alternating left and right, and projectile blocking on; it is the only guard
                // motion registered, under SPEAR and TWO_HAND.
                GuardMotion spearGuard = new GuardMotion(AnimationsX.SPEAR_GUARD, true, 0.7F);
                spearGuard = spearGuard.setParryCost(0.7F)
                        .setParryAnimations(new AnimationManager.AnimationAccessor[] {
                        DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS,
                        DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS,
                        DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS,
                        DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS
                    }).canBlockProjectile(true);
                spearStyleMap.put(CapabilityItem.Styles.TWO_HAND, spearGuard);
                this.guardMotions.put(CapabilityItem.WeaponCategories.SPEAR, spearStyleMap);
            }
        });

        // Living motions are set after super returns, only for LONGSWORD in the FALCHION style,
        // and replace whatever the field held before.
        this.weaponLivingMotions = Maps.newHashMap();
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.LONGSWORD, ImmutableMap.of(
                EFNStyles.FALCHION, Set.of(
                        Pair.of(LivingMotions.IDLE, EFNFalchionAnimations.FALCHION_IDLE),
                        Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM),
                        Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_POLEARM),
                        Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM),
                        Pair.of(LivingMotions.BLOCK, AnimationsX.SPEAR_GUARD)
                )
            ));

        // Attack motions use the same SPEAR and TWO_HAND keys as the guard motion and point at
        // NetherGolemAI.FALCHION_1.
        this.weaponAttackMotions = Maps.newHashMap();
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.SPEAR, ImmutableMap.of(
                CapabilityItem.Styles.TWO_HAND, NetherGolemAI.FALCHION_1
            ));
    }
    
    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        // The argument is ignored: the main hand is re-armed with the fixed weapon and super
        // always receives false.
        this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());

        super.setAIAsInfantry(false);
    }

    @Override
    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);
        
        // super.onDeath runs first, and the stop-sound step runs only where m_5776_ is false.
        if (!this.original.m_9236_().m_5776_()) {
            stopMusicForNearbyPlayers();
        }
    }

    private void stopMusicForNearbyPlayers() {
        // Players are gathered from the box this.original.m_20191_().m_82400_(32.0D); each is sent
        // a ClientboundStopSoundPacket with no source and no name, which in vanilla stops every
        // sound on that client, not one track.
        AABB aabb = this.original.m_20191_().m_82400_(32.0D);
        List<ServerPlayer> nearbyPlayers = this.original.m_9236_().m_45976_(ServerPlayer.class, aabb);
        for (ServerPlayer player : nearbyPlayers) {
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null));
        }
    }

    public void onConstructed(NetherGolem entityIn) {
        super.onConstructed(entityIn);
        // STAMINA starts at 100.0F, below the 130 that MAX_STAMINA and InitializationAI use.
        entityIn.m_20088_().m_135372_(STAMINA, 100.0F);
    }

    /**
     * Runs initAI on the given patch, which need not be this one, then sets this patch's stamina
     * to 130.0F, reruns initAttributes so phase is PHASE_ATTACK again, and sends the stop-sound
     * packet to nearby players.
     */
    public void InitializationAI(NetherGolemPatch mobpatch) {
        mobpatch.initAI();
        LivingEntity mob = (LivingEntity) mobpatch.getOriginal();
        this.setStamina(130.0F);
        this.initAttributes();
        stopMusicForNearbyPlayers();
    }

    protected void initAI() {
        super.initAI();

        // Everything below runs only when m_5776_ is false, and each call writes the same fixed
        // values: weapon, PHASE_ATTACK, start_battle and p2, both boss tracks stopped for all
        // players through BossBgm, four attribute base values, the m_21153_ value and attack_tick.
        if (!this.original.m_9236_().m_5776_()) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            this.phase = PHASE_ATTACK;
            this.start_battle = true;
            BossBgm.stopBossMusicForAllPlayers((LivingEntity) this.original, MideVoSoundInit.GOLDEN_FLAME.get());
            BossBgm.stopBossMusicForAllPlayers((LivingEntity) this.original, BTSoundEvents.MUSIC_NETHER_GOLEM_FIGHT.get());
            this.p2 = false;
            this.original.m_21051_(Attributes.f_22276_).m_22100_(800.0D);
            this.original.m_21153_(2000.0F);
            this.original.m_21051_(Attributes.f_22281_).m_22100_(1.3D);
            this.original.m_21051_(Attributes.f_22284_).m_22100_(30.0D);
            this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8D);
            this.attack_tick = 0.0F;
        }
    }

    public void onJoinWorld(NetherGolem entity, EntityJoinLevelEvent event) {
        super.onJoinWorld(entity, event);
    }

    public int getPhase() {
        return this.phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public float getStamina() {
        return this.original.m_20088_().m_135370_(STAMINA);
    }

    public void setStamina(float stamina) {
        // Clamps to the range from 0 to getMaxStamina(); e.g. with a maximum of 130,
        // setStamina(150) stores 130 and setStamina(-5) stores 0.
        float clamped = Math.max(0.0F, Math.min(stamina, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, clamped);
    }

    public void initAttributes() {
        super.initAttributes();
        // Phase goes back to PHASE_ATTACK after the superclass attributes are set, so a
        // PHASE_GUARD set by the hurt handler is lost on this call.
        this.phase = PHASE_ATTACK;
    }

    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
        // Main-hand changes never reach the superclass: the fixed weapon is put back instead,
        // while off-hand changes take the normal path.
        if (hand == InteractionHand.MAIN_HAND) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        } else {
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }

    /**
     * Reports armed every time, in line with the main hand being kept on the fixed weapon.
     */
    public boolean isArmed() {
        return true;
    }

    /**
     * Like every override from here to the end of the class, this only forwards to the superclass,
     * so the behaviour is the inherited one.
     */
    public void initAnimator(Animator animator) {
        super.initAnimator(animator);
    }

    public void resetActionTick() {
        super.resetActionTick();
    }

    public void modifyGuardMotion() {
        super.modifyGuardMotion();
    }

    public void setParried(boolean parried) {
        super.setParried(parried);
    }

    public float getGuardCostMultiply() {
        return super.getGuardCostMultiply();
    }

    public CustomGuardAnimation getGuardAnimation() {
        return super.getGuardAnimation();
    }

    public boolean canBlockProjectile() {
        return super.canBlockProjectile();
    }

    public float getParryCostMultiply() {
        return super.getParryCostMultiply();
    }

    public boolean isBlockableSource(DamageSource damageSource) {
        return super.isBlockableSource(damageSource);
    }

    /**
     * Guard motion choice and the current guard motion are both left to the superclass, which
     * works from the guardMotions map built in the constructor.
     */
    public void specificGuardMotion(GuardMotion guardMotion) {
        super.specificGuardMotion(guardMotion);
    }

    public void setCurrentGuardMotion(GuardMotion guardMotion) {
        super.setCurrentGuardMotion(guardMotion);
    }

    public int getBlockTick() {
        return super.getBlockTick();
    }

    public void setBlockTick(int tick) {
        super.setBlockTick(tick);
    }

    public void setCounterMotion(CounterMotion counterMotion) {
        super.setCounterMotion(counterMotion);
    }

    public void setMaxParryTimes(int times) {
        super.setMaxParryTimes(times);
    }

    public boolean isParrying() {
        return super.isParrying();
    }

    public void setStunImmunityTime(int tick) {
        super.setStunImmunityTime(tick);
    }

    public void setDamageSourceModifier(DamageSourceModifier damageSourceModifier) {
        super.setDamageSourceModifier(damageSourceModifier);
    }

    public void setHurtResistLevel(int level) {
        super.setHurtResistLevel(level);
    }

    public void setInterrupted(boolean interrupted) {
        super.setInterrupted(interrupted);
    }

    public boolean interrupted() {
        return super.interrupted();
    }

    public int getStrafingTime() {
        return super.getStrafingTime();
    }

    public void setStrafingTime(int tick) {
        super.setStrafingTime(tick);
    }

    public int getInactionTime() {
        return super.getInactionTime();
    }

    public void setInactionTime(int tick) {
        super.setInactionTime(tick);
    }

    public float getStrafingForward() {
        return super.getStrafingForward();
    }

    public float getStrafingClockwise() {
        return super.getStrafingClockwise();
    }

    public void setStrafingDirection(float forward, float clockwise) {
        super.setStrafingDirection(forward, clockwise);
    }

    /**
     * Motion sets are carried out entirely by the superclass; this patch adds nothing to attack,
     * guard or strafe execution.
     */
    public void actAnimationMotion(AnimationMotionSet motionSet, LivingEntityPatch.ServerAnimationPacketProvider packetProvider) {
        super.actAnimationMotion(motionSet, packetProvider);
    }

    public void actGuardMotion(GuardMotionSet motionSet) {
        super.actGuardMotion(motionSet);
    }

    public void actStrafing(WanderMotionSet wanderMotionSet) {
        super.actStrafing(wanderMotionSet);
    }

    /**
     * Tracking start and stop forward unchanged, so no extra sync for phase or the other plain
     * fields is sent here; STAMINA still reaches clients through the entity data.
     */
    public void onStartTracking(ServerPlayer trackingPlayer) {
        super.onStartTracking(trackingPlayer);
    }

    public void onStopTracking(Player player) {
        super.onStopTracking(player);
    }

    static {
        // Created with NetherGolem.class as owner in the static initializer, so the accessor
        // exists before any instance's onConstructed gives it a value.
        STAMINA = SynchedEntityData.m_135353_(NetherGolem.class, EntityDataSerializers.f_135029_);
    }
}
