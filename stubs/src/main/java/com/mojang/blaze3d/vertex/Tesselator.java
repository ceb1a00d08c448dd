// Stand-in for Minecraft's Tesselator: only what the modpack calls.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    /** end: draws what was built */
    public void m_85914_() {
    }
}
