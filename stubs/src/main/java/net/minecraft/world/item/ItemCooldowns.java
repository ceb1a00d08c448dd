// Stand-in for Minecraft's ItemCooldowns: only what the modpack calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Items on cooldown, counted in the owner's ticks. */
public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) {
        return m_41521_(item, 0.0F) > 0.0F;
    }

    public float m_41521_(Item item, float partialTick) {
        Integer end = this.endTicks.get(item);
        return end == null ? 0.0F : Math.max(0.0F, (end - (this.tickCount + partialTick)));
    }

    public void m_41524_(Item item, int ticks) {
        this.endTicks.put(item, this.tickCount + ticks);
    }
}
