// Stand-in for Minecraft's StateDefinition: only what the modpack calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** The properties of a block and its states, one state object per combination of values. */
public class StateDefinition<O, S> {
    private final Block owner;
    private final List<Property<?>> properties;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();

    private StateDefinition(Block owner, List<Property<?>> properties) {
        this.owner = owner;
        this.properties = List.copyOf(properties);
    }

    /**
     * Properties come back in the order they were added, whereas Minecraft sorts them by name.
     */
    public Collection<Property<?>> m_61092_() {
        return this.properties;
    }

    /** The state with exactly these values, made once. */
    BlockState state(Map<Property<?>, Comparable<?>> values) {
        return this.states.computeIfAbsent(Map.copyOf(values), v -> new BlockState(this.owner, v));
    }

    public BlockState m_61090_() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : this.properties) values.put(property, property.m_6908_().iterator().next());
        return state(values);
    }

    public static class Builder<O, S> {
        private final Block owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(Block owner) {
            this.owner = owner;
        }

        /**
         * Properties are added unchecked, whereas Minecraft throws on a duplicate or badly named
         * property or one with fewer than two values.
         */
        public Builder<O, S> m_61104_(Property<?>... properties) {
            this.properties.addAll(List.of(properties));
            return this;
        }

        public StateDefinition<O, S> create() {
            return new StateDefinition<>(this.owner, this.properties);
        }
    }
}
