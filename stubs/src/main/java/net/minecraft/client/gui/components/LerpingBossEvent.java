// Stand-in for Minecraft's LerpingBossEvent: only what the modpack calls.
package net.minecraft.client.gui.components;

import java.util.UUID;

import net.minecraft.world.BossEvent;

/** A boss bar as the client shows it. */
public class LerpingBossEvent extends BossEvent {
    public LerpingBossEvent(UUID id) {
        super(id);
    }
}
