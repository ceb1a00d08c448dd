// Stand-in for Minecraft's BossEvent: only what the modpack calls.
package net.minecraft.world;

import java.util.UUID;

/** A boss bar: its id and progress. */
public abstract class BossEvent {
    private final UUID id;
    protected float f_146638_ = 1.0F;

    protected BossEvent(UUID id) {
        this.id = id;
    }

    /** getId */
    public UUID m_18860_() {
        return id;
    }
}
