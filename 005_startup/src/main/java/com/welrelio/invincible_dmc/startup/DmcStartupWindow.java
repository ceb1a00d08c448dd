/*
 * Provides a startup display that either runs as the early window itself or wraps an adopted
 * window, sending display work to whichever window display() returns. Startup first runs start or
 * adopt, which may launch an external StartupPlayerProcess sized to the early GLFW window and
 * schedules installTheme on the display's scheduler; installTheme swaps the render element list
 * for one themed element and hooks each frame swap. The early window stays hidden until a themed
 * picture is on screen, the theme fails, the player presents, or five seconds pass.
 * updateModuleReads then resolves the overlay factory and, when a player exists, a presentation
 * bridge whose callbacks drive afterFramePresented, close and shutdownPlayer. setupMinecraftWindow
 * waits for theme installation before handing the window over, and close releases everything at
 * most once.
 */
package com.welrelio.invincible_dmc.startup;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.LongConsumer;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

import net.minecraftforge.fml.earlydisplay.ColourScheme;
import net.minecraftforge.fml.earlydisplay.DisplayWindow;
import net.minecraftforge.fml.earlydisplay.RenderElement;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.system.MemoryStack;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DMC's startup window, either standing in for Forge's early display or wrapping an existing one.
 * Forge's display internals and the loading-overlay factory are reached reflectively.  Forge's
 * loading screen remains a guarded fallback whenever any of these steps fails.
 */
public final class DmcStartupWindow extends DisplayWindow {
    private static final Logger LOGGER = LoggerFactory.getLogger("invincible_dmc/startup");
    /**
     * Static so isActive needs no instance; adopt and an enabled initialize set it, and close
     * clears it.
     */
    private static volatile boolean active;

    /**
     * Resolved in updateModuleReads; loadingOverlay invokes it statically and passes this window
     * as the last argument.
     */
    private Method overlayFactory;
    /**
     * Null when the reflective layout was not resolved, and again after close; initWindow, close
     * and setupMinecraftWindow skip their reflective work while it is null.
     */
    private ForgeStartupAccess access;
    /**
     * Pending installTheme run; setupMinecraftWindow blocks on it for up to 30 seconds.
     */
    private Future<?> themeInstallation;
    /**
     * Written on the scheduler thread only after every installTheme step succeeds, so a non-null
     * value means the themed element is in place.
     */
    private volatile StartupTheme theme;
    /**
     * Handle returned by setupMinecraftWindow; zero until then, and zero makes nativeContext use
     * Forge's framebuffer size.
     */
    private long minecraftWindow;
    private int nativeWidth;
    private int nativeHeight;
    /**
     * Latched after the first resize failure so nativeContext stops retrying.
     */
    private boolean nativeSizingFailed;
    /**
     * When non-null, display calls go to this window instead of the superclass; set by adopt, or
     * by initialize when the startup is disabled.
     */
    private DisplayWindow delegate;
    private boolean plainForge;
    private volatile StartupPlayerProcess player;
    /**
     * Decides in close whether the player is told the game is ready or is shut down.
     */
    private boolean bridgeInstalled;
    private boolean closed;
    private Method clearBridge;
    private long earlyWindow;
    private boolean awaitingPicture;
    /**
     * Focus state captured before hiding, so startPlayer still sees a window that had focus when
     * it was shown.
     */
    private boolean initialFocus;
    private volatile boolean picturePresented;
    private volatile boolean themeFailed;
    /**
     * System.nanoTime at hiding, used for the five-second reveal timeout.
     */
    private long hiddenSince;

    /**
     * Adopt an already-created Forge display window, delegating display work to it.
     */
    static DmcStartupWindow adopt(DisplayWindow window, String minecraftVersion, String forgeVersion)
            throws ReflectiveOperationException {
        // Hiding runs before startPlayer so initialFocus already holds the focus captured before
        // the window disappeared.
        DmcStartupWindow replacement = new DmcStartupWindow();
        replacement.delegate = window;
        replacement.access = new ForgeStartupAccess();
        replacement.hideUntilPicture();
        replacement.startPlayer(minecraftVersion, forgeVersion);

        // adopt never calls start, so the scheduler is read from the adopted window.
        ScheduledExecutorService scheduler = (ScheduledExecutorService)
                replacement.access.scheduler.get(window);
        // The 1 ms delay only queues installTheme onto that scheduler's thread; its outcome is
        // awaited later in setupMinecraftWindow.
        replacement.themeInstallation = scheduler.schedule(() -> replacement.installTheme(
                replacement.access, minecraftVersion, forgeVersion), 1, TimeUnit.MILLISECONDS);
        active = true;
        return replacement;
    }

    private DisplayWindow display() {
        return delegate == null ? this : delegate;
    }

    @Override
    public void initWindow(String headlessMode) {
        super.initWindow(headlessMode);
        // The GLFW window exists only now; keep it hidden until the first picture is ready.
        if (access != null) {
            hideUntilPicture();
        }
    }

    private void hideUntilPicture() {
        try {
            // A zero handle means no window exists yet: nothing is hidden and awaitingPicture
            // stays false, which makes revealFirstPicture return at once.
            earlyWindow = access.windowHandle.getLong(display());
            if (earlyWindow == 0L) {
                return;
            }
            initialFocus = GLFW.glfwGetWindowAttrib(earlyWindow, GLFW.GLFW_FOCUSED) == GLFW.GLFW_TRUE;
            GLFW.glfwHideWindow(earlyWindow);
            awaitingPicture = true;
            hiddenSince = System.nanoTime();
        } catch (ReflectiveOperationException | RuntimeException exception) {
            // On failure the window keeps Forge's own visibility and no reveal is pending.
            LOGGER.warn("Cannot defer startup visibility; retaining Forge window behavior", exception);
        }
    }

    private void afterEarlySwap() {
        StartupTheme current = theme;
        // A texture id of 0 is no GL texture, so only a live theme with an uploaded video frame
        // counts as a presented picture.
        if (current != null && !current.failed() && current.video().textureId() != 0) {
            picturePresented = true;
        }
    }

    private void revealFirstPicture() {
        if (!awaitingPicture || earlyWindow == 0L) {
            return;
        }
        // When the external player is already presenting, the early window stays hidden and the
        // wait simply ends.
        if (player != null && player.isPresenting()) {
            awaitingPicture = false;
            return;
        }
        // Example: hidden at time t, a swap at t+2 s with no texture and no failure returns here;
        // any call after t+5 s shows the window whatever the other flags say.
        if (!(picturePresented || themeFailed
                || System.nanoTime() - hiddenSince > 5_000_000_000L)) {
            return;
        }
        // Focus-on-show is turned off so revealing the window does not take focus.
        GLFW.glfwSetWindowAttrib(earlyWindow, GLFW.GLFW_FOCUS_ON_SHOW, GLFW.GLFW_FALSE);
        GLFW.glfwShowWindow(earlyWindow);
        awaitingPicture = false;
        LOGGER.info("DMC first window revealed: picturePresented={}", picturePresented);
    }

    private void startPlayer(String minecraftVersion, String forgeVersion) {
        // The property defaults to true; any value that is not "true", ignoring case, disables the
        // player.
        if (!Boolean.parseBoolean(System.getProperty("invincible_dmc.startup.independent", "true"))) {
            return;
        }
        // The MemoryStack frame releases the four buffers when the try block ends.
        try (MemoryStack stack = MemoryStack.stackPush()) {
            earlyWindow = access.windowHandle.getLong(display());
            if (earlyWindow == 0L) {
                return;
            }
            IntBuffer x = stack.mallocInt(1);
            IntBuffer y = stack.mallocInt(1);
            IntBuffer width = stack.mallocInt(1);
            IntBuffer height = stack.mallocInt(1);
            GLFW.glfwGetWindowPos(earlyWindow, x, y);
            GLFW.glfwGetWindowSize(earlyWindow, width, height);
            // The player receives the early window's position, size and focus so it can take that
            // window's place on screen.
            player = new StartupPlayerProcess(minecraftVersion, forgeVersion,
                    x.get(0), y.get(0), width.get(0), height.get(0),
                    initialFocus || GLFW.glfwGetWindowAttrib(earlyWindow, GLFW.GLFW_FOCUSED) == GLFW.GLFW_TRUE);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            LOGGER.warn("Could not launch independent startup presentation; "
                    + "retaining the in-game renderer", exception);
        }
    }

    /**
     * Called through the bridge with a window handle after each presented frame; while a reveal is
     * pending each call checks the swap and tries to reveal first.
     */
    private void afterFramePresented(long windowHandle) {
        if (awaitingPicture) {
            afterEarlySwap();
            revealFirstPicture();
        }
        if (player == null) {
            return;
        }
        player.pumpWindow(windowHandle, true);
        // A stopped player is dropped and the bridge callbacks cleared, so later frames return
        // early.
        if (player.isStopped()) {
            player = null;
            clearPresentationBridge();
        }
    }

    private void shutdownPlayer() {
        if (player != null) {
            player.close();
            player = null;
        }
        clearPresentationBridge();
    }

    /** The presentation bridge is static; clear its installed callbacks. */
    private void clearPresentationBridge() {
        // Setting clearBridge to null makes the clear run at most once per install;
        // bridgeInstalled is reset either way.
        if (clearBridge != null) {
            try {
                clearBridge.invoke(null);
            } catch (ReflectiveOperationException exception) {
                LOGGER.warn("Could not clear startup presentation callbacks", exception);
            }
            clearBridge = null;
        }
        bridgeInstalled = false;
    }

    @Override
    public RenderElement.DisplayContext context() {
        // These overrides forward to the wrapped window when one exists and otherwise use the
        // superclass.
        return delegate == null ? super.context() : delegate.context();
    }

    @Override
    public int getFramebufferTextureId() {
        return delegate == null ? super.getFramebufferTextureId() : delegate.getFramebufferTextureId();
    }

    @Override
    public String getGLVersion() {
        return delegate == null ? super.getGLVersion() : delegate.getGLVersion();
    }

    @Override
    public boolean positionWindow(Optional<Object> monitor, IntConsumer width, IntConsumer height,
                                  IntConsumer x, IntConsumer y) {
        return delegate == null ? super.positionWindow(monitor, width, height, x, y)
                : delegate.positionWindow(monitor, width, height, x, y);
    }

    @Override
    public void updateFramebufferSize(IntConsumer width, IntConsumer height) {
        if (delegate == null) {
            super.updateFramebufferSize(width, height);
        } else {
            delegate.updateFramebufferSize(width, height);
        }
    }

    public String name() {
        return "invincible_dmc";
    }

    /** True while this window is the active startup display. */
    static boolean isActive() {
        return active;
    }

    @Override
    public Runnable initialize(String[] arguments) {
        // A disabled config hands every call to a plain DisplayWindow; plainForge makes
        // setupMinecraftWindow, updateModuleReads and loadingOverlay forward straight to it, and
        // active stays false.
        if (!StartupLoadingConfig.isEnabled()) {
            plainForge = true;
            delegate = new DisplayWindow();
            LOGGER.info("DMC startup disabled by {}; using Forge's unmodified window",
                    StartupLoadingConfig.FILE_NAME);
            return delegate.initialize(arguments);
        }
        Runnable firstTick = super.initialize(arguments);
        active = true;
        return firstTick;
    }

    @Override
    public void close() {
        // close can be reached from the bridge's game-content callback as well as normal shutdown,
        // so a second call returns immediately.
        if (closed) {
            return;
        }
        closed = true;
        try {
            // The video cadence stops before the theme is closed, then the display itself closes.
            if (access != null) {
                access.closeVideoCadence();
            }
            if (theme != null) {
                theme.close();
            }
            if (delegate == null) {
                super.close();
            } else {
                delegate.close();
            }
        } finally {
            // In finally so the player handoff and the field reset happen even when closing the
            // display throws.
            if (player != null) {
                if (bridgeInstalled) {
                    // The bridge completes the handoff; tell the player the game is ready.
                    player.gameReady();
                } else {
                    // Without a bridge there is no handoff, so stop the player.
                    shutdownPlayer();
                }
            }
            active = false;
            theme = null;
            themeInstallation = null;
            overlayFactory = null;
            access = null;
            minecraftWindow = 0L;
            delegate = null;
        }
    }

    @Override
    public Runnable start(String minecraftVersion, String forgeVersion) {
        // A local copy keeps the value the scheduled lambda captures effectively final.
        ForgeStartupAccess access;
        try {
            access = new ForgeStartupAccess();
            this.access = access;
            // Setting the colour scheme to BLACK here also proves the reflective fields work
            // before super.start runs.
            access.colourScheme.set(this, ColourScheme.BLACK);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            LOGGER.warn("Forge {} early-display layout is unsupported; retaining the "
                    + "Forge loading screen", forgeVersion, exception);
            return super.start(minecraftVersion, forgeVersion);
        }

        Runnable firstTick = super.start(minecraftVersion, forgeVersion);
        // startPlayer reads the window handle after super.start; a zero handle makes it return
        // without a player.
        startPlayer(minecraftVersion, forgeVersion);
        try {
            ScheduledExecutorService scheduler =
                    (ScheduledExecutorService) access.scheduler.get(this);
            // Theme construction uses the GL context, so it runs on Forge's render scheduler thread.
            themeInstallation = scheduler.schedule(() -> installTheme(
                    access, minecraftVersion, forgeVersion), 1, TimeUnit.MILLISECONDS);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            // Marking the theme failed lets revealFirstPicture show the hidden window at once.
            themeFailed = true;
            LOGGER.warn("Could not schedule DMC startup theme; retaining the Forge "
                    + "loading screen", exception);
        }
        return firstTick;
    }

    private void installTheme(ForgeStartupAccess access, String minecraftVersion,
                              String forgeVersion) {
        // Declared outside the try so a partly built theme can be closed on failure.
        StartupTheme candidate = null;
        try {
            @SuppressWarnings("unchecked")
            List<RenderElement> original = (List<RenderElement>) access.elements.get(display());
            candidate = new StartupTheme(minecraftVersion, forgeVersion, List.copyOf(original));
            candidate.useExternalPlayer(player);
            RenderElement element = access.createElement(candidate, this::nativeContext);
            access.colourScheme.set(display(), ColourScheme.BLACK);
            StartupTheme installed = candidate;
            // After each early swap, afterEarlySwap records whether a picture was presented; the
            // video supplies the next presentation time.
            access.useVideoCadence(display(), this::afterEarlySwap,
                    () -> installed.video().nextPresentationNanos(System.nanoTime()));
            // The list is replaced only after the cadence hook is set, and theme is published
            // last, so a failure at any step leaves theme null.
            access.elements.set(display(), new ArrayList<>(List.of(element)));
            theme = candidate;
            LOGGER.info("DMC 60 FPS video startup active for Minecraft {} / Forge {}",
                    minecraftVersion, forgeVersion);
        } catch (ReflectiveOperationException | IOException | RuntimeException exception) {
            themeFailed = true;
            // Cadence is closed on failure so Forge's own rendering timing resumes.
            access.closeVideoCadence();
            if (candidate != null) {
                candidate.close();
            }
            LOGGER.warn("Could not install DMC startup theme; retaining the Forge "
                    + "loading screen", exception);
        }
    }

    /**
     * Passed to createElement as the context function, so it runs for the themed element and
     * returns the context it should draw with.
     */
    private RenderElement.DisplayContext nativeContext(RenderElement.DisplayContext delegateContext) {
        if (nativeSizingFailed) {
            return delegateContext;
        }
        try {
            // Before Minecraft has created its window, use Forge's framebuffer size; afterwards
            // the size sampled from Minecraft's window.
            int width = minecraftWindow == 0L ? access.framebufferWidth.getInt(display())
                    : nativeWidth;
            int height = minecraftWindow == 0L ? access.framebufferHeight.getInt(display())
                    : nativeHeight;
            // A size of zero or less, such as the 0x0 framebuffer GLFW reports for a minimised
            // window, keeps the delegate's context.
            if (width <= 0 || height <= 0) {
                return delegateContext;
            }
            // Resize only when the size, scale or colour scheme actually differ.
            if (delegateContext.width() == width && delegateContext.height() == height
                    && delegateContext.scale() == 1
                    && delegateContext.colourScheme() == ColourScheme.BLACK) {
                return delegateContext;
            }
            RenderElement.DisplayContext resized =
                    access.resize(display(), width, height);
            LOGGER.debug("DMC startup framebuffer resized to {}x{} native pixels",
                    width, height);
            return resized;
        } catch (ReflectiveOperationException | RuntimeException exception) {
            // After one failure every later call returns the delegate's context unchanged.
            nativeSizingFailed = true;
            LOGGER.warn("Could not resize the DMC startup framebuffer; retaining its "
                    + "last valid resolution", exception);
            return delegateContext;
        }
    }

    /**
     * Refreshes nativeWidth and nativeHeight from Minecraft's window; with no window yet the
     * previous values stay.
     */
    private void sampleFramebufferSize() {
        if (minecraftWindow == 0L) {
            return;
        }
        try (MemoryStack stack = MemoryStack.stackPush()) {
            IntBuffer width = stack.mallocInt(1);
            IntBuffer height = stack.mallocInt(1);
            GLFW.glfwGetFramebufferSize(minecraftWindow, width, height);
            nativeWidth = width.get(0);
            nativeHeight = height.get(0);
        }
    }

    @Override
    public void render(int tick) {
        // Once Minecraft's window exists, keep the external player in step with it.
        if (minecraftWindow != 0L && player != null) {
            player.pumpWindow(minecraftWindow, false);
        }
        // Sampling before rendering lets nativeContext size this frame from the current
        // framebuffer.
        sampleFramebufferSize();
        if (delegate == null) {
            super.render(tick);
        } else {
            delegate.render(tick);
        }
    }

    @Override
    public void periodicTick() {
        // Retry revealing the early window and pump the player on every tick.
        revealFirstPicture();
        if (player != null) {
            // Before Minecraft's window exists the player follows the early window instead.
            player.pumpWindow(minecraftWindow == 0L ? earlyWindow : minecraftWindow, false);
        }
        sampleFramebufferSize();
        if (delegate == null) {
            super.periodicTick();
        } else {
            delegate.periodicTick();
        }
    }

    @Override
    public long setupMinecraftWindow(IntSupplier width, IntSupplier height, Supplier<String> title,
                                     LongSupplier monitor) {
        // With plainForge the delegate does the whole setup and no theme wait applies.
        if (plainForge) {
            return delegate.setupMinecraftWindow(width, height, title, monitor);
        }
        // Waits up to 30 seconds for installTheme; interruption restores the interrupt flag, and a
        // timeout or failure ends the handoff with IllegalStateException.
        if (themeInstallation != null) {
            try {
                themeInstallation.get(30L, TimeUnit.SECONDS);
            } catch (InterruptedException exception) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Interrupted while handing off the "
                        + "DMC startup window", exception);
            } catch (ExecutionException | TimeoutException exception) {
                throw new IllegalStateException("DMC startup window did not finish initialization",
                        exception);
            }
        }
        minecraftWindow = delegate == null
                ? super.setupMinecraftWindow(width, height, title, monitor)
                : delegate.setupMinecraftWindow(width, height, title, monitor);
        if (access != null) {
            // Stop the video-timed early rendering once Minecraft owns the window.
            access.closeVideoCadence();
        }
        // Sampling right away gives nativeContext Minecraft's real framebuffer size before the
        // next render.
        sampleFramebufferSize();
        if (theme != null) {
            theme.handedOff();
        }
        // A window still hidden at handoff gets one more reveal attempt here.
        revealFirstPicture();
        return minecraftWindow;
    }

    @Override
    public void addMojangTexture(int texture) {
        // Forward Mojang textures only when the DMC theme is not rendering.
        if (theme == null || theme.failed()) {
            if (delegate == null) {
                super.addMojangTexture(texture);
            } else {
                delegate.addMojangTexture(texture);
            }
        }
    }

    @Override
    public void updateModuleReads(ModuleLayer layer) {
        if (plainForge) {
            delegate.updateModuleReads(layer);
            return;
        }
        // orElseThrow throws NoSuchElementException when the layer has no forge module.
        Module forgeModule = layer.findModule("forge").orElseThrow();
        DmcStartupWindow.class.getModule().addReads(forgeModule);
        // Class.forName with a Module returns null rather than throwing when the class is absent,
        // hence the null check.
        Class<?> overlayClass = Class.forName(
                forgeModule, "net.minecraftforge.client.loading.ForgeLoadingOverlay");
        if (overlayClass == null) {
            throw new IllegalStateException("ForgeLoadingOverlay is missing from the client game layer");
        }
        try {
            overlayFactory = overlayClass.getMethod("newInstance",
                    Supplier.class, Supplier.class, Consumer.class, DisplayWindow.class);
        } catch (NoSuchMethodException exception) {
            throw new IllegalStateException("Unsupported Forge loading-overlay factory signature",
                    exception);
        }
        // The bridge is installed only when an external player exists.
        if (player != null) {
            try {
                Module gameModule = layer.findModule("invincible_dmc").orElseThrow();
                DmcStartupWindow.class.getModule().addReads(gameModule);
                Class<?> bridge = Class.forName(gameModule,
                        "com.welrelio.invincible_dmc.client.loading.DmcLoadingPresentation");
                if (bridge == null) {
                    throw new ClassNotFoundException("DmcLoadingPresentation");
                }
                clearBridge = bridge.getMethod("clear");
                // Installs three callbacks: one per presented frame, one run when game content
                // appears without a loading overlay, which closes this window, and one that shuts
                // the player down.
                bridge.getMethod("install", LongConsumer.class, Runnable.class, Runnable.class)
                        .invoke(null,
                                (LongConsumer) this::afterFramePresented,
                                (Runnable) () -> {
                                    if (!closed) {
                                        LOGGER.info("Game content presented without a loading overlay; "
                                                + "completing DMC handoff");
                                    }
                                    close();
                                },
                                (Runnable) this::shutdownPlayer);
                bridgeInstalled = true;
            } catch (ReflectiveOperationException | RuntimeException exception) {
                LOGGER.warn("Cannot install the post-swap presentation bridge; restoring "
                        + "the in-game loading screen", exception);
                player.close();
                player.pumpWindow(earlyWindow, false);
                shutdownPlayer();
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Supplier<T> loadingOverlay(Supplier<?> mcResourceManager,
                                          Supplier<?> resourceReloadListener,
                                          Consumer<Optional<Throwable>> onFinish,
                                          boolean fadeIn) {
        if (plainForge) {
            return delegate.loadingOverlay(
                    mcResourceManager, resourceReloadListener, onFinish, fadeIn);
        }
        try {
            // This wrapper, not the delegate, is passed to the overlay, so its calls come back
            // through these overrides.
            return (Supplier<T>) overlayFactory.invoke(
                    null, mcResourceManager, resourceReloadListener, onFinish, this);
        } catch (IllegalAccessException | InvocationTargetException exception) {
            throw new IllegalStateException("Could not create Forge's loading overlay "
                    + "for the DMC window", exception);
        }
    }
}
