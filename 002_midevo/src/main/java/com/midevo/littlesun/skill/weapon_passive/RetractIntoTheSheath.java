/*
 * Works through a per-container idle counter and two event listeners. onInitiate attaches a
 * skill-cast listener and an animation-begin listener under one UUID. The first listener marks
 * innate casts made while sheathed; the second zeroes the counter and unsheathes. updateContainer
 * advances the counter on the server while unsheathed and, at the limit, sheathes and converts the
 * mark. onRemoved drops the counter and both listeners.
 */
package com.midevo.littlesun.skill.weapon_passive;

import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

/**
 * Uchigatana passive. After SHEATH_DELAY server ticks without an attack the blade goes back into
 * the sheath (SHEATH, which the uchigatana style provider turns into the sheathing styles); any
 * attack animation draws it again. A draw made by the innate skill marks SHEATH_SKILL, and the
 * next sheathing turns that mark into SHEATH_COOLDOWN, which the draw skills consume for their
 * stronger form. STORM_OF_CLAN_SAKAI is armed and cleared by SakuragiSkill.
 */
public class RetractIntoTheSheath extends Skill {
    /**
     * Both listeners share this UUID and differ only by event type, so onRemoved must name each
     * type to detach both.
     */
    private static final UUID EVENT_UUID = UUID.fromString("3c4a1f0e-6b2d-4f7a-9e51-2d8b7c6a5e14");
    private static final int SHEATH_DELAY = 60;
    /**
     * Weak keys let a container's counter go once nothing else holds the container; a missing
     * entry reads as 0.
     */
    private final Map<SkillContainer, Integer> idleTicks = new WeakHashMap<>();

    public RetractIntoTheSheath(Builder builder) {
        super(builder);
    }

    public static Builder createRetractIntoTheSheathBuilder() {
        return (Builder) new Builder().setCategory(SkillCategories.WEAPON_PASSIVE).setActivateType(ActivateType.DURATION_INFINITE).setResource(Resource.NONE);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        // The mark needs both conditions: the cast must come from the WEAPON_INNATE slot's
        // container, and SHEATH must still be true when the cast event arrives.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.SKILL_CAST_EVENT, EVENT_UUID, (event) -> {
            if (event.getSkillContainer() == event.getPlayerPatch().getSkill(SkillSlots.WEAPON_INNATE)
                    && container.getDataManager().getDataValue(MideVoSkillDataKeys.SHEATH.get())) {
                container.getDataManager().setDataSync(MideVoSkillDataKeys.SHEATH_SKILL.get(), true);
            }
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT, EVENT_UUID, (event) -> {
            if (event.getAnimation() instanceof AttackAnimation) {
                // Reset even while sheathed, so counting restarts from 1 once SHEATH is false.
                this.idleTicks.put(container, 0);
                if (container.getDataManager().getDataValue(MideVoSkillDataKeys.SHEATH.get())) {
                    container.getDataManager().setDataSync(MideVoSkillDataKeys.SHEATH.get(), false);
                }
            }
        });
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        SkillDataManager dataManager = container.getDataManager();
        // While sheathed the counter is frozen, not reset. If anything other than the attack
        // listener clears SHEATH, the counter is still at 60 or more, and the next server update
        // sheathes again.
        if (container.getExecutor().getOriginal().m_9236_().m_5776_() || dataManager.getDataValue(MideVoSkillDataKeys.SHEATH.get())) {
            return;
        }
        int idle = this.idleTicks.getOrDefault(container, 0) + 1;
        this.idleTicks.put(container, idle);
        // Trace: an attack sets the counter to 0, the next 60 server updates raise it to 60, and
        // that 60th update sheathes.
        if (idle >= SHEATH_DELAY) {
            dataManager.setDataSync(MideVoSkillDataKeys.SHEATH.get(), true);
            if (dataManager.getDataValue(MideVoSkillDataKeys.SHEATH_SKILL.get())) {
                dataManager.setDataSync(MideVoSkillDataKeys.SHEATH_SKILL.get(), false);
                dataManager.setDataSync(MideVoSkillDataKeys.SHEATH_COOLDOWN.get(), true);
            }
        }
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        // Dropping the entry means a re-added container starts again from 0.
        this.idleTicks.remove(container);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.SKILL_CAST_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT, EVENT_UUID);
    }

    public static class Builder extends SkillBuilder<RetractIntoTheSheath> {
    }
}
