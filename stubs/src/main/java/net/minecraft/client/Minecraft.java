// Stand-in for Minecraft's Minecraft: only what the modpack calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
    private static Minecraft instance;
    public Screen f_91080_;
    public ClientLevel f_91073_;
    private final Window window;
    private Overlay overlay;

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public Window m_91268_() {
        return window;
    }

    public Overlay m_91265_() {
        return overlay;
    }

    public final net.minecraft.client.Options f_91066_ = new net.minecraft.client.Options();
    public net.minecraft.client.player.LocalPlayer f_91074_;
    private final net.minecraft.client.sounds.SoundManager soundManager = new net.minecraft.client.sounds.SoundManager();

    /** getSoundManager */
    public net.minecraft.client.sounds.SoundManager m_91106_() {
        return soundManager;
    }
}
