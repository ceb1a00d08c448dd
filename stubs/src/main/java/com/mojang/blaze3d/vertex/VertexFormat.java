// Stand-in for Minecraft's VertexFormat: only what the modpack calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public static class Mode {
    }
}
