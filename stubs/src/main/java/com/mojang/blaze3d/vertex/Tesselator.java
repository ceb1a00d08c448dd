// Stand-in for Minecraft's Tesselator: only what the modpack calls.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();

    /** end: draws what was built */
    public void m_85914_() {
        builder.end();
    }
}
