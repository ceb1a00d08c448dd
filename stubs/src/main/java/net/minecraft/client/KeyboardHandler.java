// Stand-in for Minecraft's KeyboardHandler: only the key press by which the game reaches the mods.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

/** The game's keyboard: a key pressed clicks the key mappings bound to it, then the key event goes to the mods. */
public class KeyboardHandler {
    /** keyPress: the window's key callback (GLFW key code, scancode, action 1 press / 0 release / 2 repeat, modifiers) */
    public void m_90893_(long window, int key, int scanCode, int action, int modifiers) {
        if (action == 1) {
            KeyMapping.m_90835_(new InputConstants.Key(key));
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, scanCode, action, modifiers));
    }
}
