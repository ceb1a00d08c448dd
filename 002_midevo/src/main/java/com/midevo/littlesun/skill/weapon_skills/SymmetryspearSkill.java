/*
 * Implements a two-part spear skill. Using it during the first animation chains into the second,
 * and any other state starts the first. No listeners are registered, so onInitiate and onRemoved
 * only delegate to the parent.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.gameassets.SymmetryspearAnimations;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class SymmetryspearSkill extends WeaponInnateSkill {

    private static final UUID EVENT_UUID = UUID.fromString("d8201f29-9486-4682-af28-d9f6acbe9c66");
    public SymmetryspearSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        super.executeOnServer(container, args);
        PlayerPatch<?> playerPatch = container.getExecutor();
        // Reads the executor's current real animation after the parent's server handling has run,
        // before a new animation is started.
        AssetAccessor<? extends StaticAnimation> animation = ((DynamicAnimation)playerPatch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();

        // Using the skill again during the first part chains into the second
        if (animation != null && animation == SymmetryspearAnimations.SYMMETRYSPEAR_SKILL1) {
            playerPatch.playAnimationSynchronized(SymmetryspearAnimations.SYMMETRYSPEAR_SKILL2, 0.0F);
        } else {
            // This branch also covers using the skill during the second part, so a third use
            // restarts the sequence at part one.
            playerPatch.playAnimationSynchronized(SymmetryspearAnimations.SYMMETRYSPEAR_SKILL1, 0.0F);
        }
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
    }
}
