// Stand-in for Indestructible's CombatBehaviors: only what the modpack calls.
package com.nameless.indestructible.world.ai;

public class CombatBehaviors {
    public static class AdvancedBehaviorBuilder<T> {
    }
    public static class AnimationMotionSet {
    }
    public static class CounterMotion {
    }
    public static class DamageSourceModifier {
    }
    public static class GuardMotion {
    }
    public static class GuardMotionSet {
    }
    public static class WanderMotionSet {
    }
}
