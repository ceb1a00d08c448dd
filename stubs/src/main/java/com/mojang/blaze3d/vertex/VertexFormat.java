// Stand-in for Mojang's Blaze3D VertexFormat: only what the modpack calls.
package com.mojang.blaze3d.vertex;

/** The layout of one vertex, by name. */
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
