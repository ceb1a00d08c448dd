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
}
