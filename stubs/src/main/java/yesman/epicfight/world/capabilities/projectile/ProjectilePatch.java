// Stand-in for Epic Fight's ProjectilePatch: only what the modpack calls.
package yesman.epicfight.world.capabilities.projectile;

public class ProjectilePatch<T> {
}
