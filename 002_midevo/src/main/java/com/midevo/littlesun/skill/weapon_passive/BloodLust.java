/*
 * Ends the BLODDLUST effect through the weapon innate skill, and changes how hits are marked while
 * that effect lasts. onInitiate registers two listeners under one UUID. The cast listener trades
 * an innate cast for the BLODDLUST end animation and removes the effect, except during the
 * parry-break animations in ParryStunAnimation or at entity state level 2. The damage listener
 * clears the basic-attack mark on outgoing hits while the effect is on. onRemoved drops both
 * listeners and any remaining effect.
 */
package com.midevo.littlesun.skill.weapon_passive;

import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.EFNCoTachiAnimations;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.google.common.collect.Lists;
import com.guhao.stars.efmex.StarAnimations;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class BloodLust extends Skill {
    /**
     * Both listeners share this key, and onRemoved finds them by event type plus this UUID, so
     * every event type registered here must also be removed there.
     */
    private static final UUID EVENT_UUID = UUID.fromString("bb23c75c-9e27-4d89-ac92-a9041b63f763");
    /**
     * The cast listener leaves an innate cast alone while the real animation of the base-layer
     * player is one of these.
     */
    private final List<AssetAccessor<? extends StaticAnimation>> ParryStunAnimation = Lists.newArrayList();

    public BloodLust(Builder builder) {
        super(builder);
        ParryStunAnimation.clear();
        ParryStunAnimation.add(DuelGuardAnimation.PARRY_BREAK1);
        ParryStunAnimation.add(DuelGuardAnimation.PARRY_BREAK_BOSS);
        ParryStunAnimation.add(DuelGuardAnimation.PARRY_BREAK_BOSS_NOPE);
        ParryStunAnimation.add(DuelGuardAnimation.PARRY_BREAK2);
        ParryStunAnimation.add(StarAnimations.EFN_GUARD_ACTIVE_HIT3);
        ParryStunAnimation.add(DuelGuardAnimation.PARRY_BREAK4);
        ParryStunAnimation.add(DuelGuardAnimation.PARRY_BREAK_SPECIAL);

    }

    public static Builder createBloodLustBuilder() {
        // The setters in the chain return a wider type, so the result is cast back to Builder.
        // DURATION_INFINITE with Resource.NONE keeps the passive on with no cost.
        return (Builder) new Builder().setCategory(SkillCategories.WEAPON_PASSIVE).setActivateType(ActivateType.DURATION_INFINITE).setResource(Resource.NONE);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.SKILL_CAST_EVENT, EVENT_UUID, (event) -> {
            // Only casts of the skill held in the WEAPON_INNATE slot are handled; casts of any
            // other skill pass through untouched.
            if (event.getSkillContainer() == event.getPlayerPatch().getSkill(SkillSlots.WEAPON_INNATE)) {
                // getRealAnimation unwraps the playing animation so that it can be matched against
                // the accessors in ParryStunAnimation.
                AssetAccessor<? extends StaticAnimation> currentAnim=((DynamicAnimation) container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
                if(!ParryStunAnimation.contains(currentAnim)) {
                     PlayerPatch<?> playerPatch = container.getExecutor();
                        int playerLevel = playerPatch.getEntityState().getLevel();

                        // 玩家等级为 2 时不做处理
                        if (playerLevel == 2) {
                            return;
                        }
                    LivingEntity livingEntity=(LivingEntity) container.getExecutor().getOriginal();
                    // If m_21023_ finds BLODDLUST, the cast is spent on ending it: the end
                    // animation plays, m_21195_ removes the effect, and cancelling the event stops
                    // the innate skill itself. Without the effect, the cast goes ahead as normal.
                    if (livingEntity.m_21023_(MideVoModMobEffects.BLODDLUST.get())) {
                        container.getExecutor().playAnimationSynchronized(EFNCoTachiAnimations.NF_TACHI_BLOODLUST_END, 0.0F);
                        livingEntity.m_21195_(MideVoModMobEffects.BLODDLUST.get());
                        event.setCanceled(true);
                    }
                }

            }
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            // While BLODDLUST is on, each outgoing hit has its basic-attack mark set to false.
            if (((Player) container.getExecutor().getOriginal()).m_21023_(MideVoModMobEffects.BLODDLUST.get())) {
                event.getDamageSource().setBasicAttack(false);
            }
        });

    }


    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.SKILL_CAST_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID);
        // Removing the skill also removes a BLODDLUST effect that is still active, so the effect
        // cannot outlast the passive.
        if(((Player) container.getExecutor().getOriginal()).m_21023_(MideVoModMobEffects.BLODDLUST.get())){
            ((Player) container.getExecutor().getOriginal()).m_21195_(MideVoModMobEffects.BLODDLUST.get());
        }

    }

    public static class Builder extends SkillBuilder<BloodLust> {
        public Builder() {
        }
    }
}
