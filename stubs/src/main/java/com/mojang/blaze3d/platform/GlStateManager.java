// Stand-in for Mojang's Blaze3D GlStateManager: only what the modpack calls.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum DestFactor {
        ONE,
        ONE_MINUS_SRC_ALPHA
    }

    public enum SourceFactor {
        ONE,
        SRC_ALPHA
    }
}
