// Stand-in for Epic Fight's OBBCollider: only what the modpack calls.
package yesman.epicfight.api.collider;

public class OBBCollider {
}
