/*
 * Configures a boss combat patch for CoreGolem: the constructor fills an anonymous provider with
 * the boss bar, scale, attributes, default and stun animations and a guard for two-handed
 * greatswords, then maps that weapon style to movement animations and the CoreGolemAI.SWORD attack
 * set. initAI resets the battle flags, rewrites several base attributes, equips WEAPON and plays
 * the opening animation, but only when m_5776_() is false. Stamina lives in a synched entity-data
 * slot that onConstructed defines and setStamina clamps. updateHeldItem keeps WEAPON in the main
 * hand, and onDeath sends a stop-sound packet to each ServerPlayer in the area around the golem.
 */
package com.midevo.littlesun.entity.ai.core_golem;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.brass_amber.ba_bt.entity.hostile.golem.CoreGolem;
import com.brass_amber.ba_bt.sound.BTSoundEvents;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.GreatAxeAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.entity.ai.BossBgm;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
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

public class CoreGolemPatch extends AdvancedCustomHumanoidMobPatch<CoreGolem> {

    /**
     * Public entry that runs initAI.
     */
    public void init() {
        initAI();
    }

    public CoreGolemPatch() {
        // The double-brace block is an instance initializer of the anonymous provider, so each
        // field below is set on the provider before super receives it.
        super(Factions.ILLAGER, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {{
            this.bossBar = ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/boss_bar/core_golem.png");
            this.faction = Factions.ILLAGER;

            this.scale = 1.65F;
            this.hasBossBar = true;
            this.chasingSpeed = 1;
            this.attackRadius = 3;
            this.guardRadius = 30;

            this.hasStunReduction = true;
            this.regenStaminaStandbyTime = 80;

            this.staminaLoseMultiply = 0.5F;

            // Each map and list here is freshly created before it is filled, so the puts never
            // write into a collection the provider already held.
            this.attributeValues = Maps.newHashMap();
            this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 80D);
            this.attributeValues.put(EpicFightAttributes.IMPACT.get(), -3D);
            this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 5D);

            this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 100D);
            this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.09D);
            this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10D);
            this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0D);

            this.defaultAnimations = new ArrayList<>();
            this.defaultAnimations.add(Pair.of(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
            this.defaultAnimations.add(Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM));
            this.defaultAnimations.add(Pair.of(LivingMotions.RUN, AnimationsX.BIPED_RUN_SPEAR));
            this.defaultAnimations.add(Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM));
            this.defaultAnimations.add(Pair.of(LivingMotions.FALL, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM));
            this.defaultAnimations.add(Pair.of(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
            this.defaultAnimations.add(Pair.of(LivingMotions.BLOCK, Animations.GREATSWORD_GUARD));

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

            // Only the GREATSWORD category with the TWO_HAND style gets a guard; other weapon
            // kinds have no entry in guardMotions.
            Map<Style, GuardMotion> spearStyleMap = Maps.newHashMap();

            GuardMotion spearGuard = new GuardMotion(Animations.GREATSWORD_GUARD, true, 0.7F);
            // The four parry entries alternate PARRY1 and PARRY2, and the chained setters reassign
            // spearGuard so the configured motion is the one stored.
            spearGuard = spearGuard.setParryCost(0.7F).setParryAnimations(
                    new AnimationManager.AnimationAccessor<?>[]{
                            DuelGuardAnimation.GREATSWORD_PARRY1_BOSS,
                            DuelGuardAnimation.GREATSWORD_PARRY2_BOSS,
                            DuelGuardAnimation.GREATSWORD_PARRY1_BOSS,
                            DuelGuardAnimation.GREATSWORD_PARRY2_BOSS
                    }).canBlockProjectile(true);

            spearStyleMap.put(CapabilityItem.Styles.TWO_HAND, spearGuard);
            this.guardMotions.put(CapabilityItem.WeaponCategories.GREATSWORD, spearStyleMap);
        }});

        // These run after super returns, on the patch itself rather than the provider, and only
        // cover GREATSWORD in TWO_HAND style.
        this.weaponLivingMotions = Maps.newHashMap();
        this.weaponLivingMotions.put(
                CapabilityItem.WeaponCategories.GREATSWORD,
                ImmutableMap.of(CapabilityItem.Styles.TWO_HAND,
                        Set.of(
                                Pair.of(LivingMotions.IDLE, GreatAxeAnimations.GREAT_AXE_IDLE),
                                Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY),
                                Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_TWOHAND_HEAVY),
                                Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY),
                                Pair.of(LivingMotions.BLOCK, Animations.GREATSWORD_GUARD))
                )
        );

        weaponAttackMotions = Maps.newHashMap();
        // The attack behaviours come from CoreGolemAI.SWORD, so changes to combat moves belong
        // there.
        weaponAttackMotions.put(CapabilityItem.WeaponCategories.GREATSWORD, ImmutableMap.of(CapabilityItem.Styles.TWO_HAND, CoreGolemAI.SWORD));
    }

    public void updateMotion(boolean considerInaction) {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        // The holdingRangedWeapon flag is ignored: WEAPON.m_41777_() is passed for the main hand
        // and super always gets false.
        this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        super.setAIAsInfantry(false);
    }

    @Override
    public void onDeath(LivingDeathEvent event) {
        // The parent death handling runs first; stopping sounds is added after it and skipped when
        // m_5776_() is true.
        super.onDeath(event);

        if (!original.m_9236_().m_5776_()) {
            stopMusicForNearbyPlayers();
        }
    }

    private void stopMusicForNearbyPlayers() {
        // The search box is the golem's m_20191_() box passed through m_82400_(32), and only
        // ServerPlayer instances inside it are collected.
        AABB aabb = original.m_20191_().m_82400_(32);
        List<ServerPlayer> nearbyPlayers = original.m_9236_().m_45976_(ServerPlayer.class, aabb);

        for (ServerPlayer player : nearbyPlayers) {
            // A stop-sound packet with both arguments null names no sound and no source, so it is
            // not limited to the boss music.
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null));
        }
    }

    @Override
    public void onConstructed(CoreGolem entityIn) {
        super.onConstructed(entityIn);
        // Defines the STAMINA data slot with 100F; getStamina and setStamina read and write this
        // slot, so it has to exist before either is called.
        entityIn.m_20088_().m_135372_(STAMINA, 100F);
    }

    /**
     * Runs initAI on the given patch, while setStamina, initAttributes and
     * stopMusicForNearbyPlayers act on this instance.
     */
    public void InitializationAI(CoreGolemPatch livingEntityPatch) {
        livingEntityPatch.initAI();
        LivingEntity livingEntity = livingEntityPatch.getOriginal();

        this.setStamina(100);
        this.initAttributes();
        this.stopMusicForNearbyPlayers();
    }

    @Override
    protected void initAI() {
        // Everything after the parent call is skipped when m_5776_() is true, so the flags and
        // attributes below change only on the other side.
        super.initAI();
        if (!original.m_9236_().m_5776_()) {
            original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            // Stops the Core Golem fight track through BossBgm before the battle state is reset.
            BossBgm.stopBossMusicForAllPlayers(original, BTSoundEvents.MUSIC_CORE_GOLEM_FIGHT.get());
            this.fight_back = false;
            this.phase = PHASE_ATTACK;
            this.p2 = false;
            this.start_battle = true;
            // The base value from m_21051_(...).m_22100_(530) is set before m_21153_(2000) is
            // called.
            this.original.m_21051_(Attributes.f_22276_).m_22100_(530);
            this.original.m_21153_(2000);
            this.original.m_21051_(Attributes.f_22281_).m_22100_(-4.5);
            this.original.m_21051_(Attributes.f_22284_).m_22100_(23);
            this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8);
            this.attack_tick = 0.0f;
            // Starts the opening BossAnimation.CORE_GOLEM with 0 passed as the second argument.
            this.playAnimationSynchronized(BossAnimation.CORE_GOLEM, 0);
        }
    }

    @Override
    public void onJoinWorld(CoreGolem entity, EntityJoinLevelEvent event) {
        super.onJoinWorld(entity, event);
    }


    /**
     * Shared by all golems; every equip call passes WEAPON.m_41777_() instead of WEAPON itself.
     */
    private static final ItemStack WEAPON = new ItemStack(MideVoModItems.MOLTEN_HAMMER.get());
    /**
     * Public state flags; of these, initAI resets only p2, start_battle and fight_back plus
     * attack_tick, so the rest keep their values across a restart.
     */
    public boolean p2 = false;
    public boolean next = false;
    public boolean next_p2 = false;
    public boolean next_next_p2 = false;
    public boolean next_next_next_p2 = false;
    public float attack_tick = 0.0f;
    private int phase;
    /**
     * Values for phase; initAI and initAttributes both put the golem in PHASE_ATTACK.
     */
    public static final int
            PHASE_FREE = 0, PHASE_ATTACK = 1, PHASE_GUARD = 2, PHASE_LONG = 3, PHASE_CHARGE = 4;
    public boolean start_battle = true;

    public boolean fight_back = false;
    public boolean next_5a = false;
    public boolean standby = false;

    public boolean core_fireball = false;
    public boolean core_fireball_next = false;

    public boolean fireball = false;
    public boolean slam = false;
    public boolean first = false;


    public int getPhase() { return this.phase; }
    public void setPhase(int phase) { this.phase = phase; }
    /**
     * Registered against CoreGolem.class with a float serializer; onConstructed gives it its
     * starting value.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.m_135353_(CoreGolem.class, EntityDataSerializers.f_135029_);
    @Override
    public float getStamina() {
        return this.original.m_20088_().m_135370_(STAMINA);
    }



    @Override
    public void setStamina(float stamina) {
        // Clamps into the range 0 to getMaxStamina(): with a maximum of 100, setStamina(130)
        // stores 100 and setStamina(-5) stores 0.
        float clamped = Math.max(0, Math.min(stamina, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, clamped);
    }

    @Override
    public void initAttributes() {
        // The parent sets up attributes first, then phase is forced to PHASE_ATTACK.
        super.initAttributes();
        this.phase = PHASE_ATTACK;
    }

    @Override
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
        // For the main hand the parent is never called; if the held item's m_41720_() differs from
        // WEAPON's, WEAPON.m_41777_() is put back, so any other item is replaced.
        if (hand == InteractionHand.MAIN_HAND) {
            if (this.original.m_21205_().m_41720_() != CoreGolemPatch.WEAPON.m_41720_()) {
                this.original.m_21008_(InteractionHand.MAIN_HAND, CoreGolemPatch.WEAPON.m_41777_());
            }
        } else {
            // Off-hand changes go through the parent's normal handling.
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }
}
