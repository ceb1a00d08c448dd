// Stand-in for Minecraft's GameRenderer: only what the modpack calls.
package net.minecraft.client.renderer;

/** The game's shaders, by what they draw. */
public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");
    private static final ShaderInstance PARTICLE = new ShaderInstance("particle");

    /** getPositionColorShader */
    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }

    /** getPositionTexShader */
    public static ShaderInstance m_172817_() {
        return POSITION_TEX;
    }

    /** getParticleShader */
    public static ShaderInstance m_172829_() {
        return PARTICLE;
    }
}
