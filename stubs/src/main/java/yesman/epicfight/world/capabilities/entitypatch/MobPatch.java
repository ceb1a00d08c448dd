// Stand-in for Epic Fight's MobPatch: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch;

public class MobPatch<T> {
}
