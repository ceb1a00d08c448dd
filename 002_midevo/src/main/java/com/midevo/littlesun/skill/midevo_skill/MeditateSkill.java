/*
 * A passive duration skill that moves a player through a chain of guard animations. Each update
 * checks which animation is really playing. If it is MOONVEIL2, the skill plays MOONVEIL3. If it
 * is none of the three MOONVEIL steps, the skill starts MOONVEIL1. On initiation it adds an
 * animation-begin listener under a fixed UUID, and on removal it takes that listener off again
 * under the same UUID.
 */
package com.midevo.littlesun.skill.midevo_skill;

import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.guhao.stars.regirster.StarsKey;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class MeditateSkill extends Skill {
    /**
     * Fixed key for the listener, so onRemoved can remove the same entry that onInitiate added.
     */
    private static final UUID EVENT_UUID = UUID.fromString("072dda48-0cdd-4c92-9787-c0efb1524e8b");

    public MeditateSkill(Builder builder) {
        super(builder);
    }

    public static Builder createMeditateBuilder() {
        // Builds a passive skill with the DURATION activate type and no resource, so nothing is
        // consumed when it advances the chain.
        return (Builder)(new Builder()).setCategory(SkillCategories.PASSIVE).setActivateType(ActivateType.DURATION).setResource(Resource.NONE);
    }

    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT, EVENT_UUID, (event) -> {
            StaticAnimation animation = event.getAnimation();
            if (animation == (DuelGuardAnimation.MOONVEIL2.get())) {
            }
        });
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        LivingEntity livingEntity = container.getExecutor().getOriginal();

        // The update continues only when both the executor's level check and the StarsKey.INSPECT
        // key check pass; otherwise this tick does nothing.
        if (livingEntity.m_9236_().m_5776_() && StarsKey.INSPECT.m_90857_()) {

            // 获取当前播放的实际动画
            AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();

            // 播放下一段动画
            if (currentAnim != null && currentAnim == DuelGuardAnimation.MOONVEIL2) {
                container.getExecutor().playAnimationSynchronized(DuelGuardAnimation.MOONVEIL3, 0.0f);
            }else if (currentAnim != null && currentAnim != DuelGuardAnimation.MOONVEIL1 && currentAnim != DuelGuardAnimation.MOONVEIL2 && currentAnim != DuelGuardAnimation.MOONVEIL3){
                // The exclusions stop MOONVEIL1 from restarting on every update while the chain is
                // already running. While MOONVEIL1 or MOONVEIL3 plays, nothing is triggered.
                container.getExecutor().playAnimationSynchronized(DuelGuardAnimation.MOONVEIL1, 0.0f);
            }
        }
    }


    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT, EVENT_UUID);
    }

    public static class Builder extends SkillBuilder<MeditateSkill> {
    }
}
