/*
 * Changes GUI drawing in three ways. First, a stack whose tag has keys containing "armourers" is
 * swapped for a copy without those keys, cached per original stack. Second, one item type is drawn
 * as the danger texture on the arc_quest guide screens. Third, blits of marked guide images are
 * replaced either by a scaled item or by the same texture redrawn at 64×64. A thread-local flag
 * set around this class's own blits stops the blit hook from catching them again.
 */
package com.midevo.evvirex.mixins;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.arcadia.arc_quest.client.hud.guide.GuideListScreen;
import org.arcadia.arc_quest.client.hud.guide.GuideScreen;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiGraphics.class)
public class MixinGuiGraphics {

	// 使用WeakHashMap实现的简易缓存，防止频繁对象 NBT 深拷贝
	private static final WeakHashMap<ItemStack, ItemStack> CLEAN_STACK_CACHE = new WeakHashMap<>();

	// Tag-Stand des Originals zum Zeitpunkt des Cache-Eintrags
	@Unique
	private static final WeakHashMap<ItemStack, CompoundTag> CLEAN_STACK_SOURCE_TAG = new WeakHashMap<>();

	@Unique
	private static final Set<ResourceLocation> GUIDE_TEXTURE_ICON_MEDIA = Set.of(
			ResourceLocation.fromNamespaceAndPath("midevo", "textures/particle/danger.png"),
			ResourceLocation.fromNamespaceAndPath("midevo", "textures/particle/danger_red.png"),
			ResourceLocation.fromNamespaceAndPath("midevo", "textures/particle/danger_blue.png"),
			ResourceLocation.fromNamespaceAndPath("midevo", "textures/particle/danger_purple.png"),
			ResourceLocation.fromNamespaceAndPath("midevo", "textures/particle/danger_black.png"),
			ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/skills/counterattack/counterattack.png")
	);

	/**
	 * True only while this class issues its own blit, so the blit hook lets that call through;
	 * without it, redrawing danger.png would re-enter the hook and recurse. The remove() call in
	 * each finally block restores the initial false even if drawing throws.
	 */
	@Unique
	private static final ThreadLocal<Boolean> GUIDE_TEXTURE_ICON_REDRAW =
			ThreadLocal.withInitial(() -> false);

	@Unique
	private static final ResourceLocation GUIDE_DANGER_ENTRY_ICON =
			ResourceLocation.fromNamespaceAndPath("midevo", "textures/particle/danger.png");

	/**
	 * Maps a guide image to the item drawn in its place. Map.of rejects duplicate keys, so each
	 * image maps to exactly one item.
	 */
	@Unique
	private static final Map<ResourceLocation, ResourceLocation> GUIDE_ITEM_MEDIA = Map.of(
			ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/guide/variant_compass_explorers.png"),
			ResourceLocation.fromNamespaceAndPath("explorerscompass", "explorerscompass"),

			ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/guide/variant_compass_natures.png"),
			ResourceLocation.fromNamespaceAndPath("naturescompass", "naturescompass"),

			ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/guide/elemental_flask_venom.png"),
			ResourceLocation.fromNamespaceAndPath("tactical_imbuements", "flask_of_venom"),

			ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/guide/elemental_flask_ice.png"),
			ResourceLocation.fromNamespaceAndPath("tactical_imbuements", "flask_of_ice"),

			ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/guide/elemental_flask_flame.png"),
			ResourceLocation.fromNamespaceAndPath("tactical_imbuements", "flask_of_flame"),

			ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/guide/elemental_flask_lightning.png"),
			ResourceLocation.fromNamespaceAndPath("tactical_imbuements", "flask_of_sparks")
	);

	@ModifyVariable(
			method = "renderItem(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;IIII)V",
			at = @At("HEAD"),
			argsOnly = true,
			ordinal = 0
	)
	private ItemStack midevo$removeAWSkinInGui(ItemStack originalStack) {
		// 空物品或无附加属性直接放行
		if (originalStack == null || originalStack.m_41619_() || !originalStack.m_41782_()) {
			return originalStack;
		}

		// 1. 查询缓存
		ItemStack cachedStack = CLEAN_STACK_CACHE.get(originalStack);
		// A cached copy is reused only while the original's count and tag still equal the values
		// stored when it was cached. Otherwise the stack is rescanned and the entry is replaced.
		if (cachedStack != null
				&& cachedStack.m_41613_() == originalStack.m_41613_()
				&& originalStack.m_41783_().equals(CLEAN_STACK_SOURCE_TAG.get(originalStack))) {
			return cachedStack;
		}

		// 2. 扫描是否存在匹配的 AW 属性
		CompoundTag tag = originalStack.m_41783_();
		// Keys are collected first and removed afterwards from the copy, so the original tag is
		// never iterated while it is being changed.
		List<String> removeTagList = new ArrayList<>();

		for (String key : tag.m_128431_()) {
			// Matching ignores case, so a key such as "ArmourersWorkshop" is removed along with
			// any other key containing the word.
			if (key.toLowerCase().contains("armourers")) {
				removeTagList.add(key);
			}
		}

		// 3. 命中目标时执行深拷贝与属性剥离
		if (!removeTagList.isEmpty()) {
			// m_41777_() 内部天然就是做的深拷贝
			ItemStack stackToRender = originalStack.m_41777_();

			for (String tagName : removeTagList) {
				stackToRender.m_41783_().m_128473_(tagName); // 从克隆版中移除 aw 的data，原版的data不变
			}

			// 将处理好的副本注册进缓存
			CLEAN_STACK_CACHE.put(originalStack, stackToRender);
			// Only stacks with a matching key are cached. A stack without one is rescanned on
			// every render.
			CLEAN_STACK_SOURCE_TAG.put(originalStack, tag.m_6426_());

			return stackToRender;
		}

		// 4. 未命中任何目标属性，返回原版
		return originalStack;
	}

	@Unique
	private static boolean midevo$isArcQuestGuideScreen() {
		Minecraft minecraft = Minecraft.m_91087_();
		Screen screen = minecraft == null ? null : minecraft.f_91080_;
		// Either arc_quest guide screen counts. With no Minecraft instance or no open screen, the
		// result is false.
		return screen instanceof GuideListScreen || screen instanceof GuideScreen;
	}

	@Unique
	private static boolean midevo$shouldRenderDangerGuideIcon(ItemStack stack) {
		// The swap applies only to Items.f_42127_ and only while a guide screen is open, so the
		// same item renders normally everywhere else.
		return stack != null
				&& !stack.m_41619_()
				&& stack.m_150930_(Items.f_42127_)
				&& midevo$isArcQuestGuideScreen();
	}

	@Unique
	private void midevo$drawGuideTextureIcon(ResourceLocation texture, int x, int y, int pixels) {
		GuiGraphics graphics = (GuiGraphics) (Object) this;

		try {
			GUIDE_TEXTURE_ICON_REDRAW.set(true);
			graphics.m_280163_(texture, x, y, 0.0F, 0.0F, pixels, pixels, pixels, pixels);
		} finally {
			GUIDE_TEXTURE_ICON_REDRAW.remove();
		}
	}

	@Inject(
			method = "renderItem(Lnet/minecraft/world/item/ItemStack;II)V",
			at = @At("HEAD"),
			cancellable = true
	)
	private void midevo$renderDangerGuideIcon16(ItemStack stack, int x, int y, CallbackInfo ci) {
		// This overload and the one with a seed use the same test, so the icon is replaced
		// whichever one is called. The texture is drawn at 16×16 at the item's position.
		if (!midevo$shouldRenderDangerGuideIcon(stack)) {
			return;
		}

		ci.cancel();
		this.midevo$drawGuideTextureIcon(GUIDE_DANGER_ENTRY_ICON, x, y, 16);
	}

	@Inject(
			method = "renderItem(Lnet/minecraft/world/item/ItemStack;III)V",
			at = @At("HEAD"),
			cancellable = true
	)
	private void midevo$renderDangerGuideIconWithSeed(ItemStack stack, int x, int y, int seed, CallbackInfo ci) {
		if (!midevo$shouldRenderDangerGuideIcon(stack)) {
			return;
		}

		ci.cancel();
		this.midevo$drawGuideTextureIcon(GUIDE_DANGER_ENTRY_ICON, x, y, 16);
	}

	@Inject(
			method = "blit(Lnet/minecraft/resources/ResourceLocation;IIFFIIII)V",
			at = @At("HEAD"),
			cancellable = true
	)
	private void midevo$renderGuideItemInsteadOfMarkedImage(
			ResourceLocation texture,
			int x,
			int y,
			float uOffset,
			float vOffset,
			int width,
			int height,
			int textureWidth,
			int textureHeight,
			CallbackInfo ci
	) {
		if (GUIDE_TEXTURE_ICON_REDRAW.get()) {
			return;
		}

		ResourceLocation itemId = GUIDE_ITEM_MEDIA.get(texture);

		if (itemId != null) {
			// If the id is not registered, the result is either null or an empty stack. Both cases
			// leave the original blit to draw the image.
			Item item = ForgeRegistries.ITEMS.getValue(itemId);

			if (item == null) {
				return;
			}

			ItemStack stack = new ItemStack(item);

			if (stack.m_41619_()) {
				return;
			}

			ci.cancel();

			GuiGraphics graphics = (GuiGraphics) (Object) this;

			// The item is sized to 58% of the shorter side, clamped to 32–64 pixels, and centred.
			// Example: a 100×80 area gives 46.4 pixels and a scale of 2.9, drawn 26.8 right of x
			// and 16.8 below y.
			float targetPixels = Math.max(32.0F, Math.min(64.0F, Math.min(width, height) * 0.58F));
			float scale = targetPixels / 16.0F;

			float drawX = x + (width - targetPixels) / 2.0F;
			float drawY = y + (height - targetPixels) / 2.0F;

			graphics.m_280168_().m_85836_();
			graphics.m_280168_().m_252880_(drawX, drawY, 200.0F);
			graphics.m_280168_().m_85841_(scale, scale, 1.0F);
			graphics.m_280480_(stack, 0, 0);
			graphics.m_280168_().m_85849_();

			return;
		}

		if (!GUIDE_TEXTURE_ICON_MEDIA.contains(texture)) {
			return;
		}

		ci.cancel();

		GuiGraphics graphics = (GuiGraphics) (Object) this;
		int iconPixels = 64;

		// Integer division centres the 64-pixel icon on the requested area whatever its size.
		// Example: x = 10 with width 100 gives a centre of 60 and a draw x of 28.
		int centerX = x + width / 2;
		int centerY = y + height / 2;

		int drawX = centerX - iconPixels / 2;
		int drawY = centerY - iconPixels / 2;

		try {
			GUIDE_TEXTURE_ICON_REDRAW.set(true);

			graphics.m_280163_(texture, drawX, drawY, 0.0F, 0.0F, iconPixels, iconPixels, iconPixels, iconPixels);
		} finally {
			GUIDE_TEXTURE_ICON_REDRAW.remove();
		}
	}
}
