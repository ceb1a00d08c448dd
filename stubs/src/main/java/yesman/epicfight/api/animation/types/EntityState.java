// Stand-in for Epic Fight's EntityState: only what the modpack calls.
package yesman.epicfight.api.animation.types;

public class EntityState {
}
