// Stand-in for Epic Fight's HumanoidMesh: only what the modpack calls.
package yesman.epicfight.client.mesh;

import yesman.epicfight.api.client.model.SkinnedMesh;

public class HumanoidMesh extends SkinnedMesh {
}
