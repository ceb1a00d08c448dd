// Stand-in for Epic Fight's MultiOBBCollider: only what the modpack calls.
package yesman.epicfight.api.collider;

public class MultiOBBCollider {
}
