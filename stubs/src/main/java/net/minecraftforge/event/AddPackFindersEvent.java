// Stand-in for Forge's AddPackFindersEvent: only what the modpack calls.
package net.minecraftforge.event;

import java.util.function.Consumer;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraftforge.eventbus.api.Event;

/** Mods add the sources of their built-in packs for one pack type. */
public class AddPackFindersEvent extends Event {
    private final PackType packType;
    private final Consumer<RepositorySource> sources;

    public AddPackFindersEvent(PackType packType, Consumer<RepositorySource> sources) {
        this.packType = packType;
        this.sources = sources;
    }

    public PackType getPackType() {
        return this.packType;
    }

    public void addRepositorySource(RepositorySource source) {
        this.sources.accept(source);
    }
}
