// Stand-in for Champions' IChampion: only what the modpack calls.
package top.theillusivec4.champions.api;

import java.util.List;

/** A champion mob's data; its server side holds the affixes it rolled. */
public interface IChampion {
    Server getServer();

    interface Server {
        List<?> getAffixes();
    }
}
