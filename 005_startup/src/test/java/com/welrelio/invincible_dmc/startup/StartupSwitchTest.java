/*
 * Tests StartupLoadingConfig.load on a config file it creates and rewrites, and tests what the
 * discovery service does when that file turns the DMC window off.
 */
package com.welrelio.invincible_dmc.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The on/off switch and what the discovery service does with it. */
class StartupSwitchTest {
    @Test
    void readsTheSwitch(@TempDir Path dir) throws Exception {
        // The file does not exist yet; load creates it with enabled = true and reports on.
        Path file = dir.resolve("config").resolve(StartupLoadingConfig.FILE_NAME);
        assertTrue(StartupLoadingConfig.load(file));
        assertTrue(Files.readString(file).contains("enabled = true"));
        Files.writeString(file, "enabled = false\n");
        assertFalse(StartupLoadingConfig.load(file));
        // A quoted "yes" is a string, not a boolean, and reads as off; a file without the key
        // reads as on.
        Files.writeString(file, "enabled = \"yes\"\n");
        assertFalse(StartupLoadingConfig.load(file));
        Files.writeString(file, "# no key\n");
        assertTrue(StartupLoadingConfig.load(file));
    }

    @Test
    void switchedOffHandsTheWindowBackToForge() throws Exception {
        // earlyWindowControl is false here, so after scanning with the switch off the FML provider
        // is fmlearlywindow and the DMC window is not active.
        Path gameDir = StartupGameDir.create("invincible_dmc", false);
        Files.writeString(gameDir.resolve("config").resolve(StartupLoadingConfig.FILE_NAME), "enabled = false\n");
        new StartupDiscoveryService().beginScanning(null);
        assertEquals("fmlearlywindow", FMLConfig.getConfigValue(FMLConfig.ConfigValue.EARLY_WINDOW_PROVIDER));
        assertFalse(DmcStartupWindow.isActive());
    }
}
