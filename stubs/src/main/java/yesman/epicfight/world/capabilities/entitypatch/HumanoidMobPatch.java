// Stand-in for Epic Fight's HumanoidMobPatch: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch;

public class HumanoidMobPatch<T> {
}
