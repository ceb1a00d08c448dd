package com.midevo.evvirex.event.engine;

import com.midevo.littlesun.entity.DragonThunderRed.EntityDragonThunderRed;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class RendererDragonThunderRed extends EntityRenderer<EntityDragonThunderRed> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("midevo", "textures/entity/dragon_thunder_red.png");
    
    // Số khung hình trong sprite sheet
    private static final int TOTAL_FRAMES = 20;
    /**
     * Each frame takes an equal horizontal slice. With 20 frames a slice is 0.05 wide, so frame 7
     * spans u 0.35 to 0.40.
     */
    private static final float FRAME_WIDTH_UV = 1.0f / TOTAL_FRAMES;

    private static final float BEAM_HALF_WIDTH = 1.5f;

    /**
     * Packed light with block and sky light both at maximum, so the beam ignores world lighting.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    public RendererDragonThunderRed(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(EntityDragonThunderRed entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(EntityDragonThunderRed beam, float entityYaw, float partialTick,
                        PoseStack ms, MultiBufferSource buffer, int packedLight) {

        // --- 1. TÍNH TOÁN VỊ TRÍ ---
        Vec3 start = beam.m_20318_(partialTick);
        Vec3 dir = new Vec3(0, 1, 0); // Tia bắn lên trời
        start.m_82549_(dir.m_82490_(15.0));

        // --- 2. TÍNH KHUNG HÌNH TEXTURE ---
        float lifeRatio = (float) beam.f_19797_ / (float) beam.getMaxDuration();
        // Example: age 30 of a 60-tick duration gives ratio 0.5 and frame 10. A zero duration
        // makes the ratio NaN or infinite, and the int cast then yields 0 or a huge value that the
        // clamp below catches.
        int frame = (int) (lifeRatio * TOTAL_FRAMES);
        // At the last tick the ratio reaches 1.0, which would index frame 20, one past the sheet.
        if (frame >= TOTAL_FRAMES) frame = TOTAL_FRAMES - 1;

        float uMin = frame * FRAME_WIDTH_UV;
        float uMax = uMin + FRAME_WIDTH_UV;
        float vMin = 0.0f;
        float vMax = 1.0f;

        // --- 3. TÍNH TOÁN CHIỀU RỘNG BILLBOARD ---
        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_(); // Lấy camera
        Vec3 camPos = camera.m_90583_(); // Lấy vị trí camera

        ms.m_85836_();

        // Dịch chuyển PoseStack đến vị trí beam
        // Chuyển từ tọa độ thế giới sang tọa độ vật thể (local space)
        double entX = lerp(partialTick, beam.f_19790_, beam.m_20185_());
        double entY = lerp(partialTick, beam.f_19791_, beam.m_20186_());
        double entZ = lerp(partialTick, beam.f_19792_, beam.m_20189_());

        // 'start' là điểm bắt đầu của beam trong không gian thế giới
        ms.m_85837_(start.f_82479_ - entX, start.f_82480_ - entY, start.f_82481_ - entZ);

        // Tính vector từ beam đến camera
        Vec3 toCam = camPos.m_82546_(start).m_82541_();

        // Tạo vector "widthDir" (hướng chiều rộng)
        // widthDir = dir (hướng beam) cross toCam (hướng tới camera)
        Vector3f beamDirF = new Vector3f((float)dir.f_82479_, (float)dir.f_82480_, (float)dir.f_82481_);
        Vector3f toCamF = new Vector3f((float)toCam.f_82479_, (float)toCam.f_82480_, (float)toCam.f_82481_);

        Vector3f widthDir = new Vector3f();
        beamDirF.cross(toCamF, widthDir); // widthDir = beamDirF x toCamF

        // Nếu camera nằm dọc theo beam, widthDir sẽ bằng 0. Khi đó dùng trục X.
        if (widthDir.lengthSquared() < 1.0e-6f) {
            // Reached when the camera is straight above or below the beam, since dir is fixed to
            // +Y.
            widthDir.set(1, 0, 0);
        }

        widthDir.normalize(); // Đảm bảo vector là vector đơn vị (độ dài = 1)

        // --- 4. VẼ BEAM ---
        Vector3f normal = new Vector3f();
        // With dir and widthDir unit length and perpendicular, this is the part of toCam across
        // the beam, so the normal faces the camera.
        widthDir.cross(beamDirF, normal);
        normal.normalize();
        // 5) Điểm kết thúc trong không gian local (dọc theo +Y)
        float ex = 0.0f, ey = 15, ez = 0.0f;
        // --- Lớp 1: Lõi (Core) ---
        VertexConsumer vcBase = buffer.m_6299_(RenderType.m_110458_(TEXTURE));

        // Vẽ lõi (có alpha 255)
        drawBeamQuad(vcBase, ms, widthDir, 0.90000004f,
                ex, ey, ez, uMin, uMax, vMin, vMax,normal, 255);


        // Same quad at twice the half-width. The core is 1.8 across and the glow 3.6, and both use
        // one frame's UVs.
        VertexConsumer vcGlow = buffer.m_6299_(RenderType.m_234338_(TEXTURE));

        // Vẽ vùng sáng (rộng gấp đôi lõi)
        drawBeamQuad(vcGlow, ms, widthDir, 1.8000001f,
                ex, ey, ez, uMin, uMax, vMin, vMax,normal, 255);

        ms.m_85849_(); // Kết thúc pose
        // Called after the pop so the base renderer gets the pose stack as it was handed in.
        super.m_7392_(beam, entityYaw, partialTick, ms, buffer, packedLight);
    }

    /**
     * Hàm tiện ích để vẽ một quad.
     */
    private void drawBeamQuad(VertexConsumer vc, PoseStack ms, Vector3f widthDir, float halfWidth,
                              float ex, float ey, float ez,
                              float uMin, float uMax, float vMin, float vMax,
                              Vector3f normal,int alpha) {

        float wx = widthDir.x() * halfWidth;
        float wy = widthDir.y() * halfWidth;
        float wz = widthDir.z() * halfWidth;

        // Vertices go base +w, base -w, tip -w, tip +w around the edge, and reordering them
        // crosses the quad. v is 1 at the base and 0 at the tip.
        PoseStack.Pose last = ms.m_85850_();
        Matrix4f m4 = last.m_252922_();
        Matrix3f m3 = last.m_252943_();

        // Vẽ 4 đỉnh.
        // 0,0,0 là gốc của tia

        // V1: (uMax, vMax)
        vtx(vc, m4, m3, wx, wy, wz, uMax, vMax, normal, alpha);
        // V2: (uMin, vMax)
        vtx(vc, m4, m3, -wx, -wy, -wz, uMin, vMax, normal, alpha);

        // V3: (uMin, vMin)
        vtx(vc, m4, m3, ex - wx, ey - wy, ez - wz, uMin, vMin, normal, alpha);
        // V4: (uMax, vMin)
        vtx(vc, m4, m3, ex + wx, ey + wy, ez + wz, uMax, vMin, normal, alpha);
    }

    // "Đúc" một đỉnh
    private static void vtx(VertexConsumer b, Matrix4f m4, Matrix3f m3,
                            float x, float y, float z, float u, float v, Vector3f normal, int alpha) {
        b.m_252986_(m4, x, y, z)      // Vị trí
                .m_6122_(255, 255, 255, alpha)  // Màu sắc (trắng)
                  .m_7421_(u, v)                  // Tọa độ Texture
                  .m_86008_(OverlayTexture.f_118083_) // Lấy từ OverlayTexture (cho NO_OVERLAY)
                  .m_85969_(FULL_BRIGHT) // Sáng tối đa
                .m_252939_(m3, normal.x(), normal.y(), normal.z()) // Pháp tuyến (để ánh sáng)
                  .m_5752_();             // Kết thúc
    }
    
    // Hàm tiện ích Lerp
    private static double lerp(float partialTick, double prev, double curr) {
        // partialTick 0 gives prev and 1 gives curr. For example, 0.25 between 10 and 14 gives 11.
        return prev + partialTick * (curr - prev);
    }
}
