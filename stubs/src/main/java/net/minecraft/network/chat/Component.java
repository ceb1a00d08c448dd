// Stand-in for Minecraft's Component: only what the modpack calls.
package net.minecraft.network.chat;

import java.util.List;

/** Chat text: literal or a translation key with arguments, followed by appended siblings. */
public interface Component {
    /** The plain text: literal text, or the key of an untranslated translatable, then the siblings. */
    String getString();

    List<Component> m_7360_();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** keybind: shown as the key mapping's name */
    static MutableComponent m_237117_(String keyMapping) {
        return m_237113_(keyMapping);
    }

    /** copy */
    default MutableComponent m_6881_() {
        return m_237113_(getString());
    }
}
