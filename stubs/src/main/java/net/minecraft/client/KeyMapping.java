// Stand-in for Minecraft's KeyMapping: only what the modpack calls.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private boolean isDown;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
    }

    public boolean m_90857_() {
        return this.isDown;
    }

    public void m_7249_(boolean down) {
        this.isDown = down;
    }
}
