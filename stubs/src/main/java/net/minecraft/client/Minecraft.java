// Stand-in for Minecraft's Minecraft: only what the modpack calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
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

    /**
     * Always null: nothing in this stub ever assigns the overlay.
     */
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
    /** the same player, under its readable name */
    public LocalPlayer player;
    /** options */
    public final Options f_91066_ = new Options();
    public final Options options = f_91066_;
    /** font */
    public final Font f_91062_ = new Font();
    /** gameRenderer */
    public final GameRenderer f_91063_ = new GameRenderer();
    /** cameraEntity */
    public Entity f_91075_;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final MobEffectTextureManager mobEffectTextures = new MobEffectTextureManager();
    private final MusicManager musicManager = new MusicManager();
    private final SoundManager soundManager = new SoundManager();
    private final EntityModelSet entityModels = new EntityModelSet();
    private ResourceManager resourceManager;

    public static Minecraft getInstance() {
        return m_91087_();
    }

    /** getItemRenderer */
    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** getMobEffectTextures */
    public MobEffectTextureManager m_91306_() {
        return mobEffectTextures;
    }

    /** getMusicManager */
    public MusicManager m_91397_() {
        return musicManager;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** getEntityModels */
    public EntityModelSet m_167973_() {
        return entityModels;
    }

    /** setScreen */
    public void m_91152_(Screen screen) {
        // Only stores the screen: unlike the game's setScreen, the old screen is not removed and
        // the new one is not initialised or sized.
        f_91080_ = screen;
    }

    /** execute: runs the task on the game thread (here: at once) */
    public void execute(Runnable task) {
        task.run();
    }
    /** mouseHandler */
    public final MouseHandler f_91067_ = new MouseHandler();
    /** keyboardHandler */
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
}
