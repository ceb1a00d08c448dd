// Stand-in for Epic Fight's ModelRenderLayer: only what the modpack calls.
package yesman.epicfight.client.renderer.patched.layer;

public class ModelRenderLayer<T, U, V, W, X> {
}
