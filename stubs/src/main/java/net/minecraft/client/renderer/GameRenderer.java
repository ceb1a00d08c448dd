// Stand-in for Minecraft's GameRenderer: only what the modpack calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    /**
     * Each getter returns a fixed, name-only shader made at class load, never null. Minecraft's
     * return shaders loaded from resources.
     */
    private static final ShaderInstance PARTICLE = new ShaderInstance("particle");
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private static final ShaderInstance POSITION_TEX_COLOR = new ShaderInstance("position_tex_color");
    private final Camera mainCamera = new Camera();

    /** getMainCamera */
    public Camera m_109153_() {
        return mainCamera;
    }

    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }

    public static ShaderInstance m_172817_() {
        return POSITION_TEX_COLOR;
    }

    /** getParticleShader */
    public static ShaderInstance m_172829_() {
        return PARTICLE;
    }
}
