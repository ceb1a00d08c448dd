// Stand-in for Minecraft's Style: only what the modpack calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Colour and emphasis of a piece of chat text, and what clicking or hovering it does. */
public record Style(ChatFormatting color, Boolean bold, Boolean italic, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public Style(ChatFormatting color, Boolean bold, Boolean italic) {
        this(color, bold, italic, null, null);
    }

    /** EMPTY */
    public static final Style f_131099_ = new Style(null, null, null);

    /** withColor */
    public Style m_131140_(ChatFormatting color) {
        return new Style(color, bold, italic, clickEvent, hoverEvent);
    }

    /** withBold */
    public Style m_131136_(Boolean bold) {
        return new Style(color, bold, italic, clickEvent, hoverEvent);
    }

    /** withItalic */
    public Style m_131162_(Boolean italic) {
        return new Style(color, bold, italic, clickEvent, hoverEvent);
    }

    /** applyFormat */
    public Style m_131157_(ChatFormatting format) {
        return switch (format) {
            case BOLD -> m_131136_(true);
            case ITALIC -> m_131162_(true);
            case RESET -> f_131099_;
            default -> format.ordinal() < ChatFormatting.OBFUSCATED.ordinal() ? m_131140_(format) : this;
        };
    }

    /** withClickEvent */
    public Style m_131142_(ClickEvent clickEvent) {
        return new Style(color, bold, italic, clickEvent, hoverEvent);
    }

    /** withHoverEvent */
    public Style m_131144_(HoverEvent hoverEvent) {
        return new Style(color, bold, italic, clickEvent, hoverEvent);
    }
}
