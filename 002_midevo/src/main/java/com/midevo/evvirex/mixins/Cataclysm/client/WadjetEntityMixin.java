/*
 * Plays a one-shot danger sound and red particle above the local player when a Wadjet enters
 * attack states 3 to 6 on the client. A per-entity flag, set on the first tick in that range,
 * blocks repeats until the state leaves the range.
 */
package com.midevo.evvirex.mixins.Cataclysm.client;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Wadjet_Entity;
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

@Mixin(Wadjet_Entity.class)
public abstract class WadjetEntityMixin {

    // 【防重复机制】防止在动画持续期间每一帧都疯狂刷屏播放
    @Unique
    private boolean midevo$hasPlayedDanger = false;

    @Inject(method = "tick", at = @At("TAIL"))
    private void midevo$showDangerWarning(CallbackInfo ci) {
        Wadjet_Entity self = (Wadjet_Entity) (Object) this;

        if (!self.m_9236_().f_46443_) return;

        // Moving between states inside the range, for example from 3 to 5, does not re-arm the
        // warning. Only a state outside 3–6 clears the flag.
        int state = self.getAttackState();

        // 攻击状态 3 到 6 时预警
        if (state == 3 || state == 4 || state == 5 || state == 6) {

            // The flag is set whether or not anything was shown, so a player who is absent or more
            // than 32 blocks away on the entry tick gets no warning for this attack.
            if (!midevo$hasPlayedDanger) {
                Minecraft mc = Minecraft.m_91087_();
                Player player = mc.f_91074_;

                if (player != null) {
                    if (self.m_20270_(player) <= 32.0D) {

                        // 播放音效
                        player.m_9236_().m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                StarsSounds.DANGER.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

                        // 发射红色警告粒子
                        player.m_9236_().m_7106_(StarsParticleType.DANGER_RED.get(),
                                player.m_20185_(), player.m_20186_() + 2.5D, player.m_20189_(),
                                0.0D, 0.0D, 0.0D);
                    }
                }

                // 动作锁死标记为已播放，直到动作彻底结束
                midevo$hasPlayedDanger = true;
            }

        } else {
            // 动作结束或进入待机时，解开防重锁
            midevo$hasPlayedDanger = false;
        }
    }
}
