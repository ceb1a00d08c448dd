/*
 * Turns AbyssWatcherEntity into an Epic Fight humanoid boss that fights with two Yamato weapons.
 * The constructor fills a provider with boss bar, attributes, default, stun and guard animations.
 * It then registers living and attack motions keyed by weapon category: EFN_YAMATO goes with the
 * first-phase AI and DMC5_YAMATO with the second. init, setAIAsInfantry and initAttributes equip
 * weapons from the two static templates. Stamina lives in a synced entity data slot: onConstructed
 * seeds it, setStamina clamps it, and serverTick reads it to decide whether a close target pushes
 * the mob into the guard phase. On death, server players nearby get a stop-sound packet.
 */
package com.midevo.littlesun.entity.ai.abyss_watcher;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.welrelio.invincible_dmc.gameassets.DMCWeaponCategories;
import com.welrelio.invincible_dmc.gameassets.animations.yamato.YamatoAnimations;
import com.welrelio.invincible_dmc.item.DMCItems;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.evvirex.duel_dimension.entity.AbyssWatcherEntity;
import com.hm.efn.gameasset.EFNWeaponCategories;
import com.hm.efn.gameasset.animations.EFNYamatoAnimations;
import com.hm.efn.registries.EFNItem;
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
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class AbyssWatcherPatch extends AdvancedCustomHumanoidMobPatch<AbyssWatcherEntity> {

	/**
	 * Shared static templates. Every equip site in this class passes m_41777_ of a template to
	 * m_21008_, never the template stack itself.
	 */
	private static final ItemStack WEAPON2 = new ItemStack(DMCItems.YAMATO_DMC5.get());
	private static final ItemStack WEAPON1 = new ItemStack(EFNItem.YAMATO_DMC4_IN_SHEATH.get());
	
	/**
	 * p2 chooses between the two weapons in init and initAttributes, but both methods set it to
	 * false just before testing it. setAIAsInfantry skips re-equipping WEAPON1 only while p2 is
	 * true.
	 */
	public boolean p2 = false;
	public boolean next = false;
	public boolean next_p2 = false;
	public boolean standby = false;
	public boolean start_battle = true;
	public boolean fight_back = false;
	public boolean fight_back_next = false;
	public boolean YAMATO_EXTEND_AUTO3 = false;
	public boolean YAMATO_REPAIDSLASH_MOB = false;
	public boolean YAMATO_UPPERSLASH_HOLD = false;
	public boolean YAMATO_VOLCANOL = false;
	public boolean YAMATO_KILLERBEE = false;
	public boolean DMC5_V_JC = false;
	public boolean YAMATO_RISINGSTAR = false;
	public boolean YAMATO_COMBO_B_1 = false;
	public boolean YAMATO_COMBO_C_START = false;
	public boolean YAMATO_COMBO_C_END = false;
	public boolean YAMATO_AERIALRAVE_COMBO_B_1 = false;
	public boolean YAMATO_AERIALCLEAVE_DASH = false;
	public boolean YAMATO_PROVOCATION_SPINE_BLADE = false;
	public boolean YAMATO_PROVOCATION_C = false;
	public boolean YAMATO_JUDGEMENT_CUT_END_INSTANT = false;
	public boolean GP = false;
	public boolean YAMATO_STEP_U = false;
	
	public boolean huh = false;
	
	public boolean airborne = false;
	
	/**
	 * Holds PHASE_ATTACK or PHASE_GUARD in the shown code: initAttributes sets attack and
	 * serverTick sets guard. setPhase accepts any int.
	 */
	private int phase;
    ////////////////////////////
    //////通用开关数值//////////
    ////////////////////////////
    public static final int PHASE_ATTACK = 1;//攻击阶段
    public static final int PHASE_GUARD = 2;//防御阶段
    /**
     * One-shot flag. serverTick clears it as soon as it enters the guard phase, so other code must
     * set it true again before another guard can trigger.
     */
    public boolean switch_guard = false;//防守开关
    public int i = 0;
    public boolean HOLD = false;
    public int HOLD_TIMES = 0;
    public int HOLD_TIME = 0;
    
    
    /** Synced stamina value. */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.m_135353_(AbyssWatcherEntity.class, EntityDataSerializers.f_135029_);
    
    /**
     * initAI runs before the weapon is chosen. p2 is cleared on the line before the test, so
     * WEAPON1 is the one equipped.
     */
    public void init() {
        initAI();
        p2 = false;
        if (p2) {
            original.m_21008_(InteractionHand.MAIN_HAND, WEAPON2.m_41777_());
        } else {
            original.m_21008_(InteractionHand.MAIN_HAND, WEAPON1.m_41777_());
        }
    }
    
    /**
     * Double-brace initialization creates an anonymous provider subclass whose instance
     * initializer fills the fields before the provider reaches super. ILLAGER is given both to
     * super and to the provider.
     */
    public AbyssWatcherPatch() {
    	super(Factions.ILLAGER, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {{	
        	bossBar = ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/boss_bar/abyss_watcher.png");
        	faction = Factions.ILLAGER;
        	scale = 1.3F;
        	hasBossBar = true;
        	chasingSpeed = 1.4;
        	attackRadius = 3.0F;
        	guardRadius = 30.0F;
        	hasStunReduction = true;
            regenStaminaStandbyTime = 80;
            staminaLoseMultiply = 0.7F;

        	attributeValues = Maps.newHashMap();
        	
        	attributeValues.put(EpicFightAttributes.WEIGHT.get(), 250d);
            attributeValues.put(EpicFightAttributes.IMPACT.get(), 1d);
            attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 15d);
            // This 150 is below the 200 that onConstructed writes. If getMaxStamina follows this
            // attribute, setStamina's clamp can never store 200 again once it has been called.
            attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 150d);
            attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.09d);
            attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10d);
            attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0d);
            
        	defaultAnimations = new ArrayList<>();
            defaultAnimations.add(Pair.of(LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
            defaultAnimations.add(Pair.of(LivingMotions.WALK, EFNYamatoAnimations.YAMATO_WALK));
            defaultAnimations.add(Pair.of(LivingMotions.RUN, EFNYamatoAnimations.YAMATO_RUN));
            defaultAnimations.add(Pair.of(LivingMotions.CHASE, EFNYamatoAnimations.YAMATO_WALK));
            defaultAnimations.add(Pair.of(LivingMotions.FALL, EFNYamatoAnimations.YAMATO_IDLE));
            defaultAnimations.add(Pair.of(LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
            defaultAnimations.add(Pair.of(LivingMotions.BLOCK, DuelGuardAnimation.YAMATO_GUARD_BOSS));
            /** Hit animation for each stun type. **/
            stunAnimations = Maps.newHashMap();
            stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
            stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
            // HOLD reuses the short hit animation. NEUTRALIZE plays a greatsword guard break
            // rather than a Yamato one.
            stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
            stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
            stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
            stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK);
            
        	AHCombatBehaviors = Maps.newHashMap();
        	AHWeaponMotions = Maps.newHashMap();
        	
        	guardMotions = Maps.newHashMap();
			Map<Style, GuardMotion> efnStyleMap = Maps.newHashMap();
			// Both categories get a guard with parry cost 0.5 and five parry animations that
			// alternate left and right. EFN_YAMATO uses the OPPPOSITE set and DMC5_YAMATO the BOSS
			// set. Only TWO_HAND is mapped, so any other style has no guard entry here.
			GuardMotion efnGuard = new GuardMotion(DuelGuardAnimation.YAMATO_GUARD_OPPPOSITE, true, 0.7F);
			efnGuard = efnGuard.setParryCost(0.5F)
					.setParryAnimations(new AnimationManager.AnimationAccessor[]{DuelGuardAnimation.YAMATO_PARRY_LEFT_OPPPOSITE,
																				 DuelGuardAnimation.YAMATO_PARRY_RIGHT_OPPPOSITE,
																				 DuelGuardAnimation.YAMATO_PARRY_LEFT_OPPPOSITE,
																				 DuelGuardAnimation.YAMATO_PARRY_RIGHT_OPPPOSITE,
																				 DuelGuardAnimation.YAMATO_PARRY_LEFT_OPPPOSITE})
					.canBlockProjectile(true);
			efnStyleMap.put(CapabilityItem.Styles.TWO_HAND, efnGuard);
			guardMotions.put(EFNWeaponCategories.EFN_YAMATO, efnStyleMap);

			Map<Style, GuardMotion> dmcStyleMap = Maps.newHashMap();
			GuardMotion dmcGuard = new GuardMotion(DuelGuardAnimation.YAMATO_GUARD_BOSS, true, 0.7F);
			dmcGuard = dmcGuard.setParryCost(0.5F)
					.setParryAnimations(new AnimationManager.AnimationAccessor[]{DuelGuardAnimation.YAMATO_PARRY_LEFT_BOSS,
																				 DuelGuardAnimation.YAMATO_PARRY_RIGHT_BOSS,
																				 DuelGuardAnimation.YAMATO_PARRY_LEFT_BOSS,
																				 DuelGuardAnimation.YAMATO_PARRY_RIGHT_BOSS,
																				 DuelGuardAnimation.YAMATO_PARRY_LEFT_BOSS})
					.canBlockProjectile(true);
			dmcStyleMap.put(CapabilityItem.Styles.TWO_HAND, dmcGuard);
			guardMotions.put(DMCWeaponCategories.DMC5_YAMATO, dmcStyleMap);

        	
    	}});
    	
        
        /**** Mob Living motions. ****/
        weaponLivingMotions = Maps.newHashMap();
        // Per-category motion sets for TWO_HAND: EFN_YAMATO uses EFNYamatoAnimations and
        // DMC5_YAMATO uses YamatoAnimations. CHASE reuses WALK in both, and BLOCK matches that
        // category's guard above. Set.of throws on duplicate elements and ImmutableMap.of on
        // duplicate keys, so each pair must stay distinct.
        weaponLivingMotions.put(
                EFNWeaponCategories.EFN_YAMATO,//Use weapon capability category.
                ImmutableMap.of(
                        CapabilityItem.Styles.TWO_HAND,
                        Set.of(
                            	Pair.of(LivingMotions.IDLE, EFNYamatoAnimations.YAMATO_IDLE),
                                Pair.of(LivingMotions.WALK, EFNYamatoAnimations.YAMATO_WALK),
                                Pair.of(LivingMotions.RUN, EFNYamatoAnimations.YAMATO_RUN),
                                Pair.of(LivingMotions.CHASE, EFNYamatoAnimations.YAMATO_WALK),
                                Pair.of(LivingMotions.BLOCK, DuelGuardAnimation.YAMATO_GUARD_OPPPOSITE)
                        )
                )
        );
        
        weaponLivingMotions.put(
                DMCWeaponCategories.DMC5_YAMATO,//Use weapon capability category.
                ImmutableMap.of(
                        CapabilityItem.Styles.TWO_HAND,
                        Set.of(
                            	Pair.of(LivingMotions.IDLE, YamatoAnimations.YAMATO_IDLE),
                                Pair.of(LivingMotions.WALK, YamatoAnimations.YAMATO_WALK),
                                Pair.of(LivingMotions.RUN, YamatoAnimations.YAMATO_RUN),
                                Pair.of(LivingMotions.CHASE, YamatoAnimations.YAMATO_WALK),
                                Pair.of(LivingMotions.BLOCK, DuelGuardAnimation.YAMATO_GUARD_BOSS)
                        )
                )
        );
        
        
        /**** Mob attack motions ****/
        weaponAttackMotions = Maps.newHashMap();
        // Keyed by weapon category rather than by the p2 flag, so the behavior set in use is tied
        // to the category registered for the weapon item.
        weaponAttackMotions.put(
                EFNWeaponCategories.EFN_YAMATO,
                ImmutableMap.of(
                		CapabilityItem.Styles.TWO_HAND, AbyssWatcherAI.EFN_YAMATO//P1
                )
        );
        
        weaponAttackMotions.put(
                DMCWeaponCategories.DMC5_YAMATO,
                ImmutableMap.of(
                		CapabilityItem.Styles.TWO_HAND, AbyssWatcherAI_P2.DMC_YAMATO//P2
                )
        );
    }
    
    /**
     * Passes considerInaction through unchanged to the parent's shared aggressive-mob motion
     * update.
     */
    public void updateMotion(boolean considerInaction) {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }
    
    /**
     * Equips the first-phase weapon unless in P2.
     */
    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        // The caller's holdingRangedWeapon is ignored, and false is always passed on to super.
        if (!p2) {
            original.m_21008_(InteractionHand.MAIN_HAND, WEAPON1.m_41777_());
        } 
        super.setAIAsInfantry(false);
    }
    
    @Override
    public void serverTick(LivingEvent.LivingTickEvent event) {
        // The parent tick runs first, and the guard check below then works on the state it leaves.
        super.serverTick(event);
        LivingEntity livingEntity = (LivingEntity) this.original;
       
              
        LivingEntity target = this.getTarget();
        // Guard trigger, worked through: stamina 120, switch_guard true, and a patched target
        // whose entity state level is 2 with m_20270_ at 3.0. The mob plays BIPED_HOLD_LONGSWORD,
        // phase becomes PHASE_GUARD, and switch_guard is cleared. A target at level 0 or 3, or
        // farther than 3.5, changes nothing and leaves switch_guard armed.
        if (target != null && target.m_20270_(livingEntity) <= 3.5D) {
            // Nothing happens while m_21023_ reports either STUN_IMMUNITY or SIN_STUN_IMMUNITY on
            // the mob.
            if (!livingEntity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && !livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) { 
                LivingEntityPatch<?> targetPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                // A target without an Epic Fight patch is skipped by the null check. Stamina below
                // 0.5 blocks the guard, and so does exactly 200, the value seeded in onConstructed
                // before any setStamina call.
                if (targetPatch != null && switch_guard && getStamina() >= 0.5f && getStamina() != 200.0f) {
                    int targetLevel = targetPatch.getEntityState().getLevel();
                    if (targetLevel == 1 || targetLevel == 2) {
                        this.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f);
                        this.phase = PHASE_GUARD;
                        this.switch_guard = false;
                    }
                }
            }
        }
    }    
    
    @Override
    public void onDeath(LivingDeathEvent event) {
        // 调用父类处理
        super.onDeath(event);

        // 确保在服务器端执行
        if (!this.original.m_9236_().m_5776_()) {
            // 获取附近的玩家并处理音效停止
            stopMusicForNearbyPlayers();
        }
    }

    private void stopMusicForNearbyPlayers() {
        // 获取32格范围内的所有玩家
        AABB aabb = this.original.m_20191_().m_82400_(32.0D);
        List<ServerPlayer> nearbyPlayers = this.original.m_9236_().m_45976_(ServerPlayer.class, aabb);

        // 向每个附近的玩家发送停止音效的数据包
        for (ServerPlayer player : nearbyPlayers) {
            // Both arguments are null, so the packet is not limited to one sound or source. Each
            // server player in the box, built from the mob's bounds with 32.0D, gets one packet.
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null));
        }
    }
    
	@Override
	public void onConstructed(AbyssWatcherEntity entityIn) {
	    // Seeds the STAMINA slot with 200 directly, bypassing setStamina's clamp. serverTick
	    // rejects this exact value.
	    super.onConstructed(entityIn);
	    // 初始设置，例如设置实体的初始状态
	    entityIn.m_20088_().m_135372_(STAMINA, 200.0f);
	}
	
    /**
     * Re-runs modifyLivingMotionByCurrentItem with true so the living motions follow the item now
     * held. The two weapon categories map to different motion sets in weaponLivingMotions.
     */
    public void refreshWeaponMotions() {
        modifyLivingMotionByCurrentItem(true);
    }
	
	@Override
    protected void initAI() {
        super.initAI();

        if (!this.original.m_9236_().m_5776_()) {
        }
    }
    
    public int getPhase() {
        return phase;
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
        // super runs with the unclamped value, then the value clamped to 0 through getMaxStamina
        // is written to the synced slot that getStamina returns. With a maximum of 150,
        // setStamina(180) stores 150 and setStamina(-3) stores 0.
        super.setStamina(stamina);
        float clamped = Math.max(0.0F, Math.min(stamina, this.getMaxStamina()));
        this.original.m_20088_().m_135381_(STAMINA, clamped);
    }
	
	/**
	 * Resets phase, p2 and start_battle, then sets base values on the mob's attributes. p2 has
	 * just been set to false, so the 9.0 and WEAPON1 branch runs.
	 */
	@Override
    public void initAttributes() {
        super.initAttributes();
        phase = PHASE_ATTACK;
        
        p2 = false;

        start_battle = true;

        if (!p2) {
            this.original.m_21051_(Attributes.f_22281_).m_22100_(9.0D);
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON1.m_41777_());
        } else {
            this.original.m_21051_(Attributes.f_22281_).m_22100_(12.0D); 
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON2.m_41777_()); // P2 使用武器2
        }
		
        this.original.m_21051_(Attributes.f_22276_).m_22100_(1750D);
        this.original.m_21153_(3000F);
		
        this.original.m_21051_(Attributes.f_22284_).m_22100_(46D);
        this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8D);
            
        this.original.m_21051_(ALObjects.Attributes.FIRE_DAMAGE.get()).m_22100_(0.0D);
        this.original.m_21051_(Attributes.f_22285_).m_22100_(20.0D);
        
        phase = PHASE_ATTACK;
        
        this.original.m_21219_();
    }
    
	@Override
    public void onJoinWorld(AbyssWatcherEntity entity, EntityJoinLevelEvent event) {
        super.onJoinWorld(entity, event);
    }
}
