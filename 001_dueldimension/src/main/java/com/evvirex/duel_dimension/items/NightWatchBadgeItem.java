/*
 * Teleports a player to the level keyed by NightWatchFortEvents.NIGHT_WATCH_FORT. m_5922_ does the
 * work only when the level is not client-side and the entity is a ServerPlayer. It looks the level
 * up on the player's server, plays a sound at the start point, moves the player to a fixed
 * position with fixed facing, plays a second sound and applies an effect. The cooldown is set for
 * any Player afterwards, even if the target level was missing and nothing moved.
 */
package com.evvirex.duel_dimension.items;

import com.evvirex.duel_dimension.events.NightWatchFortEvents;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * 守夜徽章：长按使用后传送到守夜要塞维度。
 * 传送时播放音效，并给予短暂的抗性提升。
 */
public class NightWatchBadgeItem extends Item {
    public NightWatchBadgeItem() {
        super(new Properties().m_41486_().m_41487_(1).m_41497_(Rarity.UNCOMMON));
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public int m_8105_(@NotNull ItemStack stack) {
        // Counted in ticks: 40 ticks at 20 ticks per second gives the 2 seconds.
        return 40; // 2 秒读条
    }

    @NotNull
    @Override
    public UseAnim m_6164_(@NotNull ItemStack stack) {
        return UseAnim.BOW;
    }

    @NotNull
    @Override
    public ItemStack m_5922_(@NotNull ItemStack stack, Level level, @NotNull LivingEntity entityLiving) {
        // On the client, or for an entity that is not a ServerPlayer, this whole block is skipped;
        // a Player still gets the cooldown below.
        if (!level.f_46443_ && entityLiving instanceof ServerPlayer sp) {
            MinecraftServer server = sp.f_8924_;
            ResourceKey<Level> targetKey = NightWatchFortEvents.NIGHT_WATCH_FORT;
            ServerLevel targetLevel = server.m_129880_(targetKey);

            // When the server returns no level for the key, the player is not moved, hears nothing
            // and gets no effect, yet the cooldown below still applies.
            if (targetLevel != null) {
                // 传送起点音效
                level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11757_, SoundSource.PLAYERS, 1.0F, 1.0F);

                // 传送到要塞内的固定坐标
                float targetYaw = -90.0F;
                float targetPitch = 0.0F;
                // The destination (576, 215, 58) is the same for every use, and yaw -90 with pitch
                // 0 fixes the facing on arrival.
                sp.m_8999_(targetLevel, 576.0D, 215.0D, 58.0D, targetYaw, targetPitch);

                // 传送终点音效
                sp.m_6330_(SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);

                // 抗性提升 V，持续3秒
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 4));
            }
        }
        // Runs whether or not the teleport happened and on either side: 100 ticks at 20 ticks per
        // second is the 5 seconds.
        if (entityLiving instanceof Player p) {
            p.m_36335_().m_41524_(this, 100); // 5秒冷却
        }
        // The stack is returned unchanged, so using the badge does not reduce it.
        return stack;
    }
}
