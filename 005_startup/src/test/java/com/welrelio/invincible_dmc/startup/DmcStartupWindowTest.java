package com.welrelio.invincible_dmc.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledExecutorService;

import net.minecraftforge.fml.earlydisplay.DisplayWindow;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.progress.StartupNotificationManager;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL32C;
import org.lwjgl.system.MemoryUtil;

/** The DMC window, discovered as Forge's early window provider, draws its theme over the early display. */
class DmcStartupWindowTest {
    @Test
    void drawsTheThemeOverTheEarlyDisplay() throws Exception {
        Assumptions.assumeTrue(System.getenv("DISPLAY") != null, "needs an X display: run under xvfb-run");
        System.setProperty("invincible_dmc.startup.independent", "false");
        StartupGameDir.create("invincible_dmc", true);
        StartupNotificationManager.addProgressBar("Loading mods", 0);
        new StartupDiscoveryService().beginScanning(null);
        ForgeStartupAccess access = new ForgeStartupAccess();
        DmcStartupWindow window = assertInstanceOf(DmcStartupWindow.class, access.currentProvider());
        long handle = access.windowHandle.getLong(window);
        // The launcher ticks the provider; the window shows once the first video picture is drawn.
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (GLFW.glfwGetWindowAttrib(handle, GLFW.GLFW_VISIBLE) != GLFW.GLFW_TRUE && System.nanoTime() < deadline) {
            FMLLoader.progressWindowTick.run();
            Thread.sleep(50);
        }
        assertEquals(GLFW.GLFW_TRUE, GLFW.glfwGetWindowAttrib(handle, GLFW.GLFW_VISIBLE));

        int width = window.context().width(), height = window.context().height();
        ScheduledExecutorService renderThread = (ScheduledExecutorService) access.scheduler.get((DisplayWindow) window);
        byte[] pixels = renderThread.submit(() -> {
            ByteBuffer image = MemoryUtil.memAlloc(width * height * 4);
            GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, window.getFramebufferTextureId());
            GL32C.glGetTexImage(GL32C.GL_TEXTURE_2D, 0, GL32C.GL_RGBA, GL32C.GL_UNSIGNED_BYTE, image);
            byte[] copy = new byte[image.remaining()];
            image.get(copy);
            MemoryUtil.memFree(image);
            return copy;
        }).get();
        // The screen's top, the framebuffer's first row (the blit to the window flips it), shows the
        // black video frame, not the blue gradient drawn without a picture.
        assertEquals(0, pixels[0] | pixels[1] | pixels[2]);
        // The title, labels and bar are drawn in light colours.
        int light = 0;
        for (int i = 0; i < pixels.length; i += 4) if ((pixels[i] & 0xFF) > 200 && (pixels[i + 2] & 0xFF) > 200) light++;
        assertTrue(light > 500, light + " light pixels");
    }
}
