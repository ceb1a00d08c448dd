/*
 * Refreshes a player's Epic Fight weapon skills when one of five attributes changes value. At the
 * end of each server-side player tick, hasAttribute compares each attribute with the last value
 * stored in playerAttribute under a (player, attribute) Pair and reports a change. onSkillRefresh
 * then reapplies the innate skill only if the held weapon's category is the one paired with that
 * attribute. Logout and clone events drop the old player's entries from the map.
 */
package com.midevo.littlesun.events.weapons;

import com.midevo.evvirex.init.MideVoAttribute;

import java.util.HashMap;
import java.util.Objects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/**
 * 技能刷新事件
 *
 * 相关属性值变化后刷新对应武器类别的技能
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SkillRefresh {

    // 封装Player和Attribute的组合作为键
    public static class Pair<A, B> {
        /**
         * In this class the key holds the player in first and the attribute in second.
         */
        public final A first;
        public final B second;
        public Pair(A first, B second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Pair<?, ?> pair = (Pair<?, ?>) o;
            // Equality and hash both follow the two components, so a fresh Pair built for each
            // lookup finds the stored entry.
            return Objects.equals(first, pair.first) && Objects.equals(second, pair.second);
        }

        @Override
        public int hashCode() {
            return Objects.hash(first, second);
        }
    }

    // 映射Player-Attribute到其当前值（Double）
    public static final HashMap<Pair<Player, Attribute>, Double> playerAttribute = new HashMap<>();


    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // 只在Tick结束阶段执行，确保实体状态稳定
        if (event.phase != TickEvent.Phase.END) return;
        // 只在服务器端执行（单人模式也算服务器）
        if (event.player.m_9236_().f_46443_) return;

        // Each check runs on its own, so several attributes changing in one tick refresh several
        // weapon categories.
        Player player = event.player;

        // 这里只检查我们关心的属性
         if (hasAttribute(player, MideVoAttribute.DEFENSIVE_MASTER.get())) {
              onSkillRefresh(player, CapabilityItem.WeaponCategories.LONGSWORD);
         }
         if (hasAttribute(player, MideVoAttribute.BROKEN_HEART.get())) {
              onSkillRefresh(player, CapabilityItem.WeaponCategories.UCHIGATANA);
         }
         if (hasAttribute(player, MideVoAttribute.EQUILIBRIUM.get())) {
              onSkillRefresh(player, CapabilityItem.WeaponCategories.SWORD);
         }
         if (hasAttribute(player, MideVoAttribute.BLOODTHIRSTY.get())) {
              onSkillRefresh(player, CapabilityItem.WeaponCategories.TACHI);
         }
         if (hasAttribute(player, MideVoAttribute.FLAMING_FIRE.get())) {
              onSkillRefresh(player, CapabilityItem.WeaponCategories.SPEAR);
         }
    }


    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        removePlayer(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Clone replaces the player object, so the original's entries are removed. The new object
        // starts unrecorded, and its first non-zero values trigger a refresh.
        removePlayer(event.getOriginal());
    }

    private static void removePlayer(Player player) {
        // Matches by reference, removing every entry keyed by this exact player object.
        playerAttribute.keySet().removeIf(key -> key.first == player);
    }

    public static void onSkillRefresh(Player player, CapabilityItem.WeaponCategories weaponCategory) {
        PlayerPatch<?> playerpatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);

        if (playerpatch != null) {
            ItemStack heldItem = player.m_21205_();
            CapabilityItem itemCap = EpicFightCapabilities.getItemStackCapability(heldItem);

            // A change is ignored when the main hand holds no weapon capability or a weapon of
            // another category. Because hasAttribute has already stored the new value, equipping
            // the matching weapon later does not trigger a refresh for that change.
            if (!itemCap.isEmpty() && itemCap.getWeaponCategory() == weaponCategory) {
                itemCap.changeWeaponInnateSkill(playerpatch, heldItem);

                // After the innate skill swap, every skill container is updated.
                playerpatch.getSkillCapability().listSkillContainers().forEach(SkillContainer::update);

                if (player instanceof ServerPlayer serverPlayer) {
                    ServerPlayerPatch serverPlayerPatch = EpicFightCapabilities.getServerPlayerPatch(serverPlayer);
                    // Only server players get their living motions recomputed for the current
                    // item.
                    serverPlayerPatch.modifyLivingMotionByCurrentItem(false);
                }
            }
        }
    }

    private static boolean hasAttribute(Player player, Attribute attribute) {
        AttributeInstance attributeInstance = player.m_21051_(attribute);
        if (attributeInstance == null) return false;

        // 之前没记录过这个属性时，属性值非零则记录并返回true；之后属性值发生变化时更新记录并返回true
        if (playerAttribute.get(new Pair<>(player, attribute)) == null) {
            // For an unrecorded pair, a value of zero stays unrecorded and returns false. The
            // first non-zero reading, for example 2.0, is stored and triggers a refresh.
            double value = attributeInstance.m_22135_();
            if (Math.abs(value - 0.0) >= 0.00001) {
                playerAttribute.put(new Pair<>(player, attribute), value);
                return true;
            }
        } else {
            double value = attributeInstance.m_22135_();
            // For a recorded pair, any change of at least 0.00001, such as 2.0 to 0.0, is stored
            // and reported. An equal reading returns false, so one change triggers one refresh.
            if (Math.abs(value - playerAttribute.get(new Pair<>(player, attribute))) >= 0.00001) {
                playerAttribute.put(new Pair<>(player, attribute), value);
                return true;
            }
        }
        return false;
    }
}
