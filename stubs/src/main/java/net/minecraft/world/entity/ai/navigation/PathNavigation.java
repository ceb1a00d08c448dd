// Stand-in for Minecraft's PathNavigation: only what the modpack calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;

/** Path following; the stand-in host never moves mobs along paths. */
public class PathNavigation {
    protected final Mob f_26494_;
    private boolean moving;

    public PathNavigation(Mob mob) {
        this.f_26494_ = mob;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.moving = true;
        return true;
    }

    public void m_26573_() {
        this.moving = false;
    }

    /** isDone: no path is being followed. */
    public boolean m_26571_() {
        return !this.moving;
    }

    /** moveTo an entity's place */
    public boolean m_5624_(net.minecraft.world.entity.Entity entity, double speed) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }
}
