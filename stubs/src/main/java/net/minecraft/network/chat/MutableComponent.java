// Stand-in for Minecraft's MutableComponent: only what the modpack calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    @Nullable
    private final String text;
    @Nullable
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);
    private Style style = Style.f_131099_;

    MutableComponent(@Nullable String text, @Nullable String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** The translation key, or null for plain text. */
    @Nullable
    public String getTranslationKey() {
        return this.key;
    }

    public Object[] getArgs() {
        return this.args;
    }

    public Set<ChatFormatting> formats() {
        return this.formats;
    }

    public MutableComponent m_7220_(Component sibling) {
        this.siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        this.formats.add(format);
        this.style = this.style.m_131157_(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting format : formats) m_130940_(format);
        return this;
    }

    @Override
    public List<Component> m_7360_() {
        return this.siblings;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (this.text != null) {
            out.append(this.text);
        } else {
            out.append(this.key);
            // Arguments are appended as a list, so key with args 1 and a gives key[1, a], while
            // Minecraft puts them into the translated text.
            if (this.args.length > 0) {
                out.append(Arrays.stream(this.args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a))
                        .toList());
            }
        }
        for (Component sibling : this.siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override
    public String toString() {
        // Plain text here, while Minecraft's toString prints contents, style and siblings in a
        // debug form.
        return getString();
    }

    /** setStyle */
    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    /** withStyle(UnaryOperator) */
    public MutableComponent m_130938_(java.util.function.UnaryOperator<Style> change) {
        this.style = change.apply(this.style);
        return this;
    }

    /** The literal text, or null for a translatable. */
    public String getLiteralText() {
        return this.text;
    }
}
