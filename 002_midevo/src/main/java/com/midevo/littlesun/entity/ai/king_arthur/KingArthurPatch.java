/*
 * Sets up and drives the King Arthur shadow boss on top of the Indestructible humanoid mob patch.
 * The constructor fills a provider with the boss bar, scale, combat attributes, default and stun
 * animations, a parrying two-hand longsword guard, and KingArthurAI.KING_ARTHUR as the two-hand
 * longsword attack set. On the server, initAI equips the weapon and armour and sets base
 * attributes. serverTick counts down the hold-hit window that KingArthurEvents fills, and can drop
 * the boss into guard phase against a close target. Stamina is kept in a synched data slot, and p2
 * decides which of two Excalibur stacks is forced into the main hand.
 */
package com.midevo.littlesun.entity.ai.king_arthur;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.ExcaliburAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.item.ExcaliburItem;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.evvirex.duel_dimension.entity.KingArthurShadowEntity;
import com.hm.efn.registries.EFNMobEffectRegistry;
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
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class KingArthurPatch extends AdvancedCustomHumanoidMobPatch<KingArthurShadowEntity> {
    /**
     * These template stacks are shared by every instance, so every equip site passes m_41777_ of
     * them.
     */
    private static final ItemStack WEAPON = new ItemStack(MideVoModItems.EXCALIBUR_ARTHUR.get());
    /**
     * Template for the second weapon, which is equipped wherever p2 is true.
     */
    private static final ItemStack WEAPON2 = new ItemStack(MideVoModItems.EXCALIBUR_ARTHUR2.get());

    /**
     * p2 picks WEAPON2 over WEAPON in setAIAsInfantry and updateHeldItem, and both init and initAI
     * reset it to false before equipping.
     */
    public boolean p2 = false;

    public boolean next = false;
    public boolean next_p2 = false;

    public boolean excaliburAir = false;
    public boolean tachiSkill5 = false;
    public boolean tachiSkill4 = false;
    public boolean otachiAuto1 = false;
    public boolean otachiAuto5 = false;
    public boolean tsunami = false;
    public boolean sword_dance_next = false;
    public boolean sunbeam_2 = false;
    public boolean longsword_under = false;
    public boolean ng_great_charge1max_2 = false;

    public int hf_murasama_zandatsu_air_times = 0;
    public boolean standby = false;
    public boolean excalibur = false;
    public boolean longsword_auto1_change = false;

    public boolean stun = false;
    public boolean stun_parry = false;
    /**
     * phase is PHASE_ATTACK after initAI and initAttributes. It becomes PHASE_GUARD from
     * serverTick's guard switch or from KingArthurEvents on a stun hit.
     */
    private int phase;
    public static final int PHASE_ATTACK = 1, PHASE_GUARD = 2;
    /**
     * One-shot trigger: serverTick switches to guard only while this is true and clears it once
     * the switch happens.
     */
    public boolean switch_guard = false;
    public int i = 0;

    /**
     * Hold-hit window shared with KingArthurEvents. HOLD marks an open window, HOLD_TIMES counts
     * hold hits in it, and HOLD_TIME is the ticks left before serverTick closes it.
     */
    public boolean HOLD=false;
    public int HOLD_TIMES=0;
    public int HOLD_TIME=0;

    /**
     * Registered against KingArthurShadowEntity's synched data so the value travels with the
     * entity. onConstructed must define it before getStamina or setStamina touch it.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.m_135353_(KingArthurShadowEntity.class,
            EntityDataSerializers.f_135029_);

    public KingArthurPatch() {
        // The anonymous provider subclass fills its fields in an instance initializer, so they are
        // set before the super constructor receives it.
        super(Factions.ILLAGER, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
            {
                this.bossBar = ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/boss_bar/king_arthur_shadow.png");

                this.faction = Factions.ILLAGER;

                this.scale = 1.35f;
                this.hasBossBar = true;
                this.chasingSpeed = 1;
                this.attackRadius = 3.5f;
                this.guardRadius = 30f;
                this.hasStunReduction = true;
                this.regenStaminaStandbyTime = 80;
                this.staminaLoseMultiply = 0.6F;
                this.attributeValues = Maps.newHashMap();
                this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 120d);
                this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 1d);
                this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 25D);
                this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 100D);
                this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.09);
                this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10D);
                this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0D);

                // Animations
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
                // HOLD stuns reuse the short hit animation, and NEUTRALIZE on the next lines uses
                // a guard-break animation instead of a hit.
                this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
                this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
                this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK);

                // Combat Behavior
                this.AHCombatBehaviors = Maps.newHashMap();
                this.AHWeaponMotions = Maps.newHashMap();
                this.guardMotions = Maps.newHashMap();

                Map<Style, GuardMotion> spearStyleMap = Maps.newHashMap();
                GuardMotion spearGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.7F);
                // The eight parry animations alternate left and right, four of each.
                spearGuard = spearGuard.setParryCost(0.7F)
                        .setParryAnimations(new AnimationManager.AnimationAccessor[] { DuelGuardAnimation.PARRY_LEFT_BOSS,
                                DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS,
                                DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS,
                                DuelGuardAnimation.PARRY_RIGHT_BOSS })
                        .canBlockProjectile(true);
                // The guard is registered only under LONGSWORD with the TWO_HAND style, so it
                // applies only while the held weapon resolves to that category and style.
                spearStyleMap.put(CapabilityItem.Styles.TWO_HAND, spearGuard);
                this.guardMotions.put(CapabilityItem.WeaponCategories.LONGSWORD, spearStyleMap);
            }
        });
        // Living motions are keyed by the COMMON style while attack motions below are keyed by
        // TWO_HAND, so each map only matches a weapon reporting the style it is keyed by.
        this.weaponLivingMotions = Maps.newHashMap();
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.LONGSWORD,
                ImmutableMap.of(CapabilityItem.Styles.COMMON,
                        Set.of(Pair.of(LivingMotions.IDLE, ExcaliburAnimations.EXCALIBUR_IDLE),
                                Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM),
                                Pair.of(LivingMotions.RUN, AnimationsX.BIPED_RUN_LONGSWORD),
                                Pair.of(LivingMotions.CHASE, AnimationsX.BIPED_WALK_LONGSWORD),
                                Pair.of(LivingMotions.BLOCK, Animations.LONGSWORD_GUARD))));
        this.weaponAttackMotions = Maps.newHashMap();
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.LONGSWORD,
                ImmutableMap.of(CapabilityItem.Styles.TWO_HAND, KingArthurAI.KING_ARTHUR));
    }

    @Override
    public void serverTick(LivingEvent.LivingTickEvent event) {
        super.serverTick(event);
        
        // Counts the window down once per server tick. With HOLD_TIME at 100 it closes after 100
        // ticks without a new hold hit and clears all three fields, so a later hold hit starts
        // again at a count of 1.
        if (HOLD){
            HOLD_TIME--;
            if (HOLD_TIME<=0){
                HOLD = false;
                HOLD_TIMES = 0;
                HOLD_TIME = 0;
            }
        }

        LivingEntity entity = this.getOriginal();
        LivingEntity target = this.getTarget();
        
       // The guard switch needs a target within 3.5 blocks, the same value as attackRadius. It
       // also requires the boss to carry neither STUN_IMMUNITY nor SIN_STUN_IMMUNITY.
       if (target!=null&&target.m_20270_(entity)<=3.5&&!entity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())&&!entity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())){
            LivingEntityPatch<?> targetPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                // Stamina must be at least 0.5 and not exactly 100. A boss sitting at full stamina
                // therefore never takes this switch.
                if (targetPatch!=null&&this.switch_guard==true&&this.getStamina()>=0.5f&&this.getStamina()!=100){
                    int targetLevel = targetPatch.getEntityState().getLevel();
                    // Only targets whose entity state level is 1 or 2 trigger the guard.
                    // Afterwards switch_guard is cleared, so this fires once per time it is set.
                    if (targetLevel==1||targetLevel==2){
                        this.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0F);
                        this.setPhase(PHASE_GUARD);
                        switch_guard = false;
                    }
                }
        } 
    }
    @Override
    public void clientTick(LivingEvent.LivingTickEvent event) {
        // ExcaliburItem.execute runs on every client tick before the base tick, except while the
        // main-hand stack matches EXCALIBUR_ARTHUR2.
        boolean usingP2Weapon = this.getOriginal().m_21205_().m_150930_(MideVoModItems.EXCALIBUR_ARTHUR2.get());

        if (!usingP2Weapon) {
            ExcaliburItem.execute(this.getOriginal());
        }
        super.clientTick(event);
    }

    public void updateMotion(boolean considerInaction) {
        // Hands motion selection to the base class's aggressive-mob logic, passing
        // considerInaction through unchanged.
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        if (!p2) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        } else {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON2.m_41777_());
        }

        super.setAIAsInfantry(false);
    }

    @Override
    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);

        // This is the same m_5776_ test initAI uses before equipping, so the stop packets go out
        // only where that test is false.
        if (!(this.original.m_9236_()).m_5776_()) {
            stopMusicForNearbyPlayers();
        }
    }

    private void stopMusicForNearbyPlayers() {
        double boxSize = 32.0;
        // The search box is the entity's box grown by 32 on every side. Only ServerPlayer
        // instances inside it receive the packet.
        AABB aabb = this.original.m_20191_().m_82400_(boxSize);
        List<ServerPlayer> nearbyPlayers = this.original.m_9236_().m_45976_(ServerPlayer.class, aabb);

        for (ServerPlayer player : nearbyPlayers) {
            // A stop-sound packet with neither a sound name nor a source stops every playing sound
            // for that client, not only music.
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null));
        }
    }

    @Override
    public void onConstructed(KingArthurShadowEntity entityIn) {
        super.onConstructed(entityIn);
        // Defines the STAMINA slot with a starting value of 100, which the 100 MAX_STAMINA
        // attribute also uses as the cap in setStamina.
        entityIn.m_20088_().m_135372_(STAMINA, 100f);
    }

    /**
     * initAI runs on the patch that is passed in, while stamina, attributes and the music stop act
     * on this patch. Callers get the expected reset only when both are the same object.
     */
    public void InitializationAI(KingArthurPatch coreGolemPatch) {
        coreGolemPatch.initAI();
        LivingEntity entity = coreGolemPatch.getOriginal();
        this.setStamina(100F);
        this.initAttributes();
        this.stopMusicForNearbyPlayers();
    }

    /**
     * p2 is set to false just before the check, so init always equips a copy of WEAPON.
     */
    public void init() {
        this.initAI();
        p2 = false;

        if (p2) {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON2.m_41777_());
        } else {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
        }
    }

    @Override
    protected void initAI() {
        super.initAI();

        // Equipment and attributes are set only where m_5776_ is false. They run after
        // super.initAI, so these values override anything it set for the same slots.
        if (!this.original.m_9236_().m_5776_()) {
            this.p2 = false;

            if (!p2) {
                this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
            } else {
                this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON2.m_41777_());
            }

            this.original.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42480_));
            this.original.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42481_));
            this.original.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42482_));
            this.original.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42483_));

            // Starting the boss in attack phase here is what KingArthurEvents and serverTick later
            // move to guard.
            this.phase = PHASE_ATTACK;

            this.original.m_21051_(Attributes.f_22276_).m_22100_(1430.0F);
            this.original.m_21153_(3000.0F);
            this.original.m_21051_(Attributes.f_22281_).m_22100_(3.0F);
            this.original.m_21051_(Attributes.f_22284_).m_22100_(30.0F);
            this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8);

            this.original.m_21051_(ALObjects.Attributes.FIRE_DAMAGE.get()).m_22100_(0.0F);
        }
    }

    @Override
    public void onJoinWorld(KingArthurShadowEntity entity, EntityJoinLevelEvent event) {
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
        // Reads the synched slot instead of a field, so any side holding the entity sees the value
        // last written by setStamina.
        return this.original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float stamina) {
        // Clamps to between 0 and getMaxStamina(). With a max of 100, setStamina(130) stores 100
        // and setStamina(-5) stores 0.
        float newStamina = Math.max(0, Math.min(stamina, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, newStamina);
    }

    @Override
    public void initAttributes() {
        super.initAttributes();
        // Runs after the base attribute setup so the phase always restarts at PHASE_ATTACK.
        this.phase = PHASE_ATTACK;
    }

    @Override
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
        // A main-hand change is undone by putting back a copy of the p2-selected weapon, while
        // other hands go to the base handler. Only the item type is compared, so a stack of the
        // same item with different data stays in place.
        if (hand == InteractionHand.MAIN_HAND) {
            if (!p2) {
                if (this.original.m_21205_().m_41720_() != WEAPON.m_41720_()) {
                    this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON.m_41777_());
                }
            } else {
                if (this.original.m_21205_().m_41720_() != WEAPON2.m_41720_()) {
                    this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON2.m_41777_());
                }
            }
        } else {
            super.updateHeldItem(fromCap, toCap, from, to, hand);
        }
    }
}
