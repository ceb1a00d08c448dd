// Stand-in for Epic Fight's Faction: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch;

public interface Faction {
}
