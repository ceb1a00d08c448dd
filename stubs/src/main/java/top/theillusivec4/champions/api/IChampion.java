// Stand-in for Champions's IChampion: only what the modpack calls.
package top.theillusivec4.champions.api;

import java.util.List;

/** A champion: an entity with a rank and affixes (kept on the server side). */
public interface IChampion {
    Server getServer();

    interface Server {
        List<String> getAffixes();
    }
}
