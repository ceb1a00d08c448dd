// Stand-in for Epic Fight's EntityPatch: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch;

public class EntityPatch<T> {
}
