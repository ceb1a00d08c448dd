/*
 * Resolves private members of Forge's early-display and loader classes once by reflection, then
 * uses them to swap Forge's window provider, drive a DisplayWindow on a paced schedule, build
 * RenderElements that draw through a StartupTheme and resize the window's framebuffer. The
 * constructor throws if any member cannot be found or made accessible, so a built instance holds
 * every handle. useVideoCadence creates the FramePacer that closeVideoCadence later closes, and
 * the static helpers work without an instance.
 */
package com.welrelio.invincible_dmc.startup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.LongSupplier;
import java.util.function.UnaryOperator;

import net.minecraftforge.fml.earlydisplay.ColourScheme;
import net.minecraftforge.fml.earlydisplay.DisplayWindow;
import net.minecraftforge.fml.earlydisplay.EarlyFramebuffer;
import net.minecraftforge.fml.earlydisplay.RenderElement;
import net.minecraftforge.fml.earlydisplay.SimpleBufferBuilder;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.ImmediateWindowHandler;
import net.minecraftforge.fml.loading.ImmediateWindowProvider;

import org.lwjgl.opengl.GL32C;

/** Reflective access to Forge's early display internals. */
final class ForgeStartupAccess {
    /**
     * provider and progressTick are static fields accessed with a null receiver; the other handles
     * down to framebufferHeight belong to a DisplayWindow instance.
     */
    final Field provider;
    final Field progressTick;
    final Field colourScheme;
    final Field scheduler;
    final Field elements;
    final Field windowHandle;
    final Field framebufferWidth;
    final Field framebufferHeight;
    private final Field windowTick;
    private final Field nextFrameTime;
    private final Method renderThread;
    private final Field context;
    private final Field framebuffer;
    private final Field framebufferId;
    private final Constructor<EarlyFramebuffer> framebufferConstructor;
    private final Class<?> initializer;
    private final Class<?> renderer;
    private final Constructor<RenderElement> constructor;
    /**
     * Pacer of the latest useVideoCadence schedule, kept so closeVideoCadence can free its native
     * timer; null before the first call and after closing.
     */
    private FramePacer videoPacer;

    /**
     * Every lookup runs eagerly, so a renamed or inaccessible member fails here with a
     * ReflectiveOperationException rather than partway through rendering.
     */
    ForgeStartupAccess() throws ReflectiveOperationException {
        provider = field(ImmediateWindowHandler.class, "provider");
        progressTick = field(FMLLoader.class, "progressWindowTick");
        colourScheme = field(DisplayWindow.class, "colourScheme");
        scheduler = field(DisplayWindow.class, "renderScheduler");
        elements = field(DisplayWindow.class, "elements");
        windowHandle = field(DisplayWindow.class, "window");
        framebufferWidth = field(DisplayWindow.class, "fbWidth");
        framebufferHeight = field(DisplayWindow.class, "fbHeight");
        windowTick = field(DisplayWindow.class, "windowTick");
        nextFrameTime = field(DisplayWindow.class, "nextFrameTime");
        context = field(DisplayWindow.class, "context");
        framebuffer = field(DisplayWindow.class, "framebuffer");
        framebufferId = field(EarlyFramebuffer.class, "framebuffer");
        renderThread = DisplayWindow.class.getDeclaredMethod("renderThreadFunc");
        if (!renderThread.trySetAccessible()) throw new IllegalAccessException("DisplayWindow.renderThreadFunc");
        framebufferConstructor = EarlyFramebuffer.class.getDeclaredConstructor(RenderElement.DisplayContext.class);
        if (!framebufferConstructor.trySetAccessible()) throw new IllegalAccessException("EarlyFramebuffer constructor");
        ClassLoader loader = RenderElement.class.getClassLoader();
        // The nested Initializer and Renderer interfaces are loaded by name through
        // RenderElement's own loader without initializing them, so createElement's proxies
        // implement the exact types the public RenderElement constructor takes.
        initializer = Class.forName(RenderElement.class.getName() + "$Initializer", false, loader);
        renderer = Class.forName(RenderElement.class.getName() + "$Renderer", false, loader);
        constructor = RenderElement.class.getConstructor(initializer);
    }

    ImmediateWindowProvider currentProvider() throws ReflectiveOperationException {
        return unwrapProvider((ImmediateWindowProvider) provider.get(null));
    }

    /**
     * True when no provider is set or it is the DummyProvider placeholder; the field is looked up
     * afresh, so no ForgeStartupAccess instance is needed.
     */
    static boolean needsDefaultWindow() throws ReflectiveOperationException {
        ImmediateWindowProvider current = unwrapProvider(
                (ImmediateWindowProvider) field(ImmediateWindowHandler.class, "provider").get(null));
        return current == null || current.getClass().getName()
                .equals(ImmediateWindowHandler.class.getName() + "$DummyProvider");
    }

    /**
     * Only an object whose class is exactly ImmediateWindowHandler$Wrapper is unwrapped, one
     * level, through its private delegate field; null and every other provider come back
     * unchanged.
     */
    static ImmediateWindowProvider unwrapProvider(ImmediateWindowProvider current) throws ReflectiveOperationException {
        if (current == null || !current.getClass().getName().equals(ImmediateWindowHandler.class.getName() + "$Wrapper")) {
            return current;
        }
        return (ImmediateWindowProvider) field(current.getClass(), "delegate").get(current);
    }

    static ImmediateWindowProvider wrapProvider(ImmediateWindowProvider window) throws ReflectiveOperationException {
        try {
            Class<?> wrapper = Class.forName(ImmediateWindowHandler.class.getName() + "$Wrapper",
                    false, ImmediateWindowHandler.class.getClassLoader());
            Constructor<?> constructor = wrapper.getDeclaredConstructor(ImmediateWindowProvider.class);
            if (!constructor.trySetAccessible()) throw new IllegalAccessException("ImmediateWindowHandler.Wrapper");
            return (ImmediateWindowProvider) constructor.newInstance(window);
        } catch (ClassNotFoundException olderForge) {
            // Forge versions without the wrapper class take the provider as is.
            return window;
        }
    }

    void useProvider(DmcStartupWindow window) throws ReflectiveOperationException {
        // Both statics are replaced, so Forge's provider calls and its periodic progress callback
        // both reach the DMC window.
        provider.set(null, wrapProvider(window));
        progressTick.set(null, (Runnable) window::periodicTick);
    }

    /**
     * Replaces the window's scheduled tick with a fixed-rate task every 1,000,000,000 / 60 =
     * 16,666,666 ns; each run clears nextFrameTime, calls renderThreadFunc, runs afterSwap, then
     * waits on a fresh pacer until the nanoTime that nextFrame returns.
     */
    void useVideoCadence(DisplayWindow window, Runnable afterSwap, LongSupplier nextFrame)
            throws IllegalAccessException {
        ScheduledExecutorService executor =
                (ScheduledExecutorService) scheduler.get(window);
        ScheduledFuture<?> previous = (ScheduledFuture<?>) windowTick.get(window);
        // A null windowTick leaves no scheduled tick to take over, so this throws before anything
        // is scheduled.
        if (previous == null) throw new IllegalStateException("Early renderer already handed off");
        FramePacer pacer = new FramePacer();
        videoPacer = pacer;
        ScheduledFuture<?> replacement = executor.scheduleAtFixedRate(() -> {
            try {
                nextFrameTime.setLong(window, 0L);
                renderThread.invoke(window);
                afterSwap.run();
                // Fixed-rate runs never overlap, so a pacer wait longer than the period just makes
                // the next run start late.
                pacer.await(nextFrame.getAsLong());
            } catch (ReflectiveOperationException exception) {
                // Throwing ends the schedule, because a fixed-rate task whose run throws is not
                // run again.
                throw new IllegalStateException("Forge's 60 FPS startup callback failed", exception);
            }
        }, 0L, TimeUnit.SECONDS.toNanos(1) / 60, TimeUnit.NANOSECONDS);
        windowTick.set(window, replacement);
        // The replacement is stored first, and cancel(false) lets an old tick already running
        // finish instead of interrupting it.
        previous.cancel(false);
    }

    /**
     * A repeated call does nothing; the scheduled task keeps its own pacer reference, whose await
     * then returns at once.
     */
    void closeVideoCadence() {
        if (videoPacer != null) {
            videoPacer.close();
            videoPacer = null;
        }
    }

    /**
     * Builds a RenderElement from two proxies: the Initializer's get returns one shared Renderer,
     * whose accept passes the buffer builder, the context mapped through nativeContext and the
     * Integer third argument to theme.render.
     */
    RenderElement createElement(StartupTheme theme,
            UnaryOperator<RenderElement.DisplayContext> nativeContext) throws ReflectiveOperationException {
        Object draw = Proxy.newProxyInstance(renderer.getClassLoader(), new Class<?>[]{renderer},
                (proxy, method, args) -> {
                    if (method.getName().equals("accept")) {
                        theme.render((SimpleBufferBuilder) args[0], nativeContext.apply(
                                (RenderElement.DisplayContext) args[1]), (Integer) args[2]);
                        return null;
                    }
                    return objectMethod(proxy, method.getName(), args);
                });
        Object factory = Proxy.newProxyInstance(initializer.getClassLoader(), new Class<?>[]{initializer},
                (proxy, method, args) -> method.getName().equals("get") ? draw
                        : objectMethod(proxy, method.getName(), args));
        return constructor.newInstance(factory);
    }

    /**
     * Installs a new EarlyFramebuffer of width by height with the old shader and performance data
     * and a black colour scheme, and returns its context; a failure before installation restores
     * the old framebuffer, context and GL binding and closes the half-built replacement.
     */
    RenderElement.DisplayContext resize(DisplayWindow window, int width, int height) throws ReflectiveOperationException {
        RenderElement.DisplayContext previous = window.context();
        RenderElement.DisplayContext next = new RenderElement.DisplayContext(width, height, 1,
                previous.elementShader(), ColourScheme.BLACK, previous.performance());
        EarlyFramebuffer old = (EarlyFramebuffer) framebuffer.get(window);
        int oldTexture = window.getFramebufferTextureId();
        int oldId = framebufferId.getInt(old);
        // Saves the active texture unit and unit 0's 2D binding before the replacement is built,
        // so the finally block can put both back.
        int activeTexture = GL32C.glGetInteger(GL32C.GL_ACTIVE_TEXTURE);
        GL32C.glActiveTexture(GL32C.GL_TEXTURE0);
        int textureBinding = GL32C.glGetInteger(GL32C.GL_TEXTURE_BINDING_2D);
        EarlyFramebuffer replacement = null;
        boolean installed = false;
        try {
            replacement = framebufferConstructor.newInstance(next);
            GL32C.glBindFramebuffer(GL32C.GL_FRAMEBUFFER, framebufferId.getInt(replacement));
            // An incomplete framebuffer throws before any window field changes, so the window
            // keeps its old framebuffer.
            if (GL32C.glCheckFramebufferStatus(GL32C.GL_FRAMEBUFFER) != GL32C.GL_FRAMEBUFFER_COMPLETE) {
                throw new IllegalStateException("Incomplete native startup framebuffer: " + width + "x" + height);
            }
            framebuffer.set(window, replacement);
            context.set(window, next);
            // Set before the old framebuffer is closed: from here on the finally block must not
            // reinstall it.
            installed = true;
            old.close();
            GL32C.glViewport(0, 0, width, height);
            next.elementShader().updateScreenSizeUniform(width, height);
            return next;
        } finally {
            if (!installed) {
                framebuffer.set(window, old);
                context.set(window, previous);
                if (replacement != null) replacement.close();
                GL32C.glBindFramebuffer(GL32C.GL_FRAMEBUFFER, oldId);
            }
            // After a successful swap, a saved binding equal to the old framebuffer's texture
            // becomes 0, so unit 0 does not point at the closed framebuffer's texture; otherwise
            // the saved binding is restored.
            GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, installed && textureBinding == oldTexture
                    ? 0 : textureBinding);
            GL32C.glActiveTexture(activeTexture);
        }
    }

    /**
     * Answers the Object methods a proxy receives: identity equals and hashCode and a fixed
     * toString; any other method name throws.
     */
    private static Object objectMethod(Object proxy, String name, Object[] args) {
        return switch (name) {
            case "toString" -> "invincible_dmc startup renderer";
            case "hashCode" -> System.identityHashCode(proxy);
            case "equals" -> proxy == args[0];
            default -> throw new UnsupportedOperationException("Unexpected Forge renderer method: " + name);
        };
    }

    private static Field field(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        if (!field.trySetAccessible()) throw new IllegalAccessException(owner.getName() + "." + name);
        return field;
    }
}
