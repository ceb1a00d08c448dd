/*
 * Draws a poise bar just below a boss health bar from a client poise snapshot. The Forge overlay
 * callback is empty. A caller passes the boss bar's screen position and a snapshot to
 * renderAttachedToBossBar, which picks a texture and a vertical offset from the boss type id. It
 * then draws an empty strip and a filled strip from that texture. Ids outside the cataclysm
 * namespace, and unknown paths inside it, fall back to the ender guardian texture and a 10 pixel
 * offset.
 */
package com.midevo.evvirex.overlays;

import com.midevo.evvirex.client.poise.BossPoiseClientState;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ignis_Entity;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public final class BossPoiseOverlay implements IGuiOverlay {
    private static final ResourceLocation DEFAULT_BAR_TEXTURE = bossBar("ender_guardian_bar_base.png");
    private static final ResourceLocation IGNIS_BAR_TEXTURE = bossBar("ignis_bar_base.png");
    private static final ResourceLocation IGNIS_SOUL_BAR_TEXTURE = bossBar("ignis_soul_bar_base.png");

    private static final Map<String, ResourceLocation> BOSS_BAR_TEXTURES = Map.ofEntries(
            Map.entry("netherite_monstrosity", bossBar("monstrosity_bar_base.png")),
            Map.entry("ender_guardian", bossBar("ender_guardian_bar_base.png")),
            Map.entry("the_harbinger", bossBar("harbinger_bar_base.png")),
            Map.entry("the_leviathan", bossBar("leviathan_bar_base.png")),
            Map.entry("ancient_remnant", bossBar("remnant_bar_base.png")),
            Map.entry("ignis", IGNIS_BAR_TEXTURE),
            Map.entry("maledictus", bossBar("maledictus_bar_base.png")),
            Map.entry("scylla", bossBar("scylla_bar_base.png"))
    );

    /**
     * These are the full image sizes, passed so the drawn regions map to the right texture
     * coordinates; the bar itself is a 182 by 5 strip.
     */
    private static final int TEXTURE_WIDTH = 256;
    private static final int TEXTURE_HEIGHT = 16;
    private static final int BAR_WIDTH = 182;
    private static final int BAR_HEIGHT = 5;
    private static final int DEFAULT_BAR_Y_OFFSET = 10;

    /**
     * Pixels added below the caller's bossBarY for each cataclysm boss path, so the_harbinger
     * draws at bossBarY + 17.
     */
    private static final Map<String, Integer> BOSS_BAR_Y_OFFSET = Map.ofEntries(
            Map.entry("netherite_monstrosity", 10),
            Map.entry("ender_guardian", 10),
            Map.entry("the_harbinger", 17),
            Map.entry("the_leviathan", 12),
            Map.entry("ancient_remnant", 24),
            Map.entry("ignis", 10),
            Map.entry("maledictus", 28),
            Map.entry("scylla", 23)
    );

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        // Drawing happens in renderAttachedToBossBar.
    }

    public void renderAttachedToBossBar(GuiGraphics guiGraphics,
                                        float partialTick,
                                        int bossBarX,
                                        int bossBarY,
                                        BossPoiseClientState.Snapshot snapshot) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Nothing is drawn while the hide-GUI option is on or when there is no snapshot for this
        // boss.
        if (minecraft.f_91066_.f_92062_ || snapshot == null) return;

        ResourceLocation barTexture = resolveBarTexture(snapshot);
        int x = bossBarX + 1;
        int y = bossBarY + resolveBarYOffset(snapshot.bossTypeId());
        // Blending lets the texture's alpha show, and resetting the shader colour to opaque white
        // keeps an earlier tint off the bar; both are restored after drawing.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The empty background comes from the texture's top row (v = 0).
        guiGraphics.m_280163_(barTexture, x, y, 0.0F, 0.0F, BAR_WIDTH, BAR_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        // Progress is scaled by 183, so a progress of 0.5 gives (int) 91.5 = 91 pixels; a progress
        // below 1/183 draws no fill at all.
        int filledWidth = (int) (snapshot.progress(partialTick) * 183.0F);
        if (filledWidth > 0) {
            // The fill comes from the second row (v = 5), cropped from the left to filledWidth.
            guiGraphics.m_280163_(barTexture, x, y, 0.0F, (float) BAR_HEIGHT, filledWidth, BAR_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        }

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }

    /**
     * Ignis is checked before the table lookup. It switches to the soul texture once the matching
     * entity in the client level reports boss phase 1 or higher. It keeps the plain Ignis texture
     * if there is no level or if the entity id does not resolve to an Ignis.
     */
    private static ResourceLocation resolveBarTexture(BossPoiseClientState.Snapshot snapshot) {
        ResourceLocation bossTypeId = snapshot.bossTypeId();
        if (bossTypeId == null || !"cataclysm".equals(bossTypeId.m_135827_())) {
            return DEFAULT_BAR_TEXTURE;
        }

        if ("ignis".equals(bossTypeId.m_135815_())) {
            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft.f_91073_ != null) {
                Entity entity = minecraft.f_91073_.m_6815_(snapshot.entityId());
                if (entity instanceof Ignis_Entity ignis && ignis.getBossPhase() >= 1) {
                    return IGNIS_SOUL_BAR_TEXTURE;
                }
            }

            return IGNIS_BAR_TEXTURE;
        }

        return BOSS_BAR_TEXTURES.getOrDefault(bossTypeId.m_135815_(), DEFAULT_BAR_TEXTURE);
    }

    /**
     * This follows the same namespace rule as the texture lookup, so null or non-cataclysm ids get
     * the 10 pixel default.
     */
    private static int resolveBarYOffset(ResourceLocation bossTypeId) {
        if (bossTypeId == null || !"cataclysm".equals(bossTypeId.m_135827_())) {
            return DEFAULT_BAR_Y_OFFSET;
        }

        return BOSS_BAR_Y_OFFSET.getOrDefault(bossTypeId.m_135815_(), DEFAULT_BAR_Y_OFFSET);
    }

    private static ResourceLocation bossBar(String fileName) {
        return ResourceLocation.fromNamespaceAndPath("cataclysm", "textures/gui/boss_bar/" + fileName);
    }
}
