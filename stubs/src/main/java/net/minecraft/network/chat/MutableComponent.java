// Stand-in for Minecraft's MutableComponent: only what the modpack calls.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final StringBuilder text;

    MutableComponent(String text) {
        this.text = new StringBuilder(text);
    }

    @Override
    public String getString() {
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }

    private String translationKey;
    private Object[] args = new Object[0];
    private Style style = Style.f_131099_;

    MutableComponent withArgs(String key, Object... args) {
        this.translationKey = key;
        this.args = args;
        return this;
    }

    /** The translation key, or null for plain text. */
    public String getTranslationKey() {
        return translationKey;
    }

    public Object[] getArgs() {
        return args;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        text.append(sibling.getString());
        return this;
    }

    /** append(String) */
    public MutableComponent m_130946_(String sibling) {
        text.append(sibling);
        return this;
    }

    /** getStyle */
    public Style m_7383_() {
        return style;
    }

    /** setStyle */
    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    /** withStyle(UnaryOperator) */
    public MutableComponent m_130938_(java.util.function.UnaryOperator<Style> change) {
        this.style = change.apply(style);
        return this;
    }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(net.minecraft.ChatFormatting format) {
        this.style = style.m_131157_(format);
        return this;
    }

    /** withStyle(ChatFormatting...) */
    public MutableComponent m_130944_(net.minecraft.ChatFormatting... formats) {
        for (net.minecraft.ChatFormatting format : formats) {
            m_130940_(format);
        }
        return this;
    }
}
