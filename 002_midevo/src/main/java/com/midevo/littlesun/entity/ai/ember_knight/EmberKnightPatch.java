/*
 * Epic Fight mob patch for the ember knight. The constructor fills a provider with faction, scale,
 * radii, stamina rules, attributes, default and stun animations, and a longsword guard, then adds
 * longsword walk and attack motion tables. The patch holds a phase number, and the hit handler in
 * this package writes phases 1 and 2 to it. Stamina lives in synched entity data rather than in
 * the parent's own storage. The main hand is forced back to a fixed longsword, and death stops all
 * sounds for nearby server players.
 */
package com.midevo.littlesun.entity.ai.ember_knight;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoModItems;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.evvirex.duel_dimension.entity.EmberKnightEntity;
import com.hm.efn.registries.EFNItem;
import com.mojang.datafixers.util.Pair;
import com.nameless.indestructible.data.AdvancedMobpatchReloader;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;

import dev.shadowsoffire.attributeslib.api.ALObjects;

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
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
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

public class EmberKnightPatch extends AdvancedCustomHumanoidMobPatch<EmberKnightEntity> {
    /**
     * The item is looked up once when the class loads, so the class must not load before item
     * registration. The stack is a template, and callers always hand out copies of it.
     */
    private static final ItemStack WEAPON = new ItemStack((ItemLike) MideVoModItems.MEEN_LONGSWORD.get());

    /**
     * Reset to false in initAI, together with suffer_parrying_times and attack_tick.
     */
    public boolean p2 = false;

    public boolean next = false;

    public boolean next_p2 = false;

    public float attack_tick = 0.0F;

    private int phase;

    public int suffer_parrying_times = 0;

    public int high_charge_times = 0;

    /**
     * Phase values. setPhase accepts any int without checking it. The hit handler uses the
     * literals 1 and 2, which must stay equal to PHASE_ATTACK and PHASE_GUARD.
     */
    public static final int PHASE_FREE = 0;

    public static final int PHASE_ATTACK = 1;

    public static final int PHASE_GUARD = 2;

    public static final int PHASE_LONG = 3;

    public static final int PHASE_CHARGE = 4;


    /**
     * Registered against EmberKnightEntity with the float serializer, so the stamina value is sent
     * to clients along with the entity.
     */
    private static final EntityDataAccessor<Float> STAMINA;

    static {
        STAMINA = SynchedEntityData.m_135353_(EmberKnightEntity.class, EntityDataSerializers.f_135029_);
    }

    public EmberKnightPatch() {
        // The provider is configured in an instance initializer; each assignment here sets a field
        // that the parent constructor reads.
        super(Factions.ILLAGER, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
            {
                bossBar =  ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/boss_bar/slaughter_general.png");
                faction = Factions.ILLAGER;
                scale = 1.3f;
                hasBossBar = false;
                chasingSpeed = 1.0D;
                // The guard radius of 12 is four times the attack radius of 3.
                attackRadius =3f;
                guardRadius = 12f;
                hasStunReduction = true;
                regenStaminaStandbyTime = 80;
                staminaLoseMultiply = 0.5F;
                // These values feed Epic Fight attributes; MAX_STAMINA 70 is the ceiling
                // setStamina clamps against, if getMaxStamina reads this attribute.
                attributeValues = Maps.newHashMap();
                attributeValues.put(EpicFightAttributes.WEIGHT.get(), 80D);
                attributeValues.put(EpicFightAttributes.IMPACT.get(), 1D);
                attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 15D);
                attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 70D);
                attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.09D);
                attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10D);
                attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0D);
                defaultAnimations = new ArrayList();
                defaultAnimations.add(Pair.of(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
                defaultAnimations.add(Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM));
                defaultAnimations.add(Pair.of(LivingMotions.RUN, AnimationsX.BIPED_RUN_UCHIGATANA));
                defaultAnimations.add(Pair.of(LivingMotions.CHASE, AnimationsX.BIPED_WALK_UCHIGATANA));
                defaultAnimations.add(Pair.of(LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA));
                defaultAnimations.add(Pair.of(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
                defaultAnimations.add(Pair.of(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD));
                stunAnimations = Maps.newHashMap();
                stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
                stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
                stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
                stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
                stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
                // A guard break (NEUTRALIZE) plays the greatsword guard-break animation instead of
                // a generic biped one.
                stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK);
                AHCombatBehaviors = Maps.newHashMap();
                AHWeaponMotions = Maps.newHashMap();
                guardMotions = Maps.newHashMap();
                Map<Style, GuardMotion> spearStyleMap = Maps.newHashMap();
                GuardMotion spearGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.7f);
                // Eight parry entries alternate left and right, with the same 0.7 parry cost set
                // on the guard.
                spearGuard = spearGuard.setParryCost(0.7F).setParryAnimations(new AnimationManager.AnimationAccessor[]{DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS}).canBlockProjectile(true);
                spearStyleMap.put(CapabilityItem.Styles.COMMON, spearGuard);
                // The guard only applies while the held weapon's category is LONGSWORD with the
                // COMMON style.
                guardMotions.put(CapabilityItem.WeaponCategories.LONGSWORD, spearStyleMap);
            }
        });
        this.weaponLivingMotions = Maps.newHashMap();
        // Longsword idle, walk, run, chase and block motions replace the defaults while a
        // longsword is held.
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.LONGSWORD, ImmutableMap.of(CapabilityItem.Styles.COMMON, Set.of(Pair.of(LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM), Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM), Pair.of(LivingMotions.RUN, AnimationsX.BIPED_RUN_LONGSWORD), Pair.of(LivingMotions.CHASE, AnimationsX.BIPED_WALK_LONGSWORD), Pair.of(LivingMotions.BLOCK, Animations.LONGSWORD_GUARD))));
        this.weaponAttackMotions = Maps.newHashMap();
        // Attack behaviour for the longsword comes from EmberKnightAI.LONGSWORD.
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.LONGSWORD, ImmutableMap.of(CapabilityItem.Styles.COMMON, EmberKnightAI.LONGSWORD));
    }

    public void updateMotion(boolean considerInaction) {
        // Motion selection is delegated to the parent's aggressive-mob routine.
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        // Equips a copy of the weapon first, then always sets up infantry AI with false, whatever
        // the argument was.
        this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        super.setAIAsInfantry(false);
    }

    @Override
    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);
        // Sounds are stopped only on the server side, where the stop packets can be sent.
        if (!this.original.m_9236_().m_5776_()) {
            stopMusicForNearbyPlayers();
        }
    }

    private void stopMusicForNearbyPlayers() {
        // Searches the knight's bounding box grown by 32 blocks on every side.
        AABB aabb = this.original.m_20191_().m_82400_(32.0D);
        List<ServerPlayer> nearbyPlayers = this.original.m_9236_().m_45976_(ServerPlayer.class, aabb);

        for (ServerPlayer player : nearbyPlayers) {
            // With no source and no name, the stop packet halts every sound on that client, not
            // just music.
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null));
        }
    }

    @Override
    public void onConstructed(EmberKnightEntity entityIn) {
        super.onConstructed(entityIn);
        // Seeds stamina at 100 directly, without passing through setStamina's clamp.
        entityIn.m_20088_().m_135372_(STAMINA, 100.0F);
    }


    /**
     * Steps run in this order: initAI on the argument equips and sets health and phase, then
     * stamina is set to 100 and clamped, then initAttributes resets the phase to PHASE_ATTACK,
     * then sounds stop. Stamina, attributes and sound act on this patch, not on the argument.
     */
    public void InitializationAI(EmberKnightPatch coreGolemPatch) {
        coreGolemPatch.initAI();
        LivingEntity livingEntity = (LivingEntity) coreGolemPatch.getOriginal();
        setStamina(100f);
        initAttributes();
        stopMusicForNearbyPlayers();
    }

    @Override
    protected void initAI() {
        super.initAI();
        if (!this.original.m_9236_().m_5776_()) {
            // Every slot receives a new stack, and the weapon is a copy of the template.
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            this.original.m_8061_(EquipmentSlot.HEAD, new ItemStack((ItemLike) EFNItem.DUSKFIRE_HELMET.get()));
            this.original.m_8061_(EquipmentSlot.CHEST, new ItemStack((ItemLike) EFNItem.DUSKFIRE_CHESTPLATE.get()));
            this.original.m_8061_(EquipmentSlot.LEGS, new ItemStack((ItemLike) EFNItem.DUSKFIRE_LEGGINGS.get()));
            this.original.m_8061_(EquipmentSlot.FEET, new ItemStack((ItemLike) EFNItem.DUSKFIRE_BOOTS.get()));
            this.phase = PHASE_ATTACK;

            this.p2 = false;
            this.suffer_parrying_times = 0;
            // The maximum is raised before health is set, because setHealth clamps to the current
            // maximum; 2000 therefore stores 225.
            this.original.m_21051_(Attributes.f_22276_).m_22100_(225.0D);
            this.original.m_21153_(2000.0F);
            this.original.m_21051_(Attributes.f_22281_).m_22100_(-3.0D);
            this.original.m_21051_(Attributes.f_22284_).m_22100_(0.0D);
            this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8D);
            this.original.m_21051_(ALObjects.Attributes.FIRE_DAMAGE.get()).m_22100_(0.0D);
            this.attack_tick = 0.0F;
        }
    }

    @Override
    public void onJoinWorld(EmberKnightEntity entity, EntityJoinLevelEvent event) {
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
        // Read from synched data, so client and server report the same value.
        return (float) this.original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float stamina) {
        // Clamps to the range 0 to getMaxStamina(). With a maximum of 70, a value of 100 stores 70
        // and -5 stores 0.
        float clamped = Math.max(0.0F, Math.min(stamina, getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, clamped);
    }


    @Override
    public void initAttributes() {
        super.initAttributes();
        // The phase is set after super so that whatever the parent does cannot leave a different
        // value.
        this.phase = PHASE_ATTACK;
    }

    @Override
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
        if (hand == InteractionHand.MAIN_HAND) {
            // Items are compared by type only, so any stack of the longsword item is kept,
            // whatever its count or tags. Any other item is replaced with a fresh copy.
            if (this.original.m_21205_().m_41720_() != WEAPON.m_41720_())
                this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        } else {
            // Main-hand changes never reach super.updateHeldItem; only the off hand takes the
            // parent's path.
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }

}
