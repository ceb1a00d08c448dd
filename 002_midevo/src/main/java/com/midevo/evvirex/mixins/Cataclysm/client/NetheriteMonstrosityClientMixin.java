/*
 * Shows a client-side danger warning when a Netherite Monstrosity switches into attack state 3, 4
 * or 9. The warning is a sound plus a red particle over the local player. The tick hook compares
 * the current attack state with the one saved on the previous tick and acts only when it changes,
 * so each entry into a danger state fires once.
 */
package com.midevo.evvirex.mixins.Cataclysm.client;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.NewNetherite_Monstrosity.Netherite_Monstrosity_Entity;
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

/**
 * The saved state starts at 0, so a boss first seen in state 3, 4 or 9 still counts as a change on
 * its first client tick.
 */
@Mixin(Netherite_Monstrosity_Entity.class)
public abstract class NetheriteMonstrosityClientMixin {

    // 记录上一帧的攻击状态，防止事件重复触发
    @Unique
    private int midevo$lastAttackState = 0;

    @Inject(method = "tick", at = @At("TAIL"))
    private void midevo$showDangerWarning(CallbackInfo ci) {
        Netherite_Monstrosity_Entity boss = (Netherite_Monstrosity_Entity) (Object) this;

        // 只在客户端运行
        if (!boss.m_9236_().f_46443_) return;

        // 获取当前攻击状态 ID
        int currentState = boss.getAttackState();

        // 如果动作没有发生切换，直接跳过（防重复刷屏）
        if (currentState == midevo$lastAttackState) return;

        // 更新记录
        midevo$lastAttackState = currentState;

        // 判断是否是需要预警的攻击
        if (!midevo$isDangerState(currentState)) return;

        // ==========================================
        // 满足预警条件，开始渲染客户端特效
        // ==========================================
        Minecraft mc = Minecraft.m_91087_();
        // The new state is saved before the player and 32-block checks, so a change seen while no
        // player is present or the player is too far away is used up. Example: 0→3 warns, 3→3
        // stays silent, 3→4 warns again, 4→9 warns, and 9→0 only updates the saved state.
        Player player = mc.f_91074_;

        // 如果没有本地玩家，或者玩家距离 Boss 太远，直接静默跳过，防止无意义的粒子消耗
        if (player == null || boss.m_20270_(player) > 32.0D) return;

        // 在玩家身边播放专属声音
        player.m_9236_().m_7785_(
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                StarsSounds.DANGER.get(),
                SoundSource.PLAYERS,
                1.0F,
                1.0F,
                false
        );

        // 在玩家头顶生成红色警告粒子
        player.m_9236_().m_7106_(StarsParticleType.DANGER_RED.get(),
                player.m_20185_(),
                player.m_20186_() + 2.5D,
                player.m_20189_(),
                0.0D, 0.0D, 0.0D);
    }

    // 判断攻击状态 ID 是否需要预警
    @Unique
    private boolean midevo$isDangerState(int state) {
        return state == 3 || state == 4 || state == 9;
    }
}
