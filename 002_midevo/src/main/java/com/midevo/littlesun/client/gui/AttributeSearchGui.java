/*
 * Adds a search box beside the player inventory screen that filters the local player's attribute
 * instances by their translated name. It lists the matches with their current values, a scrollbar
 * and hover tooltips. It follows the attributes panel: it is shown only while
 * AttributesGui.wasOpen is true, and it sits further left while that panel is open. init must run
 * first because it builds the EditBox; the parent screen then forwards drawing and input to the
 * public methods. Typing runs a search on a background thread, which hands a fresh result list
 * back to the client thread; drawing and scrolling read that list together with scrollOffset.
 */
package com.midevo.littlesun.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.shadowsoffire.attributeslib.api.ALObjects;
import dev.shadowsoffire.attributeslib.api.IFormattableAttribute;
import dev.shadowsoffire.attributeslib.client.AttributesGui;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

@OnlyIn(Dist.CLIENT)
public class AttributeSearchGui implements Renderable, GuiEventListener {
    private static final long SEARCH_DELAY_MS = 300;
    private static final ResourceLocation BUTTON_TEX = ResourceLocation.fromNamespaceAndPath("stellaris_weapontypes", "textures/gui/widgets.png");

    private static final int SEARCH_BOX_X_OFFSET = 8;
    private static final int SEARCH_BOX_Y_OFFSET = -25;
    private static final int BUTTON_X_OFFSET = 63;
    private static final int BUTTON_Y_OFFSET = 25;
    private static final int RESULTS_X_OFFSET = 8;
    private static final int RESULTS_Y_OFFSET = 15;
    /**
     * Each row takes 22 pixels, so six visible rows span 132 pixels, the list height hard-coded in
     * the drawing, click and wheel code below.
     */
    private static final int RESULT_ENTRY_HEIGHT = 22;
    private static final int OffsetX1 = 110;
    private static final int OffsetY1 = -28;
    private static final int OffsetX2 = 238;

    private final Minecraft mc;

    /**
     * Once the list holds more than this many results, the scrollbar is drawn and scrolling is
     * enabled.
     */
    private final int maxVisibleResults = 6;
    private final int scrollbarHeight = 30;
    private final int scrollbarWidth = 4;
    private final double scrollDragStartY = 0;
    private final int scrollDragStartOffset = 0;

    /**
     * Index of the first visible result, kept within 0 to size minus 6. New search text resets it
     * to 0.
     */
    private int scrollOffset = 0;
    /**
     * Set by a click on the scrollbar track and cleared on release of button 0; drag events move
     * the list only while it is set.
     */
    private boolean isScrolling = false;
    /**
     * Replaced as a whole by performSearch on the client thread. Drawing reads it every frame, so
     * it is never swapped from the search thread.
     */
    private List<AttributeInstance> searchResults = new ArrayList<>();
    private long lastSearchTime = 0;
    /**
     * Holds the raw text as typed, not lowercased. It is used to skip repeated callbacks and to
     * drop results from stale searches.
     */
    private String lastSearchText = "";

    private InventoryScreen parentScreen;
    private EditBox searchBox;

    private boolean searchVisible = false;
    private boolean focused = false;

    public AttributeSearchGui(Minecraft mc) {
        this.mc = mc;
        this.parentScreen = null;
    }

    private int getGuiScale() {
        return Minecraft.m_91087_().f_91066_.m_231928_().m_231551_();
    }

    /**
     * Must be called before the first draw or input event, since searchBox stays null until then.
     * The box starts visible and focused only when the attributes panel was already open.
     */
    public void init(InventoryScreen parentScreen, int leftPos, int topPos) {
        this.parentScreen = parentScreen;
        this.searchVisible = AttributesGui.wasOpen;
        this.initComponents(leftPos, topPos);
        this.searchBox.m_93692_(this.searchVisible);
    }

    /**
     * Text-change callback registered on the search box. Identical text returns early, so the
     * scroll position and any pending results are left alone. Any real change jumps back to the
     * first row.
     */
    private void onSearchTextChanged(String searchText) {
        if (!searchText.equals(this.lastSearchText)) {
            this.lastSearchText = searchText;
            this.scrollOffset = 0;
        } else {
            return;
        }

        if (searchText.isEmpty()) {
            // Empty text clears the list at once without starting a background search, so
            // renderSearchResults shows nothing.
            this.searchResults.clear();
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - this.lastSearchTime <= 0L) {
                return;
            }

            this.lastSearchTime = currentTime;
            // The search runs off the client thread on the common pool. It receives the lowercased
            // text, while lastSearchText keeps the typed form; performSearch compares the two by
            // lowercasing lastSearchText.
            CompletableFuture.runAsync(() -> {
                this.performSearch(searchText.toLowerCase());
            });
        }
    }

    /**
     * Builds a new list and never touches searchResults directly. The list is published through
     * the client-thread executor, and only if the user has not typed something else since, so a
     * slow search cannot overwrite a newer one.
     */
    private void performSearch(String searchText) {
        List<AttributeInstance> results = new ArrayList<>();
        // With no local player there is nothing to look up. An empty list is still published so
        // earlier matches disappear.
        if (this.mc.f_91074_ == null) {
            Minecraft.m_91087_().execute(() -> {
                if (searchText.equals(this.lastSearchText.toLowerCase())) this.searchResults = results;
            });
        } else {
            Stream<Attribute> attributes = ForgeRegistries.ATTRIBUTES.getValues().stream();
            LocalPlayer player = this.mc.f_91074_;
            // Walks every registered attribute and keeps only those the player has an instance
            // for; nulls mean the player lacks that attribute. Matches keep registry order.
            attributes.map((attribute) -> player.m_21051_(attribute)).filter(Objects::nonNull).forEach((instance) -> {
                String attributeName = instance.m_22099_().m_22087_();
                String localizedName = I18n.m_118938_(attributeName, new Object[0]);
                // Case-insensitive substring match on the translated name. For example, the text
                // "spe" matches any attribute whose translated name contains "spe" in any letter
                // case.
                if (localizedName.toLowerCase().contains(searchText)) {
                    results.add(instance);
                }

            });
            // The whole list is replaced on the client thread, only while the text still matches.
            // The old list is never mutated by a search.
            Minecraft.m_91087_().execute(() -> {
                if (searchText.equals(this.lastSearchText.toLowerCase())) this.searchResults = results;
            });
        }
    }

    /**
     * The x position depends on whether the attributes panel is open. For leftPos 200 it is 200 +
     * 8 - 238 + 6 = -24 when open and 200 + 8 - 110 + 6 = 104 when closed. The y position is
     * topPos - 25 + 28, which is topPos + 3.
     */
    private void initComponents(int leftPos, int topPos) {
        int searchBoxWidth = 100;
        if (AttributesGui.wasOpen) {
            this.searchBox = new EditBox(this.mc.f_91062_, leftPos + 8 - 238 + 6, topPos - 25 - -28, searchBoxWidth, 12, Component.m_237115_("stellaris_weapontypes.gui.search"));
        } else {
            this.searchBox = new EditBox(this.mc.f_91062_, leftPos + 8 - 110 + 6, topPos - 25 - -28, searchBoxWidth, 12, Component.m_237115_("stellaris_weapontypes.gui.search"));
        }

        this.searchBox.m_94199_(30);
        this.searchBox.m_94194_(this.searchVisible);
        this.searchBox.m_94182_(true);
        // The box's inner width is set 6 pixels smaller than the box itself, and the text-change
        // callback is attached last.
        this.searchBox.m_93674_(this.searchBox.m_5711_() - 6);
        this.searchBox.m_94151_(this::onSearchTextChanged);
    }

    /**
     * Called on every frame so the box follows the parent screen's current left and top. It uses
     * the same formulas as initComponents, so the two must be changed together.
     */
    private void updatePositions() {
        if (this.parentScreen != null) {
            int leftPos = this.parentScreen.getGuiLeft();
            int topPos = this.parentScreen.getGuiTop();
            if (this.searchBox != null) {
                if (AttributesGui.wasOpen) {
                    this.searchBox.m_252865_(leftPos + 8 - 238 + 6);
                    this.searchBox.m_253211_(topPos - 25 - -28);
                } else {
                    this.searchBox.m_252865_(leftPos + 8 - 110 + 6);
                    this.searchBox.m_253211_(topPos - 25 - -28);
                }
            }

        }
    }

    /**
     * Draws only while the current screen is an InventoryScreen and init has been called. Each
     * frame it first copies AttributesGui.wasOpen into searchVisible. When the box becomes visible
     * it is also given focus, so the user can type right away.
     */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        if (this.parentScreen != null && this.mc.f_91080_ instanceof InventoryScreen) {
            boolean wasOpen = AttributesGui.wasOpen;
            if (this.searchVisible != wasOpen) {
                this.searchVisible = wasOpen;
                if (this.searchBox != null) {
                    this.searchBox.m_94194_(this.searchVisible);
                    if (this.searchVisible) {
                        this.searchBox.m_93692_(true);
                    }
                }
            }

            this.updatePositions();
            if (this.searchVisible && this.searchBox != null) {
                this.searchBox.m_88315_(graphics, mouseX, mouseY, partialTicks);
                this.renderSearchResults(graphics, mouseX, mouseY);
            }

        }
    }

    /**
     * Draws up to six rows starting at scrollOffset. With 10 results and scrollOffset 2, rows 2 to
     * 7 are drawn at baseY, baseY+22 and so on up to baseY+110. The scrollbar sits at the list's
     * right edge, baseX + 100, and the result count is written just below the 132-pixel list.
     */
    private void renderSearchResults(GuiGraphics graphics, int mouseX, int mouseY) {
        String searchText = this.getSearchText();
        if (!searchText.isEmpty() && this.parentScreen != null && !this.searchResults.isEmpty()) {
            int[] basePos = this.getSearchResultsBasePosition();
            int baseX = basePos[0];
            int baseY = basePos[1];
            int startIndex = this.scrollOffset;
            int endIndex = Math.min(this.searchResults.size(), startIndex + maxVisibleResults);

            for (int i = startIndex; i < endIndex; ++i) {
                AttributeInstance instance = this.searchResults.get(i);
                int yPos = baseY + (i - startIndex) * RESULT_ENTRY_HEIGHT;
                this.renderAttributeEntry(graphics, instance, baseX, yPos, mouseX, mouseY, baseY, i);
            }

            if (this.searchResults.size() > maxVisibleResults) {
                this.renderScrollbar(graphics, baseX + 104 - 4, baseY, 132);
            }

            graphics.m_280056_(this.mc.f_91062_, "  共有 " + this.searchResults.size() + " 个", baseX, baseY + 132, 11184810, false);
        }
    }

    /**
     * Converts scrollOffset into a slider position within the track. For example, 10 results give
     * maxScroll 4 and a free track of 132 - 30 = 102. Offset 2 is 0.5 of the way, so the slider
     * top is at y + 51. Math.max(1, maxScroll) only guards the division, and the clamp keeps the
     * slider inside the track.
     */
    private void renderScrollbar(GuiGraphics graphics, int x, int y, int height) {
        if (this.searchResults.size() > maxVisibleResults) {
            int scrollbarX = x - 5;
            graphics.m_280509_(scrollbarX, y, scrollbarX + 4, y + height, Integer.MIN_VALUE);
            int maxScroll = Math.max(0, this.searchResults.size() - maxVisibleResults);
            float scrollPercentage = (float) this.scrollOffset / (float) Math.max(1, maxScroll);
            int sliderHeight = 30;
            int maxSliderY = height - sliderHeight;
            int sliderY = y + (int) (scrollPercentage * (float) maxSliderY);
            sliderY = Math.max(y, Math.min(sliderY, y + height - sliderHeight));
            graphics.m_280509_(scrollbarX, sliderY, scrollbarX + 4, sliderY + sliderHeight, -7829368);
            graphics.m_280509_(scrollbarX, y, scrollbarX + 4, y + 1, -11184811);
            graphics.m_280509_(scrollbarX, y + height - 1, scrollbarX + 4, y + height, -11184811);
        }
    }

    /**
     * Draws a 95-by-20 row with the translated name on the left and the value right-aligned 8
     * pixels from the row end. Values wider than 40 pixels are shrunk to fit in 40. For example,
     * an 80-pixel value gets scale 0.5 and is placed at adjustedX + 95 - 8 - 40.
     */
    private void renderAttributeEntry(GuiGraphics gfx, AttributeInstance inst, int x, int y, int mouseX, int mouseY, int baseY, int index) {
        int adjustedX = x + 5;
        int adjustedWidth = 95;
        gfx.m_280509_(adjustedX, y, adjustedX + adjustedWidth, y + 20, Integer.MIN_VALUE);
        Attribute attr = inst.m_22099_();
        IFormattableAttribute fAttr = (IFormattableAttribute) attr;
        Component name = Component.m_237115_(attr.m_22087_());
        gfx.m_280614_(this.mc.f_91062_, name, adjustedX + 3, y + 6, 16777215, false);
        MutableComponent value = fAttr.toValueComponent(null, inst.m_22135_(), TooltipFlag.Default.f_256752_);
        // The translate and scale below are applied between these two pose calls, so only the
        // value text is affected and the name, tooltip and later rows draw unscaled.
        PoseStack pose = gfx.m_280168_();
        pose.m_85836_();
        float scale = 1.0F;
        if (this.mc.f_91062_.m_92852_(value) > 40) {
            scale = 40.0F / (float) this.mc.f_91062_.m_92852_(value);
        }

        int textWidth = this.mc.f_91062_.m_92852_(value);
        int scaledWidth = (int) ((float) textWidth * scale);
        int textHeight = this.mc.f_91062_.f_92716_;
        int scaledHeight = (int) ((float) textHeight * scale);
        // Centres the scaled text vertically in the 20-pixel row, plus a correction for the scaled
        // height and a fixed 2-pixel nudge. With a text height of 9 and scale 1, the value is
        // drawn at y + 5.5 - 0 + 2, which is y + 7.5.
        float renderY = (float) y + ((float) 20 - (float) scaledHeight) / 2.0F + ((float) textHeight * scale - 9.0F) / 2.0F + 2.0F;
        pose.m_252880_((float) (adjustedX + adjustedWidth - 8 - scaledWidth), renderY, 0.0F);
        pose.m_85841_(scale, scale, 1.0F);
        int color = 16777215;
        // Only ranged attributes are coloured by how the current value compares with the base.
        // Values equal to the base, and all other attributes, keep the default colour.
        if (attr instanceof RangedAttribute) {
            if (inst.m_22135_() > inst.m_22115_()) {
                color = 5635925;
            } else if (inst.m_22135_() < inst.m_22115_()) {
                color = 16733525;
            }
        }

        gfx.m_280614_(this.mc.f_91062_, value, 0, 0, color, false);
        pose.m_85849_();
        // The tooltip is drawn inside the row loop, right after its own row. Later rows are
        // therefore drawn after the tooltip.
        if (this.isMouseOverResult(adjustedX, baseY, mouseX, mouseY, adjustedWidth, index)) {
            this.renderAttributeTooltip(gfx, inst, mouseX, mouseY);
        }

    }

    /**
     * Recomputes the row's y from its index rather than using the drawn y. Rows outside the
     * visible window never count as hovered, and the bounds include their edges.
     */
    private boolean isMouseOverResult(int x, int baseY, int mouseX, int mouseY, int width, int index) {
        int startIndex = this.scrollOffset;
        int visibleIndex = index - startIndex;
        if (visibleIndex >= 0 && visibleIndex < maxVisibleResults) {
            int resultY = baseY + visibleIndex * RESULT_ENTRY_HEIGHT;
            return mouseX >= x && mouseX <= x + width && mouseY >= resultY && mouseY <= resultY + RESULT_ENTRY_HEIGHT;
        } else {
            return false;
        }
    }

    /**
     * Builds the tooltip as the name, an optional description, a blank line and then the values.
     * Dynamic-base attributes, those in the DYNAMIC_BASE_ATTRIBUTES tag, show only their current
     * value. Other attributes also show the base value, and ranged ones add a base, min and max
     * line. Any exception is replaced by a one-line error tooltip so the frame still finishes.
     */
    private void renderAttributeTooltip(GuiGraphics gfx, AttributeInstance inst, int mouseX, int mouseY) {
        try {
            Attribute attr = inst.m_22099_();
            IFormattableAttribute fAttr = (IFormattableAttribute) attr;
            List<Component> tooltip = new ArrayList();
            boolean isDynamic = BuiltInRegistries.f_256951_.m_263177_(attr).m_203656_(ALObjects.Tags.DYNAMIC_BASE_ATTRIBUTES);
            MutableComponent name = Component.m_237115_(attr.m_22087_()).m_130948_(Style.f_131099_.m_131140_(ChatFormatting.GOLD).m_131162_(true));
            if (isDynamic) {
                name.m_7220_(Component.m_237113_(" (dynamic)").m_130940_(ChatFormatting.DARK_GRAY));
            }

            // When the client option f_92125_ is set, the attribute's registry id is appended to
            // the name.
            if (this.mc.f_91066_.f_92125_) {
                name.m_7220_(Component.m_237113_(" [" + String.valueOf(BuiltInRegistries.f_256951_.m_7981_(attr)) + "]").m_130940_(ChatFormatting.GRAY));
            }

            tooltip.add(name);
            String descKey = attr.m_22087_() + ".desc";
            // A translated description is shown when the ".desc" key exists. Otherwise, with the
            // same option set, the raw key is shown in grey.
            if (I18n.m_118936_(descKey)) {
                tooltip.add(Component.m_237115_(descKey).m_130944_(new ChatFormatting[]{ChatFormatting.YELLOW, ChatFormatting.ITALIC}));
            } else if (this.mc.f_91066_.f_92125_) {
                tooltip.add(Component.m_237113_(descKey).m_130944_(new ChatFormatting[]{ChatFormatting.GRAY, ChatFormatting.ITALIC}));
            }

            tooltip.add(CommonComponents.f_237098_);
            ChatFormatting valueColor = ChatFormatting.GRAY;
            if (attr instanceof RangedAttribute) {
                if (inst.m_22135_() > inst.m_22115_()) {
                    valueColor = ChatFormatting.YELLOW;
                } else if (inst.m_22135_() < inst.m_22115_()) {
                    valueColor = ChatFormatting.RED;
                }
            }

            Component currentValue = fAttr.toValueComponent(null, inst.m_22135_(), TooltipFlag.Default.f_256752_).m_130940_(valueColor);
            Component baseValue = fAttr.toValueComponent(null, inst.m_22115_(), TooltipFlag.Default.f_256752_).m_130940_(ChatFormatting.GRAY);
            if (!isDynamic) {
                tooltip.add(Component.m_237110_("attributeslib.gui.current", new Object[]{currentValue}).m_130940_(ChatFormatting.GRAY));
                tooltip.add(Component.m_237110_("attributeslib.gui.base", new Object[]{baseValue}).m_130940_(ChatFormatting.GRAY));
                if (attr instanceof RangedAttribute) {
                    RangedAttribute rangedAttr = (RangedAttribute) attr;
                    Component min = fAttr.toValueComponent(null, rangedAttr.m_147361_(), TooltipFlag.Default.f_256752_);
                    Component max = fAttr.toValueComponent(null, rangedAttr.m_147362_(), TooltipFlag.Default.f_256752_);
                    tooltip.add(Component.m_237110_("%s ┇ %s ┇ %s", new Object[]{Component.m_237110_("attributeslib.gui.base", new Object[]{baseValue}), Component.m_237110_("attributeslib.gui.min", new Object[]{min}), Component.m_237110_("attributeslib.gui.max", new Object[]{max})}).m_130940_(ChatFormatting.GRAY));
                }
            } else {
                tooltip.add(Component.m_237110_("attributeslib.gui.current", new Object[]{currentValue}).m_130940_(ChatFormatting.GRAY));
            }

            gfx.m_280666_(this.mc.f_91062_, tooltip, mouseX, mouseY);
        } catch (Exception e) {
            gfx.m_280666_(this.mc.f_91062_, List.of(Component.m_237113_("Error displaying tooltip").m_130940_(ChatFormatting.RED)), mouseX, mouseY);
        }

    }

    /**
     * A click on the search box focuses this widget and the box. Otherwise, with more than six
     * results, a click on the 4-pixel scrollbar track at baseX + 95 starts dragging and jumps the
     * list there. The track matches the x that renderScrollbar uses. Clicks anywhere else return
     * false so the parent screen handles them.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (this.searchVisible && this.searchBox != null && this.searchBox.m_6375_(mouseX, mouseY, button)) {
            this.m_93692_(true);
            return true;
        } else if (this.searchVisible && !this.searchResults.isEmpty() && this.searchResults.size() > maxVisibleResults) {
            int[] basePos = this.getSearchResultsBasePosition();
            int baseX = basePos[0];
            int baseY = basePos[1];
            int scrollbarX = baseX + 104 - 4 - 5;
            int scrollbarHeight = 132;
            if (mouseX >= (double) scrollbarX && mouseX <= (double) (scrollbarX + 4) && mouseY >= (double) baseY && mouseY <= (double) (baseY + scrollbarHeight)) {
                this.isScrolling = true;
                this.updateScrollFromClick(mouseY, baseY, scrollbarHeight);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Maps the pointer to an offset by treating it as the slider's centre. On a 132-pixel track,
     * mouseY = baseY + 66 gives (66 - 15) / 102 = 0.5. With 10 results that becomes offset
     * (int)(0.5 * 4) = 2. The fraction is clamped to 0..1, so dragging past the ends stops at the
     * first or last page.
     */
    private void updateScrollFromClick(double mouseY, int baseY, int scrollbarHeight) {
        int sliderHeight = 30;
        double relativeY = mouseY - (double) baseY - (double) (sliderHeight / 2);
        double availableHeight = (double) (scrollbarHeight - sliderHeight);
        if (availableHeight <= (double) 0.0F) {
            this.scrollOffset = 0;
        } else {
            double scrollPercentage = relativeY / availableHeight;
            scrollPercentage = Math.max((double) 0.0F, Math.min((double) 1.0F, scrollPercentage));
            int maxScroll = Math.max(0, this.searchResults.size() - maxVisibleResults);
            this.scrollOffset = (int) (scrollPercentage * (double) maxScroll);
        }
    }

    /**
     * Keeps following the pointer for as long as the drag that started on the scrollbar continues
     * with button 0.
     */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.isScrolling && button == 0) {
            int[] basePos = this.getSearchResultsBasePosition();
            int baseY = basePos[1];
            int scrollbarHeight = 132;
            this.updateScrollFromClick(mouseY, baseY, scrollbarHeight);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each wheel event moves the list by exactly one row, whatever the size of delta, and only
     * while the pointer is over the 104-by-132 result area. A positive delta moves toward the
     * first result, and the result is clamped to 0..maxScroll.
     */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (this.searchVisible && !this.searchResults.isEmpty() && this.searchResults.size() > maxVisibleResults) {
            int[] basePos = this.getSearchResultsBasePosition();
            int baseX = basePos[0];
            int baseY = basePos[1];
            int resultsWidth = 104;
            int resultsHeight = 132;
            if (mouseX >= (double) baseX && mouseX <= (double) (baseX + resultsWidth) && mouseY >= (double) baseY && mouseY <= (double) (baseY + resultsHeight)) {
                int newScrollOffset = this.scrollOffset - (int) Math.signum(delta);
                int maxScroll = Math.max(0, this.searchResults.size() - maxVisibleResults);
                this.scrollOffset = Math.max(0, Math.min(newScrollOffset, maxScroll));
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Ends a scrollbar drag. Releases that were not part of a drag are left to the parent screen.
     */
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (this.isScrolling && button == 0) {
            this.isScrolling = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps the pointer linearly over the whole height with no slider offset. Above the track it
     * goes to the top, and below the track it goes to the last page.
     */
    private void updateScrollFromMouseY(double mouseY, int baseY, int height) {
        if (mouseY < (double) baseY) {
            this.scrollOffset = 0;
        } else if (mouseY > (double) (baseY + height)) {
            this.scrollOffset = Math.max(0, this.searchResults.size() - maxVisibleResults);
        } else {
            double relativeY = mouseY - (double) baseY;
            double scrollPercentage = relativeY / (double) height;
            int maxScroll = Math.max(0, this.searchResults.size() - maxVisibleResults);
            this.scrollOffset = (int) (scrollPercentage * (double) maxScroll);
            this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, maxScroll));
            System.out.println("Scroll updated: offset=" + this.scrollOffset + ", max=" + maxScroll);
        }
    }

    /**
     * Top-left corner of the result list, 6 pixels left of the search box's x. Its y is the box's
     * y plus 15, which is topPos + 18. Like the box, it moves between the two x offsets depending
     * on whether the attributes panel is open.
     */
    private int[] getSearchResultsBasePosition() {
        int baseX;
        int baseY;
        if (AttributesGui.wasOpen) {
            baseX = this.parentScreen.getGuiLeft() + 8 - 238;
            baseY = this.parentScreen.getGuiTop() + -25 + 15 - -28;
        } else {
            baseX = this.parentScreen.getGuiLeft() + 8 - 110;
            baseY = this.parentScreen.getGuiTop() + -25 + 15 - -28;
        }

        return new int[]{baseX, baseY};
    }

    /**
     * While the box has focus, key code 256 removes focus and returns false so the parent screen
     * still receives that key. Every other key is passed to the box and reported as handled,
     * whatever the box does with it, so the parent screen does not also act on it.
     */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (this.searchVisible && this.searchBox != null && this.searchBox.m_93696_()) {
            if (keyCode == 256) {
                this.searchBox.m_93692_(false);
                this.m_93692_(false);
                return false;
            }

            this.searchBox.m_7933_(keyCode, scanCode, modifiers);
            return true;
        }

        return false;
    }

    /**
     * Typed characters go to the box only while it is visible and focused.
     */
    public boolean m_5534_(char codePoint, int modifiers) {
        if (this.searchVisible && this.searchBox != null && this.searchBox.m_93696_()) {
            this.searchBox.m_5534_(codePoint, modifiers);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the search box area counts as being over this widget; the result rows and scrollbar do
     * not.
     */
    public boolean m_5953_(double mouseX, double mouseY) {
        boolean overSearch = this.searchVisible && this.searchBox != null && this.searchBox.m_5953_(mouseX, mouseY);
        return overSearch;
    }

    /**
     * Reports focus when either this widget's own flag or the box's focus is set, so focus given
     * by a click on the box counts too.
     */
    public boolean m_93696_() {
        return this.focused || this.searchBox != null && this.searchBox.m_93696_();
    }

    public void m_93692_(boolean focused) {
        this.focused = focused;
        if (this.searchBox != null) {
            this.searchBox.m_93692_(focused);
        }

    }

    /**
     * Returns an empty string while the box is hidden, which makes renderSearchResults skip
     * drawing even if old results remain.
     */
    public String getSearchText() {
        return this.searchVisible && this.searchBox != null ? this.searchBox.m_94155_() : "";
    }

    public boolean isInitialized() {
        return this.parentScreen != null && this.searchBox != null;
    }
}
