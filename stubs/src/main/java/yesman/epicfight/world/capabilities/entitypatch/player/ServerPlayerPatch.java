// Stand-in for Epic Fight's ServerPlayerPatch: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch.player;

public class ServerPlayerPatch {
}
