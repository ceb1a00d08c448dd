// Stand-in for Mojang's Blaze3D InputConstants: only what the modpack calls.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /** Where a key code comes from: a keyboard key, a scancode or a mouse button. */
    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE
    }

    /** One key or mouse button by its code. */
    public static final class Key {
        private final int value;

        public Key(int value) {
            this.value = value;
        }

        /** getValue */
        public int m_84873_() {
            return value;
        }
    }
}
