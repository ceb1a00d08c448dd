// Stand-in for Minecraft's Property: only what the modpack calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

/**
 * There is no equals or hashCode, so a state's map matches only the same property object, whereas
 * Minecraft compares name and value type.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String m_61708_() {
        return this.name;
    }

    public Class<T> m_61709_() {
        return this.clazz;
    }

    public abstract Collection<T> m_6908_();

    @Override
    public String toString() {
        return this.name;
    }
}
