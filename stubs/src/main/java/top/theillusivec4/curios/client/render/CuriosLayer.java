// Stand-in for Curios's CuriosLayer: only what the modpack calls.
package top.theillusivec4.curios.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

/** Draws the curios an entity wears; the stand-in host draws nothing. */
public class CuriosLayer {
    public void render(PoseStack poseStack, MultiBufferSource buffer, int light, LivingEntity entity, float limbSwing,
                       float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
