// Stand-in for Minecraft's EditBox: only what the modpack calls.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** A one-line text field: typed characters go in while it is focused and visible, up to its maximum length. */
public class EditBox implements Renderable, GuiEventListener {
    private final Font font;
    private final Component message;
    private int x;
    private int y;
    private int width;
    private final int height;
    private String value = "";
    private int maxLength = 32;
    private boolean focused;
    private boolean visible = true;
    private boolean bordered = true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** setValue */
    public void m_94144_(String text) {
        // Unlike Minecraft's field, which first tests the text against its filter, this stub
        // always takes the text, cut to the maximum length.
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    /** setMaxLength */
    public void m_94199_(int length) {
        // Minecraft's field also cuts a longer current value to the new length, but this stub
        // leaves the value as it is.
        maxLength = length;
    }

    /** setVisible */
    public void m_94194_(boolean visible) {
        this.visible = visible;
    }

    /** setBordered */
    public void m_94182_(boolean bordered) {
        this.bordered = bordered;
    }

    /** setResponder */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** getWidth */
    public int m_5711_() {
        return width;
    }

    /** setWidth */
    public void m_93674_(int width) {
        this.width = width;
    }

    /** setX */
    public void m_252865_(int x) {
        this.x = x;
    }

    /** setY */
    public void m_253211_(int y) {
        this.y = y;
    }

    /**
     * Draws nothing, where Minecraft draws the box, its text and the cursor.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        boolean inside = m_5953_(mouseX, mouseY);
        m_93692_(inside);
        return inside;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!visible || !focused || Character.isISOControl(codePoint)) return false;
        // Appends at the end, where Minecraft's field inserts at the cursor.
        m_94144_(value + codePoint);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!visible || !focused) return false;
        if (keyCode == 259 && !value.isEmpty()) {
            m_94144_(value.substring(0, value.length() - 1));
            return true;
        }
        return false;
    }

    @Override
    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean m_93696_() {
        return focused;
    }
}
