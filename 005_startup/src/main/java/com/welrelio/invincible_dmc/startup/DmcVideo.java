/*
 * Plays a looping startup video through a GL texture. A daemon decoder thread reads JPEG frames
 * through DmcVideoSource, turns them into RGBA buffers and blocks on a bounded queue. On each
 * render-thread frame, draw picks the newest frame whose timestamp is due, uploads it and draws a
 * cover-scaled quad. The two threads share the queue and volatile fields: playbackNanos tells the
 * decoder where playback is so it can skip ahead, while closed and failed end or freeze playback.
 * Each RGBA buffer is owned by one side at a time and freed with stbi_image_free.
 */
package com.welrelio.invincible_dmc.startup;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraftforge.fml.earlydisplay.ElementShader;
import net.minecraftforge.fml.earlydisplay.RenderElement;
import net.minecraftforge.fml.earlydisplay.SimpleBufferBuilder;

import org.lwjgl.opengl.GL32C;
import org.lwjgl.stb.STBImage;
import org.lwjgl.system.Platform;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Plays the startup video by uploading decoded RGBA frames to a texture at their 60 FPS presentation time. */
final class DmcVideo implements AutoCloseable {
    private static final Logger LOGGER = LoggerFactory.getLogger("invincible_dmc/startup-video");
    private static final int TEXTURE_UNIT = 6;
    /**
     * Nanoseconds per frame. Integer division gives 16_666_666 at 60 FPS, so frame boundaries
     * drift by only about 40 ns per second.
     */
    private static final long FRAME_NANOS = 1_000_000_000L / DmcVideoSource.FPS;
    /**
     * Bounded queue of decoded frames in presentation order. put blocks the decoder when the queue
     * is full, which caps native memory at the capacity plus one frame in flight.
     */
    private final ArrayBlockingQueue<Frame> ready;
    private final Thread decoder;
    private final Thread timerResolution;
    private volatile boolean closed;
    private volatile boolean failed;
    /**
     * The poster can be uploaded at this size before the decoder has opened the video. decode
     * rejects a source whose size differs from these values.
     */
    private volatile int width = 1920;
    private volatile int height = 1080;
    private volatile long decoded;
    /**
     * Latest playback position, set by draw and read by the decoder to skip frames that are
     * already late. It stays zero until playback starts.
     */
    private volatile long playbackNanos;
    private int texture;
    private boolean posterAttempted;
    /**
     * System.nanoTime at which playback began. Zero means not started, which several methods test.
     */
    private long origin;
    private long uploaded;
    private long skipped;
    private long lastTimestamp;
    /**
     * Starts at -1 so that a first frame with sequence 0 adds no skips.
     */
    private long lastSequence = -1L;
    private long sampleStart;
    private long sampleUploaded;
    private String phase = "early";

    DmcVideo() {
        this(false);
    }

    DmcVideo(boolean independent) {
        // Queue of decoded frames; larger when the decoder runs independently.
        ready = new ArrayBlockingQueue<>(independent ? 18 : 6);
        // On Windows a thread in a long sleep keeps the high-resolution system timer active.
        timerResolution = Platform.get() == Platform.WINDOWS ? new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException expected) {
                Thread.currentThread().interrupt();
            }
        }, "DMC startup timer resolution") : null;
        if (timerResolution != null) {
            timerResolution.setDaemon(true);
            timerResolution.start();
        }
        decoder = new Thread(this::decode, "DMC startup video decoder");
        decoder.setDaemon(true);
        if (independent) decoder.setPriority(Thread.NORM_PRIORITY + 2);
        decoder.start();
    }

    private void decode() {
        // Loop index across reopenings of the source. Each pass opens a new DmcVideoSource because
        // a source only reads forward.
        long loop = 0;
        try {
            while (!closed) {
                try (DmcVideoSource source = new DmcVideoSource()) {
                    // Every pass must yield the same size, because the texture is allocated once
                    // at width x height.
                    if (width != 0 && (width != source.width || height != source.height)) {
                        throw new IllegalStateException("Video dimensions changed during playback");
                    }
                    width = source.width;
                    height = source.height;
                    // Resyncs to the loop that playback is in, never going backwards. With a
                    // duration of 10 s and playback at 25 s, this gives loop 2 and an offset of 20
                    // s.
                    loop = Math.max(loop, playbackNanos / source.duration);
                    long loopOffset = loop * source.duration;
                    for (int i = 0; i < source.frameCount && !closed; i++) {
                        long due = playbackNanos - loopOffset;
                        // Playback has already passed the end of this loop, so decoding stops and
                        // the source is reopened for a later loop.
                        if (due >= source.duration) break;
                        // When more than two frames behind, this jumps to the last frame at or
                        // before due. binarySearch returns -(insertion)-1 when the value is
                        // missing, so -target-2 is insertion-1. With timestamps 0, 16.7, 33.3 and
                        // 50 ms and due at 40 ms, the insertion point is 3 and target becomes 2.
                        if (due > source.timestamps[i] + 2 * FRAME_NANOS) {
                            int target = Arrays.binarySearch(source.timestamps, due);
                            if (target < 0) target = -target - 2;
                            if (target > i) { source.skipTo(target); i = target; }
                        }
                        // The returned buffer belongs to this thread until ready.put succeeds. If
                        // closing or an interrupt prevents the hand-off, the finally block frees
                        // it.
                        ByteBuffer pixels = source.decodeNext();
                        boolean transferred = false;
                        try {
                            decoded++;
                            if (closed) break;
                            // The sequence counts frames across loops so draw can detect gaps.
                            // Timestamps are shifted by the loop offset so they keep rising across
                            // loops.
                            ready.put(new Frame(loop * source.frameCount + i, loopOffset + source.timestamps[i], pixels));
                            transferred = true;
                        } finally {
                            if (!transferred) STBImage.stbi_image_free(pixels);
                        }
                    }
                    // This also runs after the break for a late loop, so the next pass starts at
                    // the following loop.
                    loop++;
                }
            }
        } catch (InterruptedException exception) {
            // An interrupt without closed marks failure. draw then starts with whatever frames
            // remain and keeps showing the last one uploaded.
            if (!closed) { failed = true; LOGGER.warn("DMC video decoder interrupted; retaining the last image and live loading progress", exception); }
            Thread.currentThread().interrupt();
        } catch (Exception | LinkageError exception) {
            if (!closed) { failed = true; LOGGER.error("Cannot decode {} ; retaining the last image and live loading progress", DmcVideoSource.RESOURCE, exception); }
        } finally {
            // If closing, frees frames still queued, including any put after close had already
            // drained the queue.
            if (closed) releaseQueue();
        }
    }

    /**
     * Runs on the render thread and returns true only if a textured quad was drawn. It first
     * uploads the poster once, then starts the clock when enough frames are buffered, then uploads
     * the newest due frame.
     */
    boolean draw(SimpleBufferBuilder buffer, RenderElement.DisplayContext context, float w, float h) {
        if (closed) return false;
        if (!posterAttempted) {
            posterAttempted = true;
            try {
                ByteBuffer poster = DmcVideoSource.decodePoster();
                try { upload(poster); } finally { STBImage.stbi_image_free(poster); }
            } catch (IOException | RuntimeException exception) {
                LOGGER.warn("Cannot show startup poster; waiting for the original video frames", exception);
            }
        }
        long now = System.nanoTime();
        // The clock starts once three frames are buffered, giving the decoder a lead. After a
        // failure, any remaining frames are enough.
        if (origin == 0 && (ready.size() >= 3 || failed && !ready.isEmpty())) {
            origin = now;
            sampleStart = now;
            LOGGER.info("Playing Vergil at {}x{}, original {} FPS; asynchronous full-frame decode",
                    width, height, DmcVideoSource.FPS);
        }
        if (origin != 0) {
            // Select frames half a frame ahead so a frame due just after this draw is not shown one frame late.
            long due = now - origin + FRAME_NANOS / 2;
            // Published for the decoder's skip logic.
            playbackNanos = due;
            Frame selected = null;
            // Drains every due frame, keeps only the newest and frees the others. At 40 ms after
            // origin, due is about 48.3 ms, so if frames at 0, 16.7 and 33.3 ms are queued, only
            // the 33.3 ms frame is uploaded.
            while (ready.peek() != null && ready.peek().timestamp <= due) {
                if (selected != null) selected.close();
                selected = ready.poll();
            }
            if (selected != null) try {
                upload(selected.pixels);
                // A jump in sequence counts the missing frames as late: going from 5 to 8 adds 2.
                skipped += Math.max(0, selected.sequence - lastSequence - 1);
                lastSequence = selected.sequence;
                lastTimestamp = selected.timestamp;
                uploaded++;
            } finally { selected.close(); }
            // Every 5 s, logs the upload rate over the window and then resets the window.
            if (now - sampleStart >= 5_000_000_000L) {
                LOGGER.info("DMC video {}: {} unique frames in {} ms ({} FPS), late frames since start={}",
                        phase, uploaded - sampleUploaded, TimeUnit.NANOSECONDS.toMillis(now - sampleStart),
                        String.format(Locale.ROOT, "%.2f", (uploaded - sampleUploaded) * 1e9 / (now - sampleStart)),
                        skipped);
                sampleStart = now;
                sampleUploaded = uploaded;
            }
        }
        // Nothing can be drawn until the poster or a first frame has been uploaded.
        if (texture == 0) return false;
        // Draw from a dedicated texture unit and restore the previous unit and binding afterwards.
        int active = GL32C.glGetInteger(GL32C.GL_ACTIVE_TEXTURE);
        GL32C.glActiveTexture(GL32C.GL_TEXTURE0 + TEXTURE_UNIT);
        int binding = GL32C.glGetInteger(GL32C.GL_TEXTURE_BINDING_2D);
        try {
            GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, texture);
            context.elementShader().updateTextureUniform(TEXTURE_UNIT);
            context.elementShader().updateRenderTypeUniform(ElementShader.RenderType.TEXTURE);
            // Preserve the video aspect and cover the GUI exactly instead of distorting or pillarboxing.
            float scale = Math.max(w / width, h / height);
            float u = (1.0f - w / (width * scale)) * 0.5f;
            float v = (1.0f - h / (height * scale)) * 0.5f;
            buffer.begin(SimpleBufferBuilder.Format.POS_TEX_COLOR, SimpleBufferBuilder.Mode.QUADS);
            vertex(buffer, 0, 0, u, v);
            vertex(buffer, w, 0, 1 - u, v);
            vertex(buffer, 0, h, u, 1 - v);
            vertex(buffer, w, h, 1 - u, 1 - v);
            buffer.draw();
        } finally {
            GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, binding);
            GL32C.glActiveTexture(active);
        }
        return true;
    }

    /**
     * Uploads one full RGBA frame of width x height. It allocates the texture on first use and
     * updates it in place afterwards. All GL state it touches is saved first and restored in the
     * finally block, so surrounding rendering sees no change.
     */
    private void upload(ByteBuffer pixels) {
        int active = GL32C.glGetInteger(GL32C.GL_ACTIVE_TEXTURE);
        GL32C.glActiveTexture(GL32C.GL_TEXTURE0 + TEXTURE_UNIT);
        int binding = GL32C.glGetInteger(GL32C.GL_TEXTURE_BINDING_2D);
        int alignment = GL32C.glGetInteger(GL32C.GL_UNPACK_ALIGNMENT);
        int rowLength = GL32C.glGetInteger(GL32C.GL_UNPACK_ROW_LENGTH);
        int skipRows = GL32C.glGetInteger(GL32C.GL_UNPACK_SKIP_ROWS);
        int skipPixels = GL32C.glGetInteger(GL32C.GL_UNPACK_SKIP_PIXELS);
        int unpackBuffer = GL32C.glGetInteger(GL32C.GL_PIXEL_UNPACK_BUFFER_BINDING);
        try {
            // Unbinding any pixel unpack buffer makes GL read from the client buffer instead of
            // treating the pointer as an offset. The default unpack parameters make it read the
            // rows tightly packed.
            GL32C.glBindBuffer(GL32C.GL_PIXEL_UNPACK_BUFFER, 0);
            GL32C.glPixelStorei(GL32C.GL_UNPACK_ALIGNMENT, 1);
            GL32C.glPixelStorei(GL32C.GL_UNPACK_ROW_LENGTH, 0);
            GL32C.glPixelStorei(GL32C.GL_UNPACK_SKIP_ROWS, 0);
            GL32C.glPixelStorei(GL32C.GL_UNPACK_SKIP_PIXELS, 0);
            if (texture == 0) {
                texture = GL32C.glGenTextures();
                GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, texture);
                GL32C.glTexImage2D(GL32C.GL_TEXTURE_2D, 0, GL32C.GL_RGBA8, width, height, 0,
                        GL32C.GL_RGBA, GL32C.GL_UNSIGNED_BYTE, pixels);
                GL32C.glTexParameteri(GL32C.GL_TEXTURE_2D, GL32C.GL_TEXTURE_MIN_FILTER, GL32C.GL_LINEAR);
                GL32C.glTexParameteri(GL32C.GL_TEXTURE_2D, GL32C.GL_TEXTURE_MAG_FILTER, GL32C.GL_LINEAR);
                GL32C.glTexParameteri(GL32C.GL_TEXTURE_2D, GL32C.GL_TEXTURE_WRAP_S, GL32C.GL_CLAMP_TO_EDGE);
                GL32C.glTexParameteri(GL32C.GL_TEXTURE_2D, GL32C.GL_TEXTURE_WRAP_T, GL32C.GL_CLAMP_TO_EDGE);
            } else {
                GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, texture);
                GL32C.glTexSubImage2D(GL32C.GL_TEXTURE_2D, 0, 0, 0, width, height,
                        GL32C.GL_RGBA, GL32C.GL_UNSIGNED_BYTE, pixels);
            }
        } finally {
            GL32C.glPixelStorei(GL32C.GL_UNPACK_ALIGNMENT, alignment);
            GL32C.glPixelStorei(GL32C.GL_UNPACK_ROW_LENGTH, rowLength);
            GL32C.glPixelStorei(GL32C.GL_UNPACK_SKIP_ROWS, skipRows);
            GL32C.glPixelStorei(GL32C.GL_UNPACK_SKIP_PIXELS, skipPixels);
            GL32C.glBindBuffer(GL32C.GL_PIXEL_UNPACK_BUFFER, unpackBuffer);
            GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, binding);
            GL32C.glActiveTexture(active);
        }
    }

    private static void vertex(SimpleBufferBuilder buffer, float x, float y, float u, float v) {
        buffer.pos(x, y).tex(u, v).colour(0xFFFFFFFF).endVertex();
    }

    /**
     * Resets the rate sample and labels later log lines. It leaves the texture, queue and clock
     * untouched, so playback continues without a jump.
     */
    void handedOff() {
        phase = "resource-overlay";
        sampleStart = System.nanoTime();
        sampleUploaded = uploaded;
        LOGGER.info("DMC video handed off to Minecraft; preserving decoder, texture and playback position");
    }

    long uploadedFrames() { return uploaded; }

    long decodedFrames() { return decoded; }

    int queuedFrames() { return ready.size(); }

    /**
     * Returns the next frame boundary after now on the playback clock. With 16.67 ms frames, now
     * at 40 ms after origin gives 2 + 1 frames, so origin + 50 ms. Before playback starts, it
     * returns one frame from now.
     */
    long nextPresentationNanos(long now) {
        if (origin == 0) return now + FRAME_NANOS;
        return origin + (Math.max(0L, now - origin) / FRAME_NANOS + 1) * FRAME_NANOS;
    }

    /** Number of frames skipped because they were not displayed before a later frame was due. */
    long lateFrames() {
        return skipped;
    }

    /**
     * How far playback is ahead of the timestamp of the last uploaded frame. Returns
     * Long.MAX_VALUE until playback starts.
     */
    long presentationLagNanos() {
        return origin == 0 ? Long.MAX_VALUE : System.nanoTime() - origin - lastTimestamp;
    }

    int textureId() { return texture; }

    boolean failed() { return failed; }

    /**
     * Also true while only the Windows timer thread is still alive.
     */
    boolean decoderAlive() { return decoder.isAlive() || timerResolution != null && timerResolution.isAlive(); }

    private record Frame(long sequence, long timestamp, ByteBuffer pixels) implements AutoCloseable {
        @Override
        public void close() {
            STBImage.stbi_image_free(pixels);
        }
    }

    /**
     * Frees every queued frame. Both the decoder and close may call it, since poll hands each
     * frame to exactly one caller.
     */
    private void releaseQueue() {
        Frame frame;
        while ((frame = ready.poll()) != null) frame.close();
    }

    @Override
    public void close() {
        // Setting closed before the interrupt lets the decoder treat the interrupt as shutdown and
        // skip the failure log.
        if (closed) return;
        closed = true;
        // The interrupt wakes a decoder blocked in ready.put. Both joins have time limits, so
        // close cannot wait indefinitely.
        decoder.interrupt();
        if (timerResolution != null) timerResolution.interrupt();
        try {
            decoder.join(2_000L);
            if (timerResolution != null) timerResolution.join(1_000L);
        } catch (InterruptedException exception) {
            Thread.currentThread().interrupt();
        }
        if (decoder.isAlive()) LOGGER.warn("DMC video decoder is still finishing; it will release its owned buffers on exit");
        // Frees the frames left in the queue. A decoder that is still running frees its own
        // in-flight buffer, and on exit anything it queued later.
        releaseQueue();
        // Deleting the texture needs the GL context to be current on this thread.
        if (texture != 0) GL32C.glDeleteTextures(texture);
        texture = 0;
        LOGGER.info("DMC video closed: decoded={}, displayed={}, late={}, decoderStopped={}",
                decoded, uploaded, skipped, !decoder.isAlive());
    }
}
