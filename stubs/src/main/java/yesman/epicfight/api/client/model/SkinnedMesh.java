// Stand-in for Epic Fight's SkinnedMesh: only what the modpack calls.
package yesman.epicfight.api.client.model;

/** A mesh whose vertices follow the joints of an armature. */
public class SkinnedMesh extends Mesh {
}
