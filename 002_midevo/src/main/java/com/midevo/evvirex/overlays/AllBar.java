/*
 * Draws a duel HUD each frame with two parts. Two bordered slots sit just right of the hotbar,
 * showing the first equipped food bag and the first equipped flask found among the player's
 * curios. Active status effects are drawn as scaled, bordered icons stacked in vertically centred
 * columns at the right edge. Icons with under ten seconds left blink, using a blink phase stored
 * on the overlay instance and toggled by wall-clock time across frames.
 */
package com.midevo.evvirex.overlays;

import com.midevo.evvirex.item.FoodBagItem;
import com.midevo.littlesun.events.curios_apotheosis.CuriosGem;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Duel HUD overlay.
 * Draws food bag and flask slots next to the hotbar and status effect icons on the
 * right side of the screen. It only renders and does not change any item data.
 */
public class AllBar implements IGuiOverlay {
    private static final ResourceLocation AUXILIARY_SLOT_BACKGROUND =
            ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/duel_bar/ex_border.png");
    private static final ResourceLocation EFFECT_BORDER_LOCATION =
            ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/duel_bar/effect_border.png");

    private static final int HOTBAR_WIDTH = 182;
    private static final int AUXILIARY_SLOT_TEXTURE_SIZE = 20;
    private static final int AUXILIARY_SLOT_SIZE = 20;
    private static final int HOTBAR_TO_AUXILIARY_GAP = 5;
    private static final int AUXILIARY_SLOT_GAP = 5;
    private static final int AUXILIARY_BOTTOM_OFFSET = 3;
    private static final float AUXILIARY_ITEM_SCALE = 1.0F;
    private static final float FLASK_COUNT_TEXT_SCALE = 0.6F;
    private static final int FLASK_COUNT_TEXT_COLOR = 0xFFFFFFFF;
    private static final float FLASK_COUNT_RIGHT_PADDING = 1.0F;
    private static final float FLASK_COUNT_BOTTOM_PADDING = 1.0F;

    private static final float EFFECT_UI_SCALE = 1.35F;
    private static final int EFFECT_BORDER_SIZE = 10;
    private static final int EFFECT_ICON_SIZE = 8;
    private static final int EFFECT_GAP = 1;
    private static final int EFFECT_RIGHT_MARGIN = 2;
    private static final int EFFECT_VERTICAL_MARGIN = 2;
    /**
     * Half-period of the blink. With the 10 s threshold, an expiring icon alternates tinted and
     * plain roughly once per second.
     */
    private static final long EFFECT_BLINK_INTERVAL_MS = 500L;
    private static final float EFFECT_BLINK_SECONDS = 10.0F;

    /**
     * Registry ids, compared as "namespace:path" strings, that count as flasks for the second
     * auxiliary slot.
     */
    private static final List<String> FLASK_ITEM_IDS = List.of(
            "tactical_imbuements:flask_of_flame",
            "tactical_imbuements:flask_of_venom",
            "tactical_imbuements:flask_of_ice",
            "tactical_imbuements:flask_of_sparks");

    /**
     * Persist between frames, so the blink phase is shared by all effect icons and stays in step.
     */
    private long lastEffectBlinkTime = 0L;
    private boolean effectBlinkState = false;

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int width, int height) {
        Minecraft minecraft = Minecraft.m_91087_();

        // Nothing is drawn when the client option flag checked here is set, or when the GUI says
        // survival elements are hidden.
        if (minecraft.f_91066_.f_92062_) return;
        if (!gui.shouldDrawSurvivalElements()) return;

        // The pattern match also skips drawing when there is no local player.
        if (minecraft.f_91075_ instanceof Player player) {
            renderAuxiliarySlots(guiGraphics, width, height, player);
            renderPotionEffectsOnRight(guiGraphics, minecraft, width, height, player);
        }
    }

    private void renderAuxiliarySlots(GuiGraphics guiGraphics, int screenWidth, int screenHeight, Player player) {
        // On a 480-wide screen the hotbar ends at 240 + 91 = 331, so the food bag slot starts at
        // 336 and the flask slot at 336 + 20 + 5 = 361. Both slots sit 23 px above the bottom
        // edge.
        int hotbarRight = screenWidth / 2 + HOTBAR_WIDTH / 2;
        int foodBagX = hotbarRight + HOTBAR_TO_AUXILIARY_GAP;
        int flaskX = foodBagX + AUXILIARY_SLOT_SIZE + AUXILIARY_SLOT_GAP;
        int slotY = screenHeight - AUXILIARY_SLOT_SIZE - AUXILIARY_BOTTOM_OFFSET;

        // Slot borders are always drawn, even when nothing is equipped, so the empty frames still
        // show.
        renderAuxiliarySlotBackground(guiGraphics, foodBagX, slotY);
        renderAuxiliarySlotBackground(guiGraphics, flaskX, slotY);

        if (player instanceof AbstractClientPlayer clientPlayer) {
            ItemStack foodBag = findEquippedFoodBag(clientPlayer);
            if (!foodBag.m_41619_()) {
                renderAuxiliaryItem(guiGraphics, foodBag, foodBagX, slotY);
            }

            ItemStack flask = findEquippedFlask(clientPlayer);
            if (!flask.m_41619_()) {
                renderAuxiliaryItem(guiGraphics, flask, flaskX, slotY);
                renderFlaskCount(guiGraphics, flask, flaskX, slotY);
            }
        }
    }

    private void renderAuxiliarySlotBackground(GuiGraphics guiGraphics, int x, int y) {
        guiGraphics.m_280163_(AUXILIARY_SLOT_BACKGROUND, x, y, 0.0F, 0.0F,
                AUXILIARY_SLOT_SIZE, AUXILIARY_SLOT_SIZE,
                AUXILIARY_SLOT_TEXTURE_SIZE, AUXILIARY_SLOT_TEXTURE_SIZE);
    }

    private void renderAuxiliaryItem(GuiGraphics guiGraphics, ItemStack stack, int slotX, int slotY) {
        if (stack.m_41619_()) return;

        float renderedItemSize = 16.0F * AUXILIARY_ITEM_SCALE;
        // The item is 16 px wide in a 20 px slot, so it is inset by (20 - 16) / 2 = 2 px on each
        // axis.
        float drawX = slotX + (AUXILIARY_SLOT_SIZE - renderedItemSize) / 2.0F;
        float drawY = slotY + (AUXILIARY_SLOT_SIZE - renderedItemSize) / 2.0F;

        guiGraphics.m_280168_().m_85836_();
        // Pushed forward in depth so the item sits over the slot border.
        guiGraphics.m_280168_().m_252880_(drawX, drawY, 20.0F);
        guiGraphics.m_280168_().m_85841_(AUXILIARY_ITEM_SCALE, AUXILIARY_ITEM_SCALE, 1.0F);
        guiGraphics.m_280480_(stack, 0, 0);
        guiGraphics.m_280168_().m_85849_();
    }

    private void renderFlaskCount(GuiGraphics guiGraphics, ItemStack stack, int slotX, int slotY) {
        int count = stack.m_41613_();
        // Single flasks show no number, matching how stack counts usually appear.
        if (count <= 1) return;

        Minecraft minecraft = Minecraft.m_91087_();
        Font font = minecraft.f_91062_;
        String text = String.valueOf(count);

        float scaledTextWidth = font.m_92895_(text) * FLASK_COUNT_TEXT_SCALE;
        float scaledTextHeight = (font.f_92710_ - 1) * FLASK_COUNT_TEXT_SCALE;
        // Right- and bottom-aligns the 0.6-scaled count inside the slot with 1 px padding. The
        // scaled width is subtracted so longer numbers grow leftward.
        float drawX = slotX + AUXILIARY_SLOT_SIZE - scaledTextWidth - FLASK_COUNT_RIGHT_PADDING;
        float drawY = slotY + AUXILIARY_SLOT_SIZE - scaledTextHeight - FLASK_COUNT_BOTTOM_PADDING;

        guiGraphics.m_280168_().m_85836_();
        // A depth of 300 keeps the count above the item, which was drawn at 20.
        guiGraphics.m_280168_().m_252880_(drawX, drawY, 300.0F);
        guiGraphics.m_280168_().m_85841_(FLASK_COUNT_TEXT_SCALE, FLASK_COUNT_TEXT_SCALE, 1.0F);
        guiGraphics.m_280056_(font, text, 0, 0, FLASK_COUNT_TEXT_COLOR, true);
        guiGraphics.m_280168_().m_85849_();
    }

    private void renderPotionEffectsOnRight(GuiGraphics guiGraphics, Minecraft minecraft, int screenWidth,
            int screenHeight, Player player) {
        Collection<MobEffectInstance> effects = player.m_21220_();
        if (effects.isEmpty()) return;

        long currentTime = System.currentTimeMillis();
        // The phase flips only after more than 500 ms. It is only updated while the player has
        // effects, because of the early return above.
        if (currentTime - lastEffectBlinkTime > EFFECT_BLINK_INTERVAL_MS) {
            effectBlinkState = !effectBlinkState;
            lastEffectBlinkTime = currentTime;
        }

        int iconOffset = 1;

        guiGraphics.m_280168_().m_85836_();
        // Everything below is laid out in scaled units. The screen size is divided by 1.35 so
        // positions map back onto the real screen edges.
        guiGraphics.m_280168_().m_85841_(EFFECT_UI_SCALE, EFFECT_UI_SCALE, 1.0F);

        float inverseScale = 1.0F / EFFECT_UI_SCALE;
        int scaledScreenWidth = (int) (screenWidth * inverseScale);
        int scaledScreenHeight = (int) (screenHeight * inverseScale);

        int step = EFFECT_BORDER_SIZE + EFFECT_GAP;
        int usableHeight = scaledScreenHeight - EFFECT_VERTICAL_MARGIN * 2;
        // Example: a 270-tall screen gives 200 scaled units and 196 usable. Each icon takes 10 + 1
        // = 11, so (196 + 1) / 11 = 17 icons fit per column. At least one per column is kept for
        // tiny screens.
        int maxPerColumn = Math.max(1, (usableHeight + EFFECT_GAP) / step);

        int totalEffects = effects.size();
        int index = 0;
        for (MobEffectInstance effectInstance : effects) {
            int column = index / maxPerColumn;
            int row = index % maxPerColumn;

            // Columns fill right to left. With a scaled width of 355, column 0 starts at x = 343
            // and column 1 at 332.
            int drawX = scaledScreenWidth - EFFECT_RIGHT_MARGIN - EFFECT_BORDER_SIZE - column * step;

            int columnStartIndex = column * maxPerColumn;
            int itemsInColumn = Math.min(maxPerColumn, totalEffects - columnStartIndex);
            int columnHeight = itemsInColumn * EFFECT_BORDER_SIZE + Math.max(0, itemsInColumn - 1) * EFFECT_GAP;
            // Each column is centred on its own item count. Three effects take 3*10 + 2*1 = 32
            // units, so they start at (200 - 32) / 2 = 84 and sit at 84, 95 and 106. The top
            // margin is the floor.
            int columnStartY = Math.max(EFFECT_VERTICAL_MARGIN, (scaledScreenHeight - columnHeight) / 2);
            int drawY = columnStartY + row * step;

            MobEffect effect = effectInstance.m_19544_();
            TextureAtlasSprite sprite = minecraft.m_91306_().m_118732_(effect);
            int amplifier = effectInstance.m_19564_();

            // Duration is in ticks, so it is divided by 20 for seconds. Zero or negative values
            // never blink, because of the > 0 check.
            float secondsRemaining = effectInstance.m_19557_() / 20.0F;
            boolean shouldBlink = secondsRemaining < EFFECT_BLINK_SECONDS && secondsRemaining > 0.0F;

            renderRightSideEffectIcon(guiGraphics, drawX, drawY, iconOffset, sprite,
                    shouldBlink && effectBlinkState, amplifier);
            index++;
        }

        guiGraphics.m_280168_().m_85849_();
    }

    private void renderRightSideEffectIcon(GuiGraphics guiGraphics, int drawX, int drawY, int iconOffset,
            TextureAtlasSprite sprite, boolean blinking, int amplifier) {
        if (blinking) {
            // The blink tint dims green and blue to give the border a red cast. The colour is
            // reset to white straight after the border, so the icon itself stays untinted.
            guiGraphics.m_280246_(1.0F, 0.5F, 0.5F, 1.0F);
        } else {
            guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        }

        guiGraphics.m_280398_(EFFECT_BORDER_LOCATION, drawX, drawY, 0, 0.0F, 0.0F,
                EFFECT_BORDER_SIZE, EFFECT_BORDER_SIZE, EFFECT_BORDER_SIZE, EFFECT_BORDER_SIZE);
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);

        // The effect sprite comes from the block/item atlas, so that texture is bound before the
        // sprite blit.
        RenderSystem.setShaderTexture(0, InventoryMenu.f_39692_);
        // The 8 px icon is inset by 1 inside the 10 px border: 1 + 8 + 1 = 10.
        guiGraphics.m_280159_(drawX + iconOffset, drawY + iconOffset, 0,
                EFFECT_ICON_SIZE, EFFECT_ICON_SIZE, sprite);

        // Amplifiers start at 0, so any non-negative amplifier gets a level number: 0 shows "1"
        // and 2 shows "3". The half-scale text is anchored to the border's bottom-right corner.
        if (amplifier > -1) {
            Minecraft minecraft = Minecraft.m_91087_();
            Font font = minecraft.f_91062_;
            String levelText = String.valueOf(amplifier + 1);

            float textScale = 0.5F;
            float scaledTextWidth = font.m_92895_(levelText) * textScale;
            float scaledTextHeight = (font.f_92710_ - 1) * textScale;

            float textX = drawX + EFFECT_BORDER_SIZE - scaledTextWidth;
            float textY = drawY + EFFECT_BORDER_SIZE - scaledTextHeight;

            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(textX, textY, 20.0F);
            guiGraphics.m_280168_().m_85841_(textScale, textScale, 1.0F);
            guiGraphics.m_280056_(font, levelText, 0, 0, 0xFFFFFFFF, true);
            guiGraphics.m_280168_().m_85849_();
        }

        // Leaves the shader colour white, so later HUD drawing is not tinted.
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private ItemStack findEquippedFoodBag(AbstractClientPlayer player) {
        // Returns the first equipped curio whose item is a FoodBagItem. A null or empty curio
        // list, or no match, yields the shared empty stack, which callers test with an emptiness
        // check instead of null.
        List<ItemStack> curios = CuriosGem.getEquippedCurios(player);
        if (curios == null || curios.isEmpty()) return ItemStack.f_41583_;

        for (ItemStack stack : curios) {
            if (stack != null && !stack.m_41619_() && stack.m_41720_() instanceof FoodBagItem) {
                return stack;
            }
        }

        return ItemStack.f_41583_;
    }

    /**
     * Like the food bag search, but it matches the item's registry id against FLASK_ITEM_IDS and
     * returns the first hit in curio order. Null and empty stacks are skipped before the registry
     * lookup.
     */
    private ItemStack findEquippedFlask(AbstractClientPlayer player) {
        List<ItemStack> curios = CuriosGem.getEquippedCurios(player);
        if (curios == null || curios.isEmpty()) return ItemStack.f_41583_;

        for (ItemStack stack : curios) {
            if (stack == null || stack.m_41619_()) continue;

            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (itemId != null && FLASK_ITEM_IDS.contains(itemId.toString())) {
                return stack;
            }
        }

        return ItemStack.f_41583_;
    }
}
