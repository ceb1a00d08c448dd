// Stand-in for Forge's ImmediateWindowProvider: only what the modpack calls.
package net.minecraftforge.fml.loading;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

/** The early loading window, found with ServiceLoader by its name(). */
public interface ImmediateWindowProvider {
    String name();

    Runnable initialize(String[] arguments);

    void updateFramebufferSize(IntConsumer width, IntConsumer height);

    long setupMinecraftWindow(IntSupplier width, IntSupplier height, Supplier<String> title, LongSupplier monitor);

    boolean positionWindow(Optional<Object> monitor, IntConsumer width, IntConsumer height, IntConsumer x, IntConsumer y);

    <T> Supplier<T> loadingOverlay(Supplier<?> mcResourceManager, Supplier<?> resourceReloadListener,
                                   Consumer<Optional<Throwable>> onFinish, boolean fadeIn);

    void updateModuleReads(ModuleLayer layer);

    void periodicTick();

    String getGLVersion();
}
