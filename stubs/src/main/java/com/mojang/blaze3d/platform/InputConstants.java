// Stand-in for Minecraft's InputConstants: only what the modpack calls.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /** Where a key code comes from: a keyboard key, a scancode or a mouse button. */
    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE
    }
}
