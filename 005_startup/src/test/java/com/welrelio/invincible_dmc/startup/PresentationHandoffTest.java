/*
 * Runs the DMC startup window and its player process, then builds a separate module layer from a
 * jar holding two Forge classes and the game jar from the bundle. It drives StartupWindowMixin's
 * two handlers on a MixedWindow instance defined inside that layer. The checks come in a fixed
 * order: the player logs READY; the presentation is installed after setupMinecraftWindow and
 * updateModuleReads; the startup window stays while no screen is set and closes once one is;
 * closing then uninstalls the presentation, ends every child process and logs STOPPED.
 */
package com.welrelio.invincible_dmc.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.Window;

import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.lang.module.Configuration;
import java.lang.module.ModuleFinder;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.loading.ClientModLoader;
import net.minecraftforge.client.loading.ForgeLoadingOverlay;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL;
import org.lwjgl.stb.STBImage;

/**
 * The game-side handoff. Minecraft's window, with StartupWindowMixin applied, reaches the
 * callbacks that the startup window installs in DmcLoadingPresentation, across module layers as
 * in the game: content on screen closes the startup window, closing the game stops the player.
 */
class PresentationHandoffTest {
    @Test
    void gameWindowClosesTheStartupWindowAndStopsThePlayer() throws Exception {
        // Without an X display the test is skipped rather than failed.
        Assumptions.assumeTrue(System.getenv("DISPLAY") != null, "needs an X display: run under xvfb-run");
        Path gameDir = StartupGameDir.create("invincible_dmc", true);
        // LWJGL looks a loaded library's path up (the player launcher's GLFW.getLibrary().getPath()) while it holds
        // glibc's loader lock in the order opposite to a library being loaded, so the two on two threads at once can
        // deadlock: the natives the early window's render thread loads (LWJGL's OpenGL and STB bindings) load here first.
        GL.getFunctionProvider();
        STBImage.stbi_failure_reason();
        new StartupDiscoveryService().beginScanning(null);
        DmcStartupWindow startup = assertInstanceOf(DmcStartupWindow.class, new ForgeStartupAccess().currentProvider());
        Path log = gameDir.resolve("logs/dmc-startup-player.log");
        // 30_000_000_000 ns is 30 s; the log file is polled every 100 ms until the player has
        // written READY.
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!(Files.exists(log) && Files.readString(log).contains("DMC_PLAYER\tREADY")) && System.nanoTime() < deadline) {
            Thread.sleep(100);
        }
        assertTrue(Files.readString(log).contains("DMC_PLAYER\tREADY"));

        // The game layer: Forge's module with its client loading classes, and the game jar nested
        // in the bundle.
        Path forgeJar = gameDir.resolve("forge.jar");
        // Copies the class files of ForgeLoadingOverlay and ClientModLoader from the test
        // classpath into forge.jar; as an automatic module the jar's file name gives it the module
        // name "forge" that the resolve call below asks for.
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(forgeJar))) {
            for (Class<?> type : new Class<?>[]{ForgeLoadingOverlay.class, ClientModLoader.class}) {
                String name = type.getName().replace('.', '/') + ".class";
                jar.putNextEntry(new ZipEntry(name));
                try (InputStream bytes = type.getClassLoader().getResourceAsStream(name)) {
                    bytes.transferTo(jar);
                }
            }
        }
        // The game jar is the bundle's CONTENT resource, turned into a file path.
        Path gameJar = Path.of(StartupBundleLocator.class.getResource("/" + StartupBundleLocator.CONTENT).toURI());
        Configuration configuration = ModuleLayer.boot().configuration().resolve(
                ModuleFinder.of(forgeJar, gameJar), ModuleFinder.of(), Set.of("forge", "invincible_dmc"));
        // All modules of the layer share one loader whose parent is the test's class loader, so
        // classes the layer lacks come from the test classpath.
        ModuleLayer layer = ModuleLayer.boot().defineModulesWithOneLoader(configuration, getClass().getClassLoader());

        // Creates the game window from the startup window; the returned handle is used both for
        // the MixedWindow field and for the Window given to Minecraft below.
        long handle = startup.setupMinecraftWindow(() -> 854, () -> 480, () -> "Minecraft", () -> 0L);
        startup.updateModuleReads(layer);
        ClassLoader game = layer.findLoader("invincible_dmc");
        Method installed = game.loadClass("com.welrelio.invincible_dmc.client.loading.DmcLoadingPresentation").getMethod("isInstalled");
        assertTrue((Boolean) installed.invoke(null));

        // Both the mixin and the presentation are loaded through the game layer's loader, so they
        // are the copies the startup window's callbacks were installed in.
        Class<?> mixin = game.loadClass("com.welrelio.invincible_dmc.mixin.client.StartupWindowMixin");
        byte[] mixed;
        try (InputStream bytes = getClass().getResourceAsStream("/com/welrelio/invincible_dmc/mixin/client/MixedWindow.class")) {
            mixed = bytes.readAllBytes();
        }
        // A private lookup in the mixin's class defines MixedWindow in the mixin's own package and
        // loader, which lets MixedWindow extend StartupWindowMixin there.
        Object window = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(mixed).getConstructor().newInstance();
        // The handlers are given the startup window's handle through the field f_85349_.
        Field handleField = mixin.getDeclaredField("f_85349_");
        handleField.setAccessible(true);
        handleField.setLong(window, handle);
        Method afterSwap = mixin.getDeclaredMethod("invincibleDmc$afterSwap", org.spongepowered.asm.mixin.injection.callback.CallbackInfo.class);
        Method beforeClose = mixin.getDeclaredMethod("invincibleDmc$shutdownPlayer", org.spongepowered.asm.mixin.injection.callback.CallbackInfo.class);
        afterSwap.setAccessible(true);
        beforeClose.setAccessible(true);

        Minecraft minecraft = new Minecraft(new Window(handle));
        // The cast passes one null CallbackInfo argument; a bare null would be taken as the whole
        // argument array.
        afterSwap.invoke(window, (Object) null);
        assertTrue(DmcStartupWindow.isActive(), "no content yet: the startup window stays");
        // Assigning a Screen to f_91080_ is the content that the next afterSwap call must see
        // before it closes the startup window.
        minecraft.f_91080_ = new Screen();
        afterSwap.invoke(window, (Object) null);
        assertFalse(DmcStartupWindow.isActive(), "content on screen closes the startup window");

        beforeClose.invoke(window, (Object) null);
        assertFalse((Boolean) installed.invoke(null));
        // After shutdownPlayer, waits up to 10 s for the player's child process to exit before
        // counting live children.
        deadline = System.nanoTime() + 10_000_000_000L;
        while (ProcessHandle.current().children().anyMatch(ProcessHandle::isAlive) && System.nanoTime() < deadline) {
            Thread.sleep(100);
        }
        assertEquals(0, ProcessHandle.current().children().filter(ProcessHandle::isAlive).count(), "the player stopped");
        assertTrue(Files.readString(log).contains("DMC_PLAYER\tSTOPPED"));
    }
}
