// Stand-in for Epic Fight's CombatBehaviors: only what the modpack calls.
package yesman.epicfight.world.entity.ai.goal;

public class CombatBehaviors {
    public static class Behavior {
        public static class Builder<T> {
        }
    }
    public static class BehaviorSeries {
        public static class Builder {
        }
    }
    public static class Builder<T> {
    }
}
