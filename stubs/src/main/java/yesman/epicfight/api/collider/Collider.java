// Stand-in for Epic Fight's Collider: only what the modpack calls.
package yesman.epicfight.api.collider;

public abstract class Collider {
}
