/*
 * Forge mod locator that finds a game jar stored as a resource inside this jar, opens it as a
 * nested jij: file system and offers that file system's root as its only mod candidate.
 * initArguments also runs StartupDiscoveryService's scanning step with a null environment, which
 * can start the startup window before mods are scanned.
 */
package com.welrelio.invincible_dmc.startup;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraftforge.fml.loading.moddiscovery.AbstractJarFileModLocator;

/** Exposes DMC's embedded Gameplay/content jar as a normal Forge-discovered mod jar. */
public final class StartupBundleLocator extends AbstractJarFileModLocator {
    static final String CONTENT = "META-INF/invincible_dmc/game.jar";

    /**
     * Opened on the first scan and reused afterwards, so repeated scans do not open a second file
     * system for the same URI; the synchronized scan guards this lazy set-up.
     */
    private FileSystem contentFileSystem;

    @Override
    public String name() {
        return "invincible_dmc_bundle";
    }

    @Override
    public void initArguments(Map<String, ?> arguments) {
        // Start the DMC startup window before Forge scans for mods.
        new StartupDiscoveryService().beginScanning(null);
    }

    @Override
    public synchronized Stream<Path> scanCandidates() {
        URL resource = StartupBundleLocator.class.getResource("/" + CONTENT);
        if (resource == null) throw new IllegalStateException("DMC distribution is incomplete: missing " + CONTENT);
        try {
            if (contentFileSystem == null) {
                Path packaged = Path.of(resource.toURI());
                // The jij: URI reuses the scheme-specific part of the outer jar's file URI, and
                // the jar's path is passed as packagePath; an I/O or URI error becomes an
                // IllegalStateException naming the resource.
                URI uri = new URI("jij:" + packaged.toAbsolutePath().toUri().getRawSchemeSpecificPart()).normalize();
                contentFileSystem = FileSystems.newFileSystem(uri, Map.of("packagePath", packaged));
            }
            return Stream.of(contentFileSystem.getPath("/"));
        } catch (IOException | URISyntaxException exception) {
            throw new IllegalStateException("Could not open the gameplay jar embedded in DMC: " + resource,
                    exception);
        }
    }
}
