/*
 * Defines a weapon innate skill that turns the player's current basic or dash attack animation
 * into a matching follow-up attack. When a parry skill is active and the m_21233_ value is at
 * least 60, a fixed guard-counter animation is played instead. On initiation it registers a damage
 * listener that adds impact, armor negation or damage bonuses to hits from these follow-ups,
 * scaled by the attacker's m_21233_ value. The listener is keyed by a fixed UUID so that onRemoved
 * can detach it. The lookup map built in the constructor is shared by execution and the condition
 * check.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.littlesun.skill.DOTESkills;
import com.google.common.collect.Maps;
import com.nameless.impactful.capabilities.ImpactfulCap;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

/**
 * Works only while the held item's capability reports an innate skill, and only from a mapped
 * animation or an active parry.
 */
public class FatalCuttingSkill extends WeaponInnateSkill {

    /**
     * The listener is registered and removed under this one id.
     */
    private static final UUID EVENT_UUID = UUID.fromString("7a6ccefe-2212-4bf6-8fe3-ee4b175902a3");

    private static final Capability<ImpactfulCap> IMPACTFUL_CAP = CapabilityManager.get(new CapabilityToken<ImpactfulCap>() {
    });

    // Maps the current basic attack animation to the follow-up played when the skill is used
    private final Map<AssetAccessor<? extends StaticAnimation>, AssetAccessor<? extends AttackAnimation>> RushingTempoAnimation = Maps.newHashMap();
    /**
     * The map is filled per instance; its keys are looked up with HashMap equality on the accessor
     * objects.
     */
    public FatalCuttingSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
        RushingTempoAnimation.clear();
        this.RushingTempoAnimation.put(AnimationsX.TACHI_AUTO1, MideVoAnimations.RUSHING_TEMPO1);
        this.RushingTempoAnimation.put(AnimationsX.TACHI_AUTO2, MideVoAnimations.RUSHING_TEMPO2);
        this.RushingTempoAnimation.put(AnimationsX.TACHI_AUTO3, MideVoAnimations.RUSHING_TEMPO3);
        this.RushingTempoAnimation.put(ExtraAnimations.TACHI_AUTO4, MideVoAnimations.RUSHING_TEMPO4);
        this.RushingTempoAnimation.put(ExtraAnimations.TACHI_AUTO5, MideVoAnimations.RUSHING_TEMPO5);
        // The value here comes from AnimationsX, not MideVoAnimations, so the listener adds a
        // bonus only if it is the same object as MideVoAnimations.RUSHING_TEMPO3.
        this.RushingTempoAnimation.put(ExtraAnimations.TACHI_AIR_SLASH, AnimationsX.RUSHING_TEMPO3);
        this.RushingTempoAnimation.put(AnimationsX.TACHI_DASH, ExtraAnimations.RUSHING_DASH);
    }

    @Override
    public boolean canExecute(SkillContainer container) {
        // Both the base checks and the held-weapon check must pass.
        return super.canExecute(container) && this.isHoldingWeapon(container);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        // Fires on each hit the executor deals, for every skill animation, so the branches below
        // filter by animation.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_HURT, EVENT_UUID, (event) -> {
            ServerPlayerPatch serverPlayerPatch = event.getPlayerPatch();
            event.getTarget();
            ServerPlayer attacker = serverPlayerPatch.getOriginal();
            SkillContainer passiveSkillContainer = serverPlayerPatch.getSkill(SkillSlots.WEAPON_PASSIVE);
            // Without a weapon passive container no bonus is attached at all.
            if (passiveSkillContainer == null) {
                return;
            }

            // Bonus modifiers scale with the attacker's max health
            AssetAccessor<? extends StaticAnimation> damageAnimation = event.getDamageSource().getAnimation();
            float health = event.getPlayerPatch().getOriginal().m_21233_();
            // Animations are compared by reference against MideVoAnimations constants. Example
            // with m_21233_ at 100: impact +2.5, armor negation +20, damage +6.
            if (damageAnimation == MideVoAnimations.RUSHING_TEMPO1) {
                // With m_21233_ at 60 this adds 0.5 + 1.2 = 1.7 impact.
                event.getDamageSource().attachImpactModifier(ValueModifier.adder(0.5F + health * 0.02F));
            } else if (damageAnimation == MideVoAnimations.RUSHING_TEMPO3) {
                // With m_21233_ at 60 this adds 5 + 9 = 14 armor negation.
                event.getDamageSource().attachArmorNegationModifier(ValueModifier.adder(5.0F + health * 0.15F));

            } else
                if (damageAnimation == MideVoAnimations.RUSHING_TEMPO5 || damageAnimation == MideVoAnimations.OLD_TACHI_SKILL2) {
                // With m_21233_ at 60 this adds 2 + 2.4 = 4.4 damage.
                event.getDamageSource().attachDamageModifier(ValueModifier.adder(2F + health * 0.04F));
            }
            else if (damageAnimation == MideVoAnimations.RUSHING_TEMPO2){
                Random random = new Random();
                // nextInt(3) + 1 gives 1, 2 or 3 with equal chance, so exactly one of the three
                // bonuses is attached per hit.
                int p = random.nextInt(3)+1;
                if (p == 1){
                    event.getDamageSource().attachImpactModifier(ValueModifier.adder(0.5F + health * 0.02F));
                }
                else if (p == 2){
                    event.getDamageSource().attachArmorNegationModifier(ValueModifier.adder(5.0F + health * 0.15F));
                }
                else if (p == 3){
                    event.getDamageSource().attachDamageModifier(ValueModifier.adder(2F + health * 0.04F));
                }


            }else if (damageAnimation == MideVoAnimations.RUSHING_TEMPO4){
                // Same equal three-way roll as the second follow-up, made fresh for each hit.
                Random random = new Random();
                int p = random.nextInt(3)+1;
                if (p == 1){
                    event.getDamageSource().attachImpactModifier(ValueModifier.adder(0.5F + health * 0.02F));
                }
                else if (p == 2){
                    event.getDamageSource().attachArmorNegationModifier(ValueModifier.adder(5.0F + health * 0.15F));
                }
                else if (p == 3){
                    event.getDamageSource().attachDamageModifier(ValueModifier.adder(2F + health * 0.04F));
                }

            }
        });
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        PlayerPatch<?> playerPatch = container.getExecutor();
        SkillContainer guardSkill = container.getExecutor().getSkill(DOTESkills.BETTEPARRYING);
        // A missing parry container counts as inactive rather than failing.
        boolean isGuardActive = guardSkill != null && guardSkill.isActivated();

        // The guard counter takes priority over the mapped follow-up whenever both apply.
        if (isGuardActive && ((Player) playerPatch.getOriginal()).m_21233_() >= 60.0F) {
            playerPatch.playAnimationSynchronized(MideVoAnimations.OLD_TACHI_SKILL1, 0.05F);
        } else {
            // When the current animation has no entry, nothing is played here, yet the base
            // execution below still runs.
            if (RushingTempoAnimation.containsKey(container.getExecutor().getAnimator().getPlayerFor(null).getRealAnimation()))
                playerPatch.playAnimationSynchronized(RushingTempoAnimation.get(playerPatch.getAnimator().getPlayerFor(null).getRealAnimation()), 0.0F);
        }

        // Runs after whichever branch was taken, including when no animation was started.
        super.executeOnServer(container, args);
    }

    public boolean checkExecuteCondition(SkillContainer container) {
        EntityState playerState = container.getExecutor().getEntityState();
        SkillContainer guardSkill = container.getExecutor().getSkill(DOTESkills.BETTEPARRYING);
        boolean isGuardActive = guardSkill != null &&
                guardSkill.isActivated() &&
                ((Player) container.getExecutor().getOriginal()).m_21233_() >= 60.0F;
        // Because && binds tighter than ||, this is (mapped animation and can use skill and
        // inaction) or the guard condition, so an active parry with m_21233_ of at least 60 passes
        // regardless of state.
        return    RushingTempoAnimation.containsKey(container.getExecutor().getAnimator().getPlayerFor(null).getAnimation()) &&
                  playerState.canUseSkill()  &&
                  playerState.inaction() ||  isGuardActive;
    }
    @Override
    public void onRemoved(SkillContainer container) {
        // Uses the same id as onInitiate so the hit listener stops applying bonuses once the skill
        // is gone.
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_HURT, EVENT_UUID);
    }

    private boolean isHoldingWeapon(SkillContainer container) {
        ItemStack itemstack = ((Player) container.getExecutor().getOriginal()).m_21205_();
        // True only when the m_21205_ stack's capability returns a non-null innate skill for this
        // executor.
        return EpicFightCapabilities.getItemStackCapability(itemstack).getInnateSkill(container.getExecutor(), itemstack) != null;
    }
}
