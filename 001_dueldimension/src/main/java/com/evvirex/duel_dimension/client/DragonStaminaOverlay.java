/*
 * Draws a poise bar for the nearest InfernalDragonEntity near the top centre of the HUD every
 * frame. render returns early when the client has no player or world, or when a client option flag
 * is set. Otherwise it finds the closest matching dragon inside a box reaching 96 blocks out from
 * the player and reads the poise values the dragon carries in its persistent data. It turns those
 * values into a 0 to 1 fraction and hands it to renderBar, which draws a background strip and a
 * left-aligned fill.
 */
package com.evvirex.duel_dimension.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;

public class DragonStaminaOverlay implements IGuiOverlay {
	private static final ResourceLocation DRAGON_STAMINA_BAR = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/gui/dragon_stamina_bar.png");
	private static final ResourceLocation DRAGON_STAMINA_BAR_BACKGROUND = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/gui/dragon_stamina_bar_background.png");

	private static final int BG_WIDTH = 160;
	private static final int BG_HEIGHT = 4;
	private static final int BAR_TEX_WIDTH = 160;
	private static final int BAR_TEX_HEIGHT = 4;

	private static final double SEARCH_RANGE = 96.0D;

	@Override
	public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91066_.f_92062_) {
			return;
		}

		Optional<InfernalDragonEntity> optionalBoss = findNearestDragon(mc);
		if (optionalBoss.isEmpty()) return;

		InfernalDragonEntity boss = optionalBoss.get();
		CompoundTag data = boss.getPersistentData();

		// Missing keys default to 150, so a dragon with no stored values shows a full bar (150 /
		// 150 = 1.0).
		float currentPoise = data.m_128441_("ClientPoise") ? data.m_128457_("ClientPoise") : 150.0F;
		float maxPoise = data.m_128441_("ClientMaxPoise") ? data.m_128457_("ClientMaxPoise") : 150.0F;

		boolean broken = data.m_128471_("ClientPoiseBroken");
		boolean locked = data.m_128471_("ClientPoiseLocked");

		// The fraction is clamped to 0..1 and forced to 0 when the maximum is zero or negative,
		// which avoids dividing by zero. For example, 90 / 150 gives 0.6, while 200 / 150 clamps
		// to 1.0.
		double percentage = maxPoise <= 0.0F ? 0.0D : Math.max(0.0D, Math.min(1.0D, currentPoise / maxPoise));
		renderBar(guiGraphics, screenWidth, percentage, broken, locked);
	}

	private static Optional<InfernalDragonEntity> findNearestDragon(Minecraft mc) {
		AABB searchBox = new AABB(mc.f_91074_.m_20183_()).m_82400_(SEARCH_RANGE);
		List<InfernalDragonEntity> dragons = mc.f_91073_.m_6443_(InfernalDragonEntity.class, searchBox, LivingEntity::m_6084_);
		// Picks the dragon with the smallest m_20280_ value relative to the player. On an empty
		// list the Optional is empty and nothing is drawn.
		return dragons.stream().min(Comparator.comparingDouble(e -> e.m_20280_(mc.f_91074_)));
	}

	private static void renderBar(GuiGraphics guiGraphics, int screenWidth, double percentage, boolean broken, boolean locked) {
		float scale = 1.0F;
		int barWidth = (int) (BG_WIDTH * scale);
		int barHeight = (int) (BG_HEIGHT * scale);
		// The bar is centred horizontally, then nudged 4 pixels right. On a 427-wide screen, x =
		// (427 - 160) / 2 + 4 = 137, with y fixed at 41.
		int x = (screenWidth - barWidth) / 2 + 4;
		int y = 41;

		int bgFinalWidth = (int) (BG_WIDTH * scale);
		int bgFinalHeight = (int) (BG_HEIGHT * scale);
		// With scale fixed at 1.0 the background is the same size as the bar, so bgX and bgY
		// reduce to x and y.
		int bgX = x + barWidth / 2 - bgFinalWidth / 2;
		int bgY = y + barHeight / 2 - bgFinalHeight / 2;

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		// Locked poise dims the bar to 45% opacity, but broken poise overrides that back to full
		// opacity.
		float alpha = locked ? 0.45F : 1.0F;
		if (broken) alpha = 1.0F;
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);

		guiGraphics.m_280163_(DRAGON_STAMINA_BAR_BACKGROUND, bgX, bgY, 0, 0, bgFinalWidth, bgFinalHeight, bgFinalWidth, bgFinalHeight);
		// Only the left part of the fill texture is copied, at 1:1 scale. A fraction of 0.6 shows
		// 96 of the 160 pixels rather than squashing the whole texture, and a zero width skips the
		// draw.
		int clippedWidth = (int) (BAR_TEX_WIDTH * percentage);
		if (clippedWidth > 0) {
			guiGraphics.m_280411_(DRAGON_STAMINA_BAR, x, y, (int) (clippedWidth * scale), barHeight, 0, 0, clippedWidth, BAR_TEX_HEIGHT, BAR_TEX_WIDTH, BAR_TEX_HEIGHT);
		}

		// Shader colour and blending are shared render state, so they are reset here to stop the
		// alpha from carrying over into whatever draws next.
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.disableBlend();
	}
}
