// Stand-in for Epic Fight's HumanoidArmature: only what the modpack calls.
package yesman.epicfight.model.armature;

public class HumanoidArmature {
}
