// Stand-in for Epic Fight's EpicFightRenderTypes: only what the modpack calls.
package yesman.epicfight.client.renderer;

public class EpicFightRenderTypes {
}
