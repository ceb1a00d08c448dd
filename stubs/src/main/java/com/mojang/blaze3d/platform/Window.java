// Stand-in for Minecraft's Window: only what the modpack calls.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

/** The game window; its handle is the one the early window hands over. */
public class Window {
    private final long f_85349_;

    public Window(long handle) {
        f_85349_ = handle;
    }

    public long m_85439_() {
        return f_85349_;
    }

    public void updateDisplay() {
        GLFW.glfwSwapBuffers(f_85349_);
        GLFW.glfwPollEvents();
    }

    public void close() {
        GLFW.glfwDestroyWindow(f_85349_);
    }

    /** The size the GUI is laid out in (the game's default window size at scale 1). */
    private int guiScaledWidth = 854;
    private int guiScaledHeight = 480;

    /** getGuiScaledWidth */
    public int m_85445_() {
        return guiScaledWidth;
    }

    /** getGuiScaledHeight */
    public int m_85446_() {
        return guiScaledHeight;
    }
}
