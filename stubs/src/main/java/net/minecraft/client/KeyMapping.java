// Stand-in for Minecraft's KeyMapping: only what the modpack calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    /** The mappings in the controls (those registered on RegisterKeyMappingsEvent): a pressed key's mappings are found here. */
    public static final List<KeyMapping> CONTROLS = new ArrayList<>();
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    /** click: the keyboard handler's press of a key, one more press on each mapping in the controls bound to it */
    public static void m_90835_(InputConstants.Key key) {
        for (KeyMapping mapping : CONTROLS) {
            if (mapping.getKey().m_84873_() == key.m_84873_()) {
                mapping.clickCount++;
            }
        }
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

    /** consumeClick: one press taken from the presses not yet handled */
    public boolean m_90859_() {
        if (this.clickCount == 0) {
            return false;
        }
        this.clickCount--;
        return true;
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
