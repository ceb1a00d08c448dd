// Stand-in for Minecraft's Minecraft: only what the modpack calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.phys.HitResult;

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


    public LocalPlayer f_91074_;
    public HitResult f_91077_;
    public final ParticleEngine f_91061_ = new ParticleEngine();

    /** getResourceManager */
    public ResourceManager m_91098_() {
        return ResourceManager.CLASSPATH;
    }
}
