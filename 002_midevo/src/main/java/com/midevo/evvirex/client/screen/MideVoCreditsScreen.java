/*
 * Shows final credits on top of WinScreen, replacing its text with lines parsed from midevo's
 * credits_zh_cn.json and its logo with a renderer that draws dcnw.png. Both swaps happen in
 * m_7856_ after super has run, by reflectively writing named WinScreen fields. Any failure is
 * logged and the parent's content is kept or put back. Escape, m_7379_ and the callback given to
 * the parent constructor all lead to finishCredits, which clears the screen and notifies the
 * server only while this screen is still the current one. renderCustomBackground scales final.png
 * to cover the whole screen and crops it around the centre.
 */
package com.midevo.evvirex.client.screen;

import com.midevo.MidevoMod;
import com.midevo.evvirex.network.MideVoNetwork;
import com.midevo.evvirex.network.ServerboundFinalCreditsClosedPacket;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LogoRenderer;
import net.minecraft.client.gui.screens.WinScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import org.lwjgl.glfw.GLFW;

public final class MideVoCreditsScreen extends WinScreen {
    private static final ResourceLocation CREDITS_FILE = ResourceLocation.fromNamespaceAndPath(
            "midevo",
            "texts/credits_zh_cn.json"
    );

    private static final ResourceLocation BACKGROUND_LOCATION = ResourceLocation.fromNamespaceAndPath(
            "midevo",
            "textures/gui/final.png"
    );

    /**
     * Pixel size of final.png. It is used both to work out the cover scale and as the texture size
     * passed to the blit.
     */
    private static final int BACKGROUND_IMAGE_WIDTH = 2560;
    private static final int BACKGROUND_IMAGE_HEIGHT = 1440;

    /**
     * Member names looked up on WinScreen through Forge's reflection helper. m_232819_ is resolved
     * with a single Reader parameter. If a lookup fails, the catch blocks log it and the parent's
     * own state is used.
     */
    private static final String FIELD_LINES = "f_96871_";
    private static final String FIELD_CENTERED_LINES = "f_96872_";
    private static final String FIELD_TOTAL_SCROLL_LENGTH = "f_96873_";
    private static final String FIELD_LOGO_RENDERER = "f_263706_";
    private static final String METHOD_ADD_CREDITS_FILE = "m_232819_";

    public MideVoCreditsScreen() {
        // finishCredits is passed as the parent's completion callback, so the parent ending the
        // credits goes through the same close-and-notify path as Escape.
        super(true, MideVoCreditsScreen::finishCredits);
    }

    @Override
    protected void m_7856_() {
        // super runs first so that replaceVanillaCreditsText can capture what the parent has
        // stored in those fields and restore it if parsing fails.
        super.m_7856_();
        replaceVanillaCreditsText();
        replaceVanillaLogo();
    }

    /**
     * Writes a new CreditsTitleRenderer into f_263706_. If the field is missing or the write
     * fails, the error is logged and the parent's renderer stays.
     */
    private void replaceVanillaLogo() {
        try {
            Field logoField = ObfuscationReflectionHelper.findField(WinScreen.class, FIELD_LOGO_RENDERER);
            logoField.setAccessible(true);
            logoField.set(this, new CreditsTitleRenderer());
        } catch (ReflectiveOperationException | RuntimeException exception) {
            MidevoMod.LOGGER.error(
                    "Failed to replace the vanilla Minecraft logo in MideVo final credits",
                    exception
            );
        }
    }

    /**
     * 将自定义背景按比例缩放并居中裁剪，铺满整个屏幕。
     */
    public void renderCustomBackground(GuiGraphics guiGraphics) {
        // The larger of the two ratios makes the image cover both dimensions, with the overflow
        // cropped. For a 480x240 screen the ratios are 0.1875 and 0.1667, so the scale is 0.1875.
        // sourceWidth = 2560, sourceHeight = round(240 / 0.1875) = 1280, and the source window
        // starts at v = (1440 - 1280) / 2 = 80.
        float scale = Math.max(
            (float) this.f_96543_ / (float) BACKGROUND_IMAGE_WIDTH,
            (float) this.f_96544_ / (float) BACKGROUND_IMAGE_HEIGHT
        );
        // Math.min keeps a rounding overshoot from asking for more pixels than the image has. A
        // negative offset cannot arise here.
        int sourceWidth = Math.min(
            BACKGROUND_IMAGE_WIDTH,
            Math.round(this.f_96543_ / scale)
        );
        int sourceHeight = Math.min(
            BACKGROUND_IMAGE_HEIGHT,
            Math.round(this.f_96544_ / scale)
        );
        // Stretches the centred sourceWidth x sourceHeight window of the 2560x1440 texture over
        // the full screen, from the top-left corner.
        guiGraphics.m_280411_(
            BACKGROUND_LOCATION,
            0,
            0,
            this.f_96543_,
            this.f_96544_,
            (BACKGROUND_IMAGE_WIDTH - sourceWidth) / 2.0F,
            (BACKGROUND_IMAGE_HEIGHT - sourceHeight) / 2.0F,
            sourceWidth,
            sourceHeight,
            BACKGROUND_IMAGE_WIDTH,
            BACKGROUND_IMAGE_HEIGHT
        );
    }

    /**
     * Takes the place of the parent's LogoRenderer and draws dcnw.png at a 4:1 aspect instead of
     * the usual logo.
     */
    private static final class CreditsTitleRenderer extends LogoRenderer {
        private static final ResourceLocation TITLE_LOCATION = ResourceLocation.fromNamespaceAndPath(
                "midevo",
                "textures/gui/dcnw.png"
        );

        private static final float TITLE_ASPECT = 4.0F;
        private static final int TITLE_MAX_WIDTH = 512;
        private static final int TITLE_SIDE_MARGIN = 40;

        private CreditsTitleRenderer() {
            super(false);
        }

        @Override
        public void m_280118_(GuiGraphics guiGraphics, int screenWidth, float alpha, int y) {
            // The width is the screen minus a 40-pixel margin on each side, clamped to the range
            // 64 to 512, and the height is a quarter of it. A 320-wide screen gives 240x60, a
            // 100-wide screen gives 64x16, and a 1000-wide screen gives 512x128.
            int width = Math.min(TITLE_MAX_WIDTH, Math.max(64, screenWidth - TITLE_SIDE_MARGIN * 2));
            int height = Math.round(width / TITLE_ASPECT);
            // m_280246_ receives the passed alpha before the draw and full 1.0 afterwards, so the
            // alpha does not carry over to whatever is drawn next.
            guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, alpha);
            guiGraphics.m_280163_(
                    TITLE_LOCATION,
                    screenWidth / 2 - width / 2,
                    y,
                    0.0F,
                    0.0F,
                    width,
                    height,
                    width,
                    height
            );
            guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape is consumed here so the parent's own key handling never sees it. Other keys fall
        // through to the parent.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            finishCredits();
            return true;
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7379_() {
        finishCredits();
    }

    /**
     * Static because it is referenced in the super(...) call, where no instance member may be
     * used.
     */
    private static void finishCredits() {
        Minecraft minecraft = Minecraft.m_91087_();

        // Runs on every call, even when the screen has already been replaced.
        minecraft.m_91397_().m_120186_();
        // 仅当当前界面仍是本界面时才关闭并通知服务端，避免重复发送。
        if (minecraft.f_91080_ instanceof MideVoCreditsScreen) {
            // Clearing the screen before sending means a second call, such as the parent callback
            // after Escape, fails the instanceof check and sends nothing.
            minecraft.m_91152_(null);
            MideVoNetwork.CHANNEL.sendToServer(new ServerboundFinalCreditsClosedPacket());
        }
    }

    private void replaceVanillaCreditsText() {
        // Without f_96541_ there is no resource manager to read from, so the parent's credits
        // remain untouched.
        if (this.f_96541_ == null) {
            return;
        }

        Optional<Resource> resourceOptional = this.f_96541_.m_91098_().m_213713_(CREDITS_FILE);
        if (resourceOptional.isEmpty()) {
            MidevoMod.LOGGER.error("Final credits resource not found: {}", CREDITS_FILE);
            return;
        }

        // These stay null until all three are read, so a failure during the lookups makes
        // restoreVanillaCredits do nothing.
        List<FormattedCharSequence> oldLines = null;
        IntSet oldCenteredLines = null;
        Integer oldTotalScrollLength = null;

        try {
            Field linesField = ObfuscationReflectionHelper.findField(WinScreen.class, FIELD_LINES);
            Field centeredLinesField = ObfuscationReflectionHelper.findField(WinScreen.class, FIELD_CENTERED_LINES);
            Field totalScrollLengthField = ObfuscationReflectionHelper.findField(WinScreen.class, FIELD_TOTAL_SCROLL_LENGTH);
            Method addCreditsFileMethod = ObfuscationReflectionHelper.findMethod(
                    WinScreen.class,
                    METHOD_ADD_CREDITS_FILE,
                    Reader.class
            );

            linesField.setAccessible(true);
            centeredLinesField.setAccessible(true);
            totalScrollLengthField.setAccessible(true);
            addCreditsFileMethod.setAccessible(true);

            oldLines = (List<FormattedCharSequence>) linesField.get(this);
            oldCenteredLines = (IntSet) centeredLinesField.get(this);
            oldTotalScrollLength = totalScrollLengthField.getInt(this);

            // Fresh, empty containers and a zero length make m_232819_ append only the custom
            // file's lines, not the parent's.
            List<FormattedCharSequence> customLines = new ArrayList<>();
            IntOpenHashSet set = new IntOpenHashSet();
            linesField.set(this, customLines);
            centeredLinesField.set(this, set);
            totalScrollLengthField.setInt(this, 0);

            // try-with-resources closes the reader. An exception thrown inside m_232819_ arrives
            // wrapped as a ReflectiveOperationException and takes the first catch, while a checked
            // I/O error from opening or closing the reader reaches the catch for Exception.
            try (Reader reader = resourceOptional.get().m_215508_()) {
                // 复用原版的制作人员名单解析逻辑。
                addCreditsFileMethod.invoke(this, reader);
            }

            List<FormattedCharSequence> parsedLines = (List<FormattedCharSequence>) linesField.get(this);
            // The length is recomputed at 12 per parsed line, so 150 lines give 1800.
            totalScrollLengthField.setInt(this, parsedLines.size() * 12);

            MidevoMod.LOGGER.info(
                    "Loaded MideVo final credits into vanilla WinScreen: {} rendered lines",
                    parsedLines.size()
            );
        } catch (ReflectiveOperationException | RuntimeException exception) {
            MidevoMod.LOGGER.error(
                    "Failed to replace vanilla WinScreen credits with {}. Falling back to vanilla credits.",
                    CREDITS_FILE,
                    exception
            );
            // Puts the captured parent values back, replacing any partly filled custom list.
            restoreVanillaCredits(oldLines, oldCenteredLines, oldTotalScrollLength);
        } catch (Exception exception) {
            MidevoMod.LOGGER.error(
                    "Failed to read final credits resource {}. Falling back to vanilla credits.",
                    CREDITS_FILE,
                    exception
            );
            restoreVanillaCredits(oldLines, oldCenteredLines, oldTotalScrollLength);
        }
    }

    /**
     * Does nothing unless all three values were captured. The fields are looked up again, and a
     * failure here is only logged, leaving the fields in whatever state they reached.
     */
    private void restoreVanillaCredits(
            List<FormattedCharSequence> oldLines,
            IntSet oldCenteredLines,
            Integer oldTotalScrollLength
    ) {
        if (oldLines == null || oldCenteredLines == null || oldTotalScrollLength == null) {
            return;
        }

        try {
            Field linesField = ObfuscationReflectionHelper.findField(WinScreen.class, FIELD_LINES);
            Field centeredLinesField = ObfuscationReflectionHelper.findField(WinScreen.class, FIELD_CENTERED_LINES);
            Field totalScrollLengthField = ObfuscationReflectionHelper.findField(WinScreen.class, FIELD_TOTAL_SCROLL_LENGTH);

            linesField.setAccessible(true);
            centeredLinesField.setAccessible(true);
            totalScrollLengthField.setAccessible(true);

            linesField.set(this, oldLines);
            centeredLinesField.set(this, oldCenteredLines);
            totalScrollLengthField.setInt(this, oldTotalScrollLength);
        } catch (ReflectiveOperationException | RuntimeException restoreException) {
            MidevoMod.LOGGER.error("Failed to restore vanilla WinScreen credits", restoreException);
        }
    }
}
