// Stand-in for Epic Fight's RenderItemBase: only what the modpack calls.
package yesman.epicfight.client.renderer.patched.item;

public class RenderItemBase {
}
