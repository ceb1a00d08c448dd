// Stand-in for Epic Fight's EpicFightCapabilities: only what the modpack calls.
package yesman.epicfight.world.capabilities;

public class EpicFightCapabilities {
}
