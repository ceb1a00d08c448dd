// Stand-in for Minecraft's EntitySelector: only what the modpack calls.
package net.minecraft.world.entity;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;

public class EntitySelector {
    /** Passes every entity but a player in creative or spectator mode. */
    public static final Predicate<Entity> f_20406_ =
            entity -> !(entity instanceof Player player) || !player.m_5833_() && !player.m_7500_();
}
