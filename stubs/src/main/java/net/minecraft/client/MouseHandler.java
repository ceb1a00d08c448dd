// Stand-in for Minecraft's MouseHandler: only what the modpack calls.
package net.minecraft.client;

/** The mouse buttons held down; the stand-in has no window, so none are. */
public class MouseHandler {
    private boolean leftPressed;
    private boolean rightPressed;

    /** isLeftPressed */
    public boolean m_91560_() {
        return this.leftPressed;
    }

    /** isRightPressed */
    public boolean m_91584_() {
        return this.rightPressed;
    }
}
