// Stand-in for AAA Particles' AAALevel: only what the modpack calls.
package mod.chloeprime.aaaparticles.api.common;

import net.minecraft.world.level.Level;

/**
 * Plays effects in a level: on the server the real mod sends them to the players in range, on a client it
 * plays them. There is no Effekseer here, so nothing is shown.
 */
public class AAALevel {
    /** force: show it even when the player turned particles down. */
    public static void addParticle(Level level, boolean force, ParticleEmitterInfo info) {
    }
}
