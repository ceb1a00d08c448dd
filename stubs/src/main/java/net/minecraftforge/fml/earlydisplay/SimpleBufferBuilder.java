// Stand-in for Forge's SimpleBufferBuilder: only what the modpack calls.
package net.minecraftforge.fml.earlydisplay;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import org.lwjgl.opengl.GL32C;
import org.lwjgl.system.MemoryUtil;

/**
 * Collects vertices (position, uv, ABGR colour: 20 bytes each) and draws them as quads, each
 * four vertices TL, TR, BL, BR as the triangles (0,1,2) and (1,3,2).
 */
public class SimpleBufferBuilder implements Closeable {
    private static final int STRIDE = 20;
    private static int vertexArray, vertexBuffer, indexBuffer;
    private ByteBuffer data;
    private int vertices;

    public enum Format { POS_TEX_COLOR }

    public enum Mode { QUADS }

    public SimpleBufferBuilder(int capacity) {
        data = MemoryUtil.memAlloc(Math.max(capacity, STRIDE));
    }

    /**
     * The format and mode are ignored here: every vertex is written as position, uv and colour and
     * drawn as quads, while Forge's builder takes its vertex layout and primitive from these
     * arguments.
     */
    public SimpleBufferBuilder begin(Format format, Mode mode) {
        data.clear();
        vertices = 0;
        return this;
    }

    private void ensure(int bytes) {
        if (data.remaining() < bytes) data = MemoryUtil.memRealloc(data, data.capacity() * 2);
    }

    public SimpleBufferBuilder pos(float x, float y) {
        ensure(STRIDE);
        data.putFloat(x).putFloat(y);
        return this;
    }

    public SimpleBufferBuilder tex(float u, float v) {
        data.putFloat(u).putFloat(v);
        return this;
    }

    public SimpleBufferBuilder colour(int packedAbgr) {
        data.putInt(packedAbgr);
        return this;
    }

    public SimpleBufferBuilder endVertex() {
        vertices++;
        return this;
    }

    public void draw() {
        int quads = vertices / 4;
        if (quads == 0) return;
        if (vertexArray == 0) {
            vertexArray = GL32C.glGenVertexArrays();
            vertexBuffer = GL32C.glGenBuffers();
            indexBuffer = GL32C.glGenBuffers();
            GL32C.glBindVertexArray(vertexArray);
            GL32C.glBindBuffer(GL32C.GL_ARRAY_BUFFER, vertexBuffer);
            GL32C.glBindBuffer(GL32C.GL_ELEMENT_ARRAY_BUFFER, indexBuffer);
            GL32C.glVertexAttribPointer(0, 2, GL32C.GL_FLOAT, false, STRIDE, 0);
            GL32C.glVertexAttribPointer(1, 2, GL32C.GL_FLOAT, false, STRIDE, 8);
            GL32C.glVertexAttribPointer(2, 4, GL32C.GL_UNSIGNED_BYTE, true, STRIDE, 16);
            for (int attribute = 0; attribute < 3; attribute++) GL32C.glEnableVertexAttribArray(attribute);
        }
        IntBuffer indices = MemoryUtil.memAllocInt(quads * 6);
        for (int quad = 0; quad < quads; quad++) {
            int first = quad * 4;
            indices.put(first).put(first + 1).put(first + 2).put(first + 1).put(first + 3).put(first + 2);
        }
        indices.flip();
        data.flip();
        GL32C.glBindVertexArray(vertexArray);
        GL32C.glBindBuffer(GL32C.GL_ARRAY_BUFFER, vertexBuffer);
        GL32C.glBufferData(GL32C.GL_ARRAY_BUFFER, data, GL32C.GL_STREAM_DRAW);
        GL32C.glBufferData(GL32C.GL_ELEMENT_ARRAY_BUFFER, indices, GL32C.GL_STREAM_DRAW);
        GL32C.glDrawElements(GL32C.GL_TRIANGLES, quads * 6, GL32C.GL_UNSIGNED_INT, 0);
        GL32C.glBindVertexArray(0);
        MemoryUtil.memFree(indices);
        data.clear();
        vertices = 0;
    }

    @Override
    public void close() {
        MemoryUtil.memFree(data);
    }

    /** Frees the GL objects all builders share; the context that made them must be current. */
    public static void destroy() {
        if (vertexArray == 0) return;
        GL32C.glDeleteVertexArrays(vertexArray);
        GL32C.glDeleteBuffers(vertexBuffer);
        GL32C.glDeleteBuffers(indexBuffer);
        vertexArray = 0;
    }
}
