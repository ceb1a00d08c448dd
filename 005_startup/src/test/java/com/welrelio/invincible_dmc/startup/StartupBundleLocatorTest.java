/*
 * Checks that scanCandidates yields exactly one root and that this root is the invincible_dmc mod:
 * its mods.toml names that id and the DmcLoadingPresentation class file is present.
 */
package com.welrelio.invincible_dmc.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The locator opens the game jar nested in the bundle as a mod root. */
class StartupBundleLocatorTest {
    @Test
    void findsTheNestedGameJar() throws Exception {
        List<Path> roots = new StartupBundleLocator().scanCandidates().toList();
        assertEquals(1, roots.size());
        Path root = roots.get(0);
        assertTrue(Files.readString(root.resolve("META-INF/mods.toml")).contains("modId = \"invincible_dmc\""));
        assertTrue(Files.exists(root.resolve("com/welrelio/invincible_dmc/client/loading/DmcLoadingPresentation.class")));
    }
}
