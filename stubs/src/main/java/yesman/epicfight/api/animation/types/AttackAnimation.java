// Stand-in for Epic Fight's AttackAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

public class AttackAnimation {
    public static class JointColliderPair {
    }
    public static class Phase {
    }
}
