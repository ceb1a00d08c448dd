// Stand-in for Minecraft's SoundType: only what the modpack calls.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56736_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56742_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56743_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56744_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56749_ = new SoundType(1.0F, 1.0F);

    /**
     * Ignores volume and pitch, which Minecraft's SoundType stores.
     */
    public SoundType(float volume, float pitch) {
    }

    /** WOOL */
    public static final SoundType f_56745_ = new SoundType(1.0F, 1.0F);
}
