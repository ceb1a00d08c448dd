// Stand-in for AAA Particles' ParticleEmitter: only what the modpack calls.
package mod.chloeprime.aaaparticles.api.client.effekseer;

/** One playing instance of an effect. */
public class ParticleEmitter {
    private float x;
    private float y;
    private float z;
    private boolean stopped;

    /** Whether the effect is still playing. */
    public boolean exists() {
        return !stopped;
    }

    public void setPosition(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void stop() {
        this.stopped = true;
    }
}
