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
}
