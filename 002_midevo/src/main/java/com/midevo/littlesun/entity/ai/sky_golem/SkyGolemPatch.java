/*
 * Builds the sky golem's Epic Fight boss patch. The provider passed to the parent constructor sets
 * boss bar, faction, scale, stamina tuning, attributes, default and stun animations, and a
 * parrying longsword guard; the constructor then adds longsword living and attack motions. The
 * golem is kept armed by putting a copy of the shared WEAPON stack in its main hand from several
 * methods. Stamina lives in a synched entity data slot and is clamped on write, while phase and
 * the HOLD counters are plain fields that the hit handler writes and serverTick counts down. Death
 * sends stop-sound packets to nearby players.
 */
package com.midevo.littlesun.entity.ai.sky_golem;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.SkyGolemAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.evvirex.duel_dimension.entity.SkyGolemEntity;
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
import net.minecraft.world.level.ItemLike;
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

public class SkyGolemPatch extends AdvancedCustomHumanoidMobPatch<SkyGolemEntity> {
    /**
     * Runs initAI before setting p2, so p2 ends false here even though initAI sets it true on the
     * server.
     */
    public void init() {
        this.initAI();
        this.p2 = false;

        this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
    }

    /**
     * A template stack shared by every golem; only copies made with m_41777_ are equipped, so each
     * entity holds its own stack.
     */
    private static final ItemStack WEAPON = new ItemStack((ItemLike)MideVoModItems.LIESNOW.get());
    public boolean p2 = false, next1 = false, next2 = false, next_stamina = false, next_p2 = false;
    private int phase;
    public int suffer_parrying_times = 0;
    public int high_charge_times = 0;

    /**
     * Phase codes. initAI and initAttributes set 1 (PHASE_ATTACK), and a stunning hit sets 2
     * (PHASE_GUARD) through setPhase.
     */
    public static final int PHASE_FREE = 0, PHASE_ATTACK = 1, PHASE_GUARD = 2, PHASE_LONG = 3, PHASE_CHARGE = 4, PHASE_MIST_RAVEN = 5;

    /**
     * The hold-stun window shared with SkyGolemHitEvents: HOLD marks an open window, HOLD_TIMES
     * counts HOLD hits in it, and HOLD_TIME holds the ticks left.
     */
    public boolean HOLD = false;
    public int HOLD_TIMES = 0;
    public int HOLD_TIME = 0;

    @Override
    public void serverTick(LivingEvent.LivingTickEvent event) {
        super.serverTick(event);

        // After the parent tick, an open window loses one per call, and when HOLD_TIME reaches 0
        // everything resets. Hits spread more than 100 calls apart therefore never reach the count
        // of three.
        if (HOLD) {
            HOLD_TIME--;
            if (HOLD_TIME <= 0) {
                HOLD = false;
                HOLD_TIMES = 0;
                HOLD_TIME = 0;
            }
        }
    }

    /**
     * A data slot id created against SkyGolemEntity. onConstructed registers its starting value of
     * 120, and that must happen before getStamina or setStamina use it.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.m_135353_(SkyGolemEntity.class, EntityDataSerializers.f_135029_);

    public SkyGolemPatch() {
        // An anonymous provider whose fields are filled by an instance initializer block before it
        // is handed to the parent constructor.
        super(Factions.ILLAGER, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
            {
                this.bossBar = ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/boss_bar/sky_golem.png");
                this.faction = Factions.ILLAGER;
                this.scale = 1.5F;
                this.hasBossBar = true;
                this.chasingSpeed = 1.0;
                this.attackRadius = 3.0F;
                this.guardRadius = 30.0F;
                this.hasStunReduction = true;
                this.regenStaminaStandbyTime = 80;
                // Stamina is spent at 0.35 times the normal rate, and regeneration uses a standby
                // time of 80.
                this.staminaLoseMultiply = 0.35f;


                this.attributeValues = Maps.newHashMap();
                this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 100.0);
                this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 0.0);
                this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 25.0);
                // MAX_STAMINA of 120 matches the value registered for the STAMINA slot in
                // onConstructed.
                this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 120.0);
                this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.06);
                this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10.0);
                this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0.0);


                this.defaultAnimations = new ArrayList();
                this.defaultAnimations.add(Pair.of(LivingMotions.IDLE, SkyGolemAnimations.SKYGOLEM_IDLE_STAND));
                this.defaultAnimations.add(Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM));
                this.defaultAnimations.add(Pair.of(LivingMotions.RUN, AnimationsX.BIPED_RUN_UCHIGATANA));
                this.defaultAnimations.add(Pair.of(LivingMotions.CHASE, AnimationsX.BIPED_WALK_UCHIGATANA));
                this.defaultAnimations.add(Pair.of(LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA));
                this.defaultAnimations.add(Pair.of(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
                this.defaultAnimations.add(Pair.of(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD));

                this.stunAnimations = Maps.newHashMap();
                this.stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
                // HOLD stuns reuse the short hit animation; what a HOLD hit does to phase and the
                // hold counter is decided in the hit handler.
                this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
                this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
                this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK);

                this.AHCombatBehaviors = Maps.newHashMap();
                this.AHWeaponMotions = Maps.newHashMap();
                this.guardMotions = Maps.newHashMap();
                Map<Style, GuardMotion> spearStyleMap = Maps.newHashMap();
                GuardMotion spearGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.5F);
                // The guard blocks projectiles and parries at a cost of 0.7. Its eight parry
                // animations alternate left and right boss parries, and it is registered for the
                // longsword category's common style.
                spearGuard = spearGuard.setParryCost(0.7F).setParryAnimations(new AnimationManager.AnimationAccessor[]{DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS}).canBlockProjectile(true);
                spearStyleMap.put(CapabilityItem.Styles.COMMON, spearGuard);
                guardMotions.put(CapabilityItem.WeaponCategories.LONGSWORD, spearStyleMap);
            }
        });


        // Compared with the provider defaults, the longsword living motions change the run, chase
        // and block animations and keep idle and walk. Attacks with that weapon come from
        // SkyGolemAI.LONGSWORD.
        this.weaponLivingMotions = Maps.newHashMap();
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.LONGSWORD, ImmutableMap.of(CapabilityItem.Styles.COMMON, Set.of(Pair.of(LivingMotions.IDLE, SkyGolemAnimations.SKYGOLEM_IDLE_STAND), Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM), Pair.of(LivingMotions.RUN, AnimationsX.BIPED_RUN_LONGSWORD), Pair.of(LivingMotions.CHASE, AnimationsX.BIPED_WALK_LONGSWORD), Pair.of(LivingMotions.BLOCK, Animations.LONGSWORD_GUARD))));
        this.weaponAttackMotions = Maps.newHashMap();
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.LONGSWORD, ImmutableMap.of(CapabilityItem.Styles.COMMON, SkyGolemAI.LONGSWORD));
    }

    public void updateMotion(boolean considerInaction) {
        // Motion selection is handed entirely to the parent's commonAggressiveMobUpdateMotion.
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        // Whatever the caller passes, the golem is re-armed with the longsword copy and set up
        // with holdingRangedWeapon false.
        this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        super.setAIAsInfantry(false);
    }

    @Override
    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);
        // Sounds are stopped only on the server, where the player list and connections exist.
        if (!this.original.m_9236_().m_5776_()) {
            stopMusicForNearbyPlayers();
        }
    }

    private void stopMusicForNearbyPlayers() {
        // 半径32ブロック以内のプレイヤーを取得
        AABB aabb = this.original.m_20191_().m_82400_(32);
        List<ServerPlayer> nearbyPlayers = this.original.m_9236_().m_45976_(ServerPlayer.class, aabb);

        // 各プレイヤーに対して音を停止
        for (ServerPlayer player : nearbyPlayers) {
            // 音を停止するパケットを送信
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null));
        }
    }

    @Override
    public void onConstructed(SkyGolemEntity entityIn) {
        super.onConstructed(entityIn);
        // Registers the STAMINA slot with 120 on this entity's synched data, which getStamina and
        // setStamina depend on.
        entityIn.m_20088_().m_135372_(STAMINA, 120.0F);
    }

    public void InitializationAI(SkyGolemPatch coreGolemPatch) {
        // Re-runs initAI on the given patch, but sets stamina to 100 and re-initializes attributes
        // on this one; initAttributes also returns phase to 1.
        coreGolemPatch.initAI();
        LivingEntity livingEntity =  (LivingEntity) coreGolemPatch.getOriginal();
        this.setStamina(100.0F);
        this.initAttributes();

        // 初期化時にも音を停止する
        stopMusicForNearbyPlayers();
    }

    @Override
    protected void initAI() {
        super.initAI();

        // A server-only reset: re-arms the golem, enters phase 1 with p2 set, clears the parry
        // counter and sets several base attribute values and health.
        if (!this.original.m_9236_().m_5776_()) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            this.phase = 1;

            this.p2 = true;
            this.suffer_parrying_times = 0;

            this.original.m_21051_(Attributes.f_22276_).m_22100_(1200);
            this.original.m_21153_(3000.0F);
            this.original.m_21051_(Attributes.f_22281_).m_22100_(-0.0);
            this.original.m_21051_(Attributes.f_22284_).m_22100_(18);
            this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8);

            this.phase = 1;
        }
    }

    @Override
    public void onJoinWorld(SkyGolemEntity entity, EntityJoinLevelEvent event) {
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
        return this.original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float stamina) {
        // Stamina is clamped into [0, getMaxStamina()]. For example, with a maximum of 120, 150 is
        // stored as 120 and -5 as 0.
        float clamped = Math.max(0.0F, Math.min(stamina, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, clamped);
    }

    @Override
    public void initAttributes() {
        super.initAttributes();
        // Runs after the parent, so phase ends at 1 whatever the parent set.
        this.phase = 1;
    }

    @Override
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
        // Main-hand changes never reach the parent handler. If the new main-hand item is not the
        // WEAPON item, a fresh copy is put back; off-hand changes go to the parent as usual.
        if (hand == InteractionHand.MAIN_HAND) {
            if (this.original.m_21205_().m_41720_() != WEAPON.m_41720_()) {
                this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            }
        } else {
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }

    }
}
