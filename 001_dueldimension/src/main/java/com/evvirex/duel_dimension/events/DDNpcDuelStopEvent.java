/*
 * Forge event for the end of an NPC duel, carrying the NPC, the player, the duel id and why it
 * ended. Every field is final and set once in the constructor, so listeners see a fixed snapshot.
 */
package com.evvirex.duel_dimension.events;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.eventbus.api.Event;

/**
 * 对决结束事件。
 * <p>
 * 在 NPC 对决结束时触发，附带结束原因。
 * </p>
 */
public class DDNpcDuelStopEvent extends Event {
    /**
     * Cause of the end: player win or loss, clearing, interruption, or UNKNOWN when none of these
     * fits.
     */
    public enum Reason {
        PLAYER_WIN,
        PLAYER_LOSE,
        CLEAR,
        INTERRUPTED,
        UNKNOWN
    }

    private final PathfinderMob npc;
    /**
     * The player involved in the ended duel.
     */
    private final ServerPlayer player;
    private final String duelId;
    private final Reason reason;

    public DDNpcDuelStopEvent(PathfinderMob npc, ServerPlayer player, String duelId, Reason reason) {
        this.npc = npc;
        this.player = player;
        this.duelId = duelId;
        this.reason = reason;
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

    public Reason getReason() {
        return reason;
    }
}
