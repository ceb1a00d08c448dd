// Stand-in for Invincible's InvinciblePlayerCapabilityProvider: only what the modpack calls.
package com.p1nero.invincible.capability;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

/** Each player's combo state, made on first use. */
public class InvinciblePlayerCapabilityProvider {
    private static final Map<Player, InvinciblePlayer> PLAYERS = new WeakHashMap<>();

    public static InvinciblePlayer get(Player player) {
        return PLAYERS.computeIfAbsent(player, p -> new InvinciblePlayer());
    }
}
