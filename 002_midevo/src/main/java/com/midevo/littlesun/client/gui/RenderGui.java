/*
 * Keeps at most one timed texture overlay per entity and draws each one on the HUD after the GUI
 * has rendered. startRender stores a RenderData keyed by the UUID from the patch's original
 * entity, and stopRender removes that entry early. On each RenderGuiEvent.Post, onRenderGui walks
 * the shared map, drops entries whose end time has passed and draws the rest. Each entry draws
 * either as one 16-pixel image or as a frame of a vertical sprite sheet that advances on
 * wall-clock time.
 */
package com.midevo.littlesun.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class RenderGui {
    /**
     * Keyed by entity UUID, so a second startRender for the same entity replaces the first instead
     * of stacking.
     */
    private static final Map<UUID, RenderData> RENDER_DATA_MAP = new HashMap<>();
    /**
     * 开始渲染
     * @param entityPatch 渲染对象的实体
     * @param time 渲染时间
     */
    public static void startRender(LivingEntityPatch<?> entityPatch, long time, float x, float y, float size, String texturePart) {
        // A null patch is ignored. time is a duration in milliseconds that RenderData turns into
        // an absolute end time. x and y are fractions of the screen size, and a value of exactly 0
        // is replaced by 0.5, so passing 0 centers the overlay on that axis.
        if (entityPatch != null) {
            UUID playerId = entityPatch.getOriginal().m_20148_();
            ResourceLocation texture = new ResourceLocation("midevo", "textures/gui/render/"+ texturePart);
            // 使用你需要的默认x,y值，例如这里用0.5 0.5
            RENDER_DATA_MAP.put(playerId, new RenderData(x == 0 ? 0.5f : x, y == 0 ? 0.5f : y, size, texture, time));
        }
    }
    /**
     * 开始渲染
     * @param entityPatch 渲染对象的实体
     * @param time 渲染时间
     */
    public static void startRender(LivingEntityPatch<?> entityPatch, long time, float x, float y, float size, String texturePart, int frameCount, int frameTime) {
        // Builds an animated entry. frameCount is the number of 16-pixel frames stacked vertically
        // in the texture, and frameTime is how many 50 ms steps each frame stays up.
        if (entityPatch != null) {
            UUID playerId = entityPatch.getOriginal().m_20148_();
            ResourceLocation texture = new ResourceLocation("midevo", "textures/gui/render/"+ texturePart);
            // 使用你需要的默认x,y值，例如这里用0.5 0.5
            RENDER_DATA_MAP.put(playerId, new RenderData(x == 0 ? 0.5f : x, y == 0 ? 0.5f : y, size, texture, time,frameCount,frameTime));
        }
    }
    /**
     * 停止渲染
     * @param entityPatch 渲染对象的实体
     */
    public static void stopRender(LivingEntityPatch<?> entityPatch) {
        if (entityPatch != null) {
            RENDER_DATA_MAP.remove(entityPatch.getOriginal().m_20148_());
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        GuiGraphics guiGraphics = event.getGuiGraphics();
        long currentTime = System.currentTimeMillis();

        // removeIf prunes and draws in one pass. Returning true drops an expired entry without
        // drawing it; returning false keeps the entry after rendering it.
        RENDER_DATA_MAP.entrySet().removeIf(entry -> {
            RenderData data = entry.getValue();
            if (data.endTime <= currentTime) return true;
            renderCorrectedSolar(guiGraphics, data, currentTime);
            return false;
        });
    }

    /**
     * Scales a 16-pixel base by data.scale and centers the square on fractions x and y of the two
     * window values read below. For example, scale 2, a width of 800 and x 0.5 give scaledSize 32
     * and a left edge of 400 - 16 = 384.
     */
    private static void renderCorrectedSolar(GuiGraphics guiGraphics, RenderData data, long currentTime) {
        Minecraft mc = Minecraft.m_91087_();
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();
        int size = 16;

        int scaledSize = (int)(size * data.scale);
        int x = (int)(screenWidth * data.x) - scaledSize / 2;
        int y = (int)(screenHeight * data.y) - scaledSize / 2;

        // The shader color is reset to opaque white and blending is enabled so texture alpha
        // shows; blending is switched off again at the end.
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.enableBlend();

        if (data.isStatic) {
            guiGraphics.m_280411_(data.texturePath,
                    x, y,
                    scaledSize, scaledSize,
                    0, 0,
                    size, size,
                    size, size);
        } else {
            // frameTime counts 50 ms units, so frameTime 2 steps the frame once at least 100 ms
            // have passed since the last step. The index wraps, so frame 3 of 4 goes back to 0.
            // Stepping happens here during drawing, so frames advance only while the HUD renders.
            if (currentTime - data.lastFrameTime >= data.frameTime * 50L) {
                data.currentFrame = (data.currentFrame + 1) % data.frameCount;
                data.lastFrameTime = currentTime;
            }

            guiGraphics.m_280411_(data.texturePath,
                    x, y,
                    scaledSize, scaledSize,
                    0, data.currentFrame * size,
                    size, size,
                    size, size * data.frameCount);
        }

        RenderSystem.disableBlend();
    }

    private static class RenderData {
        public final float x;
        public final float y;
        public final float scale;
        public final ResourceLocation texturePath;
        public final long endTime;
        public final boolean isStatic;
        public final int frameCount;
        public final int frameTime;
        public int currentFrame;
        public long lastFrameTime;

        public RenderData(float x, float y, float scale, ResourceLocation texturePath, long duration) {
            this(x, y, scale, texturePath, duration, true, 0, 0);
        }

        public RenderData(float x, float y, float scale, ResourceLocation texturePath, long duration,
                          int frameCount, int frameTime) {
            this(x, y, scale, texturePath, duration, false, frameCount, frameTime);
        }

        private RenderData(float x, float y, float scale, ResourceLocation texturePath, long duration,
                           boolean isStatic, int frameCount, int frameTime) {
            this.x = x;
            this.y = y;
            this.scale = scale;
            this.texturePath = texturePath;
            // The end time is fixed when the entry is built, which is when startRender runs.
            this.endTime = System.currentTimeMillis() + duration;
            this.isStatic = isStatic;
            this.frameCount = frameCount;
            this.frameTime = frameTime;
            this.currentFrame = 0;
            // Starting the frame clock at creation keeps frame 0 up for a full period.
            this.lastFrameTime = System.currentTimeMillis();
        }
    }
}
