// Stand-in for Minecraft's Sensing: only what the modpack calls.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    /** Line of sight: the same level and within follow range counts as seen. */
    public boolean m_148306_(Entity entity) {
        return entity.m_9236_() == this.mob.m_9236_() && this.mob.m_20280_(entity) < 128.0D * 128.0D;
    }
}
