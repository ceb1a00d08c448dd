// Stand-in for Forge's NetworkRegistry: only what the modpack calls.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

/** Every channel made, by name, in creation order. */
public class NetworkRegistry {
    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    /**
     * The accepted-version predicates are ignored here, so no version check runs between client
     * and server.
     */
    public static synchronized SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        for (SimpleChannel channel : CHANNELS) {
            if (channel.getName().equals(name)) {
                throw new IllegalArgumentException("Network channel " + name + " already registered.");
            }
        }
        SimpleChannel channel = new SimpleChannel(name, networkProtocolVersion.get());
        CHANNELS.add(channel);
        return channel;
    }

    public static synchronized List<SimpleChannel> channels() {
        return List.copyOf(CHANNELS);
    }
}
