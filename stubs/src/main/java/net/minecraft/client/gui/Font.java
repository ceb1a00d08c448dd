// Stand-in for Minecraft's Font: only what the modpack calls.
package net.minecraft.client.gui;

/** The game's text font: a fixed cell per character, since no glyphs are loaded. */
public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    public Font() {
    }

    /** width */
    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    /** width of formatted text */
    public int m_92852_(net.minecraft.network.chat.Component text) {
        return m_92895_(text.getString());
    }

    /** lineHeight as a field the code reads too */
    public final int f_92716_ = 9;
}
