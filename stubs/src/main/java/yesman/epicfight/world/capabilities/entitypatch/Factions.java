// Stand-in for Epic Fight's Factions: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch;

public enum Factions implements Faction {
    NEUTRAL, UNDEAD, ILLAGER
}
