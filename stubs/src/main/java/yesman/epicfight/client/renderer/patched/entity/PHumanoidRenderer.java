// Stand-in for Epic Fight's PHumanoidRenderer: only what the modpack calls.
package yesman.epicfight.client.renderer.patched.entity;

public class PHumanoidRenderer<T, U, V, W, X> {
}
