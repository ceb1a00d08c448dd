// Stand-in for Waystones's WaystoneManager: only what the modpack calls.
package net.blay09.mods.waystones.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.stream.Stream;

import net.blay09.mods.waystones.api.IWaystone;
import net.minecraft.server.MinecraftServer;

/** The waystones of one server. */
public class WaystoneManager {
    /**
     * One per server, kept only in memory; the real mod saves waystones with the world.
     */
    private static final Map<MinecraftServer, WaystoneManager> MANAGERS = new WeakHashMap<>();
    private final Map<UUID, IWaystone> waystones = new LinkedHashMap<>();

    public static synchronized WaystoneManager get(MinecraftServer server) {
        return server == null ? null : MANAGERS.computeIfAbsent(server, s -> new WaystoneManager());
    }

    public void updateWaystone(IWaystone waystone) {
        this.waystones.put(waystone.getWaystoneUid(), waystone);
    }

    public Stream<IWaystone> getWaystones() {
        return this.waystones.values().stream();
    }
}
