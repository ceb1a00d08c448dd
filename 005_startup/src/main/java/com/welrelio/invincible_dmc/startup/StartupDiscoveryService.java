/*
 * ModLauncher transformation service that contributes no resources or transformers; its scanning
 * step decides, on the client only, whether DMC's startup window replaces Forge's early window.
 * With DMC startup disabled, it points Forge's provider setting back to fmlearlywindow and, if
 * only a placeholder provider exists, loads Forge's default window. With it enabled, early window
 * control on and either provider selected, it adopts an existing Forge DisplayWindow in place, or
 * else selects invincible_dmc and loads it through ImmediateWindowHandler, logging the outcome.
 */
package com.welrelio.invincible_dmc.startup;

import cpw.mods.modlauncher.api.IEnvironment;
import cpw.mods.modlauncher.api.ITransformationService;
import cpw.mods.modlauncher.api.ITransformer;

import java.util.List;
import java.util.Set;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.earlydisplay.DisplayWindow;
import net.minecraftforge.fml.loading.FMLConfig;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.ImmediateWindowHandler;
import net.minecraftforge.fml.loading.VersionInfo;
import net.minecraftforge.fml.loading.progress.StartupNotificationManager;

import org.slf4j.LoggerFactory;

/** Starts the DMC startup window during Forge's transformation-service scan. */
public final class StartupDiscoveryService implements ITransformationService {
    @Override
    public String name() {
        return "invincible_dmc_startup";
    }

    @Override
    public void initialize(IEnvironment environment) {}

    @Override
    public void onLoad(IEnvironment environment, Set<String> otherServices) {}

    @Override
    public List<Resource> beginScanning(IEnvironment environment) {
        // Non-client distributions return an empty list before any config is read.
        if (FMLLoader.getDist() != Dist.CLIENT) return List.of();
        boolean enabled = StartupLoadingConfig.isEnabled();
        String selected = FMLConfig.getConfigValue(FMLConfig.ConfigValue.EARLY_WINDOW_PROVIDER);
        if (!enabled) {
            // Only a setting still naming invincible_dmc is reset; any other provider choice stays
            // as configured.
            if (selected.equals("invincible_dmc")) restoreForgeWindow();
            return List.of();
        }
        // Only take over when Forge's early window control is enabled.
        if (!FMLConfig.getBoolConfigValue(FMLConfig.ConfigValue.EARLY_WINDOW_CONTROL)) return List.of();
        // A third-party provider selected in Forge's config is left alone.
        if (!selected.equals("invincible_dmc") && !selected.equals("fmlearlywindow")) return List.of();
        startClientWindow();
        return List.of();
    }

    /**
     * The config is rewritten first, so loadSelectedWindow picks Forge's window;
     * needsDefaultWindow is checked again afterwards to see whether a real provider appeared.
     */
    private static void restoreForgeWindow() {
        try {
            FMLConfig.updateConfig(FMLConfig.ConfigValue.EARLY_WINDOW_PROVIDER, "fmlearlywindow");
            if (FMLConfig.getBoolConfigValue(FMLConfig.ConfigValue.EARLY_WINDOW_CONTROL)
                    && ForgeStartupAccess.needsDefaultWindow()) {
                // Load Forge's default window now that the provider setting points back to it.
                loadSelectedWindow(DisplayWindow.class.getClassLoader());
                if (ForgeStartupAccess.needsDefaultWindow()) {
                    // Forge continues without an early window.
                    LoggerFactory.getLogger("invincible_dmc/startup").warn(
                            "DMC startup is disabled but Forge's default window was not discovered; "
                            + "continuing with Forge's no-early-window fallback");
                    return;
                }
            }
            LoggerFactory.getLogger("invincible_dmc/startup").info(
                    "DMC startup disabled by {}; restored Forge's window provider",
                    StartupLoadingConfig.FILE_NAME);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            LoggerFactory.getLogger("invincible_dmc/startup").warn(
                    "Could not restore Forge's window after disabling DMC startup; retaining the active provider",
                    exception);
        }
    }

    private static void startClientWindow() {
        // Returns when a DMC window already runs, so a second call, such as one from
        // StartupBundleLocator and one from this service, does not start another.
        if (DmcStartupWindow.isActive()) return;
        try {
            ForgeStartupAccess access = new ForgeStartupAccess();
            // If Forge already created its DisplayWindow, DMC takes it over instead of opening a
            // second window, and the config is updated so later reads see invincible_dmc.
            if (access.currentProvider() instanceof DisplayWindow existing) {
                VersionInfo version = FMLLoader.versionInfo();
                DmcStartupWindow adopted = DmcStartupWindow.adopt(
                        existing, version.mcVersion(), version.forgeVersion());
                access.useProvider(adopted);
                // Record the DMC provider in Forge's config.
                FMLConfig.updateConfig(FMLConfig.ConfigValue.EARLY_WINDOW_PROVIDER, "invincible_dmc");
                LoggerFactory.getLogger("invincible_dmc/startup").info(
                        "DMC adopted Forge's existing startup window; no separate component or restart required");
                return;
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            // Keep Forge's active provider rather than starting a second window.
            LoggerFactory.getLogger("invincible_dmc/startup").warn(
                    "Could not adopt Forge's window; retaining the active provider", exception);
            return;
        }
        // Without a DisplayWindow to adopt, the setting is switched before loading, and success is
        // judged by whether DmcStartupWindow became active afterwards.
        FMLConfig.updateConfig(FMLConfig.ConfigValue.EARLY_WINDOW_PROVIDER, "invincible_dmc");
        loadSelectedWindow(StartupDiscoveryService.class.getClassLoader());
        if (!DmcStartupWindow.isActive()) {
            LoggerFactory.getLogger("invincible_dmc/startup").warn(
                    "DMC provider was not discovered; retaining Forge's active window");
            return;
        }
        LoggerFactory.getLogger("invincible_dmc/startup").info(
                "Started DMC window from the early SERVICE module");
    }

    /**
     * The thread's context class loader is set to providerLoader only for the load and restored in
     * finally, even when load throws.
     */
    private static void loadSelectedWindow(ClassLoader providerLoader) {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        try {
            thread.setContextClassLoader(providerLoader);
            // Complete the EARLY progress meter before loading the window provider.
            StartupNotificationManager.getCurrentProgress().stream()
                    .filter(meter -> meter.name().equals("EARLY"))
                    .forEach(meter -> meter.complete());
            VersionInfo version = FMLLoader.versionInfo();
            ImmediateWindowHandler.load(FMLLoader.launcherHandlerName(), new String[]{
                    "--fml.mcVersion", version.mcVersion(),
                    "--fml.forgeVersion", version.forgeVersion()});
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    @Override
    public List<ITransformer> transformers() {
        return List.of();
    }
}
