// Stand-in for Forge's FMLEnvironment: only what the modpack calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The side of this run; the example host is a client with an integrated server. */
    public static Dist dist = Dist.CLIENT;
}
