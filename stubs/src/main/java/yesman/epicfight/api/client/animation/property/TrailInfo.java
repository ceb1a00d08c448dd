// Stand-in for Epic Fight's TrailInfo: only what the modpack calls.
package yesman.epicfight.api.client.animation.property;

public class TrailInfo {
    public static class Builder {
    }
}
