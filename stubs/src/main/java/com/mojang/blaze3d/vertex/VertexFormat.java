// Stand-in for Minecraft's VertexFormat: only what the modpack calls.
package com.mojang.blaze3d.vertex;

/** A layout of vertex elements, known here by name. */
public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Mode {
        LINES,
        TRIANGLES,
        QUADS
    }
}
