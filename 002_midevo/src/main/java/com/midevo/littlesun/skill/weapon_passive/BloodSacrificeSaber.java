/*
 * Ties a blade passive to two chains of attack animations and to a special attack paid for with
 * mana. onInitiate registers five listeners under one UUID. Hits from the WATERFOWL_DANCE
 * animations add a share of the damage to m_21223_, and blockable attacks taken during those
 * animations are cancelled with a parry sound and sparks. Basic attacks advance the BRIGHT_MOON
 * chain, damage taken charges the FATALCUTTING containers, and certain guard animations set the
 * basic-attack combo counter. updateContainer passes the special attack across the synced
 * BLOOD_SACRIFICE_SABER flag: the side where m_5776_ holds sets the flag on a key press, and the
 * other side reads it, pays mana, starts the animation and clears the flag.
 */
package com.midevo.littlesun.skill.weapon_passive;

import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.skill.DOTESkills;
import com.guhao.stars.regirster.StarsParticleType;
import com.hm.efn.registries.EFNMobEffectRegistry;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class BloodSacrificeSaber extends Skill {
    /**
     * All five listeners share this key, and onRemoved removes them by event type plus this UUID.
     */
    private static final UUID EVENT_UUID = UUID.fromString("d8201f18-9396-4682-af28-d9f6acbe9c45");
    /**
     * The special attack costs this base plus 40, compared and subtracted in updateContainer.
     */
    private static final float BASE_MANA_COST = 100F;

    public BloodSacrificeSaber(Builder builder) {
        super(builder);
    }

    public static Builder createBloodSacrificeSaberBuilder() {
        // The setters in the chain return a wider type, so the result is cast back to Builder.
        return (Builder) new Builder().setCategory(SkillCategories.WEAPON_PASSIVE).setActivateType(ActivateType.ONE_SHOT).setResource(Resource.COOLDOWN);
    }

    /**
     * Returns false when the source carries GUARD_PUNCTURE or either of the two DamageTypeTags
     * named here. Only sources that pass can be parried during the WATERFOWL_DANCE animations.
     */
    private static boolean isBlockableSource(DamageSource damagesource) {
        return !damagesource.m_269533_(DamageTypeTags.f_268738_) && !damagesource.m_269533_(DamageTypeTags.f_268415_) && !damagesource.m_269533_(EpicFightDamageTypeTags.GUARD_PUNCTURE);
    }
    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_HURT, EVENT_UUID, (event) -> {
                AssetAccessor<? extends StaticAnimation> damageAnimation = event.getDamageSource().getAnimation();
                // Example: a 30-damage hit from any of the three WATERFOWL_DANCE animations raises
                // m_21223_ by 3, because m_21153_ is given the current value plus 10% of the
                // damage.
                if (damageAnimation.equals(MideVoAnimations.WATERFOWL_DANCE_FULL1) ||
                        damageAnimation.equals(MideVoAnimations.WATERFOWL_DANCE_FULL2) ||
                        damageAnimation.equals(MideVoAnimations.WATERFOWL_DANCE_FULL3)) {
                    LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
                    float health = livingEntity.m_21223_();
                    double damage = event.getAttackDamage();
                    livingEntity.m_21153_(health + (float) damage * 0.1F);
                }
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            AssetAccessor<? extends StaticAnimation> animation = container.getExecutor().getAnimator().getPlayerFor(null).getRealAnimation();
           // This runs only where f_46443_ is false, because the particle call casts the level to
           // ServerLevel.
           if (!((Player)container.getExecutor().getOriginal()).m_9236_().f_46443_) {
                // If the source is blockable and the player is in one of the WATERFOWL_DANCE
                // animations, the attack is cancelled and the parry sound and ALL_SPARK particles
                // are played, positioned with the player and the source's m_7640_ entity.
                if (isBlockableSource(event.getDamageSource()) && (animation == MideVoAnimations.WATERFOWL_DANCE_FULL1 ||
                        animation == MideVoAnimations.WATERFOWL_DANCE_FULL2||animation == MideVoAnimations.WATERFOWL_DANCE_FULL3)){
                        LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
                        container.getExecutor().playSound(MideVoSoundInit.PARRY.get(), -0.05F, 0.1F);
                        StarsParticleType.ALL_SPARK.get().spawnParticleWithArgument((ServerLevel) livingEntity.m_9236_(), HitParticleType.FRONT_OF_EYES, HitParticleType.ZERO, livingEntity, event.getDamageSource().m_7640_());
                        StarsParticleType.ALL_SPARK.get().spawnParticleWithArgument((ServerLevel) livingEntity.m_9236_(), HitParticleType.FRONT_OF_EYES, HitParticleType.ZERO, livingEntity, event.getDamageSource().m_7640_());

                        event.setCanceled(true);
                    }

            }
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.BASIC_ATTACK_EVENT, EVENT_UUID, (event) -> {
            AssetAccessor<? extends StaticAnimation> animation = container.getExecutor().getAnimator().getPlayerFor(null).getRealAnimation();
            // The strengthened chain runs only when FATALCUTTINGX is present and m_21223_ is at
            // least 20, and each step costs 15. Example: at 20, BRIGHT_MOON1_STRENGTHEN leaves 5
            // and plays BRIGHT_MOON2_STRENGTHEN. On the next press, 5 is below 20, so the lower
            // branches match BRIGHT_MOON2_STRENGTHEN and play the plain BRIGHT_MOON3.
            if(container.getExecutor().getSkill(DOTESkills.FATALCUTTINGX)!=null&&((Player)container.getExecutor().getOriginal()).m_21223_()>=20){
                if(animation!=null&&animation== MideVoAnimations.BRIGHT_MOON1_STRENGTHEN){
                    LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
                    livingEntity.m_21153_(livingEntity.m_21223_()-15);
                    container.getExecutor().playAnimationSynchronized(MideVoAnimations.BRIGHT_MOON2_STRENGTHEN, 0.0F);
                    // Cancelling the event keeps the normal basic-attack combo from starting over
                    // the chained animation.
                    event.setCanceled(true);
                }else if(animation!=null&&animation== MideVoAnimations.BRIGHT_MOON2_STRENGTHEN){
                    LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
                    livingEntity.m_21153_(livingEntity.m_21223_()-15);
                    container.getExecutor().playAnimationSynchronized(MideVoAnimations.BRIGHT_MOON3_STRENGTHEN, 0.0F);
                    event.setCanceled(true);
                }
            } else if (animation != null && animation == MideVoAnimations.BRIGHT_MOON1||animation == MideVoAnimations.BRIGHT_MOON1_STRENGTHEN) {
                container.getExecutor().playAnimationSynchronized(MideVoAnimations.BRIGHT_MOON2, 0.0F);
                event.setCanceled(true);
            }else if (animation != null && animation == MideVoAnimations.BRIGHT_MOON2||animation == MideVoAnimations.BRIGHT_MOON2_STRENGTHEN) {
                container.getExecutor().playAnimationSynchronized(MideVoAnimations.BRIGHT_MOON3, 0.0F);
                event.setCanceled(true);
            }
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_DAMAGE, EVENT_UUID, (event) -> {
            float damage = event.getDamage();
            // Only damage below the current m_21223_ adds charge. Example: an 8-damage hit at 20
            // adds 4 to each container found, and a hit of 20 or more adds nothing.
            if (damage < ((Player)container.getExecutor().getOriginal()).m_21223_()) {
                PlayerPatch playerPatch = container.getExecutor();
                SkillContainer skillContainer = playerPatch.getSkillCapability().getSkillContainer(DOTESkills.FATALCUTTING);
                SkillContainer skillContainerX = playerPatch.getSkillCapability().getSkillContainer(DOTESkills.FATALCUTTINGX);
                // The two containers are looked up and charged separately, and either one may be
                // absent.
                if (skillContainer != null){
                   float currentCharge=skillContainer.getResource();
                    setSkillConsumptionSynchronize(skillContainer, currentCharge + damage * 0.5F);
                }
                if (skillContainerX != null){
                    float currentChargeX=skillContainerX.getResource();
                    setSkillConsumptionSynchronize(skillContainerX, currentChargeX + damage * 0.5F);
                }
            }

        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT, EVENT_UUID, (animEvent) -> {
            StaticAnimation animation = animEvent.getAnimation();

            // After EFN_GUARD_ACTIVE_HIT1_PLAYER or PARRY_LEFT the combo counter is set to 1, and
            // after the hit-2 or right-side parry it is set to 0, so the next basic attack starts
            // from a fixed point in the combo. The animation is compared with the accessor's get()
            // result because the event supplies a StaticAnimation.
            if (animation == DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER.get() || animation == DuelGuardAnimation.PARRY_LEFT.get()) {
                SkillContainer basicAttackContainer = container.getExecutor().getSkill(SkillSlots.BASIC_ATTACK);
                SkillDataManager basicAttackData =  basicAttackContainer.getDataManager();
                basicAttackData.setDataSync(SkillDataKeys.COMBO_COUNTER.get(), 1);
            } else if (animation == DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER.get() || animation == DuelGuardAnimation.PARRY_RIGHT.get()) {
                SkillContainer basicAttackContainer = container.getExecutor().getSkill(SkillSlots.BASIC_ATTACK);
                SkillDataManager basicAttackData =  basicAttackContainer.getDataManager();
                basicAttackData.setDataSync(SkillDataKeys.COMBO_COUNTER.get(), 0);
            }
        });
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        SkillDataManager dataManager = container.getDataManager();
        // This side only reads the key and raises the flag. setDataSync carries the flag across,
        // and the other branch does the mana and animation work.
        if (((Player)container.getExecutor().getOriginal()).m_9236_().m_5776_()) {
            // The flag is set only if it is not already set, and never while
            // BRIGHT_MOON1_STRENGTHEN or WATERFOWL_DANCE_FULL1 is playing, so holding the key
            // during the special attack does not queue another.
            if (!dataManager.getDataValue(MideVoSkillDataKeys.BLOOD_SACRIFICE_SABER.get()) && MideVoKeyMappings.SPECIAL_SKILL.m_90857_() ) {
                AssetAccessor<? extends StaticAnimation> currentAnim=((DynamicAnimation) container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
                if(currentAnim!= MideVoAnimations.BRIGHT_MOON1_STRENGTHEN&&currentAnim!= MideVoAnimations.WATERFOWL_DANCE_FULL1) {
                    dataManager.setDataSync(MideVoSkillDataKeys.BLOOD_SACRIFICE_SABER.get(), true);
                }
            }
        } else if (dataManager.getDataValue(MideVoSkillDataKeys.BLOOD_SACRIFICE_SABER.get())) {
         Item item= ((Player)container.getExecutor().getOriginal()).m_21205_().m_41720_();
        // The special attack needs either the FATALCUTTINGX skill or the VALKYRIE_BLADE held in
        // the m_21205_ slot. Otherwise the flag is only cleared.
        if (container.getExecutor().getSkill(DOTESkills.FATALCUTTINGX)!=null||item== MideVoModItems.VALKYRIE_BLADE.get()) {
                MagicData magicData = MagicData.getPlayerMagicData((LivingEntity) container.getExecutor().getOriginal());
                float currentMana = magicData.getMana();
                // The cost is BASE_MANA_COST + 40 = 140 mana. With 150 mana, 10 is left. Below 140,
                // nothing plays, but the flag is still cleared.
                if (currentMana >= BASE_MANA_COST+40) {
                    magicData.setMana(currentMana - (BASE_MANA_COST+40));
                    // The mana change is sent to the player in a SyncManaPacket, so that the
                    // client's mana matches the server after the deduction.
                    PacketDistributor.sendToPlayer((ServerPlayer) container.getExecutor().getOriginal(), new SyncManaPacket(magicData));
                    // With VALKYRIE_BLADE held, WATERFOWL_DANCE_FULL1 plays with SIN_STUN_IMMUNITY
                    // for 114 ticks. Any other weapon that qualifies through FATALCUTTINGX gets
                    // BRIGHT_MOON1_STRENGTHEN.
                    if(item== MideVoModItems.VALKYRIE_BLADE.get()){
                        ((Player)container.getExecutor().getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 2 * 57));
                        container.getExecutor().playAnimationSynchronized(MideVoAnimations.WATERFOWL_DANCE_FULL1, 0.0F);
                    }else {
                        container.getExecutor().playAnimationSynchronized(MideVoAnimations.BRIGHT_MOON1_STRENGTHEN, 0.0F);
                    }
                }
            }
            // Clearing the flag on every path means one key press leads to at most one attempt,
            // whether or not the attempt went through.
            dataManager.setDataSync(MideVoSkillDataKeys.BLOOD_SACRIFICE_SABER.get(), false);
        }
    }
    public boolean shouldDeactivateAutomatically(PlayerPatch<?> executer) {
        return true;
    }
    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        // All five listener types registered in onInitiate are removed here. A new listener added
        // there must also be removed here, or it outlives the skill.
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_DAMAGE, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.BASIC_ATTACK_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_HURT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID);
    }

    public static class Builder extends SkillBuilder<BloodSacrificeSaber> {
        public Builder() {
        }
    }
}
