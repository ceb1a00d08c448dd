// Stand-in for Forge's DisplayWindow: only what the modpack calls.
package net.minecraftforge.fml.earlydisplay;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

import net.minecraftforge.client.loading.ForgeLoadingOverlay;
import net.minecraftforge.fml.loading.ImmediateWindowProvider;
import net.minecraftforge.fml.loading.progress.ProgressMeter;
import net.minecraftforge.fml.loading.progress.StartupNotificationManager;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL32C;

/**
 * The early loading window: a GLFW window whose GL context lives on one render thread until
 * Minecraft takes the window over. Each tick draws the elements into an 854x480 framebuffer and
 * copies it to the window. Its own element is a bar for the first progress meter.
 */
public class DisplayWindow implements ImmediateWindowProvider {
    private ColourScheme colourScheme = new ColourScheme(0xFFEF323D);
    private ScheduledExecutorService renderScheduler;
    private List<RenderElement> elements;
    private long window;
    private int fbWidth;
    private int fbHeight;
    private ScheduledFuture<?> windowTick;
    private long nextFrameTime;
    private RenderElement.DisplayContext context;
    private EarlyFramebuffer framebuffer;
    private int frame;

    public String name() {
        return "fmlearlywindow";
    }

    public Runnable initialize(String[] arguments) {
        String minecraft = "", forge = "";
        // Only the two version flags are read, and start does not use either; Forge's early window
        // also reads options such as --width and --height from these arguments.
        for (int i = 0; i + 1 < arguments.length; i++) {
            if (arguments[i].equals("--fml.mcVersion")) minecraft = arguments[i + 1];
            if (arguments[i].equals("--fml.forgeVersion")) forge = arguments[i + 1];
        }
        return start(minecraft, forge);
    }

    public Runnable start(String minecraftVersion, String forgeVersion) {
        renderScheduler = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task, "early display render");
            thread.setDaemon(true);
            return thread;
        });
        initWindow(null);
        renderScheduler.execute(this::initRender);
        return this::periodicTick;
    }

    public void initWindow(String headlessMode) {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW initialization failed");
        GLFW.glfwDefaultWindowHints();
        // Only a 3.2 core context is asked for, so window creation fails outright where it is
        // missing; Forge tries several newer versions before falling back to 3.2.
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 2);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE);
        window = GLFW.glfwCreateWindow(854, 480, "Minecraft", 0L, 0L);
        if (window == 0L) throw new IllegalStateException("Early window could not be created");
        GLFW.glfwShowWindow(window);
    }

    private void initRender() {
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
        int[] width = new int[1], height = new int[1];
        GLFW.glfwGetFramebufferSize(window, width, height);
        fbWidth = width[0];
        fbHeight = height[0];
        ElementShader shader = new ElementShader();
        shader.init();
        context = new RenderElement.DisplayContext(854, 480, 1, shader, colourScheme, null);
        framebuffer = new EarlyFramebuffer(context);
        elements = List.of(new RenderElement(() -> (buffer, display, tick) -> {
            List<ProgressMeter> meters = StartupNotificationManager.getCurrentProgress();
            float done = meters.isEmpty() ? 0f : meters.get(0).progress();
            display.elementShader().updateRenderTypeUniform(ElementShader.RenderType.BAR);
            buffer.begin(SimpleBufferBuilder.Format.POS_TEX_COLOR, SimpleBufferBuilder.Mode.QUADS);
            float left = 40, right = left + (display.scaledWidth() - 80) * done, bottom = 40, top = 52;
            buffer.pos(left, top).tex(0, 0).colour(-1).endVertex().pos(right, top).tex(0, 0).colour(-1).endVertex()
                    .pos(left, bottom).tex(0, 0).colour(-1).endVertex().pos(right, bottom).tex(0, 0).colour(-1).endVertex();
            buffer.draw();
        }));
        windowTick = renderScheduler.scheduleAtFixedRate(this::renderThreadFunc, 50, 50, TimeUnit.MILLISECONDS);
    }

    /** Draws the elements into the framebuffer on the calling thread, whose GL context is current. */
    private void paint() {
        framebuffer.activate();
        int background = context.colourScheme().background();
        GL32C.glClearColor((background >> 16 & 0xFF) / 255f, (background >> 8 & 0xFF) / 255f, (background & 0xFF) / 255f, 1f);
        GL32C.glClear(GL32C.GL_COLOR_BUFFER_BIT);
        GL32C.glEnable(GL32C.GL_BLEND);
        GL32C.glBlendFunc(GL32C.GL_SRC_ALPHA, GL32C.GL_ONE_MINUS_SRC_ALPHA);
        context.elementShader().activate();
        context.elementShader().updateScreenSizeUniform(context.width(), context.height());
        for (RenderElement element : elements) element.render(context, frame);
        // An element may have resized the framebuffer and context: the fields hold the current ones.
        context.elementShader().clear();
        frame++;
    }

    private void renderThreadFunc() {
        if (System.nanoTime() < nextFrameTime) return;
        nextFrameTime = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(50);
        paint();
        framebuffer.draw(fbWidth, fbHeight);
        GLFW.glfwSwapBuffers(window);
    }

    public void render(int alpha) {
        paint();
        GL32C.glBindFramebuffer(GL32C.GL_FRAMEBUFFER, 0);
    }

    public void periodicTick() {
        GLFW.glfwPollEvents();
    }

    /** Stops the render thread and moves the GL context to the calling thread, which now owns the window. */
    public long setupMinecraftWindow(IntSupplier width, IntSupplier height, Supplier<String> title, LongSupplier monitor) {
        windowTick.cancel(false);
        try {
            renderScheduler.submit(() -> GLFW.glfwMakeContextCurrent(0L)).get();
        } catch (InterruptedException | ExecutionException exception) {
            throw new IllegalStateException("Early render thread did not stop", exception);
        }
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
        GLFW.glfwSetWindowTitle(window, title.get());
        GLFW.glfwSetWindowSize(window, width.getAsInt(), height.getAsInt());
        return window;
    }

    public void addMojangTexture(int texture) {
        // The stand-in draws no Mojang logo.
    }

    public void updateModuleReads(ModuleLayer layer) {
        // Everything the stand-in needs is on one class path.
    }

    public <T> Supplier<T> loadingOverlay(Supplier<?> mcResourceManager, Supplier<?> resourceReloadListener,
                                          Consumer<Optional<Throwable>> onFinish, boolean fadeIn) {
        @SuppressWarnings("unchecked")
        Supplier<T> overlay = (Supplier<T>) ForgeLoadingOverlay.newInstance(mcResourceManager, resourceReloadListener, onFinish, this);
        return overlay;
    }

    public RenderElement.DisplayContext context() {
        return context;
    }

    public int getFramebufferTextureId() {
        return framebuffer.getTexture();
    }

    public String getGLVersion() {
        // This is a fixed value here; Forge returns the version of the context it actually
        // created.
        return "3.2";
    }

    public boolean positionWindow(Optional<Object> monitor, IntConsumer width, IntConsumer height, IntConsumer x, IntConsumer y) {
        int[] first = new int[1], second = new int[1];
        GLFW.glfwGetWindowSize(window, first, second);
        width.accept(first[0]);
        height.accept(second[0]);
        GLFW.glfwGetWindowPos(window, first, second);
        x.accept(first[0]);
        y.accept(second[0]);
        return true;
    }

    public void updateFramebufferSize(IntConsumer width, IntConsumer height) {
        width.accept(fbWidth);
        height.accept(fbHeight);
    }

    public void close() {
        if (windowTick != null) windowTick.cancel(false);
        renderScheduler.shutdown();
    }
}
