// Stand-in for Minecraft's WrappedGoal: only what the modpack calls.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal extends Goal {
    private final Goal goal;

    public WrappedGoal(int priority, Goal goal) {
        this.goal = goal;
    }

    public Goal m_26015_() {
        return this.goal;
    }
}
