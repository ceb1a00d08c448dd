// Stand-in for Forge's ImmediateWindowHandler: only what the modpack calls.
package net.minecraftforge.fml.loading;

import java.util.Optional;
import java.util.ServiceLoader;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

import net.minecraftforge.fml.loading.progress.StartupNotificationManager;

public class ImmediateWindowHandler {
    private static ImmediateWindowProvider provider;

    /**
     * Picks the provider that fml.toml names among those ServiceLoader finds through the context
     * class loader, or none, and starts it.
     */
    public static void load(String launchTarget, String[] arguments) {
        String selected = FMLConfig.getConfigValue(FMLConfig.ConfigValue.EARLY_WINDOW_PROVIDER);
        provider = new DummyProvider();
        // Forge checks the launch target against a fixed list of client targets, while this stub
        // accepts any target that contains "client".
        if (launchTarget.contains("client") && FMLConfig.getBoolConfigValue(FMLConfig.ConfigValue.EARLY_WINDOW_CONTROL)) {
            for (ImmediateWindowProvider found : ServiceLoader.load(ImmediateWindowProvider.class)) {
                // Forge keeps the first provider with the configured name, while here a later
                // match replaces an earlier one.
                if (found.name().equals(selected)) provider = found;
            }
        }
        StartupNotificationManager.addProgressBar("EARLY", 0);
        FMLLoader.progressWindowTick = provider.initialize(arguments);
    }

    /** No early window: every call does nothing. */
    private static class DummyProvider implements ImmediateWindowProvider {
        public String name() { return "dummyprovider"; }
        public Runnable initialize(String[] arguments) { return () -> {}; }
        public void updateFramebufferSize(IntConsumer width, IntConsumer height) {}
        public long setupMinecraftWindow(IntSupplier width, IntSupplier height, Supplier<String> title, LongSupplier monitor) { return 0L; }
        public boolean positionWindow(Optional<Object> monitor, IntConsumer width, IntConsumer height, IntConsumer x, IntConsumer y) { return false; }
        public <T> Supplier<T> loadingOverlay(Supplier<?> mcResourceManager, Supplier<?> resourceReloadListener, Consumer<Optional<Throwable>> onFinish, boolean fadeIn) { return () -> null; }
        public void updateModuleReads(ModuleLayer layer) {}
        public void periodicTick() {}
        public String getGLVersion() { return "3.2"; }
    }
}
