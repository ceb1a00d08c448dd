package com.midevo.evvirex.item;

import net.minecraft.server.level.ServerPlayer;

/**
 * Tracks a player's food bag cooldown as an absolute end tick stored in the player's persistent
 * data under one key. Remaining ticks are that end tick minus the level's m_46467_(), floored at
 * zero, and setCooldown overwrites any earlier value.
 */
public final class FoodBagCooldownManager {
   private static final String TAG_COOLDOWN_UNTIL = "MideVoFoodBagCooldownUntil";

   private FoodBagCooldownManager() {
   }

   public static int getRemainingTicks(ServerPlayer player) {
      long now = player.m_284548_().m_46467_();
      long until = player.getPersistentData().m_128454_(TAG_COOLDOWN_UNTIL);
      // A past end tick gives 0 instead of a negative count.
      return (int)Math.max(0L, until - now);
   }

   public static boolean isOnCooldown(ServerPlayer player) {
      return getRemainingTicks(player) > 0;
   }

   public static void setCooldown(ServerPlayer player, int cooldownTicks) {
      long now = player.m_284548_().m_46467_();
      // Stores now + cooldownTicks, so a shorter new cooldown replaces a longer one still running.
      player.getPersistentData().m_128356_(TAG_COOLDOWN_UNTIL, now + cooldownTicks);
   }
}
