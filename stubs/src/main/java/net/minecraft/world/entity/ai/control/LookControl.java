// Stand-in for Minecraft's LookControl: only what the modpack calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns a mob's head towards a point; the stand-in turns it at once. */
public class LookControl {
    protected final Mob f_24937_;

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        double dx = entity.m_20185_() - this.f_24937_.m_20185_();
        double dz = entity.m_20189_() - this.f_24937_.m_20189_();
        this.f_24937_.m_5616_((float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F);
    }
}
