package com.midevo.evvirex.event.engine;

import com.bobmowzie.mowziesmobs.client.render.MMRenderType;
import com.midevo.littlesun.entity.ExcaliburVFX.EntityExcaliburBeam;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class RendererExcaliburBeam extends EntityRenderer<EntityExcaliburBeam> {
    
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("midevo", "textures/particle/excalibur_ultimate_8.png");

    // Kích thước tối đa
    private static final float MAX_LENGTH = 12.0f;
    /**
     * Used as a half-width: the quad spans plus and minus the thickness, so it is up to 3.6
     * across.
     */
    private static final float MAX_THICKNESS = 1.8f;

    public RendererExcaliburBeam(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(EntityExcaliburBeam entity) {
        return TEXTURE;
    }

    /**
     * Length eases out as sin(progress * PI / 2), so progress 0.5 gives about 8.49 of 12.
     * Thickness follows sin(progress * PI), peaks at 1.8 mid-life, and falls under the 0.01 cutoff
     * in roughly the first and last 0.2% of the lifetime, when nothing is drawn.
     */
    @Override
    public void m_7392_(EntityExcaliburBeam beam, float entityYaw, float delta, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        // Guards the division below, so a beam with no lifetime draws nothing.
        if (beam.maxLifeTime <= 0) return;

        // 1. Tính tiến trình sống (0.0 -> 1.0)
        float progress = (beam.f_19797_ + delta) / beam.maxLifeTime;
        // Ticks past the lifetime stay at full progress instead of growing past 1.
        progress = Mth.m_14036_(progress, 0.0f, 1.0f);

        // 2. CÔNG THỨC ĐỘNG HỌC
        // Sin(x * PI / 2): Dùng để vẽ 1/4 đường tròn từ 0 đến 1.
        // Điều này tạo ra hiệu ứng: Đâm nhanh ban đầu -> Chậm dần rồi dừng lại ở cuối.
        float currentLength = MAX_LENGTH * (float) Math.sin(progress * Math.PI / 2.0);
        

        // Độ dày: Phình to rồi thu nhỏ (0*PI -> 1*PI)
        float currentThickness = MAX_THICKNESS * (float) Math.sin(progress * Math.PI);

        // Nếu độ dày quá nhỏ (gần ban đầu hoặc gần kết thúc) thì không vẽ
        if (currentThickness <= 0.01f) return;

        // 3. Xoay theo hướng của beam
        float renderYawDeg = Mth.m_14179_(delta, beam.f_19859_, beam.m_146908_());
        float renderPitchDeg = Mth.m_14179_(delta, beam.f_19860_, beam.m_146909_());

        // 4. Animation Texture: 16 khung hình theo tiến trình sống
        int frame = (int) (progress * 15.99f); 

        VertexConsumer vertexConsumer = bufferIn.m_6299_(MMRenderType.getGlowingEffect(m_5478_(beam)));
        
        matrixStackIn.m_85836_();
        
        // Xoay hướng bắn
        matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(-renderYawDeg));
        // Yaw, then pitch, then the fixed 90 degrees. Changing the order changes the axes the
        // later turns act about.
        matrixStackIn.m_252781_(Axis.f_252529_.m_252977_(renderPitchDeg));
        matrixStackIn.m_252781_(Axis.f_252529_.m_252977_(90.0F)); // Nâng lên 90 độ để trỏ về phía trước
        
        // Vẽ chéo (Cross shape)
        for (int i = 0; i < 2; i++) {
            // Two quads 90 degrees apart, so the beam still shows when one of them is seen
            // edge-on.
            matrixStackIn.m_85836_();
            if (i == 1) {
                // Xoay 90 độ tại chỗ để tạo cái chữ Thập
                matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(90.0F));
            }
            
            // Gọi hàm vẽ
            drawBeamSegment(currentLength, currentThickness, frame, matrixStackIn, vertexConsumer, packedLightIn);
            
            matrixStackIn.m_85849_();
        }

        matrixStackIn.m_85849_();
    }

    /**
     * The quad lies in the local XY plane from y 0 to length. u runs along the length and v runs
     * across it.
     */
    private void drawBeamSegment(float length, float thickness, int frame, PoseStack matrixStackIn, VertexConsumer builder, int packedLightIn) {
        // Tọa độ UV từng frame (Vertical strip)
        // 16 frames chia đều.
        float minU = 0.0f;
        float maxU = 1.0f;
        // Frames are stacked vertically at 1/16 each, so frame 3 spans v 0.1875 to 0.25. The
        // caller's factor of 15.99 keeps progress 1.0 on frame 15, the last row.
        float minV = frame / 16.0f;
        float maxV = (frame + 1) / 16.0f;

        PoseStack.Pose entry = matrixStackIn.m_85850_();
        Matrix4f matrix4f = entry.m_252922_();
        Matrix3f matrix3f = entry.m_252943_();

        // Vẽ Quad dọc theo trục Y dương
        
        // (1) (-thickness, length)
        drawVertex(matrix4f, matrix3f, builder, -thickness, length, 0.0f, maxU, minV, 1.0f, packedLightIn);
        // (2) (-thickness, 0)
        drawVertex(matrix4f, matrix3f, builder, -thickness, 0.0f, 0.0f, minU, minV, 1.0f, packedLightIn);
        // (3) (thickness, 0)
        drawVertex(matrix4f, matrix3f, builder, thickness, 0.0f, 0.0f, minU, maxV, 1.0f, packedLightIn);
        // (4) (thickness, length)
        drawVertex(matrix4f, matrix3f, builder, thickness, length, 0.0f, maxU, maxV, 1.0f, packedLightIn);
    }

    public void drawVertex(Matrix4f matrix, Matrix3f normals, VertexConsumer vertexBuilder, float offsetX, float offsetY, float offsetZ, float textureX, float textureY, float alpha, int packedLightIn) {
        vertexBuilder.m_252986_(matrix, offsetX, offsetY, offsetZ)
                .m_85950_(1.F, 1.F, 1.F, alpha)
                .m_7421_(textureX, textureY)
                .m_86008_(OverlayTexture.f_118083_) // Dùng overlay gốc
                .m_85969_(packedLightIn) // Dùng light gốc
                .m_252939_(normals, 0.0F, 1.0F, 0.0F) // Pháp tuyến hướng lên
                .m_5752_(); // Kết thúc đúc đỉnh
    }
}
