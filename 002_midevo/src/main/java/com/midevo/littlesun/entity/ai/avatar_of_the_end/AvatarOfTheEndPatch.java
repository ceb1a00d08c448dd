/*
 * Sets up a boss fighting patch for AvatarOfTheEndEntity on top of AdvancedCustomHumanoidMobPatch.
 * The constructor fills a provider with boss-bar, attribute, default, stun and guard animation
 * settings, then maps each weapon category and style to movement animations and to one of the
 * AvatarOfTheEndAI_P1 to P4 attack behaviour sets. Stamina is kept in a synced entity-data float,
 * defined as 200 in onConstructed and read and written by getStamina and setStamina.
 * initAttributes resets the Stage flags, equips the hands for the active stage, writes base
 * attributes and starts in the attack phase. On server ticks a close target can switch the boss
 * into the guard phase, and on death the sounds of nearby players are stopped.
 */
package com.midevo.littlesun.entity.ai.avatar_of_the_end;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.ExcaliburAnimations;
import com.midevo.evvirex.gameassets.TheIncineratorAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.github.L_Ender.cataclysm.init.ModItems;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.evvirex.duel_dimension.entity.AvatarOfTheEndEntity;
import com.hm.efn.gameasset.animations.EFNYamatoAnimations;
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

import net.minecraft.nbt.CompoundTag;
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
import yesman.epicfight.world.capabilities.item.CapabilityItem.Styles;
import yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

/**
 * Behaviour is driven mainly by the public flags below, the phase value and the synced stamina;
 * the held item's weapon category and style pick which attack and movement sets from the
 * constructor apply.
 */
public class AvatarOfTheEndPatch extends AdvancedCustomHumanoidMobPatch<AvatarOfTheEndEntity> {
    //提前定义鬼剑，吴松，聚炎，初始武器设为空手
    public void init(){
        // Only delegates to initAI, which itself only runs the parent's AI setup.
        initAI();
    }
    /**
     * The four stacks are built once, when the class loads, from the item registry suppliers, so
     * those items must already be registered by then; initAttributes equips stacks taken from
     * WEAPON2, WEAPON3 and WEAPON4 in the stage branches.
     */
    private static final ItemStack WEAPON1 = new ItemStack(MideVoModItems.GHOSTSWORD.get());
    private static final ItemStack WEAPON2 = new ItemStack(MideVoModItems.WUSONG.get());
    private static final ItemStack WEAPON3 = new ItemStack(ModItems.THE_INCINERATOR.get());
    private static final ItemStack WEAPON4 = new ItemStack(MideVoModItems.LOYALHEART.get());

    //判断是否需要逃跑
    public boolean fight_back = false;
    //邪神救接阶段开场时使用，用于等待一段时间后再发动攻击
    public boolean standby = false;
    //邪神在非平行阶段使用，记录进入哪一形态，都为false时是最终形态
    public boolean[] Stage = new boolean[5];
    //记录是否需要重置，需要重置时设置为true
    public boolean begin = false;


    // 邪神阶段系统

    /** 当前所处阶段：1=攻击，2=格挡观察 */
    private int phase;
    /**
     * Values stored in phase: initAttributes starts at PHASE_ATTACK, and serverTick moves to
     * PHASE_GUARD when it triggers a guard.
     */
    public static final int PHASE_ATTACK = 1;
    public static final int PHASE_GUARD  = 2;
    //格挡
    public boolean switch_guard = false;

    //魔刃鬼剑
    public boolean imbue = false;
    //吴松核爆
    public boolean NF_DUAL_AUTO3 = false;
    //吴松冲刺斩
    public boolean DUAL_SPRINT = false;
    //吴松转身
    public boolean Switch = false;
    //吴松余影突击
    public boolean NF_DUAL_STORMATK = false;
    //鬼剑内脏撕裂远程飞刀
    public boolean EVISCERATE_FIRST_YUAN_LING = false;
    //幽魂不散刺击流程（驱魂突击的非空中版本）
    public boolean OLD_THRUST = false;
    //鬼剑格挡（常驻）
    public boolean Blocked = false;
    //鬼剑闪回（右）
    public boolean GP_R = false;
    //鬼剑闪回（左）
    public boolean GP_L = false;
    //鬼剑霸体拔刀
    public boolean BATTOJUTSU = false;
    //鬼剑地裂
    public boolean FROZEN_NARAKA_AUTO5 = false;
    //聚焱血性
    public boolean NF_TACHI_BLOODLUST = false;
    //聚焱迷你聚火
    public boolean NF_MEEN_CHARGE2 = false;
    //不灭战意
    public boolean SOUL_FLAME_AUTO6 = false;
    //龙吼冲刺
    public boolean NG_GREATSWORD_DASH = false;
    //原地旋风
    public boolean NG_GREATSWORD_AIRSLASH = false;
    //回到原位设为true准备下次的旋风
    public boolean NG_GREATSWORD_AIRSLASH_NEXT = false;
    //焚绝升龙
    public boolean SOUL_FLAME_RISING_STRIKE_BOSS = false;
    //聚焱的破魔斩_第二段（旋转）
    public boolean OLD_GREATSWORD_SKILL = false;

    /**
     * These three fields are not read or written by any method in this class.
     */
    public boolean HOLD = false;
    public int HOLD_TIMES = 0;
    public int HOLD_TIME = 0;


    @Override
    public void serverTick(LivingEvent.LivingTickEvent event) {
        // The parent tick runs first, so its AI and stamina handling are already done before the
        // guard check below.
        super.serverTick(event);//保留父类逻辑

        LivingEntityPatch<?> livingEntityPatch = this;//获取邪神的patch
        LivingEntity livingEntity = (LivingEntity) original;//获取邪神
        LivingEntity target = livingEntityPatch.getTarget();//获取邪神的目标

        // The 3.5 distance check is a little wider than the attackRadius of 3 set in the
        // constructor, so a target just outside attack range can still trigger the guard.
        if (target != null && target.m_20270_(livingEntity) <= 3.5) {//与目标距离不超过3.5时检测
            //检查实体是否免疫硬直
            boolean isStunImmune =
                    livingEntity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) ||
                    livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
            // With either stun-immunity effect active the whole guard check is skipped for this
            // tick.
            if (!isStunImmune) {
                LivingEntityPatch<?> targetPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                // targetPatch is null when the target has no Epic Fight patch; the guard also
                // needs switch_guard set and stamina in the range from 0.5 up to but not including
                // 200, so the starting stamina of exactly 200 does not qualify.
                if (targetPatch != null && this.switch_guard && this.getStamina() >=0.5F && this.getStamina()<200F) {
                    // 只在目标状态等级为1或2时检测
                    int targetAttackLevel = targetPatch.getEntityState().getLevel();
                    if ((targetAttackLevel == 1 || targetAttackLevel == 2)) {
                        // The guard pose starts with a transition time of 0, then the phase
                        // changes and switch_guard is cleared, so one armed switch_guard gives at
                        // most one guard until it is set to true again.
                        livingEntityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                        this.setPhase(PHASE_GUARD);
                        this.switch_guard = false;
                    }
                }
            }
        }
    }

    /**
     * Registered against the entity class with a float serializer, so the value travels with the
     * entity's synced data and overrides the parent's stamina storage through getStamina and
     * setStamina.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.m_135353_(AvatarOfTheEndEntity.class, EntityDataSerializers.f_135029_);//耐力值

    public AvatarOfTheEndPatch() {
        // The provider is an anonymous subclass whose instance initializer fills its fields before
        // it is handed to the super constructor, so all settings below exist when the parent reads
        // them.
        super(Factions.ILLAGER, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {{
            this.bossBar = ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/boss_bar/avatar_of_the_end.png");
            this.faction = Factions.ILLAGER;
            this.scale = 1.55F;
            this.hasBossBar = true;
            //INFO 追击速度
            this.chasingSpeed = 1.5;
            this.attackRadius = 3F;
            this.guardRadius = 0F;
            this.hasStunReduction = true;
            //INFO 棒棒再生速度（不被攻击下）
            this.regenStaminaStandbyTime = 80;
            //INFO 棒棒防御返还比例（乘号前）
            this.staminaLoseMultiply = 0.7F;
            // These Epic Fight attribute values are fixed for every instance; the boss stats in
            // initAttributes are vanilla and library attributes set later on the entity itself.
            this.attributeValues = Maps.newHashMap();
            this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 200.0);
            this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 1.0);
            this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 15.0);
            this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 150.0);
            this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.09);
            this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10.0);
            this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0.0);
            this.defaultAnimations = new ArrayList<>();
            this.defaultAnimations.add(Pair.of(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
            this.defaultAnimations.add(Pair.of(LivingMotions.WALK, EFNYamatoAnimations.YAMATO_WALK));
            this.defaultAnimations.add(Pair.of(LivingMotions.RUN, EFNYamatoAnimations.YAMATO_RUN));
            this.defaultAnimations.add(Pair.of(LivingMotions.CHASE, EFNYamatoAnimations.YAMATO_WALK));
            this.defaultAnimations.add(Pair.of(LivingMotions.FALL, EFNYamatoAnimations.YAMATO_IDLE));
            this.defaultAnimations.add(Pair.of(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
            this.defaultAnimations.add(Pair.of(LivingMotions.BLOCK, DuelGuardAnimation.YAMATO_GUARD_BOSS));
            this.stunAnimations = Maps.newHashMap();
            this.stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
            this.stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
            this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
            this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
            this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
            this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK);
            // Both AH maps are created empty, so no extra combat behaviours or weapon motions are
            // added through them here.
            this.AHCombatBehaviors = Maps.newHashMap();
            this.AHWeaponMotions = Maps.newHashMap();

            //weapon category dual sword
            this.guardMotions = Maps.newHashMap();
            Map<Style, GuardMotion> TwoHandSwordStyleMap = Maps.newHashMap();
            // Each GuardMotion takes a guard animation, a flag and a 0.7 value; the builder calls
            // then set the parry cost, the parry animation list and projectile blocking, and their
            // returned objects replace the local each time.
            GuardMotion TwoHandSwordGuard = new GuardMotion(AnimationsX.SWORD_DUAL_GUARD, true, 0.7F);
            TwoHandSwordGuard = TwoHandSwordGuard.setParryCost(0.5F).setParryAnimations(
                    new AnimationManager.AnimationAccessor[]{DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS});

            TwoHandSwordGuard = TwoHandSwordGuard.canBlockProjectile(true);

            TwoHandSwordStyleMap.put(Styles.TWO_HAND, TwoHandSwordGuard);
            // The two-hand guard is stored under SWORD first so that the one-hand style can be
            // merged into the same inner map below.
            this.guardMotions.put(WeaponCategories.SWORD, TwoHandSwordStyleMap);

            //weapon category single sword
            Map<Style, GuardMotion> OneHandSwordStyleMap = Maps.newHashMap();
            GuardMotion OneHandSwordGuard = new GuardMotion(AnimationsX.SWORD_GUARD, true, 0.7F);
            OneHandSwordGuard = OneHandSwordGuard.setParryCost(0.5F).setParryAnimations(
                    new AnimationManager.AnimationAccessor[]{DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS});

            OneHandSwordGuard = OneHandSwordGuard.canBlockProjectile(true);

            OneHandSwordStyleMap.put(Styles.ONE_HAND, OneHandSwordGuard);
            // 单手与双持共用同一武器类别，合并到已有的映射中
            this.guardMotions.get(WeaponCategories.SWORD).putAll(OneHandSwordStyleMap);

            //weapon category uchigatana
            Map<Style, GuardMotion> uchigatanaStyleMap = Maps.newHashMap();
            GuardMotion uchigatanaGuard = new GuardMotion(AnimationsX.UCHIGATANA_GUARD, true, 0.7F);
            // The uchigatana, greatsword and longsword guards cost 0.7 per parry, where both sword
            // styles cost 0.5.
            uchigatanaGuard = uchigatanaGuard.setParryCost(0.7F).setParryAnimations(
                    new AnimationManager.AnimationAccessor[]{DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS});

            uchigatanaGuard = uchigatanaGuard.canBlockProjectile(true);

            uchigatanaStyleMap.put(Styles.TWO_HAND, uchigatanaGuard);
            this.guardMotions.put(WeaponCategories.UCHIGATANA, uchigatanaStyleMap);
            //weapon category greatsword
            Map<Style, GuardMotion> greatSwordStyleMap = Maps.newHashMap();
            GuardMotion greatSwordGuard = new GuardMotion(Animations.GREATSWORD_GUARD, true, 0.7F);
            // The greatsword parry list cycles through four entries alternating between two
            // animations, where the other categories use five or seven left and right parries.
            greatSwordGuard = greatSwordGuard.setParryCost(0.7F).setParryAnimations(
                    new AnimationManager.AnimationAccessor[]{DuelGuardAnimation.GREATSWORD_PARRY1_BOSS, DuelGuardAnimation.GREATSWORD_PARRY2_BOSS, DuelGuardAnimation.GREATSWORD_PARRY1_BOSS, DuelGuardAnimation.GREATSWORD_PARRY2_BOSS});

            greatSwordGuard = greatSwordGuard.canBlockProjectile(true);

            greatSwordStyleMap.put(Styles.COMMON, greatSwordGuard);
            this.guardMotions.put(WeaponCategories.GREATSWORD, greatSwordStyleMap);
            //weapon category longsword
            Map<Style, GuardMotion> longswordStyleMap = Maps.newHashMap();
            GuardMotion longswordGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.7F);
            longswordGuard = longswordGuard.setParryCost(0.7F).setParryAnimations(new AnimationManager.AnimationAccessor[]{DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS, DuelGuardAnimation.PARRY_LEFT_BOSS, DuelGuardAnimation.PARRY_RIGHT_BOSS});
            longswordGuard = longswordGuard.canBlockProjectile(true);
            longswordStyleMap.put(Styles.COMMON, longswordGuard);
            this.guardMotions.put(WeaponCategories.LONGSWORD, longswordStyleMap);
        }});
        // Filled after super returns, outside the provider; each category maps a style to a set of
        // motion and animation pairs, and each BLOCK entry uses the same animation as that
        // category's guard motion.
        this.weaponLivingMotions = Maps.newHashMap();
        // SWORD is the only category given two styles here, matching its two guard motions.
        this.weaponLivingMotions.put(WeaponCategories.SWORD, ImmutableMap.of(Styles.TWO_HAND, Set.of(
                Pair.of(LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_DUAL_LIGHT), Pair.of(LivingMotions.WALK, AnimationsX.BIPED_HOLD_DUAL_WEAPON), Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_DUAL_LIGHT), Pair.of(LivingMotions.CHASE, AnimationsX.BIPED_HOLD_DUAL_WEAPON), Pair.of(LivingMotions.BLOCK, AnimationsX.SWORD_DUAL_GUARD)), Styles.ONE_HAND, Set.of(Pair.of(LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT), Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT), Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT), Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT), Pair.of(LivingMotions.BLOCK, AnimationsX.SWORD_GUARD))));
        this.weaponLivingMotions.put(WeaponCategories.UCHIGATANA, ImmutableMap.of(Styles.TWO_HAND, Set.of(Pair.of(LivingMotions.IDLE, AnimationsX.BIPED_HOLD_UCHIGATANA), Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM), Pair.of(LivingMotions.RUN, AnimationsX.BIPED_RUN_UCHIGATANA), Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM), Pair.of(LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD))));
        // GREATSWORD has a single BLOCK pair, its guard motion's animation, as Set.of gives its pairs
        // in no fixed order.
        this.weaponLivingMotions.put(WeaponCategories.GREATSWORD, ImmutableMap.of(Styles.COMMON, Set.of(Pair.of(LivingMotions.IDLE, TheIncineratorAnimations.SOUL_FLAME_IDLE), Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY), Pair.of(LivingMotions.RUN, ExtraAnimations.BIPED_RUN_TWOHAND_HEAVY), Pair.of(LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY), Pair.of(LivingMotions.BLOCK, Animations.GREATSWORD_GUARD))));
        this.weaponLivingMotions.put(WeaponCategories.LONGSWORD, ImmutableMap.of(Styles.COMMON, Set.of(Pair.of(LivingMotions.IDLE, ExcaliburAnimations.EXCALIBUR_IDLE), Pair.of(LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM), Pair.of(LivingMotions.RUN, AnimationsX.BIPED_RUN_LONGSWORD), Pair.of(LivingMotions.CHASE, AnimationsX.BIPED_WALK_LONGSWORD), Pair.of(LivingMotions.BLOCK, Animations.LONGSWORD_GUARD))));
        this.weaponAttackMotions = Maps.newHashMap();
        // Each weapon category maps to one AI set, so changing the held weapon changes the attack
        // pattern: bare hands and swords use P1, uchigatana uses P2, greatsword P3 and longsword
        // P4.
        this.weaponAttackMotions.put(WeaponCategories.FIST, ImmutableMap.of(Styles.COMMON, AvatarOfTheEndAI_P1.AVATAR_OF_THE_END_P1_FIST));
        this.weaponAttackMotions.put(WeaponCategories.SWORD, ImmutableMap.of(Styles.TWO_HAND, AvatarOfTheEndAI_P1.AVATAR_OF_THE_END_P1_SWORD_DUAL, Styles.ONE_HAND, AvatarOfTheEndAI_P1.AVATAR_OF_THE_END_P1_SWORD_ONE));
        this.weaponAttackMotions.put(WeaponCategories.UCHIGATANA, ImmutableMap.of(Styles.TWO_HAND, AvatarOfTheEndAI_P2.AVATAR_OF_THE_END_P2_UCHIGATANA));
        this.weaponAttackMotions.put(WeaponCategories.GREATSWORD, ImmutableMap.of(Styles.COMMON, AvatarOfTheEndAI_P3.AVATAR_OF_THE_END_P3_GREATSWORD));
        this.weaponAttackMotions.put(WeaponCategories.LONGSWORD, ImmutableMap.of(Styles.COMMON, AvatarOfTheEndAI_P4.AVATAR_OF_THE_END_P4_LONGSWORD));
    }

    /**
     * Exposed as a public method so motion updates go through the parent's aggressive-mob motion
     * logic with the same considerInaction flag.
     */
    public void updateMotion(boolean considerInaction) {
        //正常使用这一行就行，等同于原版生物运动更新
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    @Override
    public void onDeath(LivingDeathEvent event) {
        // The parent's death handling finishes before the sounds are stopped.
        super.onDeath(event);

        // The stop only runs when the level is not client-side, since the packets are sent through
        // server player connections.
        if (!this.original.m_9236_().m_5776_()) {
            stopMusicForNearbyPlayers();
        }
    }

    private void stopMusicForNearbyPlayers() {
        AABB aabb = this.original.m_20191_().m_82400_(32.0);
        // 影响范围为碰撞箱向各方向扩展32格的区域
        List<ServerPlayer> nearbyPlayers = this.original.m_9236_().m_45976_(ServerPlayer.class, aabb);
        // The packet goes to every server player inside the box, whether or not they were fighting
        // the boss.
        for (ServerPlayer player : nearbyPlayers) {
            // 发送停止所有音乐和音效的数据包
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null));
        }
    }

    @Override
    public void onConstructed(AvatarOfTheEndEntity entityIn) {
        // The STAMINA slot is defined with 200 after the parent finishes constructing, so
        // getStamina has a value before the first tick.
        super.onConstructed(entityIn);
        //赋初始耐力为200
        entityIn.m_20088_().m_135372_(STAMINA, 200.0F);
    }

    @Override
    protected void initAI() {
        // Nothing is added to the parent's AI setup; attack choice comes from the weapon attack
        // motions set in the constructor.
        super.initAI();
    }

    /**
     * phase is only an int holder; setPhase accepts any value without checking it against the two
     * constants.
     */
    public int getPhase() { return phase; }
    public void setPhase(int phase) { this.phase = phase; }

    @Override
    public float getStamina() {
        // Reads the synced float, so the result is whatever setStamina or onConstructed last
        // wrote.
        return this.original.m_20088_().m_135370_(STAMINA);
    }

    @Override
    public void setStamina(float stamina) {
        // The parent's own setStamina runs first, then the synced value is written clamped to the
        // range from zero to getMaxStamina.
        super.setStamina(stamina);
        // Example: if getMaxStamina returns 150, setStamina(180) stores 150 and setStamina(-5)
        // stores 0.
        float staminaClamped = Math.max(0F, Math.min(stamina, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, staminaClamped);
    }

    @Override
    public void initAttributes() {
        super.initAttributes();
        //设置 Stage 的所有元素为false
        for (int i = 1; i <= 4; i++) {
            // Clearing indices 1 to 4 first means the branch chosen below follows only the flag
            // set right after this loop.
            Stage[i] = false;
        }
        //将 Stage[1] 设置为true
        Stage[1] = true;

        //邪神一阶段清空双手
        if (Stage[1]) {

            // Both hands are emptied for the first stage, which puts the boss under the FIST
            // attack set from the constructor.
            this.original.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
            this.original.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        }
        //邪神二阶段核心设定
        else if (Stage[2]) {
            // The second-stage sword gets an imbue tag in its item NBT before it goes into the
            // main hand.
            ItemStack mainHand = WEAPON2.m_41777_();
            CompoundTag mainTag = mainHand.m_41784_();

            mainTag.m_128359_("imbueType", "freeze");
            // The expiry is stored as the level's game time plus 2000; for example a game time of
            // 10000 gives an imbueExpire of 12000, matching the maxImbueTime of 2000.
            mainTag.m_128356_("imbueExpire", this.original.m_9236_().m_46467_() + 2000L);
            mainTag.m_128405_("maxImbueTime", 2000);

            this.original.m_21008_(InteractionHand.MAIN_HAND, mainHand);

        }
        //邪神三阶段核心设定，焚绝
        else if (Stage[3]) {
            // The third stage holds a stack taken from WEAPON3, which falls under the greatsword
            // attack set if that item reports the greatsword category.
            ItemStack mainHand = WEAPON3.m_41777_();

            this.original.m_21008_(InteractionHand.MAIN_HAND, mainHand);
        }

        //邪神四阶段核心设定
        else if (Stage[4]) {
            // The fourth stage holds a stack taken from WEAPON4, matched in the same way to the
            // longsword entries if the item reports that category.
            ItemStack mainHand = WEAPON4.m_41777_();

            this.original.m_21008_(InteractionHand.MAIN_HAND, mainHand);
        }

        ///邪神基础属性
        //血量
        this.original.m_21051_(Attributes.f_22276_).m_22100_(2300.0);
        this.original.m_21153_(4000F);
        //攻击力
        this.original.m_21051_(Attributes.f_22281_).m_22100_(8.0);
        //防御
        this.original.m_21051_(Attributes.f_22284_).m_22100_(46.0);
        //击退抗性
        this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8);
        //火焰伤害
        this.original.m_21051_(ALObjects.Attributes.FIRE_DAMAGE.get()).m_22100_(0.0);
        //护甲韧性
        this.original.m_21051_(Attributes.f_22285_).m_22100_(20.0);

        //初始为攻击阶段
        this.setPhase(PHASE_ATTACK);
        // Runs last, after the phase has been reset to attack.
        this.original.m_21219_();
    }
    @Override
    public void onJoinWorld(AvatarOfTheEndEntity entity, EntityJoinLevelEvent event) {
        // Only the parent's join-level handling runs; nothing is added for this boss.
        super.onJoinWorld(entity, event);

    }
}
