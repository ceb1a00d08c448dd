// Stand-in for Minecraft's Resource: only what the modpack calls.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** One asset found by a resource manager. */
public class Resource {
    private final URL url;

    public Resource(URL url) {
        this.url = url;
    }

    /** openAsReader */
    public BufferedReader m_215508_() throws IOException {
        return new BufferedReader(new InputStreamReader(this.url.openStream(), StandardCharsets.UTF_8));
    }
}
