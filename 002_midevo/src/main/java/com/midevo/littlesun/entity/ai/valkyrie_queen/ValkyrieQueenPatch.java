/*
 * Epic Fight mob patch for the Valkyrie Queen boss. The constructor fills the provider with the
 * boss bar, scale, attributes, default and stun animations and a tachi/spear guard with a parry
 * sequence, then maps weapon categories to living and attack motions from ValkyrieQueenAI. Stamina
 * lives in a synced entity-data slot that onConstructed defines and setStamina clamps.
 * initAttributes fills the shared combo maps and, on the server, equips the lance and sets health
 * and combat attributes. serverTick runs down the hold window that ValkyrieQueenBeHitEvents opens,
 * and calls initAI once the queen is not in a duel.
 */
package com.midevo.littlesun.entity.ai.valkyrie_queen;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.duel.MideVoDialogueDuelPatch;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoModItems;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.evvirex.duel_dimension.duel.DDNpcDuelManager;
import com.evvirex.duel_dimension.entity.ValkyrieQueenEntity;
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
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class ValkyrieQueenPatch extends AdvancedCustomHumanoidMobPatch<ValkyrieQueenEntity> implements MideVoDialogueDuelPatch {

    /**
     * Shared template stacks; callers equip copies of them, so the static stack itself never goes
     * into a hand.
     */
    private static final ItemStack WEAPON1 = new ItemStack(MideVoModItems.VALKYRIE_LANCE.get());
    private static final ItemStack WEAPON2 = new ItemStack(MideVoModItems.VALKYRIE_BLADE.get());
    public boolean init = false;
    /**
     * Selects the blade over the lance when equipping, but both initAI2 and initAttributes set it
     * to false just before checking it, so the lance is what gets equipped.
     */
    public boolean p2 = false;
    public boolean next_p2 = false;
    public boolean next = false;
    public boolean next2 = false;
    /**
     * When true, the next stunning hit is canceled by ValkyrieQueenBeHitEvents, which clears this
     * flag, plays the disarm animation and grants brief sin stun immunity.
     */
    public boolean stun_type_long = false;
    public boolean skill = false;
    public boolean standby = false;
    public boolean SCYTHE_AIR_SLASH = false;
    public boolean FALCHION_EX2 = false;
    public boolean SCYTHE_SKILL_01_GRAB_BEHEAD = false;
    public boolean YAMATO_STEP_F = false;
    public boolean NG_GREATSWORD_SKILL_CLASH_HIT = false;
    public boolean OLD_SPEAR_SKILL = false;
    public boolean NF_MEEN_CHARGE2 = false;
    public boolean NF_TACHI_AIRSLASH = false;
    public boolean OLD_THRUST = false;
    public boolean WATERFOWL_DANCE_FULL = false;
    public boolean NF_TACHI_BLOODLUST = false;
    public boolean RUSHING_DASH = false;
    public boolean TACHI_COUNTER_SLASH2_BOSS = false;
    public int i = 0;

    /**
     * Hold-stun window: HOLD marks it open, HOLD_TIMES counts HOLD stuns inside it, and HOLD_TIME
     * holds the ticks left. The hit handler sets HOLD_TIME to 100 on each HOLD stun, and
     * serverTick decrements it.
     */
    public boolean HOLD = false;
    public int HOLD_TIMES = 0;
    public int HOLD_TIME = 0;

    //페이즈
    private int phase;
    /**
     * Values for phase: initAttributes starts at ATTACK, and ValkyrieQueenBeHitEvents moves to
     * GUARD on qualifying stuns.
     */
    public static final int PHASE_ATTACK = 1;
    public static final int PHASE_GUARD = 2;

    public AssetAccessor<? extends StaticAnimation> animation;
    public AssetAccessor<? extends StaticAnimation> nextAnimation;

    /**
     * After the parent tick, an open hold window loses one tick; from 100 it closes after 100
     * server ticks unless another HOLD stun restarts it, and closing clears all three hold fields.
     * initAI then runs once, and only when the entity is a PathfinderMob that DDNpcDuelManager
     * reports as not fighting; until then init stays false and the check repeats every tick.
     */
    @Override
    public void serverTick(LivingEvent.LivingTickEvent event) {
        super.serverTick(event);

        if (HOLD) {
            HOLD_TIME--;
            if (HOLD_TIME<=0) {
                HOLD = false;
                HOLD_TIMES = 0;
                HOLD_TIME = 0;
            }
        }
        if (!init && event.getEntity() instanceof PathfinderMob npc && !DDNpcDuelManager.isFighting(npc)) {
            initAI();
            init = true;
        }
    }


    /**
     * Reports armed regardless of what is actually held.
     */
    public boolean isArmed() {
        return true;
    }


    /**
     * These maps are static, so every queen shares them. initAttributes puts the same entries
     * each time and never clears them.
     */
    public static final Map<AssetAccessor<? extends StaticAnimation>, AssetAccessor<? extends AttackAnimation>> skillAttackAnimation = Maps.newConcurrentMap();
    /**
     * Both maps are keyed by the animation that just played and give the follow-up attack;
     * initAttributes fills them.
     */
    public static final Map<AssetAccessor<? extends StaticAnimation>, AssetAccessor<? extends AttackAnimation>> basicAttackAnimation = Maps.newConcurrentMap();

    /**
     * Synced float slot registered on ValkyrieQueenEntity; getStamina and setStamina use it, so
     * the value travels through entity data. onConstructed defines it with 130, and there is no
     * entry to read or set before that.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.<Float>m_135353_(ValkyrieQueenEntity.class, EntityDataSerializers.f_135029_);


    /**
     * The provider is an anonymous subclass whose instance initializer sets the fields that the
     * parent constructor receives. The weapon motion maps are assigned after super returns.
     */
    public ValkyrieQueenPatch() {
        super(Factions.UNDEAD, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
            {
                this.bossBar = ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/boss_bar/valkyrie_queen.png");
                this.faction = Factions.UNDEAD;
                this.scale = 1.25F;
                this.hasBossBar = true;
                this.chasingSpeed = 1.05;
                this.attackRadius = 3.0F;
                this.guardRadius = 30.0F;
                this.hasStunReduction = true;
                this.regenStaminaStandbyTime = 80;
                this.staminaLoseMultiply = 0.6F;
                // MAX_STAMINA 130 matches the 130 that onConstructed and initAttributes write into
                // the STAMINA slot, so the queen starts at that value.
                this.attributeValues = Maps.newHashMap();
                this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), (double) 200);
                this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 0D);
                this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 20D);
                this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 130D);
                this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.09D);
                this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10D);
                this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0D);
                this.defaultAnimations = new ArrayList<>();
                this.defaultAnimations.add(new Pair<>(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
                this.defaultAnimations.add(new Pair<>(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM));
                this.defaultAnimations.add(new Pair<>(LivingMotions.RUN, AnimationsX.BIPED_RUN_UCHIGATANA));
                this.defaultAnimations.add(new Pair<>(LivingMotions.CHASE, AnimationsX.BIPED_WALK_UCHIGATANA));
                this.defaultAnimations.add(new Pair<>(LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA));
                this.defaultAnimations.add(new Pair<>(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
                this.defaultAnimations.add(new Pair<>(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD));
                // HOLD reuses the short hit animation, and NEUTRALIZE plays the greatsword guard
                // break.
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

                Map<Style, GuardMotion> TachiMap = Maps.newHashMap();
                GuardMotion TachiGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.7F);
                // Parry cost is set to 0.7 on the tachi guard motion.
                TachiGuard = TachiGuard.setParryCost(0.7F);
                // Eight parry animations that alternate left and right boss parries.
                TachiGuard = TachiGuard.setParryAnimations(new AnimationManager.AnimationAccessor[] {
                        DuelGuardAnimation.PARRY_LEFT_BOSS,
                        DuelGuardAnimation.PARRY_RIGHT_BOSS,
                        DuelGuardAnimation.PARRY_LEFT_BOSS,
                        DuelGuardAnimation.PARRY_RIGHT_BOSS,
                        DuelGuardAnimation.PARRY_LEFT_BOSS,
                        DuelGuardAnimation.PARRY_RIGHT_BOSS,
                        DuelGuardAnimation.PARRY_LEFT_BOSS,
                        DuelGuardAnimation.PARRY_RIGHT_BOSS
                });

                TachiGuard = TachiGuard.canBlockProjectile(true);
                TachiMap.put(CapabilityItem.Styles.TWO_HAND, TachiGuard);
                // The same TachiMap instance serves both TACHI and SPEAR, so a change to it
                // affects both categories.
                this.guardMotions.put(CapabilityItem.WeaponCategories.TACHI, TachiMap);
                this.guardMotions.put(CapabilityItem.WeaponCategories.SPEAR, TachiMap);
            }
        });
        this.weaponLivingMotions = Maps.newHashMap();
        // Tachi moves with one-hand medium animations and spear with one-hand polearm ones. Both
        // guard with LONGSWORD_GUARD, and both are registered only for the TWO_HAND style.
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.TACHI, ImmutableMap.of(CapabilityItem.Styles.TWO_HAND, Set.of(Pair.of(LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM), Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM), Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_MEDIUM), Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM), Pair.of(LivingMotions.BLOCK, Animations.LONGSWORD_GUARD))));
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.SPEAR, ImmutableMap.of(CapabilityItem.Styles.TWO_HAND, Set.of(Pair.of(LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_POLEARM), Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM), Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_POLEARM), Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM), Pair.of(LivingMotions.BLOCK, Animations.LONGSWORD_GUARD))));

        this.weaponAttackMotions = Maps.newHashMap();
        // Attack behavior comes from ValkyrieQueenAI, keyed by weapon category under TWO_HAND.
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.SPEAR, ImmutableMap.of(CapabilityItem.Styles.TWO_HAND, ValkyrieQueenAI.SPEAR));
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.TACHI, ImmutableMap.of(CapabilityItem.Styles.TWO_HAND, ValkyrieQueenAI.TACHI));
    }

    /**
     * Delegates to the parent's shared aggressive-mob motion update.
     */
    public void updateMotion(boolean considerInaction) {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    @Override
    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);

        // The music stop runs only on the server-side level, because it sends packets to server
        // players.
        if (!original.m_9236_().m_5776_()) {
            stopMusicForNearbyPlayers();
        }
    }

    /**
     * Inflates the queen's bounding box by 32 blocks on each axis. Each ServerPlayer inside gets a
     * stop-sound packet with no source and no name, which stops all of its sounds.
     */
    private void stopMusicForNearbyPlayers() {
        AABB areaOfEffect = this.original.m_20191_().m_82400_(32.0D);
        List<ServerPlayer> nearbyPlayers = this.original.m_9236_().m_45976_(ServerPlayer.class, areaOfEffect);
        for (ServerPlayer player : nearbyPlayers) {
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null));
        }
    }

    @Override
    public void onConstructed(ValkyrieQueenEntity entityIn) {
        super.onConstructed(entityIn);

        // Defines the STAMINA slot at 130. This must happen before any getStamina or setStamina
        // call.
        entityIn.m_20088_().m_135372_(STAMINA, 130F);
    }

    /**
     * Runs initAI and then equips a fresh lance copy in the main hand, since p2 is forced false
     * before the check.
     */
    public void initAI2() {
        this.initAI();

        p2 = false;

        if (p2) {
            original.m_21008_(InteractionHand.MAIN_HAND, WEAPON2.m_41777_());
        } else {
            original.m_21008_(InteractionHand.MAIN_HAND, WEAPON1.m_41777_());
        }
    }

    @Override
    protected void initAI() {
        super.initAI();
    }

    @Override
    public void onJoinWorld(ValkyrieQueenEntity entity, EntityJoinLevelEvent event) {
        super.onJoinWorld(entity,event);
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    @Override
    public float getStamina() {
        // Reads from the synced slot rather than the parent's own stamina storage.
        return this.original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float stamina) {
        // Clamps into 0 to max stamina. For example, with a max of 130, 150 becomes 130 and -5
        // becomes 0.
        float maxStamina = this.getMaxStamina();
        float newStamina = Math.max(0, Math.min(stamina, maxStamina));
        this.original.m_20088_().m_135381_(STAMINA, newStamina);
    }

    @Override
    public void initAttributes() {
        super.initAttributes();

        // phase is set on both sides here and set again inside the server block below.
        this.phase = PHASE_ATTACK;

        // Skill swap: each TACHI_AUTO n maps to RUSHING_TEMPO n, for n from 1 to 5.
        skillAttackAnimation.put(AnimationsX.TACHI_AUTO1, AnimationsX.RUSHING_TEMPO1);
        skillAttackAnimation.put(AnimationsX.TACHI_AUTO2, AnimationsX.RUSHING_TEMPO2);
        skillAttackAnimation.put(AnimationsX.TACHI_AUTO3, AnimationsX.RUSHING_TEMPO3);
        skillAttackAnimation.put(ExtraAnimations.TACHI_AUTO4, ExtraAnimations.RUSHING_TEMPO4);
        skillAttackAnimation.put(ExtraAnimations.TACHI_AUTO5, ExtraAnimations.RUSHING_TEMPO5);

        // Basic chain: TACHI_AUTO1 through TACHI_AUTO5, each leading to the next. TACHI_AUTO5 has
        // no entry, so the chain ends there.
        basicAttackAnimation.put(AnimationsX.TACHI_AUTO1, AnimationsX.TACHI_AUTO2);
        basicAttackAnimation.put(AnimationsX.TACHI_AUTO2, AnimationsX.TACHI_AUTO3);
        basicAttackAnimation.put(AnimationsX.TACHI_AUTO3, ExtraAnimations.TACHI_AUTO4);
        basicAttackAnimation.put(ExtraAnimations.TACHI_AUTO4, ExtraAnimations.TACHI_AUTO5);

        // Each RUSHING_TEMPO n leads back to TACHI_AUTO n+1, so a skill swap rejoins the basic
        // chain. For example, TACHI_AUTO2 swaps to RUSHING_TEMPO2, whose follow-up is TACHI_AUTO3.
        // RUSHING_TEMPO5 has no follow-up.
        basicAttackAnimation.put(AnimationsX.RUSHING_TEMPO1, AnimationsX.TACHI_AUTO2);
        basicAttackAnimation.put(AnimationsX.RUSHING_TEMPO2, AnimationsX.TACHI_AUTO3);
        basicAttackAnimation.put(AnimationsX.RUSHING_TEMPO3, ExtraAnimations.TACHI_AUTO4);
        basicAttackAnimation.put(ExtraAnimations.RUSHING_TEMPO4, ExtraAnimations.TACHI_AUTO5);

        // The animation maps above are filled on both sides. Equipment, attributes and stamina
        // are set only where this side check passes.
        if (!original.m_9236_().m_5776_()) {
            this.phase = PHASE_ATTACK;

            this.p2 = false;

            if (p2) {
                original.m_21008_(InteractionHand.MAIN_HAND, WEAPON2.m_41777_());
            } else {
                original.m_21008_(InteractionHand.MAIN_HAND, WEAPON1.m_41777_());
            }



            // Sets base values for max health 1320, attack damage 1.5, armor 42, armor toughness
            // 10 and knockback resistance 0.8, then requests 2000 health, equips the queen's wings
            // on the chest and fills stamina to 130.
            original.m_21051_(Attributes.f_22276_).m_22100_(1320D);
            original.m_21153_(2000F);

            original.m_8061_(EquipmentSlot.CHEST, new ItemStack(MideVoModItems.VALKYRIE_WINGS.get()));
            original.m_21051_(Attributes.f_22281_).m_22100_(1.5);
            original.m_21051_(Attributes.f_22284_).m_22100_(42);
            original.m_21051_(Attributes.f_22285_).m_22100_(10);

            original.m_21051_(Attributes.f_22278_).m_22100_(0.80D);

            setStamina(130F);
        }
    }

    @Override
    public String midevo$getDialogueDuelId() {
        // Identifier this patch reports for dialogue duels.
        return "valkyrie_queen";
    }

    @Override
    public void midevo$onDialogueDuelStart(ServerPlayer targetPlayer) {
        // 如果本角色在对话战斗中需要特殊战前/战后处理，可在这里实现。
    }

    @Override
    public void midevo$onDialogueDuelStop() {
        // 如果本角色在对话战斗中需要特殊战前/战后处理，可在这里实现。
    }
}
