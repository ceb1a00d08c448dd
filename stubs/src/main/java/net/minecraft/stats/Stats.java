// Stand-in for Minecraft's Stats: only what the modpack calls.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class Stats {
    public static final StatType<EntityType<?>> f_12986_ = new StatType<>("killed");
    public static final ResourceLocation f_12936_ = new ResourceLocation("mob_kills");
}
