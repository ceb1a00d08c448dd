/*
 * Hammer innate skill that holds a flat +0.5 CRIT_DAMAGE modifier on the player between onInitiate
 * and onRemoved, and picks one of three animations on each server execution. Both lifecycle
 * methods key the modifier by EVENT_UUID, so they address the same modifier. Execution continues
 * into the second slash from the first, opens with the first slash while BETTEPARRYING is active,
 * and otherwise plays the older dual-sword skill animation.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.gameassets.DuelSwordAnimations;
import com.midevo.littlesun.skill.DOTESkills;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;

public class CataclysmHammerSkill extends WeaponInnateSkill {
    private static final UUID EVENT_UUID = UUID.fromString("d8202f28-9396-4682-af28-d9f6acbe9c55");


    public CataclysmHammerSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        // This is skipped when m_5776_ is true, the same gate onRemoved uses, so adding and
        // removing happen on the same side.
        if (!(((Player)container.getExecutor().getOriginal()).m_9236_().m_5776_())) {
            // The null check avoids adding a second modifier under the same UUID if onInitiate
            // runs again while the player still holds it.
            if (((Player) container.getExecutor().getOriginal()).m_21051_(ALObjects.Attributes.CRIT_DAMAGE.get()).m_22111_(EVENT_UUID) == null) {
                (((Player) container.getExecutor().getOriginal()).m_21051_(ALObjects.Attributes.CRIT_DAMAGE.get())).m_22125_(new AttributeModifier(EVENT_UUID, "CRIT_DAMAGE", 0.5, AttributeModifier.Operation.ADDITION));
            }
        }
    }



    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        // A missing BETTEPARRYING container counts as inactive instead of failing.
        SkillContainer guardSkill = container.getExecutor().getSkill(DOTESkills.BETTEPARRYING);
        boolean isGuardActive = guardSkill != null && guardSkill.isActivated();
        AssetAccessor<? extends StaticAnimation> animation = container.getExecutor().getAnimator().getPlayerFor(null).getRealAnimation();
        // This compares the currently playing animation by reference. Executing during
        // HAMMER_SLASH1_PLAYER continues into HAMMER_SLASH2_PLAYER, and this check takes priority
        // over the guard state.
        if (animation == DuelSwordAnimations.HAMMER_SLASH1_PLAYER) {
            container.getExecutor().playAnimationSynchronized(DuelSwordAnimations.HAMMER_SLASH2_PLAYER, 0);
        } else if (isGuardActive) {
            container.getExecutor().playAnimationSynchronized(DuelSwordAnimations.HAMMER_SLASH1_PLAYER, 0);
        } else {
            container.getExecutor().playAnimationSynchronized(DuelSwordAnimations.OLD_DUALSWORD_SKILL, 0);
        }
        super.executeOnServer(container, args);
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        if (!(((Player)container.getExecutor().getOriginal()).m_9236_().m_5776_())) {
            // The modifier is removed only when present, so removing it without a prior add does
            // nothing.
            if (((Player) container.getExecutor().getOriginal()).m_21051_(ALObjects.Attributes.CRIT_DAMAGE.get()).m_22111_(EVENT_UUID) != null) {
                (((Player) container.getExecutor().getOriginal()).m_21051_(ALObjects.Attributes.CRIT_DAMAGE.get())).m_22120_(EVENT_UUID);
            }
        }
    }


}
