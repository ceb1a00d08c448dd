/*
 * Plays a one-shot danger sound and a red particle above the local player when a Kobolediator
 * enters attack state 3 on the client. The hook runs after the entity's own tick and reads the
 * attack state. A per-entity flag makes the warning fire once for each stretch of state 3, and any
 * other state re-arms it.
 */
package com.midevo.evvirex.mixins.Cataclysm.client;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Kobolediator_Entity;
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

@Mixin(Kobolediator_Entity.class)
public abstract class KobolediatorEntityMixin {

    /**
     * Per-entity latch that turns true on the first tick in state 3 and stays true until the first
     * tick in any other state.
     */
    @Unique
    private boolean midevo$hasPlayedDanger = false;

    @Inject(method = "tick", at = @At("TAIL"))
    private void midevo$showDangerWarning(CallbackInfo ci) {
        Kobolediator_Entity self = (Kobolediator_Entity) (Object) this;

        // 只在客户端运行
        if (!self.m_9236_().f_46443_) return;

        int state = self.getAttackState();

        // 攻击状态 3 时预警
        if (state == 3) {
            if (!midevo$hasPlayedDanger) {
                Minecraft mc = Minecraft.m_91087_();
                Player player = mc.f_91074_;

                if (player != null) {
                    // 检查距离，只有距离在 32 格内才触发特效
                    if (self.m_20270_(player) <= 32.0D) {
                        player.m_9236_().m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                StarsSounds.DANGER.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

                        player.m_9236_().m_7106_(StarsParticleType.DANGER_RED.get(),
                                player.m_20185_(), player.m_20186_() + 2.5D, player.m_20189_(),
                                0.0D, 0.0D, 0.0D);
                    }
                }
                // The flag is set even when nothing was shown, either because there was no local
                // player or because the player was more than 32 blocks away. A player who comes
                // within range partway through state 3 gets no warning until the boss enters that
                // state again.
                midevo$hasPlayedDanger = true; // 标记已播放
            }
        } else {
            // 动作结束后，重置标记，以便下次还能再次触发
            midevo$hasPlayedDanger = false;
        }
    }
}
