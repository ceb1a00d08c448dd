/*
 * Builds the combat capability for WhiteShadowEntity. The constructor fills a provider with boss
 * bar, faction, scale, attributes and default, stun and guard animations, then adds two-handed
 * tachi living and attack motions on top. Stats, weapon and phase are applied in initAI, which
 * serverTick triggers once when the mob is not in a DDNpcDuelManager fight. Stamina lives in the
 * entity's synced data, defined in onConstructed, and main-hand changes are forced back to the
 * fixed weapon. A HOLD countdown runs each server tick, and the patch reports "white_shadow" as
 * its dialogue duel id.
 */
package com.midevo.littlesun.entity.ai.white_shadow;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.duel.MideVoDialogueDuelPatch;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoModItems;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.evvirex.duel_dimension.duel.DDNpcDuelManager;
import com.evvirex.duel_dimension.entity.WhiteShadowEntity;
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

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

/**
 * Pass-through overrides further down only delegate to AdvancedCustomHumanoidMobPatch; the
 * behaviour specific to this mob sits in the constructor, serverTick, initAI, the stamina pair and
 * updateHeldItem.
 */
public class WhiteShadowPatch extends AdvancedCustomHumanoidMobPatch<WhiteShadowEntity>
        implements MideVoDialogueDuelPatch {

    /**
     * Runs initAI directly and then clears p2. initAI only clears p2 inside its level-side guard,
     * so this resets it whichever side calls init.
     */
    public void init() {
        this.initAI();
        this.p2 = false;
    }
    /**
     * Phase ids 1 to 4 for getPhase and setPhase. initAI and initAttributes both start the mob at
     * PHASE_ATTACK.
     */
    public static final int PHASE_ATTACK = 1;
    public static final int PHASE_GUARD = 2;
    public static final int PHASE_LONG = 3;
    public static final int PHASE_CHARGE = 4;
    /**
     * Shared static template for the main-hand item. Every equip site passes WEAPON.m_41777_() to
     * the entity rather than WEAPON itself.
     */
    private static final ItemStack WEAPON = new ItemStack(MideVoModItems.MOONVEIL.get());
    public boolean move_to_next_stage = false;
    public boolean move_to_next_stage2 = false;
    public boolean move_to_next_stage3 = false;
    public boolean p2 = false;
    public int sss = 0;
    // 白影
    public boolean next = false;
    public boolean attack = false;
    public boolean moonveil_vertical = false;
    public boolean standby = false;
    public boolean standby2 = false;
    public boolean heart_and_mind = false;
    public boolean auto = false;
    public boolean thrust = false;
    public boolean iaido = false;
    public boolean rushing_tempo = false;
    public boolean cross_cut = false;
    public float attack_tick;

    public boolean fight_back = false;

    /**
     * Float data slot registered on WhiteShadowEntity. onConstructed gives it a value of 100
     * before getStamina or setStamina can read or write it.
     */
    private static final EntityDataAccessor<Float> STAMINA =
            SynchedEntityData.m_135353_(WhiteShadowEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Holds one of the PHASE_* constants. The field itself is not range-checked.
     */
    private int phase;
    @Override
    public void serverTick(LivingEvent.LivingTickEvent event) {
        super.serverTick(event);

        // HOLD counts down one step per server tick and clears all three HOLD fields when the
        // timer reaches zero. With HOLD_TIME at 3, the ticks go 2, 1, 0, and the third tick resets
        // everything. If HOLD is set while HOLD_TIME is already 0, the first tick takes it to -1
        // and resets on that same tick.
        if (HOLD) {
            HOLD_TIME--;

            if (HOLD_TIME <= 0) {
                HOLD = false;
                HOLD_TIMES = 0;
                HOLD_TIME = 0;
            }
        }
        // One-time deferred setup. While the mob counts as fighting in DDNpcDuelManager, the check
        // repeats every tick. On the first tick it is not fighting, initAI runs and the one-hand
        // hold animation plays. Setting init to true stops this block from running again.
        if(!init && event.getEntity() instanceof PathfinderMob pathfinderMob){
            if(!DDNpcDuelManager.isFighting(pathfinderMob)){
                initAI();
                this.playAnimationSynchronized(ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT, 0.0F);
                init = true;
            }
        }

    }

    public WhiteShadowPatch() {
        // The anonymous provider subclass sets its fields in an instance initializer, so the
        // values exist before the superclass constructor reads them. The superclass also receives
        // Factions.UNDEAD directly.
        super(Factions.UNDEAD, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
            {
                this.bossBar = ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/boss_bar/white_shadow.png");
                this.faction = Factions.UNDEAD;
                this.scale = 1.2f;

                this.hasBossBar = true;
                this.chasingSpeed = 1.1D;
                this.attackRadius = 3.0f;
                this.guardRadius = 25.0f;

                this.hasStunReduction = true;
                this.regenStaminaStandbyTime = 80;
                this.staminaLoseMultiply = 0.7F;

                // With MAX_STAMINA at 100, setStamina clamps to 0 through 100, as long as
                // getMaxStamina reflects this attribute.
                this.attributeValues = Maps.newHashMap();
                this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 140.0D);
                this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 1.0D);
                this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 20D);
                this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 100D);
                this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.09D);
                this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10D);
                this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0.0D);


                // Fallback motions used outside the tachi-specific set registered after super
                // returns. DEATH and FALL only appear here.
                this.defaultAnimations = new ArrayList<>();
                this.defaultAnimations.add(Pair.of(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
                this.defaultAnimations.add(Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM));
                this.defaultAnimations.add(Pair.of(LivingMotions.RUN, AnimationsX.BIPED_RUN_UCHIGATANA));
                this.defaultAnimations.add(Pair.of(LivingMotions.CHASE, AnimationsX.BIPED_WALK_UCHIGATANA));
                this.defaultAnimations.add(Pair.of(LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA));
                this.defaultAnimations.add(Pair.of(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
                this.defaultAnimations.add(Pair.of(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD));

                // NEUTRALIZE uses the duel guard-break animation, and HOLD reuses the short hit.
                this.stunAnimations = Maps.newHashMap();
                this.stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
                this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
                this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
                this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK);

                this.AHCombatBehaviors = Maps.newHashMap();
                this.AHWeaponMotions = Maps.newHashMap();

                // Guard, parry and projectile blocking are only configured for the two-handed
                // style of the TACHI category; no other category or style gets a GuardMotion here.
                // The parry array holds eight entries alternating left and right boss parries.
                this.guardMotions = Maps.newHashMap();
                Map<Style, GuardMotion> uchigatanaStyleMap1 = Maps.newHashMap();
                GuardMotion uchigatanaGuard = new GuardMotion(AnimationsX.UCHIGATANA_GUARD, true,0.7f);
                uchigatanaGuard = uchigatanaGuard.setParryCost(0.7f).setParryAnimations(new AnimationManager.AnimationAccessor[] {DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS,DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS,DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS,DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS}).canBlockProjectile(true);
                uchigatanaStyleMap1.put(CapabilityItem.Styles.TWO_HAND, uchigatanaGuard);
                this.guardMotions.put(CapabilityItem.WeaponCategories.TACHI, uchigatanaStyleMap1);
            }
        });

        // Assigned after super() returns, so these maps replace whatever the superclass
        // constructor put in these fields. The idle pose here is BIPED_HOLD_UCHIGATANA rather than
        // the provider's BIPED_IDLE.
        this.weaponLivingMotions = Maps.newHashMap();
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.TACHI, ImmutableMap.of(
                CapabilityItem.Styles.TWO_HAND, Set.of(
                        Pair.of(LivingMotions.IDLE, AnimationsX.BIPED_HOLD_UCHIGATANA),
                        Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM),
                        Pair.of(LivingMotions.RUN, AnimationsX.BIPED_RUN_UCHIGATANA),
                        Pair.of(LivingMotions.CHASE, AnimationsX.BIPED_WALK_UCHIGATANA),
                        Pair.of(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD))));

        // Attack motion sets come from WhiteShadowAI.UCHIGATANA_1, and only for the two-handed
        // tachi style.
        this.weaponAttackMotions = Maps.newHashMap();
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.TACHI,
                ImmutableMap.of(
                        CapabilityItem.Styles.TWO_HAND, WhiteShadowAI.UCHIGATANA_1
                ));
    }

    /**
     * Uses the superclass's aggressive-mob motion update instead of its default updateMotion.
     */
    public void updateMotion(boolean considerInaction) {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        super.setAIAsInfantry(false);
    }

    @Override
    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);
        if(!this.original.m_9236_().m_5776_()) {
        }

    }
    public boolean init = false;
    @Override
    public void onConstructed(WhiteShadowEntity entityIn) {
        super.onConstructed(entityIn);
        entityIn.m_20088_().m_135372_(STAMINA, 100.0f);
    }

    /**
     * Set back to true on each initAI call.
     */
    public boolean start_battle = true;

    @Override
    protected void initAI() {
        super.initAI();
        if (!this.original.m_9236_().m_5776_()) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            this.phase = PHASE_ATTACK;
            this.p2 = false;

            // 初始化怪物基础属性（血量/攻防等）
            this.start_battle = true;
            // The first attribute's base becomes 1200, and then 3000 is passed to m_21153_.
            // Changing either value changes how the mob starts each initialization.
            this.original.m_21051_(Attributes.f_22276_)
                    .m_22100_(1200.0D);
            this.original.m_21153_(3000.0f);
            this.original.m_21051_(Attributes.f_22281_)
                    .m_22100_(2);   // 近战伤害
            // These two attributes get bases of 30 and 0.8, next to the melee-damage value of 2
            // above.
            this.original.m_21051_(Attributes.f_22284_)
                    .m_22100_(30);
            this.original.m_21051_(Attributes.f_22278_)
                    .m_22100_(0.8);
            // Goes through setStamina, so the 100 is clamped against getMaxStamina.
            this.setStamina(100.0F);
            this.attack_tick = 0;
            this.original.setP2(false);
        }
    }

    @Override
    public void onJoinWorld(WhiteShadowEntity entity, EntityJoinLevelEvent event) {
        super.onJoinWorld(entity,event);
        if(!entity.m_9236_().m_5776_()){
            entity.setP2(false);
        }

    }
    public int getPhase() {
        return this.phase;
    }

    /**
     * Stores any int as given; callers are expected to pass a PHASE_* value.
     */
    public void setPhase(int phase) {
        this.phase = phase;
    }
    @Override
    public float getStamina() {
        return this.original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float stamina) {

        // Clamps into 0 through getMaxStamina before writing. With a maximum of 100,
        // setStamina(130) stores 100 and setStamina(-5) stores 0.
        float newStamina = Math.max(0.0F, Math.min(stamina, getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, newStamina);
    }

    @Override
    public void initAttributes() {
        super.initAttributes();
        this.phase = PHASE_ATTACK;
    }

    @Override
    public void updateHeldItem(
            CapabilityItem fromCap, CapabilityItem toCap,
            ItemStack from, ItemStack to, InteractionHand hand
    ) {
        // A main-hand change never reaches super.updateHeldItem. If the held item differs from
        // WEAPON's item, the weapon is put back; otherwise nothing happens. Only off-hand changes
        // update capabilities through the superclass.
        if (hand == InteractionHand.MAIN_HAND) {
            if (this.original.m_21205_().m_41720_() != WEAPON.m_41720_()) {
                this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            }
        } else {
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }

    /**
     * Callers of this patch's isArmed always get true, regardless of the held item.
     */
    public boolean isArmed() {
        return true; // 永远当成武器状态
    }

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
    public void actAnimationMotion(AnimationMotionSet motionSet,
            LivingEntityPatch.ServerAnimationPacketProvider packetProvider) {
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

    @Override
    public void onStartTracking(ServerPlayer trackingPlayer) {
        super.onStartTracking(trackingPlayer);
    }

    @Override
    public void onStopTracking(Player serverPlayer) {
        super.onStopTracking(serverPlayer);
    }

    /**
     * Fixed id reported through MideVoDialogueDuelPatch for this mob's dialogue duel.
     */
    @Override
    public String midevo$getDialogueDuelId() {
        return "white_shadow";
    }

    @Override
    public void midevo$onDialogueDuelStart(ServerPlayer targetPlayer) {
    }

    @Override
    public void midevo$onDialogueDuelStop() {
    }

    /**
     * Counter state read and reset by serverTick. HOLD_TIME is the number of ticks left, and
     * HOLD_TIMES is set back to 0 when the countdown ends.
     */
    public boolean HOLD = false;
    public int HOLD_TIMES = 0;
    public int HOLD_TIME = 0;

}
