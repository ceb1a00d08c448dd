// Stand-in for Minecraft's Goal: only what the modpack calls.
package net.minecraft.world.entity.ai.goal;

/** One behaviour a mob may run. The stand-in host runs no AI, so goals only record their settings. */
public abstract class Goal {
    public boolean m_8036_() {
        return false;
    }

    public void m_8056_() {
    }

    public void m_8041_() {
    }

    public void m_8037_() {
    }
}
