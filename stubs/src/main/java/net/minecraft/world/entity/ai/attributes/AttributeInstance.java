// Stand-in for Minecraft's AttributeInstance: only what the modpack calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute m_22099_() {
        return this.attribute;
    }

    public double m_22115_() {
        return this.baseValue;
    }

    public void m_22100_(double baseValue) {
        this.baseValue = baseValue;
    }

    public double m_22135_() {
        return this.attribute.m_6740_(modifiedValue());
    }

    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    /** getModifier */
    @Nullable
    public AttributeModifier m_22111_(UUID id) {
        return this.modifiers.get(id);
    }

    /** addTransientModifier */
    public void m_22125_(AttributeModifier modifier) {
        if (this.modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /** addPermanentModifier */
    public void m_22118_(AttributeModifier modifier) {
        // Minecraft also keeps permanent modifiers apart so they are saved; here they behave
        // exactly as transient ones.
        m_22125_(modifier);
    }

    /** removeModifier by id */
    public void m_22120_(UUID id) {
        this.modifiers.remove(id);
    }

    /** removeModifier */
    public void m_22130_(AttributeModifier modifier) {
        this.modifiers.remove(modifier.m_22209_());
    }

    private double modifiedValue() {
        double base = this.baseValue;
        for (AttributeModifier modifier : this.modifiers.values()) {
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) base += modifier.m_22218_();
        }
        double value = base;
        for (AttributeModifier modifier : this.modifiers.values()) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * modifier.m_22218_();
        }
        for (AttributeModifier modifier : this.modifiers.values()) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0D + modifier.m_22218_();
        }
        return value;
    }

    public void setBaseValue(double baseValue) {
        m_22100_(baseValue);
    }
}
