/*
 * Runs a weapon skill with a sheathed stance whose state lives in the data manager of the separate
 * TRANSIENT_MOONLIGHT_PASSIVE skill container. When the server executes it at entity-state level
 * zero, it sets MOONVEIL_SHEATH; at any other level it sets the skill's consumption to 40 instead.
 * While the weapon is held, each client update plays the unsheath animation and clears the three
 * sheath flags once MOONVEIL_SHEATH is set and isWeaponInnateHolding is false. The two listeners
 * registered in onInitiate act while both MOONVEIL_SHEATH and MOONVEIL_SHEATH_REAL are true: they
 * cancel a guard cast or basic attack, play a vertical or horizontal slash in its place and clear
 * the flags. onRemoved detaches them by the same UUIDs.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.gameassets.MoonveilAnimations;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.skill.DOTESkills;
import com.midevo.littlesun.skill.MideVoWeaponInnateBase;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.client.input.EpicFightKeyMappings;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class TransientMoonlightSkill extends MideVoWeaponInnateBase {
    /**
     * Keys under which the two listeners are registered and later removed. They differ by one
     * digit, and onRemoved must pass these same constants to detach each listener.
     */
    private static final UUID SKILL_CAST_EVENT = UUID.fromString("9293b3a1-7dc5-4763-83ef-f4fe8a4dcc0d");
    private static final UUID BASIC_ATTACK_EVENT = UUID.fromString("9293b3a1-7dc5-4763-84ef-f4fe8a4dcc0d");

    public TransientMoonlightSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }


    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);

        // Only casts of GUARD-category skills are intercepted. The passive container and its data
        // manager are null-checked, so a player without the passive guards as usual.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.SKILL_CAST_EVENT, SKILL_CAST_EVENT, (event) -> {
            if (event.getSkillContainer().getSkill().getCategory().equals(SkillCategories.GUARD)) {
                SkillContainer passiveSkill = container.getExecutor().getSkill(DOTESkills.TRANSIENT_MOONLIGHT_PASSIVE);
                if (passiveSkill != null) {
                    SkillDataManager passiveDataManager = passiveSkill.getDataManager();
                    if (passiveDataManager != null) {
                        // Sheathed here means both flags are true. With MOONVEIL_SHEATH true but
                        // MOONVEIL_SHEATH_REAL false, the guard goes ahead untouched.
                        boolean inSheath = passiveDataManager.<Boolean>getDataValue(MideVoSkillDataKeys.MOONVEIL_SHEATH.get())
                                && passiveDataManager.<Boolean>getDataValue(MideVoSkillDataKeys.MOONVEIL_SHEATH_REAL.get());

                        if (inSheath) {
                            // Cancelling the guard and playing the vertical slash happen on both
                            // logical sides. Only the server then resets the flags and living
                            // motion, and setDataSync carries the cleared values to the client.
                            event.setCanceled(true);
                            container.getExecutor().playAnimationSynchronized(MoonveilAnimations.MOONVEIL_VERTICAL, 0F);

                            if (!container.getExecutor().isLogicalClient()) {
                                passiveDataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH.get(), false);
                                passiveDataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH_REAL.get(), false);
                                passiveDataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH_CUT_OFF.get(), false);
                                container.getServerExecutor().modifyLivingMotionByCurrentItem(false);
                            }
                        }
                    }
                }
            }
        });

        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.BASIC_ATTACK_EVENT, BASIC_ATTACK_EVENT, (event) -> {
            SkillContainer passiveSkill = container.getExecutor().getSkill(DOTESkills.TRANSIENT_MOONLIGHT_PASSIVE);
            if (passiveSkill != null) {
                SkillDataManager passiveDataManager = passiveSkill.getDataManager();
                if (passiveDataManager != null) {
                    boolean inSheath = passiveDataManager.<Boolean>getDataValue(MideVoSkillDataKeys.MOONVEIL_SHEATH.get())
                            && passiveDataManager.<Boolean>getDataValue(MideVoSkillDataKeys.MOONVEIL_SHEATH_REAL.get());

                    if (inSheath) {
                        // The event is cancelled on both sides, but unlike the guard branch, the
                        // horizontal slash and the flag reset run only on the server.
                        event.setCanceled(true);
                        if (!(container.getExecutor().isLogicalClient())) {
                            container.getExecutor().playAnimationSynchronized(MoonveilAnimations.MOONVEIL_HORIZONTAL, 0F);
                            passiveDataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH.get(), false);
                            passiveDataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH_REAL.get(), false);
                            passiveDataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH_CUT_OFF.get(), false);
                            container.getServerExecutor().modifyLivingMotionByCurrentItem(false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        super.executeOnServer(container, args);

        SkillContainer passiveSkill = container.getServerExecutor().getSkill(DOTESkills.TRANSIENT_MOONLIGHT_PASSIVE);
        SkillDataManager passiveDataManager = passiveSkill.getDataManager();
        // The entity-state level picks the branch. At 0 the skill enters the sheath by setting
        // MOONVEIL_SHEATH alone and leaves MOONVEIL_SHEATH_REAL as it was. At any other level it
        // looks up the TRANSIENT_MOONLIGHT container by skill key and sets its consumption to 40.
        int phaseLevel = container.getExecutor().getEntityState().getLevel();

        if (phaseLevel == 0) {
            passiveDataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH.get(), true);
        } else {

            SkillContainer skillContainer = container.getExecutor().getSkillCapability().getSkillContainer(DOTESkills.TRANSIENT_MOONLIGHT);
            Skill.setSkillConsumptionSynchronize(skillContainer, 40.0F);
        }
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);

        // Runs on every container update, but only while isHoldingWeapon finds this skill as the
        // held stack's innate skill. Switching items suspends the unsheath check below.
        if (isHoldingWeapon(container)) {
            SkillContainer passiveSkill = container.getExecutor().getSkill(DOTESkills.TRANSIENT_MOONLIGHT_PASSIVE);
            if (passiveSkill != null) {
                SkillDataManager passiveDataManager = passiveSkill.getDataManager();
                if (passiveDataManager != null) {

                    boolean inSheath = passiveDataManager.<Boolean>getDataValue(MideVoSkillDataKeys.MOONVEIL_SHEATH.get());
                    int phaseLevel = container.getExecutor().getEntityState().getLevel();

                    // On the client, unsheath once the innate skill key is released while sheathed
                    if (container.getExecutor().isLogicalClient()) {
                        // Worked cases: with MOONVEIL_SHEATH true and MOONVEIL_SHEATH_REAL false,
                        // the unsheath plays with a 0.1 transition; with both true, it plays with
                        // 0.0. Either way all three flags are cleared afterwards. A sheath whose
                        // REAL flag is false never trips the attack listeners in this class, so
                        // this is the only path here that ends it.
                        boolean isWeaponInnateHolding = EpicFightKeyMappings.WEAPON_INNATE_SKILL.m_90857_();
                        if (inSheath && !isWeaponInnateHolding) {
                            if (!passiveDataManager.<Boolean>getDataValue(MideVoSkillDataKeys.MOONVEIL_SHEATH_REAL.get())) {
                                container.getExecutor().playAnimationSynchronized(MoonveilAnimations.MOONVEIL_UNSHEATH, 0.1F);
                            } else {
                                container.getExecutor().playAnimationSynchronized(MoonveilAnimations.MOONVEIL_UNSHEATH, 0.0F);
                            }
                            // The flags are cleared right after the animation starts, so the next
                            // update sees inSheath false and does not replay the unsheath.
                            passiveDataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH.get(), false);
                            passiveDataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH_REAL.get(), false);
                            passiveDataManager.setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH_CUT_OFF.get(), false);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);

        // Removal uses the same event types and UUIDs as onInitiate. A mismatched key would leave
        // that listener registered on the executor.
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.SKILL_CAST_EVENT, SKILL_CAST_EVENT);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.BASIC_ATTACK_EVENT, BASIC_ATTACK_EVENT);
    }


    /**
     * Returns true only when the innate skill reported for the held stack, resolved for this
     * executor, is this exact skill instance, compared by reference.
     */
    private boolean isHoldingWeapon(SkillContainer container) {
        ItemStack itemstack = ((Player)container.getExecutor().getOriginal()).m_21205_();
        return EpicFightCapabilities.getItemStackCapability(itemstack).getInnateSkill(container.getExecutor(), itemstack) == this;
    }
}
