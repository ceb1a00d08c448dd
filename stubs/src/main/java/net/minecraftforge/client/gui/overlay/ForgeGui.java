// Stand-in for Forge's ForgeGui: only what the modpack calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/** The in-game HUD that overlays draw on. */
public class ForgeGui {
    private final Minecraft minecraft;

    public ForgeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Health, food and armour bars show when the camera is a player who can be hurt (not creative or spectator). */
    public boolean shouldDrawSurvivalElements() {
        return minecraft.f_91075_ instanceof Player player && !player.m_7500_() && !player.m_5833_();
    }
}
