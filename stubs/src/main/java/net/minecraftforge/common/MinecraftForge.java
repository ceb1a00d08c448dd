// Stand-in for Forge's MinecraftForge: only what the modpack calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game-wide bus: gameplay, server and command events. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
