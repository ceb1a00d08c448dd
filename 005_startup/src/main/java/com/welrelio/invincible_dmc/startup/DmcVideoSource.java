/*
 * Parses a packed video stream. It starts with a header holding size, frame count, a 60/1 rate and
 * duration in nanoseconds. An index of per-frame timestamps and byte lengths follows, then the
 * JPEG payloads back to back. The constructor validates the header and reads the whole index,
 * after which decodeNext and skipTo move forward through the payloads only, so restarting needs a
 * new instance. Each decoded frame comes back as an RGBA buffer from STB that the caller must
 * free.
 */
package com.welrelio.invincible_dmc.startup;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

import org.lwjgl.stb.STBImage;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

/** Reader for the bundled startup video: an indexed sequence of JPEG frames at 60 FPS. */
final class DmcVideoSource implements AutoCloseable {
    static final String RESOURCE = "/assets/invincible_dmc/video/vergil.dmcvideo";
    static final String POSTER = "/assets/invincible_dmc/video/vergil-poster.jpg";
    static final int FPS = 60;
    private final DataInputStream input;
    private final ReadableByteChannel channel;
    private ByteBuffer encoded;
    final int width;
    final int height;
    final int frameCount;
    final int numerator;
    final int denominator;
    final long duration;
    final long[] timestamps;
    private final int[] lengths;
    private int cursor;

    DmcVideoSource() throws IOException {
        this(openResource());
    }

    DmcVideoSource(InputStream stream) throws IOException {
        // Uses a 1 MiB buffer. The channel wraps the same stream, so index reads and payload reads
        // share one position.
        input = new DataInputStream(new BufferedInputStream(stream, 1 << 20));
        channel = Channels.newChannel(input);
        try {
            // Expects a magic value, then format version 1.
            if (input.readInt() != 0x444D4356 || input.readInt() != 1) {
                throw new IOException("Unsupported DMC video header");
            }
            width = input.readInt();
            height = input.readInt();
            frameCount = input.readInt();
            numerator = input.readInt();
            denominator = input.readInt();
            duration = input.readLong();
            // Caps each side at 4096 and the total at 8,294,400 pixels. It also allows at most
            // 3600 frames, which at 60 FPS is the same 60 s as the duration cap in nanoseconds.
            if (width <= 0 || height <= 0 || width > 4096 || height > 4096
                    || (long) width * height > 8_294_400L
                    || frameCount < 1 || frameCount > 3_600 || numerator != FPS || denominator != 1
                    || duration <= 0 || duration > 60_000_000_000L) {
                throw new IOException("Invalid video dimensions, duration, frame count or original 60 FPS cadence");
            }
            timestamps = new long[frameCount];
            lengths = new int[frameCount];
            int maximum = 0;
            for (int i = 0; i < frameCount; i++) {
                timestamps[i] = input.readLong();
                lengths[i] = input.readInt();
                // Timestamps must start at 0, rise strictly and stay below duration, which the
                // binary search in DmcVideo relies on. Lengths must be between 4 bytes and 2 MiB.
                if (timestamps[i] < 0 || timestamps[i] >= duration || i == 0 && timestamps[i] != 0
                        || i > 0 && timestamps[i] <= timestamps[i - 1] || lengths[i] < 4
                        || lengths[i] > 2 * 1024 * 1024) {
                    throw new IOException("Invalid video index at frame " + i);
                }
                maximum = Math.max(maximum, lengths[i]);
            }
            // One native buffer, sized to the largest frame, is reused for every payload.
            encoded = MemoryUtil.memAlloc(maximum);
        } catch (IOException | RuntimeException | Error failure) {
            input.close();
            throw failure;
        }
    }

    private static InputStream openResource() throws IOException {
        InputStream stream = DmcVideoSource.class.getResourceAsStream(RESOURCE);
        if (stream == null) throw new IOException("Missing video: " + RESOURCE);
        return stream;
    }

    static ByteBuffer decodePoster() throws IOException {
        try (InputStream stream = DmcVideoSource.class.getResourceAsStream(POSTER)) {
            if (stream == null) throw new IOException("Missing startup poster: " + POSTER);
            // Reading one byte past the 2 MiB cap detects an oversized resource without loading
            // all of it.
            byte[] bytes = stream.readNBytes(2 * 1024 * 1024 + 1);
            if (bytes.length > 2 * 1024 * 1024) throw new IOException("Oversized startup poster");
            ByteBuffer encoded = MemoryUtil.memAlloc(bytes.length);
            try (MemoryStack stack = MemoryStack.stackPush()) {
                encoded.put(bytes).flip();
                IntBuffer x = stack.mallocInt(1), y = stack.mallocInt(1), c = stack.mallocInt(1);
                // The size is checked from the image header before the full decode. It must equal
                // 1920x1080, which DmcVideo uses for its first upload.
                if (!STBImage.stbi_info_from_memory(encoded, x, y, c) || x.get(0) != 1920 || y.get(0) != 1080) {
                    throw new IOException("Startup poster must match the 1920x1080 video");
                }
                // Requesting 4 channels forces RGBA output whatever the JPEG holds. The pixel
                // buffer goes to the caller to free, while the encoded copy is freed below.
                ByteBuffer pixels = STBImage.stbi_load_from_memory(encoded, x, y, c, 4);
                if (pixels == null) throw new IOException("Startup poster decode failed: " + STBImage.stbi_failure_reason());
                return pixels;
            } finally {
                MemoryUtil.memFree(encoded);
            }
        }
    }

    /**
     * Reads exactly the current frame's length into the reused buffer, looping because a channel
     * read may return fewer bytes. It then decodes the frame to RGBA and advances cursor only on
     * success.
     */
    ByteBuffer decodeNext() throws IOException {
        if (cursor == frameCount) throw new EOFException("End of DMC video");
        encoded.clear().limit(lengths[cursor]);
        while (encoded.hasRemaining()) if (channel.read(encoded) < 0) throw new EOFException("Truncated video frame " + cursor);
        encoded.flip();
        try (MemoryStack stack = MemoryStack.stackPush()) {
            IntBuffer x = stack.mallocInt(1), y = stack.mallocInt(1), c = stack.mallocInt(1);
            if (!STBImage.stbi_info_from_memory(encoded, x, y, c) || x.get(0) != width || y.get(0) != height) {
                throw new IOException("Invalid JPEG dimensions at frame " + cursor);
            }
            ByteBuffer pixels = STBImage.stbi_load_from_memory(encoded, x, y, c, 4);
            if (pixels == null) throw new IOException("Video decode failed at frame " + cursor + ": " + STBImage.stbi_failure_reason());
            cursor++;
            return pixels;
        }
    }

    void skipTo(int frame) throws IOException {
        // Allows forward seeks only. A frame equal to frameCount positions the stream at its end,
        // after which decodeNext throws EOFException.
        if (frame < cursor || frame > frameCount) throw new IOException("Invalid forward video seek: " + frame);
        long bytes = 0;
        // Sums the payload lengths to skip without decoding: going from cursor 3 to frame 6 with
        // lengths of 5, 6 and 7 KB skips 18 KB. skipNBytes throws EOFException if the stream ends
        // first.
        for (int i = cursor; i < frame; i++) bytes += lengths[i];
        input.skipNBytes(bytes);
        cursor = frame;
    }

    @Override
    public void close() throws IOException {
        // The native buffer is freed even if closing the stream throws. It is then nulled so a
        // second close does not free it again.
        try { input.close(); } finally { if (encoded != null) MemoryUtil.memFree(encoded); encoded = null; }
    }
}
