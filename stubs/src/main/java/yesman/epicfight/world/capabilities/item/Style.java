// Stand-in for Epic Fight's Style: only what the modpack calls.
package yesman.epicfight.world.capabilities.item;

public interface Style {
}
