// Stand-in for Epic Fight's HumanoidMesh: only what the modpack calls.
package yesman.epicfight.client.mesh;

public class HumanoidMesh {
}
