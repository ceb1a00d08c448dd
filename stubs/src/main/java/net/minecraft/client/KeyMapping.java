// Stand-in for Minecraft's KeyMapping: only what the modpack calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean isDown;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    /** isDown */
    public boolean m_90857_() {
        return this.isDown;
    }

    /** setDown */
    public void m_7249_(boolean down) {
        this.isDown = down;
    }

    private com.mojang.blaze3d.platform.InputConstants.Key key;

    /** The key it is bound to (Forge's getKey): its default until rebound. */
    public com.mojang.blaze3d.platform.InputConstants.Key getKey() {
        if (this.key == null) {
            this.key = new com.mojang.blaze3d.platform.InputConstants.Key(this.defaultKey);
        }
        return this.key;
    }

    public KeyMapping(String name, InputConstants.Type type, int defaultKey, String category) {
        this(name, defaultKey, category);
    }

    /** consumeClick: one press taken from the presses not yet handled (no key is pressed here) */
    public boolean m_90859_() {
        return false;
    }

    /** matches: the key code is this mapping's key */
    public boolean m_90832_(int keyCode, int scanCode) {
        return keyCode == defaultKey;
    }

    /** getTranslatedKeyMessage */
    public Component m_90863_() {
        return Component.m_237117_(name);
    }

    /** getName: the translation key naming the mapping */
    public String m_90860_() {
        return this.name;
    }
}
