// Stand-in for Epic Fight's EpicFightRenderTypes: only what the modpack calls.
package yesman.epicfight.client.renderer;

import net.minecraft.client.renderer.RenderType;

public class EpicFightRenderTypes {
    /** The same render type drawn as triangles, for meshes. */
    public static RenderType makeTriangulated(RenderType renderType) {
        return renderType;
    }
}
