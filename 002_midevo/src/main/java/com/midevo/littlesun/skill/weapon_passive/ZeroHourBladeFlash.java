/*
 * Turns a weapon innate cast into a quick-draw animation when the cast falls inside a short
 * window. A counter under FROZEN_NARAKA_SKILL_NEW in the container's data drops by one on each
 * container update where m_5776_ is false. The cast listener reads that counter. If it is between
 * 1 and 8 and at least 2 stamina remains, the cast costs 2 stamina, plays INSTANT_DRAW_NEW and
 * cancels the normal cast. Any other innate cast just clears the counter.
 */
package com.midevo.littlesun.skill.weapon_passive;

import com.midevo.evvirex.gameassets.FrozenNarakaAnimations;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;

import java.util.UUID;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class ZeroHourBladeFlash extends Skill {
    private static final UUID EVENT_UUID = UUID.fromString("bb11c75c-9e17-4d89-ac92-a9041b63f763");

    public ZeroHourBladeFlash(Builder builder) {
        super(builder);


    }

    public static Builder createZeroHourBladeFlashBuilder() {
        return (ZeroHourBladeFlash.Builder) (new ZeroHourBladeFlash.Builder()).setCategory(SkillCategories.WEAPON_PASSIVE).setActivateType(ActivateType.DURATION_INFINITE).setResource(Resource.NONE);
    }

    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.SKILL_CAST_EVENT, EVENT_UUID, (event) ->
        {
            // This is an identity check, so only casts of the skill in the WEAPON_INNATE slot
            // count; other skills pass through and leave the counter as it is.
            if (event.getSkillContainer() == event.getPlayerPatch().getSkill(SkillSlots.WEAPON_INNATE)) {
                SkillDataManager dataManager = container.getDataManager();
                int skillNew = dataManager.getDataValue(MideVoSkillDataKeys.FROZEN_NARAKA_SKILL_NEW.get());
                PlayerPatch<?> playerPatch = container.getExecutor();
                float currentStamina = playerPatch.getStamina();
                // Example: a counter set to 10 needs two updates to reach 8 before a cast is
                // turned. At 9 or more, or at 0, the cast runs normally and the counter is
                // cleared.
                if (skillNew > 0 && skillNew <= 8 && currentStamina >= 2.0F) {
                        playerPatch.setStamina(currentStamina - 2.0F);
                        // Clearing the counter here means a second cast in the same window is not
                        // turned as well.
                        dataManager.setDataSync(MideVoSkillDataKeys.FROZEN_NARAKA_SKILL_NEW.get(), 0);
                        container.getExecutor().playAnimationSynchronized(FrozenNarakaAnimations.INSTANT_DRAW_NEW, 0.0F);
                        // Cancelling stops the innate skill's own cast from also running.
                        event.setCanceled(true);
                } else {
                    dataManager.setDataSync(MideVoSkillDataKeys.FROZEN_NARAKA_SKILL_NEW.get(), 0);
                }
            }
        });
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        SkillDataManager dataManager = container.getDataManager();
        if (!container.getExecutor().getOriginal().m_9236_().m_5776_()) {
            int skillNew = dataManager.getDataValue(MideVoSkillDataKeys.FROZEN_NARAKA_SKILL_NEW.get());
            // The counter stops at 0, so the window closes without going negative.
            if (skillNew > 0) {
                dataManager.setDataSync(MideVoSkillDataKeys.FROZEN_NARAKA_SKILL_NEW.get(), skillNew - 1);
            }
        }
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.SKILL_CAST_EVENT, EVENT_UUID);
    }

    public static class Builder extends SkillBuilder<ZeroHourBladeFlash> {
    }
}
