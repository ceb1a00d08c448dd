/*
 * Configures the land golem as an Epic Fight advanced humanoid mob. The constructor hands the
 * parent its boss bar, attributes, default and stun animations and a greatsword guard. Each
 * instance keeps an int phase that LandGolemBeHitEvents reads and switches between attack, guard
 * and charge values. initAI and updateHeldItem keep copies of one static greatsword stack in the
 * main hand, and initAI also writes fixed attribute values and casts an Earthquake. Stamina lives
 * in the entity's synced data under STAMINA rather than in a field, and on death nearby players
 * are sent a stop-sound packet.
 */
package com.midevo.littlesun.entity.ai.land_golem;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.brass_amber.ba_bt.entity.hostile.golem.LandGolem;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.hm.efn.registries.EFNItem;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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

public class LandGolemPatch extends AdvancedCustomHumanoidMobPatch<LandGolem>
{
    /**
     * Runs initAI directly. Because initAI casts an Earthquake, each call that passes its m_5776_
     * check spawns another one.
     */
    public void init(){
        initAI();
    }

    /**
     * Built once when the class loads, so the get() on EFNItem.RUINSGREATSWORD has to succeed at
     * that point. Every equip site passes WEAPON.m_41777_() instead of this stack.
     */
    private static final ItemStack WEAPON = new ItemStack(EFNItem.RUINSGREATSWORD.get());

    /**
     * Holds one of the PHASE_ constants. It is 0 until initAI or initAttributes sets PHASE_ATTACK,
     * and setPhase accepts any int without checking it.
     */
    private int phase;

    /**
     * In LandGolemBeHitEvents, a stunning hit sets PHASE_GUARD and a charged swing sets
     * PHASE_ATTACK. That swing can only start while the phase equals PHASE_CHARGE.
     */
    public static final int PHASE_ATTACK = 1;
    public static final int PHASE_GUARD = 2;
    public static final int PHASE_LONG = 3;
    public static final int PHASE_CHARGE=4;
    public boolean standby = false;
    public boolean huh = false;
    public boolean run = false;
    public boolean charge = false;

    public boolean next_1;
    public boolean next_2;
    public boolean next_3;

    @Override
    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);

        if (!original.m_9236_().m_5776_()) {
            stopMusicForNearbyPlayers();
        }
    }


    private void stopMusicForNearbyPlayers() {

        // The query box is built from the golem's own box and 32.0, so only ServerPlayer entities
        // inside it get the packet. With both arguments null, each of them stops every sound, not
        // just the boss music.
        AABB aabb = original.m_20191_().m_82400_(32.0);
        List<ServerPlayer> nearbyPlayers = original.m_9236_().m_45976_(ServerPlayer.class, aabb);

        for (ServerPlayer player : nearbyPlayers) {
            // 发送停止所有声音的包
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null));
        }
    }

    /**
     * Runs initAI on the argument but applies setStamina(100) and initAttributes to this patch,
     * which also resets this patch's phase to PHASE_ATTACK. The two only line up when the argument
     * is this patch.
     */
    public void InitializationAI(LandGolemPatch landGolemPatch)
    {
        landGolemPatch.initAI();
        LivingEntity livingEntity = (LivingEntity) landGolemPatch.getOriginal();

        setStamina(100);

        initAttributes();


    }








    /**
     * The anonymous provider's instance initializer runs while the super arguments are evaluated,
     * before the parent constructor receives it. It sets scale 1.5, chasing speed 1, attack radius
     * 5, guard radius 20, an 80-tick standby before stamina regen and a stamina loss multiplier of
     * 0.5.
     */
    public LandGolemPatch() {
        super(Factions.ILLAGER,
                new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
                    {
                        this.bossBar = ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/boss_bar/land_golem.png");
                        this.faction = Factions.ILLAGER;
                        this.scale = 1.5f;
                        this.hasBossBar = true;
                        this.chasingSpeed = 1d;
                        this.attackRadius = 5F;
                        this.guardRadius = 20F;
                        this.hasStunReduction = true;
                        this.regenStaminaStandbyTime = 80;
                        this.staminaLoseMultiply = 0.5F;
                        this.attributeValues = Maps.newHashMap();
                        this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 100D);
                        this.attributeValues.put(EpicFightAttributes.IMPACT.get(), -2D);
                        this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), -15D);
                        this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 100D);
                        this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.06D);
                        this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10D);
                        this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0D);

                        this.defaultAnimations = new ArrayList<>();
                        this.defaultAnimations.add(Pair.of(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
                        this.defaultAnimations.add(Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY));
                        this.defaultAnimations.add(Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_TWOHAND_HEAVY));
                        this.defaultAnimations.add(Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY));
                        this.defaultAnimations.add(Pair.of(LivingMotions.FALL, AnimationsX.BIPED_FALL));
                        this.defaultAnimations.add(Pair.of(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
                        this.defaultAnimations.add(Pair.of(LivingMotions.BLOCK, Animations.GREATSWORD_GUARD));
                        this.stunAnimations = Maps.newHashMap();
                        this.stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
                        this.stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
                        // HOLD reuses the short hit animation. When LandGolemBeHitEvents upgrades
                        // HOLD to LONG, the entry used becomes BIPED_HIT_LONG.
                        this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
                        this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
                        this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
                        this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK);
                        this.AHCombatBehaviors = Maps.newHashMap();
                        this.AHWeaponMotions = Maps.newHashMap();
                        this.guardMotions = Maps.newHashMap();
                        Map<Style, GuardMotion> greatswordStyleMap = Maps.newHashMap();
                        // Only the GREATSWORD category in TWO_HAND style gets a guard motion. The
                        // five identical entries form its parry animation list, and the parry cost
                        // equals the 0.7 passed to the constructor.
                        GuardMotion greatswordGuard = new GuardMotion(Animations.GREATSWORD_GUARD, true, 0.7F);
                        greatswordGuard = greatswordGuard.setParryCost(0.7F).setParryAnimations(new AnimationManager.AnimationAccessor[]{AnimationsX.GREATSWORD_GUARD_HIT, AnimationsX.GREATSWORD_GUARD_HIT, AnimationsX.GREATSWORD_GUARD_HIT, AnimationsX.GREATSWORD_GUARD_HIT, AnimationsX.GREATSWORD_GUARD_HIT}).canBlockProjectile(true);
                        greatswordStyleMap.put(CapabilityItem.Styles.TWO_HAND, greatswordGuard);
                        this.guardMotions.put(CapabilityItem.WeaponCategories.GREATSWORD, greatswordStyleMap);
                    }
                });



        // Assigned after super returns, so these new maps replace whatever the parent constructor
        // left in the weapon living and attack motion fields.
        this.weaponLivingMotions = Maps.newHashMap();
        // Set.of throws on duplicate elements. BLOCK has a single entry, the same animation
        // that initAnimator uses.
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.GREATSWORD, ImmutableMap.of(CapabilityItem.Styles.TWO_HAND, Set.of(Pair.of(LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_TWOHAND_HEAVY), Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY), Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_TWOHAND_HEAVY), Pair.of(LivingMotions.BLOCK, GuardAnimations.MOB_GREATSWORD_GUARD), Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY))));
        this.weaponAttackMotions = Maps.newHashMap();
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.GREATSWORD, ImmutableMap.of(CapabilityItem.Styles.TWO_HAND, LandGolemAI.GREATSWORD_1));
    }

    /**
     * Always uses the parent's aggressive-mob motion update, passing considerInaction through
     * unchanged.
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
    public void onConstructed(LandGolem entityIn) {
        // STAMINA is stored right after the parent constructs, so getStamina has a value from the
        // start. The 100F matches the MAX_STAMINA attribute the provider sets.
        super.onConstructed(entityIn);
        entityIn.m_20088_().m_135372_(STAMINA, 100F);

    }

    @Override
    protected void initAI() {
        // The parent runs first, so wherever it touched the main hand, phase or attributes, the
        // values written below are the ones left.
        super.initAI();
        if (!original.m_9236_().m_5776_()) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            phase = PHASE_ATTACK;
            ((LivingEntity)(Object) this.original).m_21051_(Attributes.f_22276_).m_22100_(200);
            original.m_21153_(2000);
            original.m_21051_(Attributes.f_22281_).m_22100_(-1.2D);
            original.m_21051_(Attributes.f_22284_).m_22100_(12.0);
            LivingEntity livingEntity = (LivingEntity) (Object) this.original;
            // Each call that passes the check spawns an Earthquake at the golem's position with
            // magnitude 3, radius 5 and slowness 1.
            LandGolemSpell.Earthquake(livingEntity.m_9236_(),livingEntity, 3.0F,5.0F,1);
        }
    }

    @Override
    public void onJoinWorld(LandGolem entity, EntityJoinLevelEvent event) {
        super.onJoinWorld(entity, event);
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }
    /**
     * Defined against LandGolem.class, so the value lives in each LandGolem's synced entity data
     * rather than in this patch. It must be entered into that data, as onConstructed does, before
     * getStamina or setStamina runs.
     */
    private static final EntityDataAccessor<Float> STAMINA =
            SynchedEntityData.m_135353_(LandGolem.class, EntityDataSerializers.f_135029_);

    @Override
    public float getStamina() {
        return original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float stamina) {
        // Clamps into 0..getMaxStamina(). With a maximum of 100, for example, 150 stores 100 and
        // -5 stores 0.
        float clampedStamina = Math.max(0.0f, Math.min(stamina, getMaxStamina()));
        original.m_20088_().m_135381_(STAMINA, clampedStamina);
    }

    @Override
    public void initAttributes() {
        super.initAttributes();
        // Each attribute reset also puts the phase back to PHASE_ATTACK, after the parent has run.
        phase = PHASE_ATTACK;
    }
    @Override
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
        // A main-hand change is answered with a fresh copy of WEAPON and the parent is skipped, so
        // whatever lands in that hand is replaced. Off-hand changes still go to the parent.
        if (hand == InteractionHand.MAIN_HAND) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        } else {
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }


    public boolean isArmed() {
        // Reports armed unconditionally, consistent with the main hand being forced to WEAPON.
        return true;
    }

    @Override
    public void initAnimator(Animator animator) {
        // Adds six motions after the parent runs. RUN is not among them, although it appears in
        // the provider defaults and in the greatsword living motions.
        super.initAnimator(animator);
        animator.addLivingAnimation(LivingMotions.IDLE, AnimationsX.BIPED_IDLE);
        animator.addLivingAnimation(LivingMotions.WALK,ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY);
        animator.addLivingAnimation(LivingMotions.DEATH,AnimationsX.BIPED_DEATH);
        animator.addLivingAnimation(LivingMotions.FALL,AnimationsX.BIPED_FALL);
        animator.addLivingAnimation(LivingMotions.CHASE,ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY);
        animator.addLivingAnimation(LivingMotions.BLOCK, GuardAnimations.MOB_GREATSWORD_GUARD);
    }


    /**
     * This and each override below, through onStopTracking, only calls the same parent method with
     * the same arguments. Changing golem behaviour in any of them means replacing that super call.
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
    public void setParried(boolean value) {
        super.setParried(value);

    }

    @Override
    public float getGuardCostMultiply() {
        // Returns the parent's value as is; the greatsword guard motion built in the constructor
        // is the one carrying the 0.7 costs.
        return super.getGuardCostMultiply();
    }

    @Override
    public CustomGuardAnimation getGuardAnimation() {
        return super.getGuardAnimation();
    }


    @Override
    public boolean canBlockProjectile() {
        // Forwards only. The constructor's greatsword guard motion was built with
        // canBlockProjectile(true).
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
    public void setBlockTick(int value) {
        super.setBlockTick(value);
    }


    @Override
    public void setCounterMotion(CounterMotion motion) {
        super.setCounterMotion(motion);
    }

    @Override
    public void setMaxParryTimes(int value) {
        super.setMaxParryTimes(value);
    }

    @Override
    public boolean isParrying() {
        return super.isParrying();
    }

    @Override
    public void setStunImmunityTime(int time) {
        // Forwards only. LandGolemBeHitEvents grants its stun immunity through Buff.StunImmunity,
        // not through this setter.
        super.setStunImmunityTime(time);
    }


    @Override
    public void setDamageSourceModifier(DamageSourceModifier damageSourceModifier) {
        super.setDamageSourceModifier(damageSourceModifier);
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

    @Override
    public int getStrafingTime() {
        return super.getStrafingTime();
    }

    @Override
    public void setStrafingTime(int time) {
        super.setStrafingTime(time);
    }


    @Override
    public int getInactionTime() {
        return super.getInactionTime();
    }

    @Override
    public void setInactionTime(int time) {
        super.setInactionTime(time);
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
    public void actAnimationMotion(AnimationMotionSet motionSet, LivingEntityPatch.ServerAnimationPacketProvider packetProvider) {
        // Passes the motion set and packet provider to the parent unchanged.
        super.actAnimationMotion(motionSet, packetProvider);
    }

    @Override
    public void actGuardMotion(GuardMotionSet guardMotionSet) {
        super.actGuardMotion(guardMotionSet);
    }

    @Override
    public void actStrafing(WanderMotionSet wanderMotionSet) {
        super.actStrafing(wanderMotionSet);
    }



    @Override
    public void onStartTracking(ServerPlayer trackingPlayer) {
        // Tracking start and stop are left to the parent. The stop-sound packets in
        // stopMusicForNearbyPlayers are sent on death regardless of tracking.
        super.onStartTracking(trackingPlayer);
    }

    @Override
    public void onStopTracking(Player impl) {
        super.onStopTracking(impl);
    }
}
