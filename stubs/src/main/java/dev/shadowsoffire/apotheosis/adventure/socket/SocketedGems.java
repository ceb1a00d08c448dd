// Stand-in for Apotheosis's SocketedGems: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.socket;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemInstance;

/** The gems in one item's sockets. */
public class SocketedGems implements Iterable<GemInstance> {
    private final List<GemInstance> gems;

    public SocketedGems(List<GemInstance> gems) {
        this.gems = List.copyOf(gems);
    }

    public Stream<GemInstance> streamValidGems() {
        return gems.stream().filter(GemInstance::isValid);
    }

    @Override
    public Iterator<GemInstance> iterator() {
        return gems.iterator();
    }
}
