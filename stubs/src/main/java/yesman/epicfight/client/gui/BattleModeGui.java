// Stand-in for Epic Fight's BattleModeGui: only what the modpack calls.
package yesman.epicfight.client.gui;

import net.minecraft.client.gui.Font;

/** The battle mode overlay: skills draw their slots on it as it slides in. */
public class BattleModeGui {
    private final Font font = new Font();
    private float slidingProgression;

    public Font getFont() {
        return this.font;
    }

    public float getSlidingProgression() {
        return this.slidingProgression;
    }
}
