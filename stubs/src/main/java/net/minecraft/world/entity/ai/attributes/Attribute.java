// Stand-in for Minecraft's Attribute: only what the modpack calls.
package net.minecraft.world.entity.ai.attributes;

/** A numeric property of living entities; formattable for tooltips, as the attributes library makes every attribute. */
public class Attribute implements dev.shadowsoffire.attributeslib.api.IFormattableAttribute {
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double m_22082_() {
        return this.defaultValue;
    }

    public double m_6740_(double value) {
        return value;
    }

    public String m_22087_() {
        return this.descriptionId;
    }

    @Override
    public String toString() {
        return this.descriptionId;
    }

    private boolean syncable;

    /** setSyncable: whether clients are told this attribute's value */
    public Attribute m_22084_(boolean syncable) {
        this.syncable = syncable;
        return this;
    }
}
