// Stand-in for Epic Fight's LocalPlayerPatch: only what the modpack calls.
package yesman.epicfight.client.world.capabilites.entitypatch.player;

public class LocalPlayerPatch {
}
