/*
 * Extends a dodge skill with four event listeners that onInitiate registers under one UUID and
 * onRemoved unregisters. A dodge cast while falling fast sets a timer of 10 in the skill data.
 * updateContainer counts the timer down on the branch where the level's m_5776_ returns true.
 * While the timer is positive, an attack whose damage source carries the DamageTypeTags.f_268549_
 * tag triggers a forward roll, and positive damage is cancelled. The other two listeners keep the
 * combo counter through other action animations and play a sound on a successful dodge.
 */
package com.midevo.littlesun.skill.midevo_skill;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.skills.EFXDodgeSkill;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.guhao.stars.regirster.StarsSounds;

import java.util.UUID;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.entity.eventlistener.ComboCounterHandleEvent;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class BetterStepSkill extends EFXDodgeSkill {

    /**
     * The listeners are registered under different event types, so this one UUID is enough for
     * removal by type and UUID to find each of them.
     */
    private static final UUID EVENT_UUID = UUID.fromString("23bd5c76-fe77-12ed-be56-0242ac120002");

    public BetterStepSkill(Builder builder) {
        super(builder);
    }

    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);

        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.COMBO_COUNTER_HANDLE_EVENT, EVENT_UUID, (event) -> {
            // Copying the previous value into the next value stops another action animation from
            // changing the combo count.
            if (event.getCausal() == ComboCounterHandleEvent.Causal.ANOTHER_ACTION_ANIMATION) {
                event.setNextValue(event.getPrevValue());
            }

        });

        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DODGE_SUCCESS_EVENT, EVENT_UUID, (event) -> {
            event.getPlayerPatch().playSound(StarsSounds.FORESIGHT.get(), -0.05F, 0.1F);
        });


        // Both conditions are needed: for example, with a timer of 4 and a tagged source dealing 6
        // damage, the roll plays and the damage event is cancelled; with a timer of 0, nothing is
        // changed.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            if (event.getDamageSource().m_269533_(DamageTypeTags.f_268549_)
                    && container.getDataManager().getDataValue(MideVoSkillDataKeys.BETTER_STEP_SKILL_TIMER.get()) > 0){
                float damage = event.getDamage();
                container.getExecutor().playAnimationSynchronized(AnimationsX.BIPED_ROLL_FORWARD, 0.0F);
                if (damage > 0) {
                    container.getExecutor().playAnimationSynchronized(AnimationsX.BIPED_ROLL_FORWARD, 0.0F);
                    event.setCanceled(true);
                }
            }

        });

        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.SKILL_CAST_EVENT, EVENT_UUID, (event) -> {
            // Only casts of the container in the DODGE slot count, so other skills cast by the
            // same player never open the window.
            if (event.getSkillContainer() == event.getPlayerPatch().getSkill(SkillSlots.DODGE)) {
                LivingEntity livingEntity =(LivingEntity) event.getPlayerPatch().getOriginal();
                // Dodging while falling fast enough opens the timer window
                double velocityY = livingEntity.m_20184_().f_82480_;
                // Only downward motion counts: a Y velocity of -0.5 becomes 0.5 and sets the timer
                // to 10, while -0.3, or any upward speed, leaves it unchanged.
                if (velocityY < 0.0){
                    velocityY = -velocityY;
                    if (velocityY >= 0.4f){
                        container.getDataManager().setDataSync(MideVoSkillDataKeys.BETTER_STEP_SKILL_TIMER.get(), 10);
                    }
                }
            }

        });

    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        // The decrement happens only while the timer is positive, so it stops at 0; a timer of 10
        // closes after ten qualifying updates.
        if (container.getDataManager().getDataValue(MideVoSkillDataKeys.BETTER_STEP_SKILL_TIMER.get()) > 0 &&
                ((Player)container.getExecutor().getOriginal()).m_9236_().m_5776_()){
            container.getDataManager().setDataSync(MideVoSkillDataKeys.BETTER_STEP_SKILL_TIMER.get(), container.getDataManager().getDataValue(MideVoSkillDataKeys.BETTER_STEP_SKILL_TIMER.get()) - 1);
        }
    }

    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        // The removal pairs each event type with the same UUID used at registration.
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DODGE_SUCCESS_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.SKILL_CAST_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.COMBO_COUNTER_HANDLE_EVENT, EVENT_UUID);
    }


}
