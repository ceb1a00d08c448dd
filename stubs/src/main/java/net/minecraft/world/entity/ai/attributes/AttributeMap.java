// Stand-in for Minecraft's AttributeMap: only what the modpack calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
        supplier.values().forEach((attribute, value) -> this.attributes.put(attribute, new AttributeInstance(attribute, value)));
    }

    @Nullable
    public AttributeInstance m_22146_(Attribute attribute) {
        return this.attributes.get(attribute);
    }

    /**
     * An attribute without an instance gives its default here; Minecraft throws
     * IllegalArgumentException instead.
     */
    public double m_22181_(Attribute attribute) {
        AttributeInstance instance = this.attributes.get(attribute);
        return instance == null ? attribute.m_22082_() : instance.m_22135_();
    }
}
