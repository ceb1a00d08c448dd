// Stand-in for Minecraft's AttributeSupplier: only what the modpack calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/** The base values one entity type starts with. */
public class AttributeSupplier {
    /**
     * Base values are kept as plain numbers, not Minecraft's attribute instances, and Map.copyOf
     * drops the builder's insertion order.
     */
    private final Map<Attribute, Double> instances;

    AttributeSupplier(Map<Attribute, Double> instances) {
        this.instances = Map.copyOf(instances);
    }

    public Map<Attribute, Double> values() {
        return this.instances;
    }

    public static Builder m_22244_() {
        return new Builder();
    }

    public static class Builder {
        private final Map<Attribute, Double> builder = new LinkedHashMap<>();

        public Builder m_22266_(Attribute attribute) {
            return m_22268_(attribute, attribute.m_22082_());
        }

        public Builder add(Attribute attribute, double value) {
            return m_22268_(attribute, value);
        }

        public Builder m_22268_(Attribute attribute, double value) {
            this.builder.put(attribute, value);
            return this;
        }

        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(this.builder);
        }
    }

}
