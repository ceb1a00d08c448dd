// Stand-in for Minecraft's PoseStack: only what the modpack calls.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public static class Pose {
    }
}
