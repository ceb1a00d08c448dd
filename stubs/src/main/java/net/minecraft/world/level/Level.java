// Stand-in for Minecraft's Level: only what the modpack calls.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public abstract class Level {
    /** isClientSide */
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return f_46443_;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public static class ExplosionInteraction {
    }
}
