// Stand-in for Minecraft's RangedAttribute: only what the modpack calls.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double minValue;
    private final double maxValue;

    /**
     * Minecraft throws if min exceeds max or the default lies outside; not here.
     */
    public RangedAttribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        super(descriptionId, defaultValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public double m_6740_(double value) {
        return Double.isNaN(value) ? this.minValue : Math.max(this.minValue, Math.min(this.maxValue, value));
    }

    /** getMinValue */
    public double m_147361_() {
        return this.minValue;
    }

    /** getMaxValue */
    public double m_147362_() {
        return this.maxValue;
    }
}
