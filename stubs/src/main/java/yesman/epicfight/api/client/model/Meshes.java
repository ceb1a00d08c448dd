// Stand-in for Epic Fight's Meshes: only what the modpack calls.
package yesman.epicfight.api.client.model;

public class Meshes {
    public static class MeshAccessor<T> {
    }
}
