// Stand-in for Apothic Attributes's IFormattableAttribute: only what the modpack calls.
package dev.shadowsoffire.attributeslib.api;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.item.TooltipFlag;

/** An attribute that formats its values for tooltips; every attribute is one (the real mod adds it to Attribute). */
public interface IFormattableAttribute {
    /** The value as text: percentages for multipliers, else the number with up to two decimals. */
    default MutableComponent toValueComponent(@Nullable Operation op, double value, TooltipFlag flag) {
        if (op == Operation.MULTIPLY_BASE || op == Operation.MULTIPLY_TOTAL) {
            return Component.m_237113_(new java.text.DecimalFormat("#.##").format(value * 100) + "%");
        }
        return Component.m_237113_(new java.text.DecimalFormat("#.##").format(value));
    }
}
