// Stand-in for Minecraft's ShaderInstance: only what the modpack calls.
package net.minecraft.client.renderer;

/** A loaded shader program, by name. */
/** A shader program, known here by name. */
public class ShaderInstance {
    private final String name;

    public ShaderInstance(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
