// Stand-in for Minecraft's FormattedCharSequence: only what the modpack calls.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** A line of styled characters in display order; the stand-in keeps only the characters. */
public interface FormattedCharSequence {
    FormattedCharSequence f_13691_ = m_13714_("", null);

    /** The characters, in order. */
    String getString();

    /** forward: the text with one style */
    static FormattedCharSequence m_13714_(String text, Style style) {
        return () -> text;
    }
}
