// Stand-in for Curios's ChampionCapability: only what the modpack calls.
package top.theillusivec4.champions.common.capability;

public class ChampionCapability {
}
