/*
 * Builds an Epic Fight humanoid mob patch for WhiteShadowCopyFormEntity. The constructor fills an
 * anonymous provider with faction, scale, chase and guard radii, stamina settings, attributes,
 * default and stun animations, and a single two-handed TACHI guard. After that it adds tachi
 * living motions and an empty attack-motion map. The main hand is reset to the SIGHT-derived stack
 * whenever infantry AI is set up, initAI runs on the server side, or the main-hand item changes.
 * Stamina is kept in a synced entity-data entry that is given its start value in onConstructed and
 * clamped on every write. An integer phase starts at PHASE_ATTACK, and most of the other overrides
 * only delegate to the superclass.
 */
package com.midevo.littlesun.entity.ai.white_shadow;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoModItems;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.evvirex.duel_dimension.entity.WhiteShadowCopyFormEntity;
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
import java.util.Map;
import java.util.Set;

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
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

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

public class WhiteShadowCopyFormPatch extends AdvancedCustomHumanoidMobPatch<WhiteShadowCopyFormEntity> {

    /**
     * This is a shared static stack: the entity is never handed SIGHT itself, only SIGHT's
     * m_41777_ result.
     */
    private static final ItemStack SIGHT = new ItemStack(MideVoModItems.MOONVEIL.get());
    public boolean p2 = false;
    public boolean next = false;
    public float attack_tick = 0;
    /**
     * By convention this holds one of the PHASE_* constants, but setPhase stores any int without
     * checking it.
     */
    private int phase;
    public static final int PHASE_ATTACK = 1;
    public static final int PHASE_GUARD = 2;
    public static final int PHASE_LONG = 3;
    public static final int PHASE_CHARGE = 4;
    /**
     * Synced float key created against WhiteShadowCopyFormEntity's class. It is given its initial
     * value in onConstructed, which getStamina and setStamina rely on.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.m_135353_(WhiteShadowCopyFormEntity.class, EntityDataSerializers.f_135029_);


    /**
     * Passes the flag straight to the inherited aggressive-mob motion routine.
     */
    public void updateMotion(boolean considerInaction) {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    /**
     * Ignores holdingRanedWeapon: it equips the SIGHT stack first, then always builds melee AI by
     * passing false.
     */
    @Override
    public void setAIAsInfantry(boolean holdingRanedWeapon) {
        // 装备主手武器后按近战 AI 初始化

        this.original.m_21008_(InteractionHand.MAIN_HAND, SIGHT.m_41777_());
        super.setAIAsInfantry(false);
    }


    /**
     * Uses a double-brace initialiser, so the anonymous provider subclass sets its inherited
     * fields in an instance block and is complete before it is passed to super().
     */
    public WhiteShadowCopyFormPatch() {
        super(Factions.UNDEAD, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {{
            this.bossBar = ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/boss_bar/white_shadow.png");
            this.faction = Factions.UNDEAD;
            this.scale = 1.2F;
            this.hasBossBar = false;
            this.chasingSpeed = 1.6D;
            this.attackRadius = 3.0F;
            this.guardRadius = 20.0F;
            this.hasStunReduction = true;
            this.regenStaminaStandbyTime = 80;
            this.staminaLoseMultiply = 1.2F;
            this.attributeValues = Maps.newHashMap();
            this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 80D);
            this.attributeValues.put(EpicFightAttributes.IMPACT.get(), -1D);
            this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 5D);
            this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 100D);
            this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.07D);
            this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10D);
            this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0D);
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
            // HOLD stuns reuse the short hit animation, and NEUTRALIZE plays a greatsword
            // guard-break animation rather than an Epic Fight default.
            this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
            this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
            this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
            this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK);
            this.AHCombatBehaviors = Maps.newHashMap();
            this.AHWeaponMotions = Maps.newHashMap();
            this.guardMotions = Maps.newHashMap();
            // This is the only guard entry: TACHI weapons in TWO_HAND style. No other category or
            // style gets a guard motion from this provider.
            Map<Style, GuardMotion> katanaStyleMap = Maps.newHashMap();
            GuardMotion katanaGuard = new GuardMotion(GuardAnimations.MOB_KATANA_GUARD, true, 0.7F);
            // Parry cost is 0.3, and the five parry animations alternate HIT1 and HIT2, so the
            // sequence starts and ends on HIT1. Projectiles can also be blocked with this guard.
            katanaGuard = katanaGuard.setParryCost(0.3F).setParryAnimations(new AnimationManager.AnimationAccessor[]{
                    DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS,
                    DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS,
                    DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS,
                    DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS,
                    DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS
            }).canBlockProjectile(true);
            katanaStyleMap.put(CapabilityItem.Styles.TWO_HAND, katanaGuard);
            guardMotions.put(CapabilityItem.WeaponCategories.TACHI, katanaStyleMap);
        }});
        // Assigned after super(), since these are the patch's own fields and not provider fields.
        // For TACHI two-handed, IDLE uses the hold pose instead of the provider's plain idle.
        this.weaponLivingMotions = Maps.newHashMap();
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.TACHI,
                ImmutableMap.of(CapabilityItem.Styles.TWO_HAND,
                        Set.of(Pair.of(LivingMotions.IDLE, AnimationsX.BIPED_HOLD_UCHIGATANA),
                                Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM),
                                Pair.of(LivingMotions.RUN, AnimationsX.BIPED_RUN_UCHIGATANA),
                                Pair.of(LivingMotions.CHASE, AnimationsX.BIPED_WALK_UCHIGATANA),
                                Pair.of(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD))));
        // Left empty, so no weapon attack motions are registered by this constructor.
        this.weaponAttackMotions = Maps.newHashMap();
    }


    @Override
    public void onConstructed(WhiteShadowCopyFormEntity entityIn) {
        super.onConstructed(entityIn);
        // Initial stamina is 100, which equals the MAX_STAMINA attribute value set in the
        // provider.
        entityIn.m_20088_().m_135372_(STAMINA, 100f);
    }

    @Override
    protected void initAI() {
        super.initAI();

        // The block runs only when m_5776_ is false. It re-equips SIGHT and resets phase, p2 and
        // attack_tick alongside the base attributes.
        if (!this.original.m_9236_().m_5776_()) {
            // 实体生成时强制装备主手武器
            this.original.m_21008_(InteractionHand.MAIN_HAND, SIGHT.m_41777_());

            // Phase returns to PHASE_ATTACK and p2 to false, so re-running AI setup always starts
            // from the first phase.
            this.phase = PHASE_ATTACK;
            this.p2 = false;

            // 设置属性基础值，并按最大生命基础值回满生命
            this.original.m_21051_(Attributes.f_22276_).m_22100_(600);
            this.original.m_21153_((float) this.original.m_21051_(Attributes.f_22276_).m_22115_());
            this.original.m_21051_(Attributes.f_22281_).m_22100_(0.0);

            this.original.m_21051_(Attributes.f_22284_).m_22100_(10.0);
            this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8);

            this.attack_tick = 0;
        }
    }

    public int getPhase() {
        return this.phase;
    }

    /**
     * Accepts any value. Only the PHASE_* constants 1 to 4 have names.
     */
    public void setPhase(int phase) {
        this.phase = phase;
    }


    @Override
    public float getStamina() {
        // Reads the synced entry rather than a field, so the value comes from the entity's data on
        // whichever side the call is made.
        return this.original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float stamina) {
        // Clamps to the range from 0 to getMaxStamina(). With a maximum of 100, setStamina(130)
        // stores 100 and setStamina(-5) stores 0.
        float value = Math.max(0f, Math.min(stamina, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, value);
    }

    /**
     * Always reports armed, whatever is in either hand.
     */
    public boolean isArmed() {
        return true;
    }

    @Override
    public void initAnimator(Animator animator) {
        super.initAnimator(animator);
    }

    @Override
    public void initAttributes() {
        super.initAttributes();
        // Phase is set after super.initAttributes(), so attribute initialisation always leaves the
        // mob in PHASE_ATTACK.
        this.phase = PHASE_ATTACK;
    }

    @Override
    public void resetActionTick() {
        super.resetActionTick();
    }

    @Override
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
        // Any main-hand change is undone by putting the SIGHT-derived stack back. The inherited
        // handler runs only for the off hand.
        if (hand == InteractionHand.MAIN_HAND) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, SIGHT.m_41777_());
        } else {
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }

    /**
     * From here to the end, each override only calls the superclass with the same arguments and
     * returns its result, so guard, parry and stun-immunity behaviour is entirely inherited.
     */
    @Override
    public void modifyGuardMotion() {
        super.modifyGuardMotion();
    }

    @Override
    public void setParried(boolean canBlock) {
        super.setParried(canBlock);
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
    public void setCurrentGuardMotion(GuardMotion currentGuardMotion) {
        super.setCurrentGuardMotion(currentGuardMotion);
    }

    @Override
    public int getBlockTick() {
        return super.getBlockTick();
    }

    @Override
    public void setBlockTick(int blockTick) {
        super.setBlockTick(blockTick);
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
    public void setStunImmunityTime(int stunImmunityTime) {
        super.setStunImmunityTime(stunImmunityTime);
    }

    @Override
    public void setDamageSourceModifier(DamageSourceModifier damageModifier) {
        super.setDamageSourceModifier(damageModifier);
    }

    @Override
    public void setHurtResistLevel(int hurtResistLevel) {
        super.setHurtResistLevel(hurtResistLevel);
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
     * Strafing getters and setters pass straight to the parent's state, so no strafing values are
     * stored in this class.
     */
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
    public void setStrafingDirection(float forward, float clockwise) {
        super.setStrafingDirection(forward, clockwise);
    }

    /**
     * Motion, guard and strafing sets are carried out by the inherited implementation without any
     * extra filtering.
     */
    @Override
    public void actAnimationMotion(AnimationMotionSet motionSet, LivingEntityPatch.ServerAnimationPacketProvider packetProvider) {
        super.actAnimationMotion(motionSet, packetProvider);
    }

    @Override
    public void actGuardMotion(GuardMotionSet guardMotion) {
        super.actGuardMotion(guardMotion);
    }

    @Override
    public void actStrafing(WanderMotionSet wanderMotion) {
        super.actStrafing(wanderMotion);
    }

    /**
     * Tracking hooks add nothing beyond the parent's handling. Stamina reaches clients through the
     * synced STAMINA entry instead.
     */
    @Override
    public void onStartTracking(ServerPlayer serverPlayer) {
        super.onStartTracking(serverPlayer);
    }

    @Override
    public void onStopTracking(Player player) {
        super.onStopTracking(player);
    }

    /**
     * Join handling is fully inherited; equipment and phase are set in initAI instead.
     */
    @Override
    public void onJoinWorld(WhiteShadowCopyFormEntity entity, EntityJoinLevelEvent event) {
        super.onJoinWorld(entity, event);
    }

}
