// Stand-in for Minecraft's InstantenousMobEffect: only what the modpack calls.
package net.minecraft.world.effect;

public class InstantenousMobEffect extends MobEffect {
    public InstantenousMobEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /** isDurationEffectTick: an instant effect acts on every tick it lasts */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return duration >= 1;
    }
}
