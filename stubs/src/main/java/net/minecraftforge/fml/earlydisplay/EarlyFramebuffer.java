// Stand-in for Forge's EarlyFramebuffer: only what the modpack calls.
package net.minecraftforge.fml.earlydisplay;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.GL32C;

/** The offscreen image the early window draws into, sized by its display context. */
public class EarlyFramebuffer {
    private final int framebuffer;
    private final int texture;
    private final int width;
    private final int height;

    EarlyFramebuffer(RenderElement.DisplayContext context) {
        width = context.width();
        height = context.height();
        framebuffer = GL32C.glGenFramebuffers();
        texture = GL32C.glGenTextures();
        GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, texture);
        GL32C.glTexParameteri(GL32C.GL_TEXTURE_2D, GL32C.GL_TEXTURE_MIN_FILTER, GL32C.GL_LINEAR);
        GL32C.glTexParameteri(GL32C.GL_TEXTURE_2D, GL32C.GL_TEXTURE_MAG_FILTER, GL32C.GL_LINEAR);
        GL32C.glTexImage2D(GL32C.GL_TEXTURE_2D, 0, GL32C.GL_RGBA8, width, height, 0,
                GL32C.GL_RGBA, GL32C.GL_UNSIGNED_BYTE, (ByteBuffer) null);
        GL32C.glBindFramebuffer(GL32C.GL_FRAMEBUFFER, framebuffer);
        GL32C.glFramebufferTexture2D(GL32C.GL_FRAMEBUFFER, GL32C.GL_COLOR_ATTACHMENT0, GL32C.GL_TEXTURE_2D, texture, 0);
    }

    void activate() {
        GL32C.glBindFramebuffer(GL32C.GL_FRAMEBUFFER, framebuffer);
        GL32C.glViewport(0, 0, width, height);
    }

    /** Copies the image to the window's framebuffer, upside down, as the shader draws y up. */
    void draw(int windowWidth, int windowHeight) {
        GL32C.glBindFramebuffer(GL32C.GL_READ_FRAMEBUFFER, framebuffer);
        GL32C.glBindFramebuffer(GL32C.GL_DRAW_FRAMEBUFFER, 0);
        GL32C.glBlitFramebuffer(0, 0, width, height, 0, windowHeight, windowWidth, 0,
                GL32C.GL_COLOR_BUFFER_BIT, GL32C.GL_LINEAR);
        GL32C.glBindFramebuffer(GL32C.GL_FRAMEBUFFER, 0);
    }

    int getTexture() {
        return texture;
    }

    public void close() {
        GL32C.glDeleteFramebuffers(framebuffer);
        GL32C.glDeleteTextures(texture);
    }
}
