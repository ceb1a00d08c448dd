// Stand-in for Minecraft's AbstractSoundInstance: only what the modpack calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    /** sound: the file picked when the instance is resolved */
    protected Sound f_119570_;
    /** source */
    protected final SoundSource f_119571_;
    /** location */
    protected final ResourceLocation f_119572_;
    protected final RandomSource f_235072_;
    protected final SoundEvent sound;
    protected float f_119573_ = 1.0F;
    protected float f_119574_ = 1.0F;
    protected double f_119575_;
    protected double f_119576_;
    protected double f_119577_;
    protected boolean f_119578_;
    protected int f_119579_;
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
    protected boolean f_119582_;

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
        this.f_119572_ = sound.m_11660_();
        this.f_119571_ = source;
        this.f_235072_ = random;
    }

    /**
     * resolve: the event of this instance's location, with one sound file of the same name (the stand-in
     * reads no sounds.json).
     */
    @Override
    public WeighedSoundEvents m_6775_(SoundManager soundManager) {
        WeighedSoundEvents events = new WeighedSoundEvents(f_119572_, null);
        this.f_119570_ = new Sound(f_119572_.toString(), random -> 1.0F, random -> 1.0F, 1, Sound.Type.FILE, false, false, 16);
        events.m_120451_(this.f_119570_);
        return events;
    }

    /** getLocation */
    @Override
    public ResourceLocation m_7904_() {
        return f_119572_;
    }

    /** getSource */
    @Override
    public SoundSource m_8070_() {
        return f_119571_;
    }
}
