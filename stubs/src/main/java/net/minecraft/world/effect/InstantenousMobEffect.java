// Stand-in for Minecraft's InstantenousMobEffect: only what the modpack calls.
package net.minecraft.world.effect;

public class InstantenousMobEffect extends MobEffect {
    public InstantenousMobEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
