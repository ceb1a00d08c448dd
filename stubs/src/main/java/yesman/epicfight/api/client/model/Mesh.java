// Stand-in for Epic Fight's Mesh: only what the modpack calls.
package yesman.epicfight.api.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;

/** A model's vertices; drawing them posed needs a window, which there is not here. */
public abstract class Mesh {
    public void drawPosed(PoseStack poseStack, VertexConsumer vertexConsumer, DrawingFunction drawingFunction, int packedLight,
                          float r, float g, float b, float a, int overlay, Armature armature, OpenMatrix4f[] poses) {
    }

    public enum DrawingFunction {
        NEW_ENTITY,
        POSITION_TEX,
        POSITION_COLOR_NORMAL,
        POSITION_TEX_COLOR_LIGHTMAP
    }

    /** draw: the unposed vertices; nothing to draw on without a window. */
    public void draw(PoseStack poseStack, VertexConsumer vertexConsumer, DrawingFunction drawingFunction, int packedLight,
                     float r, float g, float b, float a, int overlay) {
    }
}
