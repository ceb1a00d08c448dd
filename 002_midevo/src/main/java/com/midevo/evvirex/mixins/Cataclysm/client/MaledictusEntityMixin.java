/*
 * Warns the local player on the client when a Maledictus starts one of five attack states, and
 * picks the particle colour by the kind of attack. The hook runs after aiStep and fires only when
 * attackTicks is exactly 1. Because of this, the boss's own counter limits the warning to the tick
 * it reads 1, and no extra flag is needed here.
 */
package com.midevo.evvirex.mixins.Cataclysm.client;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Maledictus.Maledictus_Entity;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Maledictus_Entity.class)
public class MaledictusEntityMixin {

    @Inject(method = "aiStep", at = @At("TAIL"))
    private void injectWarning(CallbackInfo ci) {
        Maledictus_Entity boss = (Maledictus_Entity) (Object) this;

        if (!boss.m_9236_().f_46443_) return;

        // 只在每次攻击的第一 tick 触发
        if (boss.attackTicks == 1) {
            int state = boss.getAttackState();

            boolean isGrab = (state == 28);
            // For example, state 28 sets isGrab and gets the black particle, while 7, 8, 24 or 26
            // set isDeadlyAoe and get the red one. Any other state shows nothing.
            boolean isDeadlyAoe = (state == 7) || (state == 8) || (state == 24) || (state == 26);

            if (isGrab || isDeadlyAoe) {
                Minecraft mc = Minecraft.m_91087_();
                Player player = mc.f_91074_;

                // If the boss is more than 32 blocks from the local player, the hook returns
                // before any sound or particle. Because nothing follows the warning, returning
                // from the whole method has the same effect as skipping it.
                if (player != null) {
                    // 距离检测防空播
                    if (boss.m_20270_(player) > 32.0D) return;

                    // 播放警报音效
                    player.m_9236_().m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            StarsSounds.DANGER.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

                    // 根据攻击种类渲染不同颜色的警告粒子
                    ParticleOptions warningParticle;
                    if (isGrab) {
                        warningParticle = StarsParticleType.DANGER_BLACK.get();
                    } else {
                        warningParticle = StarsParticleType.DANGER_RED.get();
                    }

                    player.m_9236_().m_7106_(warningParticle,
                            player.m_20185_(), player.m_20186_() + 2.5D, player.m_20189_(),
                            0.0D, 0.0D, 0.0D);
                }
            }
        }
    }
}
