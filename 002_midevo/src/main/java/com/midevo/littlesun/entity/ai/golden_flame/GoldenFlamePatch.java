/*
 * Turns GoldenFlameEntity into a large greatsword boss. The provider block in the constructor sets
 * its faction, boss bar, attributes, movement and stun animations, and a guard that can block
 * projectiles. The constructor body then ties the GOLDEN_FLAME style to the greatsword living and
 * attack motions. On the first server tick when the mob is not in an NPC duel, initAI equips
 * armour and the first weapon, sets health and attributes, stops the boss music and adds stun
 * immunity. The p2 flag picks which of the two weapons the main hand is forced back to, and
 * stamina lives in synched entity data.
 */
package com.midevo.littlesun.entity.ai.golden_flame;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.duel.MideVoDialogueDuelPatch;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.TheIncineratorAnimations;
import com.midevo.evvirex.init.MideVoAttribute;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.littlesun.entity.ai.BossBgm;
import com.midevo.littlesun.gameassets.MideVoStyle;
import com.github.L_Ender.cataclysm.init.ModItems;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.evvirex.duel_dimension.duel.DDNpcDuelManager;
import com.evvirex.duel_dimension.entity.GoldenFlameEntity;
import com.hm.efn.registries.EFNMobEffectRegistry;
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class GoldenFlamePatch extends AdvancedCustomHumanoidMobPatch<GoldenFlameEntity> implements MideVoDialogueDuelPatch {
    /**
     * Template stacks that are never equipped themselves: each use hands out a copy, and
     * updateHeldItem compares only the item type against them.
     */
    private static final ItemStack WEAPON1 = new ItemStack(ModItems.THE_INCINERATOR.get());
    private static final ItemStack WEAPON2 = new ItemStack(MideVoModItems.SOULINCINERATOR.get());
    /**
     * Chooses WEAPON2 over WEAPON1 in setAIAsInfantry and updateHeldItem; initAI resets it to
     * false, so a fresh start always uses WEAPON1.
     */
    public boolean p2 = false;
    public boolean next1 = false;
    public boolean next2 = false;
    public boolean standby = false;
    public boolean standby2 = false;
    public boolean gather_strength = false;
    public boolean thornwheel = false;
    public boolean the_incinerator_sweep = false;
    public boolean start_battle = true;
    public boolean golden_flame_skill = false;
    public boolean a6 = false;
    public boolean a5 = false;
    public boolean nf_meen_charge2 = false;
    public boolean ng_greatsword_airslash = false;
    public boolean the_guillotine = false;
    public boolean efn_run = false;
    public boolean regen_stamina = false;
    public boolean lun = false;
    public boolean execution = false;
    /**
     * Set once serverTick has run initAI; nothing in this class clears it, so that tick path runs
     * initAI at most once per instance.
     */
    public boolean init = false;
    public boolean next_p2 = false;

    /**
     * Set to 1 by both initAttributes and initAI, which matches PHASE_ATTACK; setPhase stores any
     * int without checking it against the PHASE_ constants.
     */
    private int phase;
    public int suffer_parrying_times = 0;
    public int high_charge_times = 0;

    public final static int PHASE_FREE = 0;
    public final static int PHASE_ATTACK = 1;
    public final static int PHASE_GUARD = 2;
    public final static int PHASE_LONG = 3;
    public final static int PHASE_CHARGE = 4;


    /**
     * Registered against GoldenFlameEntity and defined with 120 in onConstructed; getStamina and
     * setStamina go through this key instead of the base class storage.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.defineId(GoldenFlameEntity.class, EntityDataSerializers.FLOAT);

    public GoldenFlamePatch() {
        // The provider's settings are written in an instance initializer of an anonymous subclass,
        // so they are in place before the superclass constructor receives the provider.
        super(Factions.ILLAGER, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
            {
                this.bossBar = ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/boss_bar/goldenflame.png");
                this.faction = Factions.ILLAGER;
                this.scale = 1.45F;
                this.hasBossBar = true;
                this.chasingSpeed = 1.3F;
                this.attackRadius = 3.5F;
                this.guardRadius = 30.0F;
                this.hasStunReduction = true;
                this.regenStaminaStandbyTime=80;
                this.staminaLoseMultiply= 0.0F;
                this.attributeValues = Maps.newHashMap();
                this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 120.0);
                this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 0.0);
                this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 10.0);
                this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 100.0);
                this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.0);
                this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10.0);
                this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0.0);

                this.defaultAnimations = new ArrayList<>();
                this.defaultAnimations.add(Pair.of(LivingMotions.IDLE, TheIncineratorAnimations.SOUL_FLAME_IDLE));
                this.defaultAnimations.add(Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY));
                this.defaultAnimations.add(Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_TWOHAND_HEAVY));
                this.defaultAnimations.add(Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY));
                this.defaultAnimations.add(Pair.of(LivingMotions.FALL, AnimationsX.BIPED_FALL));
                this.defaultAnimations.add(Pair.of(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));

                this.defaultAnimations.add(Pair.of(LivingMotions.BLOCK, Animations.GREATSWORD_GUARD));
                // KNOCKDOWN and NEUTRALIZE use two different greatsword guard-break animations,
                // while HOLD reuses the short hit.
                this.stunAnimations = Maps.newHashMap();
                this.stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
                this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.KNOCKDOWN, DuelGuardAnimation.GREATSWORD_GUARD_BREAK_SHENWANG );
                this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
                this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK);

                this.AHCombatBehaviors = Maps.newHashMap();
                this.AHWeaponMotions = Maps.newHashMap();
                this.guardMotions = Maps.newHashMap();

                Map<Style, GuardMotion> greatswordStyleMap = Maps.newHashMap();
                GuardMotion greatswordGuard = new GuardMotion(Animations.GREATSWORD_GUARD, true, 0.7f);
                // The parry list holds one guard-hit animation five times, so every entry plays
                // the same reaction.
                greatswordGuard = greatswordGuard.setParryCost(0.7f).setParryAnimations(new AnimationManager.AnimationAccessor[]{
                        AnimationsX.GREATSWORD_GUARD_HIT,
                        AnimationsX.GREATSWORD_GUARD_HIT,
                        AnimationsX.GREATSWORD_GUARD_HIT,
                        AnimationsX.GREATSWORD_GUARD_HIT,
                        AnimationsX.GREATSWORD_GUARD_HIT
                }).canBlockProjectile(true);
                greatswordStyleMap.put(MideVoStyle.GOLDEN_FLAME, greatswordGuard);
                // The guard is keyed by weapon category and then by style, so it covers only a
                // greatsword held in the GOLDEN_FLAME style.
                guardMotions.put(CapabilityItem.WeaponCategories.GREATSWORD, greatswordStyleMap);
            }
        });

        // Mirrors the provider's idle, walk, run, chase and block motions for the
        // greatsword/GOLDEN_FLAME pair; fall and death are not repeated here.
        this.weaponLivingMotions = Maps.newHashMap();
        this.weaponLivingMotions.put(
                CapabilityItem.WeaponCategories.GREATSWORD,
                ImmutableMap.of(MideVoStyle.GOLDEN_FLAME,
                        Set.of(Pair.of(LivingMotions.IDLE, TheIncineratorAnimations.SOUL_FLAME_IDLE),
                                Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY),
                                Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_TWOHAND_HEAVY),
                                Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY),
                                Pair.of(LivingMotions.BLOCK, Animations.GREATSWORD_GUARD))));

        this.weaponAttackMotions = Maps.newHashMap();
        // Attack patterns for this weapon and style come entirely from GoldenFlameAI.GREATSWORD.
        this.weaponAttackMotions.put(
                CapabilityItem.WeaponCategories.GREATSWORD,
                ImmutableMap.of(
                        MideVoStyle.GOLDEN_FLAME,
                        GoldenFlameAI.GREATSWORD
                )
        );

    }


    public void updateMotion(boolean considerInaction) {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        // For example, with p2 true the main hand gets a fresh soul incinerator copy. Whatever the
        // caller passes, the base method is told the mob holds no ranged weapon.
        if (this.p2) {
            this.original.setItemInHand(InteractionHand.MAIN_HAND, WEAPON2.copy());
        } else {
            this.original.setItemInHand(InteractionHand.MAIN_HAND, WEAPON1.copy());
        }
        super.setAIAsInfantry(false);
    }

    @Override
    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);
        // The stop packets go to server players, so this work only runs on the server side.
        if (!this.original.level().isClientSide) {
            stopMusicForNearbyPlayers();
        }
    }

    private void stopMusicForNearbyPlayers() {
        // 停止附近玩家正在播放的所有声音
        AABB aabb = this.original.getBoundingBox().inflate(32.0);
        // The search box reaches 32 blocks beyond the boss's bounding box in every direction.
        List<ServerPlayer> nearbyPlayers = this.original.level().getEntitiesOfClass(ServerPlayer.class, aabb);

        for (ServerPlayer player : nearbyPlayers) {
            // With no source and no sound named, the packet stops every sound for the player,
            // including music that has nothing to do with this boss.
            player.connection.send(new ClientboundStopSoundPacket(null, null));
        }
    }

    @Override
    public void onConstructed(GoldenFlameEntity entityIn) {
        super.onConstructed(entityIn);
        // Defining the key here gives getStamina a value before any read; stamina starts at 120.
        entityIn.getEntityData().define(STAMINA, 120.f);
    }

    @Override
    public void serverTick(LivingEvent.LivingTickEvent event) {
        super.serverTick(event);
        // The init guard keeps initAI from running every tick; the instanceof check also gives the
        // duel manager the PathfinderMob it expects.
        if (!init && event.getEntity() instanceof PathfinderMob pathfinderMob) {
            // While the duel manager reports the mob as fighting, setup is put off and checked
            // again on each later tick.
            if (!DDNpcDuelManager.isFighting(pathfinderMob)) {
                this.initAI();
                init = true;
            }
        }
    }

    @Override
    protected void initAI() {
        super.initAI();
        if (!this.original.level().isClientSide) {
            // WEAPON1 is equipped here without checking p2, which is reset to false a few steps
            // below.
            this.original.setItemInHand(InteractionHand.MAIN_HAND, WEAPON1.copy());
            this.original.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.IGNITIUM_HELMET.get()));
            this.original.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.IGNITIUM_ELYTRA_CHESTPLATE.get()));
            this.original.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ModItems.IGNITIUM_LEGGINGS.get()));
            this.original.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.IGNITIUM_BOOTS.get()));

            start_battle = true;
            // Stops this boss's theme for all players when the fight is set up.
            BossBgm.stopBossMusicForAllPlayers(this.original, MideVoSoundInit.GOLDEN_FLAME.get());

            this.phase = 1;

            this.p2 = false;
            this.suffer_parrying_times = 0;

            this.original.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1350);
            // setHealth clamps to max health, so with no health modifiers the mob starts at 1350,
            // not 3000.
            this.original.setHealth(3000);

            this.original.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0F);
            this.original.getAttribute(Attributes.ARMOR).setBaseValue(10.0F);
            this.original.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(0.8);
            this.original.getAttribute(MideVoAttribute.MAX_ICE_RESISTANCE.get()).setBaseValue(999.0F);
            this.original.getAttribute(MideVoAttribute.CURRENT_FIRE_RESISTANCE.get()).setBaseValue(999.0F);

            // Clearing effects first means leftovers from earlier play cannot stack with the new
            // setup. The stun immunity lasts 1000000 ticks at amplifier 0, with ambient and
            // visible both false.
            this.original.removeAllEffects();
            this.original.addEffect(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 1000000, 0, false, false));
        }
    }

    @Override
    public void onJoinWorld(GoldenFlameEntity entity, EntityJoinLevelEvent event) {
        super.onJoinWorld(entity, event);
    }

    public int getPhase() {
        return this.phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }


    @Override
    public float getStamina() {
        // Because the value is synched entity data, the client reads the same stamina the server
        // writes.
        return this.original.getEntityData().get(STAMINA);
    }

    @Override
    public void setStamina(float stamina) {
        this.original.getEntityData().set(STAMINA, stamina);
    }

    @Override
    public void initAttributes() {
        super.initAttributes();
        // Runs after the base attributes are set, so any phase the base left behind is replaced
        // with 1.
        this.phase = 1;
    }

    @Override
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
        // On the main hand the incoming stacks and capabilities are ignored; the hand is only
        // re-equipped when its item type differs from the weapon p2 calls for. For example, if p2
        // is false and the soul incinerator is held, a WEAPON1 copy replaces it.
        if (hand == InteractionHand.MAIN_HAND) {
            if (this.p2) {
                if (this.original.getMainHandItem().getItem() != WEAPON2.getItem())
                    this.original.setItemInHand(InteractionHand.MAIN_HAND, WEAPON2.copy());
            } else {
                if (this.original.getMainHandItem().getItem() != WEAPON1.getItem())
                    this.original.setItemInHand(InteractionHand.MAIN_HAND, WEAPON1.copy());
            }

        } else {
            // Off-hand changes go through the normal base handling.
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }

    @Override
    public String midevo$getDialogueDuelId() {
        // The identifier this boss uses for dialogue duels.
        return "golden_flame";
    }

    /**
     * Left empty, so starting a dialogue duel changes no state in this patch.
     */
    @Override
    public void midevo$onDialogueDuelStart(net.minecraft.server.level.ServerPlayer targetPlayer) {
    }

    /**
     * Also empty: stopping a duel neither resets flags nor re-runs initAI.
     */
    @Override
    public void midevo$onDialogueDuelStop() {
    }


}
