/*
 * Runs the loading video in a separate Java process and coordinates handing the screen back to the
 * game window. The constructor starts a daemon launcher thread. That thread writes an argument
 * file with heap limits, native paths, a classpath, this process's pid and the window geometry,
 * then starts the child. It also starts two helper threads: one streams queued commands and
 * loading snapshots to the child's stdin, and a watchdog ends a child that never reports READY.
 * The launcher then reads the child's stdout, logging every line and turning prefixed status lines
 * into volatile fields. pumpWindow, called with the game window handle, reads those fields to hide
 * the game while the player presents and to drive the PREPARE_FADE, FADE_READY, FADE, FADE_DONE
 * handoff before close schedules escalating termination.
 */
package com.welrelio.invincible_dmc.startup;

import com.sun.jna.Native;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.module.ResolvedModule;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraftforge.fml.earlydisplay.ElementShader;
import net.minecraftforge.fml.loading.FMLPaths;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.lwjgl.stb.STBImage;
import org.lwjgl.system.Configuration;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.system.Platform;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class StartupPlayerProcess implements AutoCloseable {
    private static final Logger LOGGER = LoggerFactory.getLogger("invincible_dmc/startup-player");
    /**
     * Child output lines beginning with this prefix are status messages for receive; all other
     * lines are only written to the log file.
     */
    static final String PREFIX = "DMC_PLAYER\t";
    private final Thread launcher;
    private volatile Process process;
    /**
     * These flags are written by the launcher and watchdog threads and read by the game thread;
     * stopped is set only by close and never cleared.
     */
    private volatile boolean ready, stopped, cancelRequested, fadeReady;
    private volatile FadeSample fadeSample;
    /**
     * The queue holds at most 8 commands; when offer fails because it is full, pumpWindow closes
     * the player instead of blocking.
     */
    private final ArrayBlockingQueue<String> commands = new ArrayBlockingQueue<>(8);
    private volatile long displayedFrames;
    private volatile FrameSample frameSample = new FrameSample(0, 0, 0);
    /**
     * The array is always replaced whole and never modified in place, so a reader that copies the
     * reference sees a consistent x, y, width and height.
     */
    private volatile int[] geometry;
    private volatile boolean playerFocused;
    private volatile Path argumentsFile;
    /**
     * These fields are read and written only by pumpWindow and showGame.
     */
    private boolean parentHidden, fullscreenIconified, gameReady, restoredGeometry;
    /**
     * Holds the System.nanoTime value when PREPARE_FADE was queued; 0 means the handoff has not
     * started.
     */
    private long handoffStarted;
    private boolean gameShown, fadeSent;

    StartupPlayerProcess(String minecraft, String forge, int x, int y, int width, int height, boolean focused) {
        // The caller's bounds serve as the geometry to restore until the child reports a WINDOW
        // message.
        geometry = new int[]{x, y, width, height}; playerFocused = focused;
        launcher = new Thread(() -> launch(minecraft, forge, x, y, width, height, focused), "DMC independent player launcher");
        launcher.setDaemon(true); launcher.start();
    }

    /**
     * Runs on the launcher thread and blocks until the child's output ends, so it spans the
     * child's whole life.
     */
    private void launch(String minecraft, String forge, int x, int y, int width, int height, boolean focused) {
        try {
            Path logs = FMLPaths.GAMEDIR.get().resolve("logs"); Files.createDirectories(logs);
            // The file is removed in the finally block, and deleteOnExit covers the case where
            // that delete fails.
            argumentsFile = Files.createTempFile("invincible-dmc-player-", ".args"); argumentsFile.toFile().deleteOnExit();
            List<String> arguments = new ArrayList<>(List.of("-Xms32m", "-Xmx128m", "-XX:+UseSerialGC", "-Dfile.encoding=UTF-8"));
            arguments.add("-Dlog4j.configurationFile=assets/invincible_dmc/startup/log4j2.xml");
            // On macOS, GLFW must run on the process's first thread.
            if (Platform.get() == Platform.MACOSX) arguments.add("-XstartOnFirstThread");
            // A LinkedHashSet drops duplicate directories but keeps the order in which they were
            // found.
            Set<String> natives = new LinkedHashSet<>(); addPaths(natives, System.getProperty("java.library.path")); addPaths(natives, Configuration.LIBRARY_PATH.get());
            // Adds the directory of the GLFW library loaded in this JVM, so the child can load the
            // same native build.
            String glfwLibrary = GLFW.getLibrary().getPath(); if (glfwLibrary != null) natives.add(Path.of(glfwLibrary).toAbsolutePath().getParent().toString());
            if (!natives.isEmpty()) {
                String nativePath = String.join(File.pathSeparator, natives);
                arguments.add("-Djava.library.path=" + nativePath); arguments.add("-Dorg.lwjgl.librarypath=" + nativePath);
            }
            arguments.add("-cp"); arguments.add(classpath()); arguments.add(StartupPlayerMain.class.getName());
            // The child's program arguments are this process's pid, the two version strings, x, y,
            // width, height and the focus flag, in that order.
            arguments.addAll(List.of(Long.toString(ProcessHandle.current().pid()), minecraft, forge, Integer.toString(x), Integer.toString(y), Integer.toString(width), Integer.toString(height), Boolean.toString(focused)));
            // The child JVM reads its command line from this argument file.
            Files.writeString(argumentsFile, arguments.stream().map(StartupPlayerProcess::quote).collect(Collectors.joining("\n")), StandardCharsets.UTF_8);
            Path java = Path.of(System.getProperty("java.home"), "bin", Platform.get() == Platform.WINDOWS ? "javaw.exe" : "java");
            // The java launcher expands the "@file" argument into the file's lines. Merging stderr
            // into stdout lets the single reader below drain both streams, so the child cannot
            // block on a full pipe.
            Process child = new ProcessBuilder(java.toString(), "@" + argumentsFile).redirectErrorStream(true).start();
            process = child;
            // If close ran before process was assigned, it could not see the child to stop it, so
            // the child is destroyed here.
            if (stopped) { child.destroy(); return; }
            LOGGER.info("Started independent DMC video process pid={}; Minecraft stalls and GC no longer own its render loop", child.pid());
            Thread input = new Thread(() -> sendProgress(child), "DMC player progress publisher"); input.setDaemon(true); input.start();
            Thread watchdog = new Thread(() -> {
                // waitFor returns false only if the child is still alive after 30 seconds; a child
                // that exits earlier leaves this watchdog with nothing to do.
                try { if (!child.waitFor(30, TimeUnit.SECONDS) && !ready && !stopped) { LOGGER.warn("Independent player initialization timed out; retaining the game renderer"); close(); } }
                catch (InterruptedException exception) { Thread.currentThread().interrupt(); }
            }, "DMC player startup watchdog"); watchdog.setDaemon(true); watchdog.start();
            try (BufferedReader output = new BufferedReader(new InputStreamReader(child.getInputStream(), StandardCharsets.UTF_8));
                 BufferedWriter log = Files.newBufferedWriter(logs.resolve("dmc-startup-player.log"), StandardCharsets.UTF_8)) {
                String line; while ((line = output.readLine()) != null) {
                    // Lines longer than 8192 characters are cut to that length before they are
                    // logged or parsed.
                    if (line.length() > 8 * 1024) line = line.substring(0, 8 * 1024);
                    // Flushing after each line keeps the log current even if the child is killed.
                    log.write(line); log.newLine(); log.flush();
                    if (line.startsWith(PREFIX)) receive(line.substring(PREFIX.length()));
                }
            }
            // Warns only on an unexpected exit: not after close, a user cancel, or a completed
            // fade.
            if (!stopped && !cancelRequested && fadeSample == null) LOGGER.warn("Independent loading player exited; restoring the in-game loading renderer");
        } catch (Exception exception) {
            if (!stopped) LOGGER.warn("Could not run the independent loading player; retaining the in-game renderer", exception);
        } finally {
            ready = false;
            // Any exit path of the launcher, including an exception, ends a still-running child.
            if (process != null && process.isAlive()) close();
            if (argumentsFile != null) try { Files.deleteIfExists(argumentsFile); } catch (IOException exception) { LOGGER.debug("Temporary player arguments will be removed on JVM exit", exception); }
        }
    }

    private void sendProgress(Process child) {
        try (BufferedWriter input = new BufferedWriter(new OutputStreamWriter(child.getOutputStream(), StandardCharsets.UTF_8))) {
            while (!stopped && child.isAlive()) {
                // poll waits up to 100 ms, so with no queued commands a snapshot is written about
                // every 100 ms; a queued command is sent immediately, followed by a snapshot.
                String command = commands.poll(100, TimeUnit.MILLISECONDS);
                if (command != null) { input.write(command); input.newLine(); }
                // A loading snapshot is sent on every iteration.
                input.write(LoadingSnapshot.capture().encode()); input.newLine();
                input.flush();
            }
            // Reached when close set stopped while the child was alive; STOP lets the child exit
            // during the 3 seconds close waits before destroying it.
            if (child.isAlive()) { input.write("STOP\n"); input.flush(); }
        } catch (IOException exception) {
            if (!stopped && child.isAlive()) LOGGER.debug("Independent player input closed", exception);
        } catch (InterruptedException exception) { Thread.currentThread().interrupt(); }
    }

    private void receive(String message) {
        // Fields are tab-separated and read by position, for example "FRAMES\t600\t10000000000\t2"
        // gives 600 frames, 10 s and 2 late frames.
        String[] parts = message.split("\t");
        // A short message or an unparsable number throws an index or number exception, which is
        // logged below. An unknown first field matches no case and is silently ignored.
        try {
            switch (parts[0]) {
                case "READY" -> { ready = true; LOGGER.info("Independent 1080p/60 FPS loading presentation ready"); }
                case "CANCEL" -> cancelRequested = true;
                case "FADE_READY" -> fadeReady = true;
                case "FADE_DONE" -> fadeSample = new FadeSample(Long.parseLong(parts[1]), Long.parseLong(parts[2]), Integer.parseInt(parts[3]), Boolean.parseBoolean(parts[4]));
                case "FRAMES" -> {
                    displayedFrames = Long.parseLong(parts[1]);
                    frameSample = new FrameSample(displayedFrames, Long.parseLong(parts[2]), Long.parseLong(parts[3]));
                }
                case "WINDOW" -> {
                    // Only plausible window sizes replace the stored geometry.
                    if (parts.length == 6) {
                        int w = Integer.parseInt(parts[3]), h = Integer.parseInt(parts[4]);
                        // For example, 1920 by 1080 is accepted, while 100 by 100 or a 0 by 0 size
                        // is rejected and the previous geometry kept.
                        if (w >= 320 && h >= 180 && w <= 16_384 && h <= 16_384) {
                            geometry = new int[]{Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), w, h};
                            playerFocused = Boolean.parseBoolean(parts[5]);
                        }
                    }
                }
            }
        } catch (RuntimeException exception) { LOGGER.warn("Ignoring malformed loading-player status", exception); }
    }

    /**
     * Copies the volatile process once so the null check and isAlive apply to the same object.
     */
    boolean isPresenting() { Process child = process; return ready && !stopped && child != null && child.isAlive(); }
    long displayedFrames() { return displayedFrames; }
    FrameSample frameSample() { return frameSample; }
    record FrameSample(long frames, long nanos, long late) {}
    record FadeSample(long nanos, long frames, int intermediateOpacities, boolean focused) {}
    FadeSample fadeSample() { return fadeSample; }
    /**
     * Returns -1 until the launcher has started the child.
     */
    long pid() { return process == null ? -1 : process.pid(); }
    boolean isAlive() { return process != null && process.isAlive(); }
    boolean isStopped() { return stopped; }
    void gameReady() { gameReady = true; }

    /**
     * Hides the game window while the player presents and hands control back
     * to it once the game is ready and has presented a frame.
     */
    void pumpWindow(long window, boolean framePresented) {
        // A zero handle means there is no window yet. When the player is not presenting and the
        // game is not ready, a previously hidden window is shown again by the last branch.
        if (window == 0L) return;
        // A CANCEL from the player asks the game window to close.
        if (cancelRequested) GLFW.glfwSetWindowShouldClose(window, true);
        if (gameReady && framePresented) {
            // Once, move a windowed game window to the player's last reported bounds.
            if (!restoredGeometry && parentHidden && GLFW.glfwGetWindowMonitor(window) == 0L) {
                int[] bounds = geometry;
                GLFW.glfwSetWindowPos(window, bounds[0], bounds[1]);
                GLFW.glfwSetWindowSize(window, bounds[2], bounds[3]);
                restoredGeometry = true;
                return;
            }
            // Handoff ends when the player stopped presenting, the game was iconified in
            // fullscreen, the fade finished, or more than 3 seconds (3_000_000_000 ns) passed
            // since PREPARE_FADE.
            if (!isPresenting() || fullscreenIconified || fadeSample != null || handoffStarted != 0L && System.nanoTime() - handoffStarted > 3_000_000_000L) {
                if (handoffStarted != 0L && fadeSample == null && isPresenting() && !fullscreenIconified) LOGGER.warn("Loading-video fade handshake timed out; restoring the completed game window");
                showGame(window);
                // Uses the focus state reported with the fade when there is one, otherwise the
                // last focus state from WINDOW messages.
                if (fadeSample != null ? fadeSample.focused() : playerFocused) GLFW.glfwFocusWindow(window);
                LOGGER.info("Independent loading player handed off after completed game frames; crossfade={}", fadeSample);
                close();
            } else if (handoffStarted == 0L) {
                // The first call after the game is ready starts the timer and asks the player to
                // prepare its fade.
                handoffStarted = System.nanoTime();
                if (!commands.offer("PREPARE_FADE")) close();
            } else {
                // After FADE_READY, the game is shown on one call and FADE is queued on the next,
                // so the game window is visible before the player fades out.
                if (fadeReady && !gameShown) { showGame(window); gameShown = true; }
                else if (gameShown && !fadeSent) {
                    fadeSent = true;
                    if (!commands.offer("FADE")) close();
                }
            }
        } else if (isPresenting()) {
            // Once the game has been shown for the fade, it is not hidden again.
            if (gameShown) return;
            if (GLFW.glfwGetWindowMonitor(window) != 0L) {
                // Fullscreen windows are iconified instead of hidden.
                if (GLFW.glfwGetWindowAttrib(window, GLFW.GLFW_FOCUSED) == GLFW.GLFW_FALSE) GLFW.glfwIconifyWindow(window);
                fullscreenIconified = true;
            } else if (GLFW.glfwGetWindowAttrib(window, GLFW.GLFW_VISIBLE) == GLFW.GLFW_TRUE) {
                GLFW.glfwHideWindow(window);
            }
            // parentHidden records that showGame must later restore the window.
            parentHidden = true;
        } else if (parentHidden) showGame(window);
    }

    private void showGame(long window) {
        // Does nothing unless this class hid or iconified the window.
        if (!parentHidden) return;
        int focusOnShow = GLFW.glfwGetWindowAttrib(window, GLFW.GLFW_FOCUS_ON_SHOW);
        // Show the window without taking focus; the previous setting is restored afterwards.
        GLFW.glfwSetWindowAttrib(window, GLFW.GLFW_FOCUS_ON_SHOW, GLFW.GLFW_FALSE);
        // An iconified fullscreen window must be restored before it is shown.
        if (fullscreenIconified) { GLFW.glfwRestoreWindow(window); fullscreenIconified = false; }
        GLFW.glfwShowWindow(window);
        GLFW.glfwSetWindowAttrib(window, GLFW.GLFW_FOCUS_ON_SHOW, focusOnShow);
        parentHidden = false;
    }

    @Override public void close() {
        // Repeated calls do nothing after the first.
        if (stopped) return;
        stopped = true; ready = false;
        Process child = process;
        if (child != null && child.isAlive()) {
            Thread cleanup = new Thread(() -> {
                try {
                    // The child gets 3 seconds to exit on its own after STOP, then a normal
                    // destroy, then 2 more seconds before destroyForcibly: about 5 seconds at
                    // most.
                    if (!child.waitFor(3, TimeUnit.SECONDS)) child.destroy();
                    if (!child.waitFor(2, TimeUnit.SECONDS)) child.destroyForcibly();
                } catch (InterruptedException exception) { Thread.currentThread().interrupt(); child.destroy(); }
            }, "DMC player cleanup");
            cleanup.setDaemon(true); cleanup.start();
        }
    }

    static String classpath() throws Exception {
        Set<String> paths = new LinkedHashSet<>();
        // Collects the jars or directories holding the player and its rendering, image, memory,
        // logging and JNA dependencies. Module layer locations and java.class.path follow, and
        // duplicates are dropped.
        for (Class<?> type : List.of(StartupPlayerMain.class, ElementShader.class, GLFW.class, GL.class, STBImage.class, MemoryUtil.class, LoggerFactory.class, Native.class)) {
            // Classes without a code source contribute no path.
            if (type.getProtectionDomain().getCodeSource() != null) addLocation(paths, type.getProtectionDomain().getCodeSource().getLocation().toURI());
        }
        collectModules(paths, StartupPlayerProcess.class.getModule().getLayer(), new HashSet<>());
        addPaths(paths, System.getProperty("java.class.path"));
        return String.join(File.pathSeparator, paths);
    }

    private static void collectModules(Set<String> paths, ModuleLayer layer, Set<ModuleLayer> visited) throws Exception {
        // The visited set stops a parent layer shared by several layers from being scanned twice.
        if (layer == null || !visited.add(layer)) return;
        for (ResolvedModule module : layer.configuration().modules()) {
            Optional<URI> location = module.reference().location();
            if (location.isPresent()) addLocation(paths, location.get());
        }
        for (ModuleLayer parent : layer.parents()) collectModules(paths, parent, visited);
    }

    private static void addLocation(Set<String> paths, URI uri) throws Exception {
        // Runtime-image modules are skipped because the child uses the same java.home, and schemes
        // other than file and union are ignored.
        if ("jrt".equals(uri.getScheme())) return;
        if (!("file".equals(uri.getScheme()) || "union".equals(uri.getScheme()))) return;
        Path path = Path.of(uri);
        // A union file system is resolved to its primary path through reflection.
        if ("union".equals(uri.getScheme())) {
            // A union path is replaced by the file system's primary path, found by reflection
            // through a getPrimaryPath method.
            path = (Path)path.getFileSystem().getClass().getMethod("getPrimaryPath").invoke(path.getFileSystem());
        }
        // Only locations that exist on disk are added, as absolute paths.
        if (Files.exists(path)) paths.add(path.toAbsolutePath().toString());
    }

    private static void addPaths(Set<String> paths, String value) {
        if (value == null || value.isBlank()) return;
        // The separator is quoted so it is matched literally, and blank entries, as from "a::b",
        // are skipped.
        for (String path : value.split(Pattern.quote(File.pathSeparator))) if (!path.isBlank()) paths.add(Path.of(path).toAbsolutePath().toString());
    }
    /**
     * Wraps each argument in quotes and escapes backslashes and quotes, so C:\a b becomes "C:\\a
     * b" and spaces stay inside one argument.
     */
    private static String quote(String value) { return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
}
