/*
 * Plays a danger sound and a DANGER_RED particle for the local player when the remnant boss, on
 * the client, switches into one of eight attack states and the player is within 48 blocks. The
 * tick hook compares the current attack state with the one stored on the previous tick, so each
 * entry into a state is handled once. isDangerState decides which states give a warning.
 */
package com.midevo.evvirex.mixins.Cataclysm.client;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Ancient_Remnant.Ancient_Remnant_Entity;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Ancient_Remnant_Entity.class)
public class AncientRemnantMixin {

    /**
     * Starts at 0, so a remnant that is in state 0 from the start does not count as a change. The
     * field is updated before the player and range checks, so a state entered while the player is
     * absent or farther than 48 blocks away gives no warning later in that state.
     */
    @Unique
    private int midevo$lastAttackState = 0;

    @Inject(method = "tick", at = @At("TAIL"))
    private void onRemnantTickPost(CallbackInfo ci) {
        Ancient_Remnant_Entity mob = (Ancient_Remnant_Entity) (Object) this;

        if (!mob.m_9236_().f_46443_) return;

        int currentState = mob.getAttackState();

        if (currentState != midevo$lastAttackState) {
            midevo$lastAttackState = currentState;

            // A warning comes only on entry. Leaving a danger state, or moving into a state not on
            // the list, just updates the stored value.
            if (isDangerState(currentState)) {
                Player localPlayer = Minecraft.m_91087_().f_91074_;
                if (localPlayer != null) {
                    // 只在 48 格內顯示預警
                    if (mob.m_20270_(localPlayer) <= 48.0D) {
                        localPlayer.m_9236_().m_6263_(localPlayer, localPlayer.m_20185_(), localPlayer.m_20186_(), localPlayer.m_20189_(),
                                StarsSounds.DANGER.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

                        localPlayer.m_9236_().m_7106_(StarsParticleType.DANGER_RED.get(),
                                localPlayer.m_20185_(), localPlayer.m_20186_() + 3.0D, localPlayer.m_20189_(),
                                0, 0, 0);
                    }
                }
            }
        }
    }

    @Unique
    private boolean isDangerState(int state) {
        // Checks the state against a fixed list. Any state not in the list, including 0, returns
        // false.
        return state == 6 || state == 8 || state == 9 || state == 10 ||
                state == 13 || state == 14 || state == 15 || state == 17;
    }
}
