// Stand-in for Minecraft's StatType: only what the modpack calls.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatType<T> {
    private final String name;
    private final Map<T, Stat<T>> map = new HashMap<>();

    /**
     * Minecraft builds this from a registry instead.
     */
    public StatType(String name) {
        this.name = name;
    }

    public Stat<T> m_12902_(T value) {
        return this.map.computeIfAbsent(value, v -> new Stat<>(this, v));
    }

    @Override
    public String toString() {
        return this.name;
    }
}
