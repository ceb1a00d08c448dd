// Stand-in for Epic Fight's EpicFightItems: only what the modpack calls.
package yesman.epicfight.world.item;

public class EpicFightItems {
}
