/*
 * Implements a weapon skill that picks its animation from the state of the
 * DOTESkills.BETTEPARRYING skill. It plays the charge animation if that skill is active and the
 * falchion up-cut otherwise. A damage listener added in onInitiate and removed in onRemoved clears
 * the basic-attack flag on hits from either charge animation.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.gameassets.SpireAnimations;
import com.midevo.littlesun.skill.DOTESkills;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class SoulRenderSkill extends WeaponInnateSkill {
    public SoulRenderSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    /**
     * Key for the damage listener; onRemoved must use the same value to unregister it.
     */
    private static final UUID EVENT_UUID = UUID.fromString("fe9f2608-eea8-51e6-97ef-ac11af60dbc9");
    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);

        // Charge attacks do not count as basic attacks
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            // Comparison uses equals on the damage source's animation; damage from any other
            // animation keeps its basic-attack flag.
            if (event.getDamageSource().getAnimation().equals(SpireAnimations.NF_MEEN_CHARGE1) || event.getDamageSource().getAnimation().equals(SpireAnimations.NF_MEEN_CHARGE2)) {
                event.getDamageSource().setBasicAttack(false);
            }
        });
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        // Looks the skill up by the skill itself rather than by slot, so a player without it falls
        // to the up-cut branch.
        SkillContainer guardSkill = container.getExecutor().getSkill(DOTESkills.BETTEPARRYING);
        boolean isGuardActive = guardSkill != null && guardSkill.isActivated();
        if (isGuardActive) {
            container.getExecutor().playAnimationSynchronized(SpireAnimations.NF_MEEN_CHARGE1, 0);
        } else {
            container.getExecutor().playAnimationSynchronized(SpireAnimations.FALCHION_UP_CUT_CRASH, 0);
        }
        // Unlike the other skills here, the parent's server handling runs after the animation is
        // started.
        super.executeOnServer(container, args);
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID);
    }

}
