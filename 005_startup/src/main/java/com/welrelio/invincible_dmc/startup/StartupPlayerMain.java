/*
 * Runs as a separate process that shows a startup video window and reports to its parent over
 * standard streams: progress lines arrive on stdin, and tab-separated status lines leave on
 * stdout, each prefixed with DMC_PLAYER. main starts a daemon writer thread that drains the
 * bounded STATUS queue, then run parses eight arguments, starts a stdin reader thread, opens a
 * hidden GLFW window and loops, rendering StartupTheme into an offscreen texture that is copied to
 * the window. The reader thread and the render loop share the volatile fields running, snapshot,
 * prepareFade and fadeRequested. The window appears once the first video texture exists, and the
 * loop ends after a completed fade, STOP, a closed pipe, a closed window or the death of the
 * parent.
 */
package com.welrelio.invincible_dmc.startup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraftforge.fml.earlydisplay.ColourScheme;
import net.minecraftforge.fml.earlydisplay.ElementShader;
import net.minecraftforge.fml.earlydisplay.RenderElement;
import net.minecraftforge.fml.earlydisplay.SimpleBufferBuilder;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL32C;
import org.lwjgl.system.MemoryUtil;

public final class StartupPlayerMain {
    /**
     * Holds at most 32 pending lines between status callers and the writer thread; see status for
     * how overflow is handled.
     */
    private static final ArrayBlockingQueue<String> STATUS = new ArrayBlockingQueue<>(32);
    /**
     * Cleared by main once run returns, so the writer drains what is left and then exits.
     */
    private static volatile boolean reporting = true;
    /**
     * Written by both the reader thread and the render loop; clearing it from either side stops
     * the other side on its next check.
     */
    private volatile boolean running = true;
    private volatile boolean prepareFade;
    private volatile boolean fadeRequested;
    /**
     * Length of the closing fade in nanoseconds, 0.45 s.
     */
    private static final long FADE_NANOS = 450_000_000L;
    private volatile LoadingSnapshot snapshot = LoadingSnapshot.initial();

    public static void main(String[] args) {
        Thread output = new Thread(() -> {
            // The loop continues while anything is still queued after reporting is cleared, so
            // final lines such as STOPPED or ERROR are not lost, within the 300 ms join below.
            while (reporting || !STATUS.isEmpty()) {
                try {
                    String line = STATUS.poll(100, TimeUnit.MILLISECONDS);
                    if (line != null) {
                        System.out.println("DMC_PLAYER\t" + line);
                        System.out.flush();
                    }
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }, "DMC independent status writer");
        output.setDaemon(true);
        output.start();
        boolean failed = false;
        try {
            new StartupPlayerMain().run(args);
        } catch (Throwable failure) {
            status("ERROR\t" + failure);
            failure.printStackTrace(System.err);
            failed = true;
        } finally {
            // The writer is a daemon, so the bounded join gives it at most 300 ms to flush before
            // the JVM may exit.
            reporting = false;
            try { output.join(300); } catch (InterruptedException interrupted) { Thread.currentThread().interrupt(); }
        }
        // Exit code 1 tells the parent that the player failed; a normal return ends with the JVM's
        // default exit.
        if (failed) System.exit(1);
    }

    /**
     * Each stdin line is either a control word or an encoded LoadingSnapshot that replaces the
     * field the theme reads on every frame. STOP, end of stream or a decode error ends reading and
     * sets running to false, which also ends the render loop.
     */
    private void readProgress() {
        try (BufferedReader input = new BufferedReader(
                new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            String line;
            while (running && (line = input.readLine()) != null && !line.equals("STOP")) {
                // Lines longer than 2048 characters are rejected, so an oversized message ends the
                // player through the catch below.
                if (line.length() > 2048) throw new IllegalArgumentException("Oversized progress message");
                if (line.equals("PREPARE_FADE")) prepareFade = true;
                else if (line.equals("FADE")) fadeRequested = true;
                else snapshot = LoadingSnapshot.decode(line);
            }
        } catch (Exception failure) {
            // When running is already false, the shutdown was deliberate and the pipe error is not
            // reported.
            if (running) status("ERROR\tProgress pipe closed: " + failure);
        } finally {
            running = false;
        }
    }

    /**
     * Expected arguments are: parent process id, two strings handed unchanged to StartupTheme,
     * window x, y, width and height, and a focus flag. Parsing errors propagate to main, which
     * reports ERROR and exits with 1.
     */
    private void run(String[] args) throws Exception {
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY + 2);
        if (args.length != 8) throw new IllegalArgumentException("Expected parent, versions and window bounds");
        // orElseThrow fails at once if no process with that id is visible; later the parent is
        // polled twice per second through isAlive.
        ProcessHandle parent = ProcessHandle.of(Long.parseLong(args[0])).orElseThrow();
        int x = Integer.parseInt(args[3]), y = Integer.parseInt(args[4]);
        int initialWidth = Integer.parseInt(args[5]), initialHeight = Integer.parseInt(args[6]);
        boolean focus = Boolean.parseBoolean(args[7]);

        Thread input = new Thread(this::readProgress, "DMC independent progress reader");
        input.setDaemon(true);
        input.start();

        GLFWErrorCallback errors = GLFWErrorCallback.createPrint(System.err);
        errors.set();
        long window = 0;
        ElementShader shader = null;
        int framebuffer = 0, targetTexture = 0;
        try {
            if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW initialization failed");
            GLFW.glfwDefaultWindowHints();
            GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3);
            GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 2);
            GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE);
            GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE);
            // The window stays hidden until a video texture exists, so no black or empty frame is
            // ever shown.
            GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
            GLFW.glfwWindowHint(GLFW.GLFW_FOCUS_ON_SHOW, focus ? GLFW.GLFW_TRUE : GLFW.GLFW_FALSE);
            window = GLFW.glfwCreateWindow(initialWidth, initialHeight, "Devil MineCraft — Loading", MemoryUtil.NULL, MemoryUtil.NULL);
            if (window == MemoryUtil.NULL) throw new IllegalStateException("Independent player window could not be created");
            // Sets a minimum size of 320 by 180 and no maximum size.
            GLFW.glfwSetWindowSizeLimits(window, 320, 180, GLFW.GLFW_DONT_CARE, GLFW.GLFW_DONT_CARE);
            GLFW.glfwSetWindowPos(window, x, y);
            GLFW.glfwMakeContextCurrent(window);
            GL.createCapabilities();
            // With vsync off, frame timing comes only from pacer.await at the end of each loop.
            GLFW.glfwSwapInterval(0);

            shader = new ElementShader();
            shader.init();
            // The render target is a texture attached to a framebuffer; its storage is allocated
            // in the loop once a nonzero framebuffer size is known.
            framebuffer = GL32C.glGenFramebuffers();
            targetTexture = GL32C.glGenTextures();
            GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, targetTexture);
            GL32C.glTexParameteri(GL32C.GL_TEXTURE_2D, GL32C.GL_TEXTURE_MIN_FILTER, GL32C.GL_NEAREST);
            GL32C.glTexParameteri(GL32C.GL_TEXTURE_2D, GL32C.GL_TEXTURE_MAG_FILTER, GL32C.GL_NEAREST);
            int width = 0, height = 0;
            int[] fw = new int[1], fh = new int[1], wx = new int[1], wy = new int[1], ww = new int[1], wh = new int[1];
            boolean shown = false, prepared = false, floating = false;
            long preparedAt = 0, fadeStarted = 0, fadeFrames = 0;
            int intermediateOpacities = 0;
            String lastWindow = "";
            long started = System.nanoTime();
            long nextStatus = started;
            try (FramePacer pacer = new FramePacer();
                 SimpleBufferBuilder buffer = new SimpleBufferBuilder(65536);
                 StartupTheme theme = new StartupTheme(args[1], args[2], List.of(), () -> snapshot, true)) {
                while (running && !GLFW.glfwWindowShouldClose(window)) {
                    GLFW.glfwPollEvents();
                    GLFW.glfwGetFramebufferSize(window, fw, fh);
                    // A minimized window can report a zero size; drawing is skipped then, but the
                    // fade and status logic below still runs.
                    if (fw[0] > 0 && fh[0] > 0) {
                        // Storage is reallocated only when the size changes, for example when a
                        // resize from 1280x720 to 1920x1080 sets new GL_RGBA8 storage of that
                        // size.
                        if (width != fw[0] || height != fh[0]) {
                            width = fw[0]; height = fh[0];
                            GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, targetTexture);
                            GL32C.glTexImage2D(GL32C.GL_TEXTURE_2D, 0, GL32C.GL_RGBA8, width, height, 0,
                                    GL32C.GL_RGBA, GL32C.GL_UNSIGNED_BYTE, (ByteBuffer) null);
                            GL32C.glBindFramebuffer(GL32C.GL_FRAMEBUFFER, framebuffer);
                            GL32C.glFramebufferTexture2D(GL32C.GL_FRAMEBUFFER, GL32C.GL_COLOR_ATTACHMENT0,
                                    GL32C.GL_TEXTURE_2D, targetTexture, 0);
                            if (GL32C.glCheckFramebufferStatus(GL32C.GL_FRAMEBUFFER) != GL32C.GL_FRAMEBUFFER_COMPLETE) {
                                throw new IllegalStateException("Incomplete independent player framebuffer");
                            }
                        }
                        GL32C.glBindFramebuffer(GL32C.GL_FRAMEBUFFER, framebuffer);
                        GL32C.glViewport(0, 0, width, height);
                        GL32C.glClearColor(0, 0, 0, 1);
                        GL32C.glClear(GL32C.GL_COLOR_BUFFER_BIT);
                        GL32C.glEnable(GL32C.GL_BLEND);
                        GL32C.glBlendFunc(GL32C.GL_SRC_ALPHA, GL32C.GL_ONE_MINUS_SRC_ALPHA);
                        shader.activate();
                        shader.updateScreenSizeUniform(width, height);
                        theme.render(buffer, new RenderElement.DisplayContext(width, height, 1, shader, ColourScheme.BLACK, null), 0);
                        // Errors from the theme or its video are turned into an exception, so
                        // failures end the player instead of leaving a frozen picture.
                        if (theme.failed() || theme.video().failed()) throw new IllegalStateException("Independent video renderer failed");
                        shader.clear();
                        // Copy the offscreen image to the window, flipped vertically.
                        GL32C.glBindFramebuffer(GL32C.GL_DRAW_FRAMEBUFFER, 0);
                        // Swapping the destination y coordinates, 0 with height, flips the image
                        // vertically during the copy.
                        GL32C.glBlitFramebuffer(0, 0, width, height, 0, height, width, 0,
                                GL32C.GL_COLOR_BUFFER_BIT, GL32C.GL_NEAREST);
                        GL32C.glBindFramebuffer(GL32C.GL_FRAMEBUFFER, 0);
                        GLFW.glfwSwapBuffers(window);
                        // The first frame with a nonzero video texture shows the window and
                        // reports FIRST_PICTURE with the elapsed nanoseconds and the count of
                        // uploaded frames, followed by READY.
                        if (!shown && theme.video().textureId() != 0) {
                            GLFW.glfwShowWindow(window);
                            shown = true;
                            status("FIRST_PICTURE\t" + (System.nanoTime() - started) + "\t" + theme.video().uploadedFrames());
                            status("READY");
                        }
                    }
                    long now = System.nanoTime();
                    // The fade setup runs once, and only after the window is visible; FADE_READY
                    // tells the parent it may now send FADE.
                    if (shown && prepareFade && !prepared) {
                        // A focused player window is kept on top while the fade is pending.
                        floating = GLFW.glfwGetWindowAttrib(window, GLFW.GLFW_FOCUSED) == GLFW.GLFW_TRUE;
                        if (floating) GLFW.glfwSetWindowAttrib(window, GLFW.GLFW_FLOATING, GLFW.GLFW_TRUE);
                        prepared = true;
                        preparedAt = now;
                        status("FADE_READY");
                    }
                    // When a floating window loses focus, it drops the on-top state, so it does
                    // not cover what the user switched to.
                    if (floating && GLFW.glfwGetWindowAttrib(window, GLFW.GLFW_FOCUSED) == GLFW.GLFW_FALSE) {
                        GLFW.glfwSetWindowAttrib(window, GLFW.GLFW_FLOATING, GLFW.GLFW_FALSE);
                        floating = false;
                    }
                    if (prepared && fadeRequested) {
                        if (fadeStarted == 0) {
                            fadeStarted = now;
                            fadeFrames = theme.video().uploadedFrames();
                            status("FADE_STARTED");
                        }
                        // t runs from 0 to 1 over FADE_NANOS, and opacity follows 1 minus
                        // smoothstep. At t = 0.25 the opacity is 1 − 0.0625 × 2.5 = 0.84375; at t
                        // = 0.5 it is 0.5.
                        float t = Math.min(1f, (now - fadeStarted) / (float) FADE_NANOS);
                        GLFW.glfwSetWindowOpacity(window, 1f - t * t * (3f - 2f * t));
                        float actual = GLFW.glfwGetWindowOpacity(window);
                        // Counts frames where the platform really applied a partial opacity, which
                        // is reported in FADE_DONE.
                        if (actual > .01f && actual < .99f) intermediateOpacities++;
                        // At the end, FADE_DONE reports the duration, the frames uploaded during
                        // the fade, the intermediate-opacity count and focus, then the loop ends.
                        if (t >= 1f) {
                            boolean focused = GLFW.glfwGetWindowAttrib(window, GLFW.GLFW_FOCUSED) == GLFW.GLFW_TRUE;
                            if (floating) GLFW.glfwSetWindowAttrib(window, GLFW.GLFW_FLOATING, GLFW.GLFW_FALSE);
                            status("FADE_DONE\t" + (now - fadeStarted) + "\t" + (theme.video().uploadedFrames() - fadeFrames)
                                    + "\t" + intermediateOpacities + "\t" + focused);
                            running = false;
                        }
                    } else if (prepared && now - preparedAt > 2_000_000_000L) {
                        // No fade arrived in time; drop the always-on-top state.
                        if (floating) GLFW.glfwSetWindowAttrib(window, GLFW.GLFW_FLOATING, GLFW.GLFW_FALSE);
                        floating = false;
                    }
                    // Runs at most every 500 ms: it checks the parent, enforces the 30 s limit for
                    // the first picture and reports video counters.
                    if (now >= nextStatus) {
                        // break skips pacing and leads straight to the STOPPED report and cleanup.
                        if (!parent.isAlive()) break;
                        if (!shown && now - started > 30_000_000_000L) throw new IllegalStateException("Video initialization timed out");
                        status("FRAMES\t" + theme.video().uploadedFrames() + "\t" + now + "\t" + theme.video().lateFrames()
                                + "\t" + theme.video().decodedFrames() + "\t" + theme.video().queuedFrames());
                        GLFW.glfwGetWindowPos(window, wx, wy);
                        GLFW.glfwGetWindowSize(window, ww, wh);
                        String bounds = "WINDOW\t" + wx[0] + "\t" + wy[0] + "\t" + ww[0] + "\t" + wh[0] + "\t"
                                + (GLFW.glfwGetWindowAttrib(window, GLFW.GLFW_FOCUSED) == GLFW.GLFW_TRUE);
                        // WINDOW is sent only when position, size or focus changed since the last
                        // report.
                        if (!bounds.equals(lastWindow)) { status(bounds); lastWindow = bounds; }
                        nextStatus = now + 500_000_000L;
                    }
                    // Sleeps until the video's next presentation time; this is skipped once
                    // running is false, so shutdown is not delayed.
                    if (running) pacer.await(theme.video().nextPresentationNanos(System.nanoTime()));
                }
                // CANCEL marks that the user closed the window, as opposed to a fade or a stop
                // from the parent.
                if (GLFW.glfwWindowShouldClose(window)) status("CANCEL");
                if (GL32C.glGetError() != GL32C.GL_NO_ERROR) throw new IllegalStateException("Independent player OpenGL error");
                status("STOPPED\t" + theme.video().uploadedFrames());
            }
        } finally {
            // Cleanup runs in reverse order of creation and skips anything that was never created.
            // GLFW is terminated and its error callback is cleared before the callback is freed.
            running = false;
            if (shader != null) { SimpleBufferBuilder.destroy(); shader.close(); }
            if (framebuffer != 0) GL32C.glDeleteFramebuffers(framebuffer);
            if (targetTexture != 0) GL32C.glDeleteTextures(targetTexture);
            if (window != 0) GLFW.glfwDestroyWindow(window);
            GLFW.glfwTerminate();
            GLFW.glfwSetErrorCallback(null);
            errors.free();
        }
    }

    // FRAMES reports may be dropped when the queue is full; other messages evict the oldest entry.
    private static void status(String message) {
        // When the queue is full, FRAMES reports are dropped, but every other message evicts the
        // oldest entry and retries, so lifecycle lines win over older ones.
        if (!STATUS.offer(message) && !message.startsWith("FRAMES\t")) { STATUS.poll(); STATUS.offer(message); }
    }
}
