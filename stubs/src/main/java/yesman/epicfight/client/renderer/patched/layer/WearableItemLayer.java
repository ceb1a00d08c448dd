// Stand-in for Epic Fight's WearableItemLayer: only what the modpack calls.
package yesman.epicfight.client.renderer.patched.layer;

public class WearableItemLayer {
}
