// Stand-in for Minecraft's Component: only what the modpack calls.
package net.minecraft.network.chat;

/** A piece of chat text. */
public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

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
