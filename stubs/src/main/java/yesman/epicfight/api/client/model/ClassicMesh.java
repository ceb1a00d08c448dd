// Stand-in for Epic Fight's ClassicMesh: only what the modpack calls.
package yesman.epicfight.api.client.model;

/** A mesh of fixed vertices, not bound to an armature. */
public class ClassicMesh extends Mesh {
}
