// Stand-in for AAA Particles' AAALevel: only what the modpack calls.
package mod.chloeprime.aaaparticles.api.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;

/**
 * Plays effects in a level: on the server the real mod sends them to the players in range, on a client it
 * plays them. There is no Effekseer here, so each level keeps the list of effects it was asked to play.
 */
public class AAALevel {
    private static final Map<Level, List<ParticleEmitterInfo>> PLAYED = new WeakHashMap<>();

    /** force: show it even when the player turned particles down. */
    public static void addParticle(Level level, boolean force, ParticleEmitterInfo info) {
        synchronized (PLAYED) {
            PLAYED.computeIfAbsent(level, l -> new ArrayList<>()).add(info);
        }
    }
}
