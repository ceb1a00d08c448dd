// Stand-in for AAA Particles' ParticleEmitter: only what the modpack calls.
package mod.chloeprime.aaaparticles.api.client.effekseer;

/** One playing instance of an effect. */
public class ParticleEmitter {
    private boolean stopped;

    /** Whether the effect is still playing. */
    public boolean exists() {
        return !stopped;
    }

    public void setPosition(float x, float y, float z) {
    }

    public void stop() {
        this.stopped = true;
    }
}
