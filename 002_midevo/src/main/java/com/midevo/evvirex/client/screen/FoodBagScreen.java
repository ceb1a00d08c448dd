/*
 * Draws the food bag container screen for FoodBagMenu in layers: m_280273_, then whatever the
 * parent screen draws, then a 16x16 no.png over each food slot the menu reports as disabled, and
 * m_280072_ last. The background is a fixed-size region of food_bag.png sized by the constructor.
 * The number of disabled slots is asked from the menu on every frame, so the overlay follows the
 * menu's state without any caching here.
 */
package com.midevo.evvirex.client.screen;

import com.midevo.evvirex.menu.FoodBagMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * 食物袋界面。
 * 负责渲染背景和被禁用槽位的覆盖层。
 */
public class FoodBagScreen extends AbstractContainerScreen<FoodBagMenu> {
    private static final ResourceLocation FOOD_BAG_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "midevo", "textures/gui/food_bag/food_bag.png"
    );
    private static final ResourceLocation NO_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "midevo", "textures/gui/food_bag/no.png"
    );

    public FoodBagScreen(FoodBagMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // 176 and 166 are the width and height that m_7286_ passes when blitting the background,
        // so changing them changes how much of the 256x256 texture is shown.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = 72;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: later draws cover earlier ones, so the overlay sits above the parent's
        // drawing and m_280072_ draws above the overlay.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        // 在被禁用的槽位上绘制 no.png 覆盖层
        renderLockedSlotOverlay(guiGraphics);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // 重置着色器颜色为白色
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // 使用256x256纹理，渲染176x166的可视区域
        guiGraphics.m_280163_(FOOD_BAG_TEXTURE, this.f_97735_, this.f_97736_, 0.0F, 0.0F, this.f_97726_, this.f_97727_, 256, 256);
    }

    /**
     * 在被禁用的食物槽位上绘制 no.png 覆盖层。
     * 槽位纵向排列，每个间隔 20 像素。
     */
    private void renderLockedSlotOverlay(GuiGraphics guiGraphics) {
        // Slots below enabledCount are left uncovered. With enabledCount 2 the loop draws at i = 2
        // and 3. With 4 or more it draws nothing, because the upper bound 4 is fixed.
        int enabledCount = this.f_97732_.getEnabledFoodSlotCount();

        // 只在实际被禁用的槽位上绘制 no.png
        for (int i = enabledCount; i < 4; i++) {
            // 计算 no.png 的渲染位置（与槽位位置对齐）
            int x = this.f_97735_ + 80;
            // Each slot is 20 pixels below the previous one. For example, i = 0 gives top + 5 and
            // i = 3 gives top + 65, always in the column at left + 80.
            int y = this.f_97736_ + 5 + (i * 20);

            // 绘制 no.png，16x16 的图片正好覆盖槽位
            guiGraphics.m_280163_(NO_TEXTURE, x, y, 0.0F, 0.0F, 16, 16, 16, 16);
        }
    }
}
