// Stand-in for Curios's IChampion: only what the modpack calls.
package top.theillusivec4.champions.api;

public class IChampion {
}
