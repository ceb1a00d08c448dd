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
    String getString();

    /** translatable: shown as its key, since no language file is loaded here */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key).withArgs(key);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key).withArgs(key, args);
    }

    /** keybind: shown as the key mapping's name */
    static MutableComponent m_237117_(String keyMapping) {
        return new MutableComponent(keyMapping);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    /** copy */
    default MutableComponent m_6881_() {
        return new MutableComponent(getString());
    }
}
