// Stand-in for Cataclysm's ClientProxy: only what the modpack calls.
package com.github.L_Ender.cataclysm;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ClientProxy {
    /** The render type of each boss bar the client was told about, by bar id (filled from the boss bar packets). */
    public static final Map<UUID, Integer> bossBarRenderTypes = new ConcurrentHashMap<>();
}
