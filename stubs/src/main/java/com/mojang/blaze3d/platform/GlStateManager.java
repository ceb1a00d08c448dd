// Stand-in for Minecraft's GlStateManager: only what the modpack calls.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public static class DestFactor {
    }
    public static class SourceFactor {
    }
}
