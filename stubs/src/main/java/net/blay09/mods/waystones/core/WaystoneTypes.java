// Stand-in for Waystones's WaystoneTypes: only what the modpack calls.
package net.blay09.mods.waystones.core;

import net.minecraft.resources.ResourceLocation;

public class WaystoneTypes {
    public static final ResourceLocation WAYSTONE = new ResourceLocation("waystones", "waystone");
}
