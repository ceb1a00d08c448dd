// Stand-in for Epic Fight's ClassicMesh: only what the modpack calls.
package yesman.epicfight.api.client.model;

public class ClassicMesh {
}
