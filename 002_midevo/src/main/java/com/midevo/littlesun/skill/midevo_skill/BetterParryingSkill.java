/*
 * Implements an Epic Fight guard skill that turns a well-timed guard press into a parry and
 * otherwise into a plain guard, with stamina cost, knockback and motions chosen per outcome.
 * startHolding records each press as a server tick and narrows a stepped parry window when presses
 * come close together, while resetHolding records the release tick so hits just after letting go
 * are still guarded. The attack listener registered in onInitiate decides whether a hit may be
 * guarded and passes it to guard. guard times the hit against the stored ticks, drains the
 * attacker's stamina on a parry, applies sharpness damage and knockback on a plain guard, and then
 * plays a motion. The press, release, window, penalty and chain values are shared through the
 * container's SkillDataManager between these handlers, and onRemoved resets them.
 */
package com.midevo.littlesun.skill.midevo_skill;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.event.ParryingEffekHandler;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.DuelSwordAnimations;
import com.midevo.evvirex.init.MideVoAttribute;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.littlesun.entity.ai.golden_flame.GoldenFlamePatch;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.gameassets.MideVoStyle;
import com.guhao.stars.entity.StarAttributes;
import com.guhao.stars.regirster.StarsEffect;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.units.StarDataUnit;
import com.guhao.stars.utils.dangerAnimSystem.AnimationEffectManager;
import com.hm.efn.particle.EFNParticles;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.EpicFightSkills;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.guard.GuardSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCategory;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;
import yesman.epicfight.world.entity.eventlistener.TakeDamageEvent;

/**
 * Guard skill whose parry timing is measured in server ticks; the weapon categories it accepts
 * come from the advanced motion map set up by its builder.
 */
public class BetterParryingSkill extends GuardSkill {
    private static final UUID EVENT_UUID = UUID.fromString("8a6ccefe-2212-4bf6-8fe1-ee6b275902a3");
    /**
     * Ticks after release during which a hit is still guarded: a release at tick 100 still guards
     * hits at ticks 100, 101 and 102.
     */
    private static final int PROTECTION_TIME = 2; // 2 gt
    /**
     * Parry window in ticks, indexed by the WINDOW data value 0 to 4; each quick re-press moves
     * one step right, so repeated pressing shrinks the window from 9 ticks down to 0, where only a
     * hit on the press tick itself parries.
     */
    private static final int[] Window = {9, 6, 5, 3, 0};
    /**
     * Used instead of Window when the player's DEFENSIVE_MASTER attribute is above zero; same
     * indexing, one tick longer at the first three steps and equal at the last two.
     */
    private static final int[] WindowDefensiveMaster = {10, 7, 6, 3, 0};
    /**
     * Set from the "parry_window" parameter in setParams, with 8 as the fallback.
     */
    private int PARRY_WINDOW;
    /**
     * Callback shape taking the parrying player and the impact computed for a successful parry.
     */
    public interface BetterParryListener {
        void onBetterParry(ServerPlayer player, float impact);
    }
    public BetterParryingSkill(Builder builder) {
        super(builder);
    }

    /**
     * Builds the guard configuration: seven weapon categories get a pair of parry motions that
     * getGuardMotion alternates between, plus a plain guard-hit and a guard-break motion each.
     * Sword parries depend on style (SHIELD gets the shield pair, every other style the EFN pair),
     * and uchigatana in either sheath style uses the yamato motions. Break motions are the
     * neutralized pose except for LONGSWORD and GREATSWORD, which use the greatsword guard break;
     * guard refuses to guard while either break animation is playing.
     */
    public static GuardSkill.Builder createActiveGuardBuilder() {
        return createGuardBuilder()
                .addAdvancedGuardMotion(CapabilityItem.WeaponCategories.SWORD, (itemCap, playerpatch) ->
                        itemCap.getStyle(playerpatch) == CapabilityItem.Styles.ONE_HAND ?
                                List.of(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER) :
                                itemCap.getStyle(playerpatch) == MideVoStyle.SHIELD ?
                                        List.of(DuelSwordAnimations.SHIELD_PARRYING1, DuelSwordAnimations.SHIELD_PARRYING2) :
                                        List.of(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER))
                .addAdvancedGuardMotion(CapabilityItem.WeaponCategories.DAGGER, (itemCap, playerpatch) ->
                        List.of(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER))
                .addAdvancedGuardMotion(CapabilityItem.WeaponCategories.LONGSWORD,(itemCap, playerpatch) ->
                        List.of(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER))
                .addAdvancedGuardMotion(CapabilityItem.WeaponCategories.UCHIGATANA, (itemCap,playerpatch)->
                        (itemCap.getStyle(playerpatch) == MideVoStyle.GRADUATION_SHEATH || itemCap.getStyle(playerpatch) == CapabilityItem.Styles.SHEATH) ?
                                List.of(DuelGuardAnimation.YAMATO_PARRY_LEFT, DuelGuardAnimation.YAMATO_PARRY_RIGHT) :
                                List.of(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER)
                )
                .addAdvancedGuardMotion(CapabilityItem.WeaponCategories.TACHI, (itemCap, playerpatch) ->
                        List.of(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER))
                .addAdvancedGuardMotion(CapabilityItem.WeaponCategories.SPEAR, (itemCap, playerpatch) ->
                        List.of(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER, DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER))
                .addAdvancedGuardMotion(CapabilityItem.WeaponCategories.GREATSWORD, (itemCap, playerpatch) ->
                        List.of(DuelGuardAnimation.GREATSWORD_PARRY1, DuelGuardAnimation.GREATSWORD_PARRY2))
                .addGuardMotion(CapabilityItem.WeaponCategories.SWORD, (itemCap, playerpatch) ->
                                        (itemCap.getStyle(playerpatch) == CapabilityItem.Styles.ONE_HAND) ? AnimationsX.SWORD_GUARD_HIT :
                                                (itemCap.getStyle(playerpatch) == MideVoStyle.SHIELD ?
                                                        DuelSwordAnimations.SHIELD_GUARD_HIT : AnimationsX.SWORD_DUAL_GUARD_HIT))
                                .addGuardBreakMotion(CapabilityItem.WeaponCategories.SWORD, (itemCap, playerpatch) -> AnimationsX.BIPED_COMMON_NEUTRALIZED)
                                .addGuardMotion(CapabilityItem.WeaponCategories.DAGGER, (itemCap, playerpatch) ->
                                    (itemCap.getStyle(playerpatch) == CapabilityItem.Styles.ONE_HAND) ? AnimationsX.SWORD_GUARD_HIT :
                                        AnimationsX.SWORD_DUAL_GUARD_HIT
                                )
                                .addGuardBreakMotion(CapabilityItem.WeaponCategories.DAGGER, (itemCap, playerpatch) -> AnimationsX.BIPED_COMMON_NEUTRALIZED)
                .addGuardMotion(CapabilityItem.WeaponCategories.UCHIGATANA, (itemCap, playerpatch) ->
                                        (itemCap.getStyle(playerpatch) == MideVoStyle.GRADUATION_SHEATH || itemCap.getStyle(playerpatch) == CapabilityItem.Styles.SHEATH) ?
                                                DuelGuardAnimation.YAMATO_GUARD_HIT : AnimationsX.UCHIGATANA_GUARD_HIT)
                                .addGuardBreakMotion(CapabilityItem.WeaponCategories.UCHIGATANA, (itemCap, playerpatch) -> AnimationsX.BIPED_COMMON_NEUTRALIZED)
                                .addGuardMotion(CapabilityItem.WeaponCategories.LONGSWORD, (itemCap, playerpatch) -> AnimationsX.LONGSWORD_GUARD_HIT)
                                .addGuardBreakMotion(CapabilityItem.WeaponCategories.LONGSWORD, (itemCap, playerpatch) -> AnimationsX.GREATSWORD_GUARD_BREAK)
                                .addGuardMotion(CapabilityItem.WeaponCategories.TACHI, (itemCap, playerpatch) -> AnimationsX.LONGSWORD_GUARD_HIT)
                                .addGuardBreakMotion(CapabilityItem.WeaponCategories.TACHI, (itemCap, playerpatch) -> AnimationsX.BIPED_COMMON_NEUTRALIZED)
                                .addGuardMotion(CapabilityItem.WeaponCategories.SPEAR, (itemCap, playerpatch) -> AnimationsX.SPEAR_GUARD_HIT)
                                .addGuardBreakMotion(CapabilityItem.WeaponCategories.SPEAR, (itemCap, playerpatch) -> AnimationsX.BIPED_COMMON_NEUTRALIZED)
                                .addGuardMotion(CapabilityItem.WeaponCategories.GREATSWORD, (itemCap, playerpatch) -> AnimationsX.GREATSWORD_GUARD)
                                .addGuardBreakMotion(CapabilityItem.WeaponCategories.GREATSWORD, (itemCap, playerpatch) -> AnimationsX.GREATSWORD_GUARD_BREAK);
    }

    @Override
    public void startHolding(SkillContainer container)
    {
        super.startHolding(container);
        // Timing data is kept only on the server; on the client only the parent behavior runs.
        if(container.getExecutor().isLogicalClient())
            return;
        // LAST_ACTIVE holds the server tick of the previous press, or 0 after a successful parry
        // or a reset, which makes the gap large and restarts the window at step 0.
        int LastActive = container.getDataManager().getDataValue(SkillDataKeys.LAST_ACTIVE.get());
        container.getExecutor().getOriginal();
        // lost window
        if(container.getServerExecutor().getOriginal().f_19797_ - LastActive >= 12){
            // A gap of 12 ticks or more since the last press starts fresh at window step 0, which
            // is 9 ticks, or 10 with the defensive master attribute.
            container.getDataManager().setDataSync(SkillDataKeys.LAST_ACTIVE.get(), container.getServerExecutor().getOriginal().f_19797_);
            container.getDataManager().setData(MideVoSkillDataKeys.WINDOW.get(), 0);
        }else{
            // A press within 12 ticks of the previous one narrows the window one step, capped at
            // step 4: presses at ticks 100, 104 and 108 give steps 0, 1 and 2, i.e. windows of 9,
            // 6 and then 5 ticks.
            container.getDataManager().setDataSync(MideVoSkillDataKeys.WINDOW.get(),
                    Math.min(4, container.getDataManager().getDataValue(MideVoSkillDataKeys.WINDOW.get()) + 1));
            // Both branches store the current tick, so the next hit's timing and the next press's
            // gap are both measured from this press.
            container.getDataManager().setDataSync(SkillDataKeys.LAST_ACTIVE.get(), container.getServerExecutor().getOriginal().f_19797_);
        }
    }
    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        SkillDataManager skillDataManager = container.getDataManager();
        // Registered here because startHolding, guard and getGuardMotion read and write these
        // keys.
        skillDataManager.registerData(SkillDataKeys.LAST_ACTIVE.get());
        skillDataManager.registerData(SkillDataKeys.PARRY_MOTION_COUNTER.get());
        // Listens for incoming attacks with priority 1; a hit is either dropped here, so the event
        // is left as it was, or handed on to guard.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, GuardSkill.EVENT_UUID, (event) -> {
            ServerPlayer serverPlayer = event.getPlayerPatch().getOriginal();
            CapabilityItem itemCapability = event.getPlayerPatch().getHoldingItemCapability(InteractionHand.MAIN_HAND);
            boolean isInReleaseProtection = false;
            // Release protection: a hit up to PROTECTION_TIME ticks after release is still
            // guarded. For example, a release at tick 200 and a hit at 202 give delta 2 and guard.
            // A negative delta or a RELEASE_TIME of 0 never counts.
            if (container.getDataManager().hasData(MideVoSkillDataKeys.RELEASE_TIME.get())) {
                int releaseTime = container.getDataManager().getDataValue(MideVoSkillDataKeys.RELEASE_TIME.get());
                if (releaseTime > 0) {
                    int delta = serverPlayer.f_19797_ - releaseTime;
                    isInReleaseProtection = delta >= 0 && delta <= PROTECTION_TIME;
                }
            }
            // Guarding needs the skill activated and held as the current holding skill, unless the
            // release protection applies.
            boolean canGuard = (container.isActivated() && event.getPlayerPatch().getHoldingSkill() == this) || isInReleaseProtection;
            int playerLevel = container.getExecutor().getEntityState().getLevel();
            // In entity state levels 1 and 2 the stored press and release ticks are cleared and no
            // guard happens, so a press made before or during that state cannot parry a later hit.
            if (playerLevel == 1 || playerLevel == 2) {
                container.getDataManager().setDataSync(SkillDataKeys.LAST_ACTIVE.get(), 0);
                container.getDataManager().setDataSync(MideVoSkillDataKeys.RELEASE_TIME.get(), 0);
            }
            if(canGuard && playerLevel != 1 && playerLevel != 2){
                //front or back
                boolean isFront = false;
                Vec3 sourceLocation = event.getDamageSource().m_7270_();
                if (sourceLocation != null) {
                    Vec3 viewVector = serverPlayer.m_20252_(1.0F);
                    viewVector = viewVector.m_82492_(0.0, viewVector.f_82480_, 0.0).m_82541_();
                    Vec3 toSourceLocation = sourceLocation.m_82546_(serverPlayer.m_20182_()).m_82541_();
                    if (toSourceLocation.m_82526_(viewVector) > 0.0) {
                        isFront = true;
                    }
                }

                // Defaults for sources that are not Epic Fight damage; guard recomputes impact
                // from the damage itself, so only the knockback value computed here carries
                // through.
                float impact = 0.5F;
                float knockback = 0.25F;
                DamageSource damageSource = event.getDamageSource();
                if (damageSource instanceof EpicFightDamageSource epicfightDamageSource) {
                    // Guard-puncturing attacks skip guarding entirely, leaving the event
                    // untouched.
                    if (epicfightDamageSource.m_269533_(EpicFightDamageTypeTags.GUARD_PUNCTURE)) {
                        return;
                    }
                    impact = epicfightDamageSource.calculateImpact();
                    // Knockback grows by 0.15 per impact point, with the bonus capped at 1: impact
                    // 4 gives 0.25 + 0.6 = 0.85.
                    knockback+=Math.min(impact*0.15f,1.0f);

                }
                // advanced is passed as false; guard itself decides between parry and plain guard
                // from the press timing.
                guard(container, itemCapability, event, knockback, impact, false);
            }
        }, 1);
    }

    @Override
    public void resetHolding(SkillContainer container) {
        super.resetHolding(container);
        // Only the server stores the release tick.
        if (container.getExecutor().isLogicalClient()) return;
        Entity entity = container.getExecutor().getOriginal();
        if (entity instanceof ServerPlayer serverPlayer) {
            // This release tick feeds the PROTECTION_TIME check in the attack listener.
            container.getDataManager().setDataSync(MideVoSkillDataKeys.RELEASE_TIME.get(), serverPlayer.f_19797_);
        }
    }
    /**
     * Resolves a guarded hit. It rejects unguardable cases, works out impact and parry success,
     * applies parry or guard side effects, pushes the player, charges stamina and plays the
     * matching motion. Hits outside the advanced-guard path go to the parent guard.
     */
    @Override
    public void guard(SkillContainer container, CapabilityItem itemCapability, TakeDamageEvent.Attack event, float knockback, float impact, boolean advanced) {
        AssetAccessor<? extends StaticAnimation> currentAnim = container.getExecutor()
                .getAnimator().getPlayerFor(null).getAnimation().get().getRealAnimation();
        // While the player is already in a neutralized or guard-break animation, no guard is
        // applied and the event is left unchanged.
        if (currentAnim != null && (
                currentAnim == AnimationsX.BIPED_COMMON_NEUTRALIZED
                || currentAnim == AnimationsX.GREATSWORD_GUARD_BREAK
        )) {
            return;
        }
        ServerPlayer serverPlayer = event.getPlayerPatch().getOriginal();
        // front or back
        boolean isFront = false;
        // The source position is compared with the horizontal look direction. A positive dot
        // product means the attacker is in the front half; an attacker directly behind gives about
        // −1.
        Vec3 sourceLocation = event.getDamageSource().m_7270_();
        if (sourceLocation != null) {
            Vec3 viewVector = serverPlayer.m_20252_(1.0F);
            viewVector = viewVector.m_82492_(0.0, viewVector.f_82480_, 0.0).m_82541_();
            Vec3 toSourceLocation = sourceLocation.m_82546_(serverPlayer.m_20182_()).m_82541_();
            if (toSourceLocation.m_82526_(viewVector) > 0.0) {
                isFront = true;
            }
        }
        // Converts the source to an Epic Fight one. For a plain source with an attacking entity, a
        // new Epic Fight source is built from its type and entity, with a short stun, base impact
        // 1 and no armor negation. Without an entity it stays null, and isBlockableSource then
        // rejects it so the parent guard handles the hit.
        EpicFightDamageSource damageSource = StarDataUnit.getEpicFightDamageSources(event.getDamageSource());
        if (damageSource == null) {
            if (event.getDamageSource().m_7639_() != null) {
                EpicFightDamageSource epicDamage = new EpicFightDamageSource(
                        event.getDamageSource().m_269150_(),
                        event.getDamageSource().m_7639_(),
                        event.getDamageSource().m_7639_(),
                        event.getDamageSource().m_7639_().m_20182_()
                );
                epicDamage.setStunType(StunType.SHORT);
                epicDamage.setBasicAttack(false);
                epicDamage.setBaseImpact(1.0F);
                epicDamage.setBaseArmorNegation(0.0F);
                damageSource = epicDamage;
            }
        }
        if (damageSource != null && damageSource.getAnimation() != null) {
            StaticAnimation animation = damageSource.getAnimation().get();
            // Attacks whose animation is marked as unguardable are recorded as a successful hit
            // with the parried flag cleared.
            if (AnimationEffectManager.isNoGuardParryAnimation(animation) || AnimationEffectManager.isNoGuardAnimation(animation) ) {
                event.setParried(false);
                event.setResult(AttackResult.ResultType.SUCCESS);
                return;
            }
        }
        // block
        float blockrate = 1.0f - Math.min((float)event.getPlayerPatch().getOriginal().m_21133_(StarAttributes.BLOCK_RATE.get())/100.0f,0.9f);

        // The block rate attribute, in percent, scales impact down and is capped at 90%: 30 gives
        // a factor of 0.7, 150 gives 0.1. With 10 damage, attack impact 2.5 and factor 0.7, the
        // impact is 10 × 1.5 × 0.7 = 10.5. This value later sets the stamina cost.
        if (event.getDamageSource() instanceof EpicFightDamageSource epicdamagesource) {
            float attackImpact = epicdamagesource.calculateImpact();
            impact = event.getDamage() * (1.0f + attackImpact/5.0f) * blockrate;
        }else{
            impact = (event.getDamage() / 1.0f) * blockrate;
        }

        // Only weapons with an advanced guard motion, facing a blockable source, take this path;
        // everything else falls to the parent guard at the end.
        if (this.isHoldingWeaponAvailable(event.getPlayerPatch(), itemCapability, BlockType.ADVANCED_GUARD) && this.isBlockableSource(damageSource, true)) {
            //Better Parry !
            int window = container.getDataManager().getDataValue(MideVoSkillDataKeys.WINDOW.get());
            int success_last_parrying = container.getDataManager().getDataValue(MideVoSkillDataKeys.SUCCESS_LAST_PARRYING.get());
            // A parry succeeds when the hit comes within Window[step] ticks of the last press, or
            // within half that (integer division) of the press behind the previous successful
            // parry. With step 1 that is 6 ticks after the press or 3 after the earlier one. A
            // SUCCESS_LAST_PARRYING of -1 turns off the second test.
            boolean successParrying = (serverPlayer.f_19797_ -
                    container.getDataManager().getDataValue(SkillDataKeys.LAST_ACTIVE.get())) <= Window[window] ||
                    (success_last_parrying != -1 && serverPlayer.f_19797_ - success_last_parrying <= Window[window]/2);
            AttributeInstance defensiveMaster = (serverPlayer.m_21051_(MideVoAttribute.DEFENSIVE_MASTER.get()));
            // A positive DEFENSIVE_MASTER attribute repeats the same test with the longer table.
            if(defensiveMaster!=null && defensiveMaster.m_22135_()>0.0){
                successParrying = (serverPlayer.f_19797_ -
                        container.getDataManager().getDataValue(SkillDataKeys.LAST_ACTIVE.get())) <= WindowDefensiveMaster[window] ||
                        (success_last_parrying != -1 && serverPlayer.f_19797_ - success_last_parrying <= WindowDefensiveMaster[window]/2);
            }
            // attacker effect
            Entity directAttacker = event.getDamageSource().m_7640_();
            if(directAttacker instanceof LivingEntity){
                LivingEntity attackerLivingEntity = (LivingEntity) directAttacker;
                // An attacker with the StrictlyJudge effect overrides both tests: the hit must
                // land within 1 tick of the press, and the window must not be at step 4.
                if(attackerLivingEntity.m_21023_(MideVoModMobEffects.StrictlyJudge.get())){
                    successParrying = window<4 && (serverPlayer.f_19797_ -
                            container.getDataManager().getDataValue(SkillDataKeys.LAST_ACTIVE.get())) <= 1;
                }
            }
            // Starts from the accumulated guard penalty; a parry uses a flat 0.05 instead, while a
            // plain guard adds the weapon penalizer to it.
            float penalty = container.getDataManager().getDataValue(SkillDataKeys.PENALTY.get());
            // spark  !!!
            EpicFightParticles.HIT_BLUNT.get().spawnParticleWithArgument(serverPlayer.m_284548_(),
                    HitParticleType.FRONT_OF_EYES, HitParticleType.ZERO, serverPlayer, damageSource.m_7640_());
            // A successful parry resets the window to its widest step.
            if(successParrying){
                // perfect block will reset
                container.getDataManager().setDataSync(MideVoSkillDataKeys.WINDOW.get(), 0);
            }
            BlockType blockType = successParrying ? BlockType.ADVANCED_GUARD : BlockType.GUARD;
            // Fetched with parrying true, so an advanced motion advances PARRY_MOTION_COUNTER and
            // the next parry uses the other motion of the pair.
            AnimationManager.AnimationAccessor<? extends StaticAnimation> animation = getGuardMotion(container, event.getPlayerPatch(), itemCapability, blockType, true);
            if (successParrying) {
                ParryingEffekHandler.onBetterParry(serverPlayer, impact);
                event.getPlayerPatch().playSound(MideVoSoundInit.PARRY.get(), -0.05F, 0.1F);
                // The patch of the causing entity; its stamina is what a parry drains.
                LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(event.getDamageSource().m_7639_(), LivingEntityPatch.class);
                if(patch instanceof IAdvancedCapability attackerPatch){
                    // stamina
                    if(attackerPatch.getStamina()<=0){
                        LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
                        // An attacker already at zero stamina or below takes a long stun instead
                        // of losing more stamina.
                        patch.applyStun(StunType.LONG, 10);
                    }else{
                        // boss stamina
                        if (attackerPatch instanceof GoldenFlamePatch goldenFlamePatch) {
                            // GoldenFlamePatch attackers lose stamina only while p2 is set. The
                            // loss is 3 plus the player's PARRY_STAMINA_LOSE value, floored at 0:
                            // stamina 20 with attribute 5 leaves 12.
                            if(goldenFlamePatch.p2){
                                attackerPatch.setStamina(
                                        Math.max(0.0f,
                                                (float) (attackerPatch.getStamina()
                                                        - 3f - ((Player)(container.getExecutor().getOriginal())).m_21051_(StarAttributes.PARRY_STAMINA_LOSE.get())
                                                        .m_22135_()
                                                )
                                        )
                                );
                                // With the STA effect, stamina changes by one minus the effect
                                // amplifier: amplifier 3 removes 2 more, while amplifier 0 adds 1.
                                if(((LivingEntity)patch.getOriginal()).m_21023_(StarsEffect.STA.get())){
                                    attackerPatch.setStamina(
                                            attackerPatch.getStamina() - ((LivingEntity)(patch.getOriginal())).m_21124_(StarsEffect.STA.get()).m_19564_() + 1
                                    );
                                }
                                // At 0.2 stamina or below, this attacker is neutralized and its
                                // stamina is set to 100.
                                if(goldenFlamePatch.getStamina()<=0.2){
                                    goldenFlamePatch.applyStun(StunType.NEUTRALIZE, 5.0f);
                                    goldenFlamePatch.setStamina(100f);
                                }
                            }
                        }else{
                            // Other advanced attackers lose exactly the player's
                            // PARRY_STAMINA_LOSE value, floored at 0, followed by the same STA
                            // adjustment.
                            attackerPatch.setStamina(
                                    Math.max(0.0f,
                                            (float) (attackerPatch.getStamina()
                                                    - ((Player)(container.getExecutor().getOriginal())).m_21051_(StarAttributes.PARRY_STAMINA_LOSE.get())
                                                    .m_22135_()
                                            )
                                    )
                            );
                            if(((LivingEntity)patch.getOriginal()).m_21023_(StarsEffect.STA.get())){
                                attackerPatch.setStamina(
                                        attackerPatch.getStamina() - ((LivingEntity)(patch.getOriginal())).m_21124_(StarsEffect.STA.get()).m_19564_() + 1
                                );
                            }
                        }
                    }
                }else{
                    // Attackers whose patch is not IAdvancedCapability are looked up as
                    // AdvancedCustomHumanoidMobPatch; for those, only the STA adjustment is
                    // applied and no base stamina is removed.
                    AdvancedCustomHumanoidMobPatch<?> attackerPatch = (AdvancedCustomHumanoidMobPatch<?>)EpicFightCapabilities.getEntityPatch(event.getDamageSource().m_7639_(), AdvancedCustomHumanoidMobPatch.class);
                    if(attackerPatch != null){
                        if(((PathfinderMob)attackerPatch.getOriginal()).m_21023_(StarsEffect.STA.get())){
                            attackerPatch.setStamina(
                                    attackerPatch.getStamina() - ((PathfinderMob)(attackerPatch.getOriginal())).m_21124_(StarsEffect.STA.get()).m_19564_() + 1
                            );
                        }
                    }
                }
                // 效果
                StarsParticleType.ALL_SPARK.get().spawnParticleWithArgument((ServerLevel) serverPlayer.m_9236_(),
                        HitParticleType.FRONT_OF_EYES, HitParticleType.ZERO, serverPlayer, event.getDamageSource().m_7640_());
                StarsParticleType.ALL_SPARK.get().spawnParticleWithArgument((ServerLevel) serverPlayer.m_9236_(),
                        HitParticleType.FRONT_OF_EYES, HitParticleType.ZERO, serverPlayer, event.getDamageSource().m_7640_());
                // The positioned flash needs the attacker in the front half, a motion and a direct
                // attacker entity.
                if (isFront && animation != null && event.getDamageSource().m_7640_() != null) {
                    spawnParryFlashParticle(serverPlayer, event.getDamageSource().m_7640_(), animation);
                }
                // do parry
                event.setParried(true);
                // A parry charges the flat 0.05 penalty without writing it to PENALTY and keeps
                // 40% of the knockback: 0.85 becomes 0.34.
                penalty = 0.05f;
                knockback *= 0.4f;
                // The press tick is carried into SUCCESS_LAST_PARRYING so follow-up hits can chain
                // on it. On a chained parry LAST_ACTIVE is already 0, so the earlier tick is kept.
                if(container.getDataManager().getDataValue(SkillDataKeys.LAST_ACTIVE.get()) != 0)
                    container.getDataManager().setData(MideVoSkillDataKeys.SUCCESS_LAST_PARRYING.get(), container.getDataManager().getDataValue(SkillDataKeys.LAST_ACTIVE.get()));
                // With LAST_ACTIVE cleared, the same press can't parry another hit except through
                // the half-window chain, and the next press sees a large gap and starts at step 0.
                container.getDataManager().setData(SkillDataKeys.LAST_ACTIVE.get(), 0);//clean last_active => stop parrying
            } else {
                // fail , just guard!
                if(!isFront) return;
                // Failed timing from behind has already returned with the event untouched. From
                // the front, unguardable animations and BYPASS_GUARD_ONLY sources are recorded as
                // successful hits.
                StaticAnimation attackAnimation = damageSource.getAnimation() != null ? damageSource.getAnimation().get() : null;
                if ((attackAnimation != null && AnimationEffectManager.isNoGuardAnimation(attackAnimation)) || damageSource.m_269533_(AnimationEffectManager.BYPASS_GUARD_ONLY)) {
                    event.setParried(false);
                    event.setResult(AttackResult.ResultType.SUCCESS);
                    return;
                }
                StarsParticleType.ALL_SPARK.get().spawnParticleWithArgument((ServerLevel) serverPlayer.m_9236_(),
                        HitParticleType.FRONT_OF_EYES, HitParticleType.ZERO, serverPlayer, event.getDamageSource().m_7640_());
                event.getPlayerPatch().playSound(MideVoSoundInit.GUARD.get(), -0.05F, 0.1F);
                penalty += this.getPenalizer(itemCapability);
                // The weapon's penalizer accumulates in PENALTY and is synced, so consecutive
                // plain guards cost more stamina each time until onRemoved resets it.
                container.getDataManager().setDataSync(SkillDataKeys.PENALTY.get(), penalty);
                Entity attacker = event.getDamageSource().m_7640_();
                event.getDamage();
                if (attacker instanceof LivingEntity){
                    LivingEntity livingEntity = (LivingEntity) attacker;
                    // Attackers with a positive SHARPNESS attribute deal a share of the damage
                    // through the guard, unless the source already pierces guard or is sharpness
                    // damage itself.
                    if (livingEntity.m_21133_(StarAttributes.SHARPNESS.get()) > 0 && !damageSource.m_269533_(AnimationEffectManager.PIERCE_GUARD)
                        && !damageSource.m_269533_(AnimationEffectManager.SHARPNESS)) {
                        double sharpness = livingEntity.m_21133_(StarAttributes.SHARPNESS.get());
                        EpicFightDamageSource epicDamage = new EpicFightDamageSource(
                                livingEntity.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                                        .m_246971_(AnimationEffectManager.SHARPNESS_TYPE),
                                livingEntity,
                                livingEntity,
                                livingEntity.m_20182_()
                        );
                        epicDamage.setStunType(StunType.NONE);
                        epicDamage.setBasicAttack(false);
                        epicDamage.setBaseImpact(0.0F);
                        epicDamage.setBaseArmorNegation(epicDamage.getBaseArmorNegation());
                        // These tags make the attack listener's guard-puncture check skip this
                        // damage, and make the SHARPNESS check above refuse to spawn more
                        // sharpness damage from it.
                        epicDamage.addRuntimeTag(AnimationEffectManager.SHARPNESS);
                        epicDamage.addRuntimeTag(EpicFightDamageTypeTags.BYPASS_DODGE);
                        epicDamage.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);
                        // Sharpness is a percentage of the incoming damage: 10 damage at sharpness
                        // 25 deals 2.5 to the guarding player.
                        double sharpnessDamage = event.getDamage() * sharpness / 100.0D;
                        ((Player) container.getExecutor().getOriginal()).m_6469_(epicDamage, (float) sharpnessDamage);
                    }
                }
            }
            if (damageSource.m_7640_() instanceof LivingEntity livingentity) {
                // Each point of the attacker's knockback enchantment bonus adds 0.1.
                knockback = knockback + EnchantmentHelper.m_44894_(livingentity) * 0.1F;
            }
            //knock back
            ServerPlayer player = event.getPlayerPatch().getOriginal();
            Vec3 attackerPosition = damageSource.m_7640_().m_20182_();

            double dx = attackerPosition.m_7096_() - player.m_20185_();
            double dz;

            // When attacker and player stand on almost the same horizontal spot (squared distance
            // under 0.0001), a small random direction is drawn so the later normalization has a
            // direction to work with.
            for(dz = attackerPosition.m_7094_() - player.m_20189_(); dx * dx + dz * dz < 1.0E-4; dz = (Math.random() - Math.random()) * 0.01D) {
                dx = (Math.random() - Math.random()) * 0.01D;
            }
            float power = knockback;

            if(!successParrying){
                // A failed parry pushes 0.3 harder: knockback 0.85 becomes 1.15.
                power = (float) (power + 0.3);
            }

            // Knockback resistance scales the push, but it never drops below 0.15, so the branch
            // below always runs.
            power = Math.max((float) (power * (1.0f-player.m_21133_(Attributes.f_22278_))), 0.15f);
            if (power > 0.0F) {
                player.f_19864_ = true;
                player.f_19812_ = true;
                Vec3 currentMotion = player.m_20184_();
                Vec3 knockbackMotion = (new Vec3(dx, 0.0D, dz)).m_82541_().m_82490_((double)power);
                // Horizontal motion is halved and pushed away from the attacker. On the ground,
                // vertical motion is capped at 0.4; in the air it is kept as it is.
                player.m_20334_(currentMotion.f_82479_ / 2.0D - knockbackMotion.f_82479_, player.m_20096_() ? Math.min(0.4D, currentMotion.f_82480_ / 2.0D) : currentMotion.f_82480_, currentMotion.f_82481_ / 2.0D - knockbackMotion.f_82481_);
            }
            knockback = 0;
            assert damageSource.m_7640_() != null;
            // This call receives zero power because the manual push above was already applied.
            event.getPlayerPatch().knockBackEntity(damageSource.m_7640_().m_20182_(), knockback);

            // stamina
            float consumeAmount = penalty * impact;
            // The stamina cost is penalty times impact, so a parry at impact 10.5 costs 0.525. A
            // guard break happens when current stamina is below the cost, and the charge is capped
            // at what remains.
            boolean isGuardBreak = container.getExecutor().getStamina() < consumeAmount;
            event.getPlayerPatch().consumeForSkill(this, Resource.STAMINA, Math.min(container.getExecutor().getStamina(), consumeAmount), true, null);

            if (!successParrying) {
                if (isGuardBreak) {
                    blockType = BlockType.GUARD_BREAK;
                } else {
                    blockType = BlockType.GUARD;
                }
            }

            // Animation Play
            if (!successParrying && blockType == BlockType.GUARD_BREAK) {
                // A guard break plays the break motion, refills the player's stamina to its
                // maximum and plays the neutralize sound.
                animation = getGuardMotion(container, event.getPlayerPatch(), itemCapability, blockType, false);
                event.getPlayerPatch().playAnimationSynchronized(animation, 0.0F);
                event.getPlayerPatch().setStamina(event.getPlayerPatch().getMaxStamina());
                event.getPlayerPatch().playSound(EpicFightSounds.NEUTRALIZE_MOBS.get(), 3.0F, 0.0F, 0.1F);
            } else if (successParrying) {
                // Parries from behind play one of the two BUTT_PARRY motions at even odds.
                if (!isFront) {
                    Random random = new Random();
                    int p = random.nextInt(2) + 1;
                    if (p == 1) event.getPlayerPatch().playAnimationSynchronized(DuelGuardAnimation.BUTT_PARRY1, 0.0F);
                    else event.getPlayerPatch().playAnimationSynchronized(DuelGuardAnimation.BUTT_PARRY2, 0.0F);
                }else{
                    Random random = new Random();
                    int p = random.nextInt(10) + 1;
                    // From the front, half of the time (p from 1 to 10, at most 5) the EFN hit
                    // motions are swapped for PARRY_LEFT or PARRY_RIGHT; any other motion plays
                    // unchanged.
                    if (p <= 5) {
                        if (animation == DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER) {
                            animation = DuelGuardAnimation.PARRY_LEFT;
                        } else if (animation == DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER) {
                            animation = DuelGuardAnimation.PARRY_RIGHT;
                        }
                    }
                    event.getPlayerPatch().playAnimationSynchronized(animation, 0.0F);
                }
            } else {
                // Plain guard: the motion is fetched with parrying false, so the parry motion
                // counter stays where it is.
                animation = getGuardMotion(container, event.getPlayerPatch(), itemCapability, blockType, false);
                if (animation != null) {
                    event.getPlayerPatch().playAnimationSynchronized(animation, 0.0F);
                }
            }
            // dealEvent completes the event with the advanced flag passed in by the caller.
            this.dealEvent(event.getPlayerPatch(), event, advanced);
            return;
        }
        // Weapons without an advanced guard motion, or sources this skill can't block, are handled
        // by the parent guard using the recomputed impact.
        super.guard(container, itemCapability, event, knockback, impact, false);
    }

    /**
     * Spawns a spark whose position is computed for each hit from the two entities and the chosen
     * motion; nothing is spawned without a target.
     */
    private void spawnParryFlashParticle(ServerPlayer serverPlayer, Entity target, AnimationManager.AnimationAccessor<? extends StaticAnimation> animation) {
        if (target == null) return;
        EFNParticles.ALL_SPARK.get().spawnParticleWithArgument(serverPlayer.m_284548_(), (player, entity) -> {
            Vec3 pos = getParticlePositionForAnimation(player, entity, animation);
            return new Vector3d(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        }, HitParticleType.ZERO, serverPlayer, target);
        getParticlePositionForAnimation(serverPlayer, target, animation);
        getParticleArgumentsForAnimation(animation);
    }
    /**
     * Aims between the two entities at 60% of each one's height, so a 1.8-high player contributes
     * a point 1.08 above the feet. Side-strike motions shift the point 0.2 blocks sideways.
     */
    private Vec3 getParticlePositionForAnimation(Entity player, Entity target, AnimationManager.AnimationAccessor<? extends StaticAnimation> animation) {
        Vec3 playerPos = player.m_20182_().m_82520_(0, player.m_20206_() * 0.6, 0);
        Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0);
        Vec3 middlePos = playerPos.m_82549_(targetPos.m_82546_(playerPos).m_82490_(0.5));
        StaticAnimation anim = animation.get();

        if (anim == AnimationsX.SWORD_GUARD_ACTIVE_HIT1
                || anim == Animations.SWORD_GUARD_ACTIVE_HIT1
                || anim == AnimationsX.LONGSWORD_GUARD_ACTIVE_HIT1) {
            // The sideways offset is the look vector rotated by −90° about the vertical axis and
            // scaled to 0.2; the PARRY_LEFT accessor also raises the point by 0.3.
            Vec3 leftOffset = player.m_20154_().m_82524_((float) Math.toRadians(-90)).m_82490_(0.2);
            if (animation == DuelGuardAnimation.PARRY_LEFT) return middlePos.m_82520_(leftOffset.f_82479_, 0.3, leftOffset.f_82481_);
            else return middlePos.m_82520_(leftOffset.f_82479_, 0.0, leftOffset.f_82481_);

        } else if (anim == AnimationsX.SWORD_GUARD_ACTIVE_HIT2
                || anim == Animations.SWORD_GUARD_ACTIVE_HIT2
                || anim == AnimationsX.LONGSWORD_GUARD_ACTIVE_HIT2) {
            // Same offset for the second-strike motions, rotated by +90° instead; the PARRY_RIGHT
            // accessor raises it by 0.3.
            Vec3 rightOffset = player.m_20154_().m_82524_((float) Math.toRadians(90)).m_82490_(0.2);
            if (animation == DuelGuardAnimation.PARRY_RIGHT) return middlePos.m_82520_(rightOffset.f_82479_, 0.3, rightOffset.f_82481_);
            else return middlePos.m_82520_(rightOffset.f_82479_, 0.0, rightOffset.f_82481_);

        } else if (anim == AnimationsX.SWORD_GUARD_ACTIVE_HIT3) {
            return middlePos;
        }
        // HIT3 and every motion not listed above use the plain midpoint.
        return middlePos;
    }

    /**
     * Returns a vector per motion family: (1, −0.6, 0) for the first strikes, (1, 0.6, 0) for the
     * second, (1.2, 0.7, 0) for HIT3 and (1, 0, 0) otherwise.
     */
    private Vec3 getParticleArgumentsForAnimation(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation) {
        StaticAnimation anim = animation.get();

        if (anim == AnimationsX.SWORD_GUARD_ACTIVE_HIT1
                || anim == Animations.SWORD_GUARD_ACTIVE_HIT1
                || anim == AnimationsX.LONGSWORD_GUARD_ACTIVE_HIT1) {
            return new Vec3(1.0, -0.6F, 0.0);
        } else if (anim == AnimationsX.SWORD_GUARD_ACTIVE_HIT2
                || anim == Animations.SWORD_GUARD_ACTIVE_HIT2
                || anim == AnimationsX.LONGSWORD_GUARD_ACTIVE_HIT2) {
            return new Vec3(1.0, 0.6F, 0.0);
        } else if (anim == AnimationsX.SWORD_GUARD_ACTIVE_HIT3) {
            return new Vec3(1.2F, 0.7F, 0.0);
        }
        return new Vec3(1.0, 0.0, 0.0);
    }
    /**
     * Clears all timing and penalty data, so a skill acquired again starts at window step 0 with
     * the chain test turned off by -1.
     */
    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        container.getExecutor().getOriginal();
        container.getDataManager().setDataSync(MideVoSkillDataKeys.SUCCESS_LAST_PARRYING.get(), -1);
        container.getDataManager().setDataSync(SkillDataKeys.LAST_ACTIVE.get(), 0);
        container.getDataManager().setDataSync(SkillDataKeys.PENALTY.get(), 0.0f);
        container.getDataManager().setDataSync(MideVoSkillDataKeys.RELEASE_TIME.get(), 0);
        container.getDataManager().setDataSync(MideVoSkillDataKeys.WINDOW.get(), 0);
    }

    @Override
    protected boolean isBlockableSource(DamageSource damageSource, boolean advanced) {
        // A null source is never blockable. A source carrying this damage type tag counts only
        // when advanced is true; otherwise the parent's non-advanced rule decides.
        if (damageSource == null) return false;
        return  damageSource.m_269533_(DamageTypeTags.f_268524_) && advanced ||
                super.isBlockableSource(damageSource, false);
    }

    /**
     * Chooses a guard motion. The item's own motion wins; for ADVANCED_GUARD, the builder's list
     * for the weapon category is cycled by PARRY_MOTION_COUNTER; anything else uses the parent's
     * motion.
     */
    @Nullable
    protected AnimationManager.AnimationAccessor<? extends StaticAnimation> getGuardMotion(SkillContainer container, PlayerPatch<?> playerpatch, CapabilityItem itemCapability, BlockType blockType, Boolean parrying) {
        AnimationManager.AnimationAccessor<? extends StaticAnimation> animation = itemCapability.getGuardMotion(this, blockType, playerpatch);
        if (animation != null) {
            return animation;
        } else if (blockType == BlockType.ADVANCED_GUARD) {
            List<AnimationManager.AnimationAccessor<? extends StaticAnimation>> motions = (List<AnimationManager.AnimationAccessor<? extends StaticAnimation>>) getGuardMotionMap(blockType).getOrDefault(itemCapability.getWeaponCategory(), (capability, player) -> null).apply(itemCapability, playerpatch);
            if (motions != null) {
                SkillDataManager dataManager = container.getDataManager();
                int motionCounter = dataManager.getDataValue(SkillDataKeys.PARRY_MOTION_COUNTER.get());
                // The counter is read before the increment, so the first parry uses index 0. With
                // two motions, a counter of 3 picks (3 + 2) % 2 = 1. Only calls with parrying true
                // advance it.
                if(parrying)dataManager.setDataF(SkillDataKeys.PARRY_MOTION_COUNTER.get(), (v) -> v + 1);
                motionCounter = (motionCounter + motions.size()) % motions.size();
                return motions.get(motionCounter);
            }
        }
        // Other block types, or categories the default lookup maps to null, use the parent's
        // motion.
        return super.getGuardMotion(container, playerpatch, itemCapability, blockType);
    }
    @Override
    public void setParams(CompoundTag parameters) {
        super.setParams(parameters);
        // parrying time
        this.PARRY_WINDOW = parameters.m_128451_("parry_window");
        if (this.PARRY_WINDOW <= 0) {
            this.PARRY_WINDOW = 8;
        }
    }
    /**
     * Requires the basic guard skill as its prior skill.
     */
    @Override
    public Skill getPriorSkill() {
        return EpicFightSkills.GUARD;
    }
    /**
     * Reports this skill as an advanced guard to the parent's logic.
     */
    @Override
    protected boolean isAdvancedGuard() {
        return true;
    }

    /**
     * Categories come from the advanced motion map, so with createActiveGuardBuilder these are the
     * seven categories given parry motions there.
     */
    @Override
    public Set<WeaponCategory> getAvailableWeaponCategories() {
        return this.advancedGuardMotions.keySet();
    }
}
