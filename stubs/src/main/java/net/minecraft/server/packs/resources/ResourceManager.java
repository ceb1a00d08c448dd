// Stand-in for Minecraft's ResourceManager: only what the modpack calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/** Finds assets by id; the stand-in reads them from the classpath (assets/<namespace>/<path>). */
public interface ResourceManager {
    /** getResource */
    Optional<Resource> m_213713_(ResourceLocation location);

    /**
     * listResources: every asset under assets/<namespace>/<path>/ on the classpath (folders and jars)
     * whose id passes the filter, by id.
     */
    default Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        try {
            Enumeration<URL> roots = ResourceManager.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    Path assets = Path.of(root.toURI());
                    try (Stream<Path> files = Files.walk(assets)) {
                        files.filter(Files::isRegularFile).forEach(file -> {
                            String relative = assets.relativize(file).toString().replace('\\', '/');
                            addListed(found, relative, path, filter, file.toUri());
                        });
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    JarFile jar = connection.getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        if (!entry.isDirectory() && entry.getName().startsWith("assets/")) {
                            addListed(found, entry.getName().substring("assets/".length()), path, filter,
                                    new URL("jar:" + connection.getJarFileURL() + "!/" + entry.getName()).toURI());
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list the assets under " + path, e);
        }
        return found;
    }

    private static void addListed(Map<ResourceLocation, Resource> found, String relative, String path,
            Predicate<ResourceLocation> filter, java.net.URI uri) {
        int slash = relative.indexOf('/');
        if (slash <= 0 || !relative.startsWith(path + "/", slash + 1)) {
            return;
        }
        ResourceLocation id = new ResourceLocation(relative.substring(0, slash), relative.substring(slash + 1));
        if (filter.test(id)) {
            try {
                // When two classpath roots hold the same id, the later one found replaces the
                // earlier entry, whereas Minecraft keeps the resource from the highest pack.
                found.put(id, new Resource(uri.toURL()));
            } catch (java.net.MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The resources of the mod jars and folders on the classpath. */
    ResourceManager CLASSPATH = location -> {
        URL url = ResourceManager.class.getClassLoader()
                .getResource("assets/" + location.m_135827_() + "/" + location.m_135815_());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    };
}
