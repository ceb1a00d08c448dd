// Stand-in for Epic Fight's Mesh: only what the modpack calls.
package yesman.epicfight.api.client.model;

public class Mesh {
    public static class DrawingFunction {
    }
}
