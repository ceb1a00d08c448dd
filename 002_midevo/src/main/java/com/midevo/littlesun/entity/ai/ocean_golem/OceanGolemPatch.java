/*
 * Configures and runs an Ocean Golem as an Epic Fight humanoid boss. The constructor builds the
 * mob's settings in an anonymous provider: boss bar, scale, attribute values, default and stun
 * animations, and a parrying guard for the TRIDENT weapon category. It then fills weapon motion
 * tables whose attack entry comes from OceanGolemAI.TRIDENT. initAI forces WEAPON into the main
 * hand, resets phase to PHASE_ATTACK and sets starting attributes, while updateHeldItem and
 * setAIAsInfantry keep restoring that weapon. Stamina lives in the entity's synched data under
 * STAMINA, and phase is a plain field that OceanGolemBeHitEvents changes through setPhase.
 */
package com.midevo.littlesun.entity.ai.ocean_golem;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.brass_amber.ba_bt.entity.hostile.golem.OceanGolem;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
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
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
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

public class OceanGolemPatch extends AdvancedCustomHumanoidMobPatch<OceanGolem> {
    /**
     * Public entry that reruns initAI, including its server-side weapon, phase and attribute
     * reset, each time it is called.
     */
    public void init() {
        this.initAI();
    }
    /**
     * Single shared stack; every equip site passes WEAPON.m_41777_() to m_21008_ rather than
     * WEAPON itself.
     */
    private static final ItemStack WEAPON = new ItemStack(Items.f_42713_);

    /**
     * Current behaviour phase, one of the PHASE_ constants. initAI and initAttributes set it to
     * PHASE_ATTACK, and the hit handler sets it to PHASE_GUARD. It is not part of synched data.
     */
    private int phase;
    public static final int PHASE_ATTACK = 1;
    public static final int PHASE_GUARD = 2;
    public static final int PHASE_LONG = 3;
    public static final int PHASE_CHARGE = 4;
    /**
     * Public flags; of these, only p2 is written in this class, where initAI resets it to false.
     */
    public boolean standby = false;
    public boolean p2 = false;
    public boolean fight_back = false;
    public boolean tsunami_reinforced=false;
    public boolean old_tsunami=false;
    public boolean huh = false;
    public boolean waterSpear=false;
    public boolean tsunami = false;
    public boolean tsunami2 = false;

    /**
     * Float accessor registered against OceanGolem.class. It must be given its starting value in
     * onConstructed before getStamina or setStamina touch it.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.m_135353_(OceanGolem.class, EntityDataSerializers.f_135029_);

    @Override
    public void onDeath(LivingDeathEvent event) {
        // The superclass death handling runs before the sound stop, and the stop runs only when
        // m_5776_() is false.
        super.onDeath(event);
        if (!this.original.m_9236_().m_5776_()) {
            stopMusicForNearbyPlayers();
        }
    }


    private void stopMusicForNearbyPlayers() {
        // 获取 Boss 周围半径为 32 的范围
        AABB aabb = this.original.m_20191_().m_82400_(32.0D);
        // Only ServerPlayer instances inside the box are collected; an empty list simply sends
        // nothing.
        List<ServerPlayer> nearbyPlayers = this.original.m_9236_().m_45976_(ServerPlayer.class, aabb);

        // 对于每个附近的玩家，停止正在播放的音乐
        for (ServerPlayer player : nearbyPlayers) {
            // 停止所有声音
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null));
        }
    }


    /**
     * Both the super call and the provider set the faction to ILLAGER. The anonymous provider's
     * initializer block runs while the provider is being created, before it is passed to super, so
     * every field set here is in place when the superclass constructor receives it.
     */
    public OceanGolemPatch() {
        super(Factions.ILLAGER, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
            {
                this.bossBar = ResourceLocation.fromNamespaceAndPath("midevo","textures/gui/boss_bar/ocean_golem.png");
                this.faction = Factions.ILLAGER;
                this.scale = 1.6F;
                this.hasBossBar = true;
                this.chasingSpeed = 1.3f;
                this.attackRadius = 2.8f;
                this.guardRadius = 20f;
                this.hasStunReduction = true;
                this.regenStaminaStandbyTime = 80;
                this.staminaLoseMultiply = 0.5f;
                // Attribute overrides keyed by Epic Fight attribute. MAX_STAMINA of 100 equals the
                // starting STAMINA value seeded in onConstructed, and setStamina clamps to
                // getMaxStamina.
                this.attributeValues = Maps.newHashMap();
                this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 100D);
                this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 0D);
                this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 15D);
                this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 100D);
                this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.06D);
                this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10D);
                this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0D);
                // Default living animations per motion. initAnimator also registers IDLE, WALK,
                // CHASE, FALL, DEATH and BLOCK, and there WALK and CHASE use
                // BIPED_WALK_TWOHAND_HEAVY instead of the one-hand light walk listed here.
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
                // HOLD reuses the short hit animation, and NEUTRALIZE plays
                // GREATSWORD_GUARD_BREAK.
                this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
                this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
                this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK);
                this.AHCombatBehaviors = Maps.newHashMap();
                this.AHWeaponMotions = Maps.newHashMap();
                this.guardMotions = Maps.newHashMap();

                Map<Style, GuardMotion> greatswordStyleMap = Maps.newHashMap();
                // Guard motion built from LONGSWORD_GUARD, then given parry cost 0.7, an
                // eight-entry parry list alternating left and right boss parries, and projectile
                // blocking.
                GuardMotion greatswordGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.7f);

                greatswordGuard = greatswordGuard.setParryCost(0.7f).setParryAnimations(
                        new AnimationManager.AnimationAccessor[]{
                                DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS,
                                DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS,
                                DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS,
                                DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS
                        }).canBlockProjectile(true);
                //投射物拦截
                greatswordStyleMap.put(CapabilityItem.Styles.COMMON, greatswordGuard);

                // The guard is reachable only for the TRIDENT category under the COMMON style;
                // other categories or styles get no entry from this map.
                this.guardMotions.put(CapabilityItem.WeaponCategories.TRIDENT, greatswordStyleMap);
            }
        });
        // Runs after super, so these assignments replace any earlier value of weaponLivingMotions
        // and weaponAttackMotions.
        this.weaponLivingMotions = Maps.newHashMap();
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.TRIDENT,
                ImmutableMap.of(
                        CapabilityItem.Styles.COMMON, Set.of(
                                Pair.of(LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT),
                                Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
                                Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT),
                                Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT),
                                Pair.of(LivingMotions.BLOCK, Animations.LONGSWORD_GUARD)
                        )
                )
        );

        // Attack patterns come from OceanGolemAI.TRIDENT, again only for TRIDENT with the COMMON
        // style.
        this.weaponAttackMotions = Maps.newHashMap();
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.TRIDENT,
                ImmutableMap.of(
                        CapabilityItem.Styles.COMMON, OceanGolemAI.TRIDENT));
    }

    /**
     * Delegates to commonAggressiveMobUpdateMotion with the same flag.
     */
    public void updateMotion(boolean considerInaction) {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        // The requested ranged flag is ignored: the main hand is reset to WEAPON, and the
        // superclass always gets false.
        original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        super.setAIAsInfantry(false);
    }

    @Override
    public void onConstructed(OceanGolem entityIn) {
        super.onConstructed(entityIn);
        // Seeds STAMINA with 100.0f through m_135372_ right after the superclass setup, so later
        // reads and writes through the accessor have an entry.
        entityIn.m_20088_().m_135372_(STAMINA, 100.0f);
    }

    @Override
    protected void initAI() {
        super.initAI();
        // Skipped when m_5776_() is true. In that case the superclass setup still runs, but no
        // weapon, phase or attribute values are set.
        if(!original.m_9236_().m_5776_()) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());

            this.phase = OceanGolemPatch.PHASE_ATTACK;
            // Initialize phase 1 attributes
            this.original.m_21051_(Attributes.f_22276_).m_22100_(300);
            this.p2 = false;
            this.original.m_21153_(2000F);
            this.original.m_21051_(Attributes.f_22281_).m_22100_(-1);
            this.original.m_21051_(Attributes.f_22284_).m_22100_(16D);
        }
    }

    @Override
    public void onJoinWorld(OceanGolem entity, EntityJoinLevelEvent event) {
        super.onJoinWorld(entity, event);
    }

    public int getPhase() {
        return this.phase;
    }

    public void setPhase(int phase) {
        // Stores any int without checking it against the PHASE_ constants.
        this.phase = phase;
    }

    @Override
    public float getStamina() {
        // Reads from synched data, so the value is whatever setStamina last stored, starting at
        // 100.
        return this.original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float value) {
        // Clamps into the range 0 to getMaxStamina() before storing; with a max of 100, 130 is
        // stored as 100 and -5 as 0.
        float clamped = Math.max(0.0F, Math.min(value, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, clamped);
    }

    @Override
    public void initAttributes() {
        super.initAttributes();
        // Resets phase to PHASE_ATTACK after the superclass sets up attributes.
        this.phase = PHASE_ATTACK;
    }

    @Override
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
        // Any main-hand change is overridden by putting WEAPON back; only off-hand changes reach
        // the superclass handler.
        if (hand == InteractionHand.MAIN_HAND) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        } else {
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }

    /**
     * Reports armed unconditionally, in line with the enforced main-hand weapon.
     */
    public boolean isArmed() { return true; }

    @Override
    public void initAnimator(Animator animator) {
        super.initAnimator(animator);
        animator.addLivingAnimation(LivingMotions.IDLE, AnimationsX.BIPED_IDLE);
        animator.addLivingAnimation(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY);
        animator.addLivingAnimation(LivingMotions.DEATH, AnimationsX.BIPED_DEATH);
        animator.addLivingAnimation(LivingMotions.FALL, AnimationsX.BIPED_FALL);
        animator.addLivingAnimation(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY);
        animator.addLivingAnimation(LivingMotions.BLOCK, GuardAnimations.MOB_GREATSWORD_GUARD);
    }

    /**
     * This and every override below it adds no behaviour. Each forwards its arguments and result
     * to the superclass, so guard, parry, strafing, animation-motion and tracking logic is all the
     * superclass's.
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
    public void setParried(boolean parry) {
        super.setParried(parry);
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
    public void specificGuardMotion(GuardMotion specificMotion) {
        super.specificGuardMotion(specificMotion);
    }

    @Override
    public void setCurrentGuardMotion(GuardMotion gm) {
        super.setCurrentGuardMotion(gm);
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
    public void setMaxParryTimes(int maxParryTimes) {
        super.setMaxParryTimes(maxParryTimes);
    }

    @Override
    public boolean isParrying() {
        return super.isParrying();
    }

    @Override
    public void setStunImmunityTime(int stunImmunityTick) {
        super.setStunImmunityTime(stunImmunityTick);
    }

    @Override
    public void setDamageSourceModifier(DamageSourceModifier modifier) {
        super.setDamageSourceModifier(modifier);
    }

    @Override
    public void setHurtResistLevel(int level) {
        super.setHurtResistLevel(level);
    }

    @Override
    public void setInterrupted(boolean interrupt) {
        super.setInterrupted(interrupt);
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
    public void setStrafingTime(int strafingTime) {
        super.setStrafingTime(strafingTime);
    }

    @Override
    public int getInactionTime() {
        return super.getInactionTime();
    }

    @Override
    public void setInactionTime(int inactionTime) {
        super.setInactionTime(inactionTime);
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
    public void setStrafingDirection(float strafingForward, float strafingClockwise) {
        super.setStrafingDirection(strafingForward, strafingClockwise);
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
     * Tracking hooks forward unchanged. Phase and the boolean flags are plain fields, so nothing
     * here sends them to a player who starts tracking the golem.
     */
    @Override
    public void onStartTracking(ServerPlayer trackingPlayer) {
        super.onStartTracking(trackingPlayer);
    }

    @Override
    public void onStopTracking(Player tracker) {
        super.onStopTracking(tracker);
    }
}
