// Stand-in for Minecraft's KeyMapping: only what the modpack calls.
package net.minecraft.client;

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
}
