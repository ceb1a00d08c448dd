// Stand-in for Minecraft's Component: only what the modpack calls.
package net.minecraft.network.chat;

/** A piece of chat text. */
public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    String getString();
}
