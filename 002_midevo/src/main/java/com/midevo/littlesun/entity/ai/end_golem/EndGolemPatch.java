/*
 * Epic Fight mob patch for EndGolem. The constructor configures it through an anonymous provider:
 * boss bar, stats, default and stun animations, and a scythe guard motion. After that it installs
 * spear/scythe living and attack motions. Per-entity state is held in public flags, a phase
 * number, and two countdowns: HOLD (fed by EndGolemHitEvents) and EXPLODE, both decremented in
 * serverTick. The main hand is kept on one of two weapons, chosen by start_battle0. Stamina lives
 * in the entity's synced data. On death, stop-sound packets go to nearby server players. Most
 * remaining overrides only delegate to the superclass.
 */
package com.midevo.littlesun.entity.ai.end_golem;

import com.asanginxst.epicfightx.gameassets.EFXStyles;
import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.brass_amber.ba_bt.entity.hostile.golem.EndGolem;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoModItems;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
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

import net.minecraft.network.protocol.Packet;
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
import net.minecraft.world.phys.AABB;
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

public class EndGolemPatch extends AdvancedCustomHumanoidMobPatch<EndGolem> {
    /**
     * Shared templates for the two main-hand weapons. Whenever one is equipped, the hand receives
     * the result of m_41777_ on the template rather than the static stack itself.
     */
    private static final ItemStack WEAPON1 = new ItemStack(MideVoModItems.PHANTOM_SCYTHE.get());
    private static final ItemStack WEAPON2 = new ItemStack(MideVoModItems.END_SONG.get());

    /**
     * Of these flags, this class only writes p2, p3, start_battle0 and start_battle, all reset in
     * initAI. start_battle0 is the only one it reads, to pick the weapon.
     */
    public boolean p2 = false;
    public boolean p3 = false;
    public boolean p3_next = false;
    public boolean start_battle0 = true;
    public boolean start_battle = true;
    public boolean standby = false;
    public boolean air_slash = false;
    public boolean auto5 = false;
    public boolean spire_skill = false;
    public boolean behead = false;
    public boolean efx_slash = false;
    public boolean efx_run_a = false;
    public boolean final_skill = false;
    public boolean dash = false;
    public boolean throw_dart = false;
    public boolean standby1 = false;
    public boolean scythe_fist = false;
    public boolean P3_SCYTHE_AIR_SLASH = false;
    public boolean P3_SCYTHE_HARVEST = false;
    public boolean P3_SCYTHE_AUTO5 = false;
    public boolean P3_EFN_SCYTHE_DASH = false;
    public boolean P3_EFX_SCYTHE_DASH = false;

    public boolean p3_0 = false;
    public boolean p3_1 = false;
    public boolean p3_2 = false;


    /**
     * initAI sets this to PHASE_ATTACK, and EndGolemHitEvents sets 2 on a stunning hit. setPhase
     * accepts any int, so values outside 1–4 are not rejected.
     */
    private int phase;
    public static final int PHASE_ATTACK = 1;
    public static final int PHASE_GUARD = 2;
    public static final int PHASE_LONG = 3;
    public static final int PHASE_CHARGE = 4;

    /**
     * HOLD marks an open streak window. HOLD_TIMES counts HOLD-type hits in it, and HOLD_TIME is
     * the number of serverTick calls left before the streak is dropped.
     */
    public boolean HOLD = false;
    public int HOLD_TIMES = 0;
    public int HOLD_TIME = 0;

    /**
     * While EXPLODE is set, each tick passes zeros to m_20334_. EXPLODE_TIME counts down and the
     * flag clears one tick after it reaches 0. Example: starting at 3, the zero call runs on four
     * ticks (3→2, 2→1, 1→0, then clear).
     */
    public boolean EXPLODE = false;
    public int EXPLODE_TIME = 0;

    @Override
    public void serverTick(LivingEvent.LivingTickEvent event) {
        // Base patch logic runs before the local timers, so they never delay or skip the
        // superclass tick.
        super.serverTick(event);
        if (HOLD) {
            HOLD_TIME--;
            // A streak refreshed to 100 by a hit survives exactly 100 more ticks without another
            // HOLD hit. Then all three fields drop back to their idle values together.
            if (HOLD_TIME <= 0) {
                HOLD = false;
                HOLD_TIMES = 0;
                HOLD_TIME = 0;
            }
        }
        if (EXPLODE) {
            original.m_20334_(0, 0, 0);
            if (EXPLODE_TIME <= 0) {
                EXPLODE = false;
            } else {
                EXPLODE_TIME--;
            }
        }
    }

    /**
     * The anonymous provider fills its fields in an instance initializer, so everything below is
     * set before super() receives it.
     */
    public EndGolemPatch() {
        super(Factions.UNDEAD, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
            {

                this.bossBar = ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/boss_bar/end_golem.png");
                this.faction = Factions.UNDEAD;
                this.scale = 1.5F;
                this.hasBossBar = true;
                this.chasingSpeed = 1.5;
                this.attackRadius = 4.3F;
                this.guardRadius = 25.0F;
                this.hasStunReduction = true;
                this.regenStaminaStandbyTime = 80;
                this.staminaLoseMultiply = 0.5F;
                // MAX_STAMINA here (130) matches the value onConstructed seeds into the synced
                // STAMINA entry.
                this.attributeValues = Maps.newHashMap();
                this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 160.0D);
                this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 0.5D);
                this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 25.0D);
                this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 130.0D);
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
                // HOLD reuses the short hit animation, and NEUTRALIZE plays the greatsword
                // guard-break animation.
                this.stunAnimations = Maps.newHashMap();
                this.stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
                this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
                this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
                this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK);
                this.AHCombatBehaviors = Maps.newHashMap();
                this.AHWeaponMotions = Maps.newHashMap();


                // guardMotions is keyed first by weapon category, then by style. The only entry is
                // SPEAR → SCYTHE, matching the weapon and attack motion maps set after super().
                this.guardMotions = Maps.newHashMap();
                Map<Style, GuardMotion> uchigatanaCombatBehaviors = Maps.newHashMap();
                // Parry cost is 0.7. The eight parry animations alternate left and right, and
                // projectiles can be blocked.
                GuardMotion guard = (new GuardMotion(AnimationsX.SPEAR_GUARD, Boolean.valueOf(true), 0.7F)).setParryCost(0.7F).setParryAnimations((AnimationManager.AnimationAccessor<?>[]) new AnimationManager.AnimationAccessor[]{DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS}).canBlockProjectile(true);
                uchigatanaCombatBehaviors.put(EFXStyles.SCYTHE, guard);

                this.guardMotions.put(CapabilityItem.WeaponCategories.SPEAR, uchigatanaCombatBehaviors);
            }
        });
        // These maps are assigned after the super constructor returns, so the values set here are
        // the ones the instance keeps.
        this.weaponLivingMotions = Maps.newHashMap();
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.SPEAR, ImmutableMap.of(EFXStyles.SCYTHE, Set.of(
                Pair.of(LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_POLEARM),
                Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM),
                Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_POLEARM),
                Pair.of(LivingMotions.CHASE, AnimationsX.BIPED_WALK_SPEAR),
                Pair.of(LivingMotions.BLOCK, AnimationsX.SPEAR_GUARD))));
        this.weaponAttackMotions = Maps.newHashMap();
        // Attack motions for the scythe style come from EndGolemAI.SCYTHE.
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.SPEAR, new ImmutableMap.Builder().put(EFXStyles.SCYTHE, EndGolemAI.SCYTHE).build());
    }

    public void updateMotion(boolean considerInaction) {
        // Routes to commonAggressiveMobUpdateMotion rather than the superclass updateMotion.
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    /**
     * The argument is ignored. The golem re-equips its phase weapon and is always set up with
     * false.
     */
    public void setAIAsInfantry(boolean holdingRanedWeapon) {
        if (this.start_battle0) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON1.m_41777_());
        } else {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON2.m_41777_());
        }
        super.setAIAsInfantry(false);
    }

    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);
        // Only the m_5776_-false side sends packets, since the loop below needs ServerPlayer
        // connections.
        if (!this.original.m_9236_().m_5776_()) {
            stopMusicForNearbyPlayers();
        }
    }

    private void stopMusicForNearbyPlayers() {
        // Grows the golem's bounding box by 32 in every direction. Each ServerPlayer inside gets a
        // ClientboundStopSoundPacket that names neither a sound nor a source.
        AABB area = this.original.m_20191_().m_82400_(32.0D);
        List<ServerPlayer> players = this.original.m_9236_().m_45976_(ServerPlayer.class, area);
        for (ServerPlayer player : players) {
            player.f_8906_.m_9829_((Packet<?>) new ClientboundStopSoundPacket(null, null));
        }
    }

    public void onConstructed(EndGolem entityIn) {
        super.onConstructed(entityIn);
        // Seeds the STAMINA entry with 130. getStamina and setStamina below read and write this
        // entry.
        entityIn.m_20088_().m_135372_(STAMINA, 130.0F);
    }

    public void init() {
        // Delegates to initAI, so the full reset in initAI runs on each call.
        initAI();
    }

    protected void initAI() {
        super.initAI();
        // Everything in this block runs only when m_5776_ is false. Each call restores WEAPON1,
        // PHASE_ATTACK and the HOLD/EXPLODE state, so re-running it mid-fight returns the golem to
        // its opening setup.
        if (!this.original.m_9236_().m_5776_()) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON1.m_41777_());
            this.phase = PHASE_ATTACK;
            this.start_battle0 = true;
            this.EXPLODE = false;
            this.p2 = false;
            this.p3 = false;
            this.HOLD_TIMES = 0;
            this.HOLD_TIME = 0;
            this.HOLD = false;
            this.start_battle = true;
            // Sets five attribute base values (1500, 4, 45, 10, 0.8), passes 4000 to m_21153_, and
            // finally calls m_21219_.
            this.original.m_21051_(Attributes.f_22276_).m_22100_(1500.0D);
            this.original.m_21153_(4000.0F);
            this.original.m_21051_(Attributes.f_22281_).m_22100_(4.0D);
            this.original.m_21051_(Attributes.f_22284_).m_22100_(45.0D);
            this.original.m_21051_(Attributes.f_22285_).m_22100_(10.0D);
            this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8D);
            this.original.m_21219_();
        }

    }

    public int getPhase() {
        return this.phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    /**
     * Registered against EndGolem.class with a float serializer. It is used only through this
     * patch's stamina getter and setter and onConstructed.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.m_135353_(EndGolem.class, EntityDataSerializers.f_135029_);

    @Override
    public float getStamina() {
        return this.original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float value) {
        // Clamps to [0, max stamina]. With the configured max of 130, a value of 150 stores 130
        // and a value of -5 stores 0.
        float clampedValue = Math.max(0, Math.min(value, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, clampedValue);
    }


    public void initAttributes() {
        super.initAttributes();
    }

    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
        // Any main-hand change that leaves neither weapon in hand is replaced at once.
        // start_battle0 picks WEAPON1 or WEAPON2. Main-hand changes never reach the superclass
        // handler; other hands still do.
        if (hand == InteractionHand.MAIN_HAND) {
            if (this.original.m_21205_().m_41720_() != WEAPON1.m_41720_()
                    && this.original.m_21205_().m_41720_() != WEAPON2.m_41720_()) {
                if (this.start_battle0) {
                    this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON1.m_41777_());
                } else {
                    this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON2.m_41777_());
                }
            }
        } else {
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }

    public boolean isArmed() {
        // Reports armed whatever is in hand.
        return true;
    }

    /**
     * From here to the end of the class, each method only forwards its arguments to the superclass
     * method of the same name.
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
     * The packet provider is passed through unchanged, so animation packets are built as the
     * superclass decides.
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

    public void onStartTracking(ServerPlayer trackingPlayer) {
        super.onStartTracking(trackingPlayer);
    }

    /**
     * Start tracking receives a ServerPlayer while stop tracking receives a Player, following the
     * superclass signatures.
     */
    public void onStopTracking(Player player) {
        super.onStopTracking(player);
    }
}
