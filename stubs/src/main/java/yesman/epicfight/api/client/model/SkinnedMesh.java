// Stand-in for Epic Fight's SkinnedMesh: only what the modpack calls.
package yesman.epicfight.api.client.model;

public class SkinnedMesh {
}
