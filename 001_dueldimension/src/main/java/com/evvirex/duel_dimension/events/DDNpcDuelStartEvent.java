/*
 * Forge event announcing that a duel has begun, carrying the NPC, the player and the duel id. All
 * three are final and set only by the constructor.
 */
package com.evvirex.duel_dimension.events;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.eventbus.api.Event;

/**
 * 对决开始事件。
 */
public class DDNpcDuelStartEvent extends Event {
    private final PathfinderMob npc;
    private final ServerPlayer player;
    /**
     * Identifier of the duel, the kind of value DDNpcDuelManager.getDuelId returns elsewhere, such
     * as "white_shadow".
     */
    private final String duelId;

    public DDNpcDuelStartEvent(PathfinderMob npc, ServerPlayer player, String duelId) {
        this.npc = npc;
        this.player = player;
        this.duelId = duelId;
    }

    public PathfinderMob getNpc() {
        return npc;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public String getDuelId() {
        return duelId;
    }
}
