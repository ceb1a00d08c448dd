/*
 * Runs before the guard skill's holdTick. On the logical server, while the skill is active, it
 * syncs the player's f_19797_ into PENALTY_RESTORE_COUNTER. On the logical client, if the GUARD
 * mapping reports false while the skill is active, it cancels item use, sends a cancel request and
 * skips the rest of holdTick.
 */
package com.midevo.evvirex.mixins.EpicFight;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.events.engine.ControlEngine;
import yesman.epicfight.client.input.EpicFightKeyMappings;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.guard.GuardSkill;

@Mixin(GuardSkill.class)
public class GuardSkillMixin {
    @Inject(method = "holdTick", at = @At("HEAD"), cancellable = true, remap = false)
    public void star$holdTick(SkillContainer container, CallbackInfo ci) {
        if (!container.getExecutor().isLogicalClient() && container.isActivated()) {
            // The ServerPlayer cast relies on the not-logical-client check just above it.
            container.getDataManager().setDataSync(SkillDataKeys.PENALTY_RESTORE_COUNTER.get(), ((ServerPlayer) container.getServerExecutor().getOriginal()).f_19797_);
        }
        if (container.getExecutor().isLogicalClient()) {
            boolean isGuardKeyDown = EpicFightKeyMappings.GUARD.m_90857_();
            if (!isGuardKeyDown) {
                if (container.isActivated()) {
                    container.getExecutor().cancelItemUse();
                    ControlEngine controlEngine = ClientEngine.getInstance().controlEngine;
                    // With no control engine the request is not sent, but holdTick is still
                    // skipped.
                    if (controlEngine != null) {
                        container.sendCancelRequest(container.getClientExecutor(), controlEngine);
                    }
                    ci.cancel();
                }
            }
        }
    }
}
