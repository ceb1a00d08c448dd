// Stand-in for Forge's ElementShader: only what the modpack calls.
package net.minecraftforge.fml.earlydisplay;

import org.lwjgl.opengl.GL32C;

/** The one GL program the early window draws with: solid colour, a texture, or a font atlas's red channel as alpha. */
public class ElementShader {
    private static final String VERTEX = """
            #version 150 core
            in vec2 position;
            in vec2 uv;
            in vec4 colour;
            uniform vec2 screenSize;
            out vec2 fragUv;
            out vec4 fragColour;
            void main() {
                gl_Position = vec4(position / screenSize * 2.0 - 1.0, 0.0, 1.0);
                fragUv = uv;
                fragColour = colour;
            }
            """;
    private static final String FRAGMENT = """
            #version 150 core
            in vec2 fragUv;
            in vec4 fragColour;
            uniform sampler2D tex;
            uniform int renderType;
            out vec4 result;
            void main() {
                if (renderType == 0) result = vec4(fragColour.rgb, fragColour.a * texture(tex, fragUv).r);
                else if (renderType == 1) result = texture(tex, fragUv) * fragColour;
                else result = fragColour;
            }
            """;
    private int program;

    /** The ordinal is the shader's renderType. */
    public enum RenderType {
        FONT,
        TEXTURE,
        BAR
    }

    public void init() {
        program = GL32C.glCreateProgram();
        GL32C.glAttachShader(program, compile(GL32C.GL_VERTEX_SHADER, VERTEX));
        GL32C.glAttachShader(program, compile(GL32C.GL_FRAGMENT_SHADER, FRAGMENT));
        GL32C.glBindAttribLocation(program, 0, "position");
        GL32C.glBindAttribLocation(program, 1, "uv");
        GL32C.glBindAttribLocation(program, 2, "colour");
        GL32C.glLinkProgram(program);
        if (GL32C.glGetProgrami(program, GL32C.GL_LINK_STATUS) != GL32C.GL_TRUE) {
            throw new IllegalStateException("Early display shader: " + GL32C.glGetProgramInfoLog(program));
        }
    }

    private static int compile(int type, String source) {
        int shader = GL32C.glCreateShader(type);
        GL32C.glShaderSource(shader, source);
        GL32C.glCompileShader(shader);
        if (GL32C.glGetShaderi(shader, GL32C.GL_COMPILE_STATUS) != GL32C.GL_TRUE) {
            throw new IllegalStateException("Early display shader: " + GL32C.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    public void activate() {
        GL32C.glUseProgram(program);
    }

    public void clear() {
        GL32C.glUseProgram(0);
    }

    public void close() {
        GL32C.glDeleteProgram(program);
    }

    public void updateScreenSizeUniform(int width, int height) {
        GL32C.glUniform2f(GL32C.glGetUniformLocation(program, "screenSize"), width, height);
    }

    public void updateTextureUniform(int unit) {
        GL32C.glUniform1i(GL32C.glGetUniformLocation(program, "tex"), unit);
    }

    public void updateRenderTypeUniform(RenderType type) {
        GL32C.glUniform1i(GL32C.glGetUniformLocation(program, "renderType"), type.ordinal());
    }
}
