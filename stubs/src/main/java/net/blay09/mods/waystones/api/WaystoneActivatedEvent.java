// Stand-in for Waystones's WaystoneActivatedEvent: only what the modpack calls.
package net.blay09.mods.waystones.api;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/** A player activated a waystone for the first time. */
public class WaystoneActivatedEvent extends Event {
    private final Player player;
    private final IWaystone waystone;

    public WaystoneActivatedEvent(Player player, IWaystone waystone) {
        this.player = player;
        this.waystone = waystone;
    }

    public Player getPlayer() {
        return this.player;
    }

    public IWaystone getWaystone() {
        return this.waystone;
    }
}
