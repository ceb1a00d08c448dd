/*
 * Tickable sound that plays one resource location directly as a file and fades its volume in and
 * out each tick. The constructor places it at position zero with no attenuation and sets up the
 * fade-in. m_6775_ builds a one-entry sound event for the file instead of looking up a registered
 * event. m_7788_ ramps toward maxVolume or down to zero, and the manager calls beginFadeOut for
 * normal transitions and stopImmediately for hard cuts.
 */
package com.midevo.evvirex.client.bgm;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public final class RawBossMusicInstance extends AbstractTickableSoundInstance {
    private static final float START_VOLUME_EPSILON = 0.001F;
    private final ResourceLocation musicPath;
    private final float maxVolume;
    private float fadeInStep;
    private float fadeOutStep;
    private boolean fadingOut;

    public RawBossMusicInstance(ResourceLocation musicPath, SoundSource source, float maxVolume, int fadeInTicks) {
        super(SoundEvent.m_262824_(musicPath), source, RandomSource.m_216327_());
        this.musicPath = musicPath;
        this.maxVolume = Math.max(0.0F, maxVolume);
        this.f_119574_ = 1.0F;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119580_ = SoundInstance.Attenuation.NONE;
        this.f_119582_ = true;
        this.f_119575_ = 0.0D;
        this.f_119576_ = 0.0D;
        this.f_119577_ = 0.0D;
        this.fadingOut = false;
        // Without a fade-in it starts at full volume. Otherwise, maxVolume 0.8 over 40 ticks gives
        // a step of 0.02 from 0.001, and it reaches 0.8 after 40 ticks once the last step is
        // capped.
        if (fadeInTicks <= 0) {
            this.f_119573_ = this.maxVolume;
            this.fadeInStep = this.maxVolume;
        } else {
            this.f_119573_ = Math.min(this.maxVolume, START_VOLUME_EPSILON);
            this.fadeInStep = this.maxVolume / fadeInTicks;
        }
    }

    @Override
    public WeighedSoundEvents m_6775_(SoundManager soundManager) {
        Sound directFile = new Sound(musicPath.toString(), random -> 1.0F, random -> 1.0F,
                1, Sound.Type.FILE, true, false, 16);
        this.f_119570_ = directFile;
        WeighedSoundEvents directEvent = new WeighedSoundEvents(musicPath, null);
        directEvent.m_120451_(directFile);
        return directEvent;
    }

    @Override
    public void m_7788_() {
        // Once fading out, the fade-in is abandoned. The instance stops itself when volume reaches
        // zero, which is what the manager's cleanupStoppedTracks waits for.
        if (fadingOut) {
            f_119573_ -= fadeOutStep;
            if (f_119573_ <= 0.0F) {
                f_119573_ = 0.0F;
                m_119609_();
            }
            return;
        }
        if (f_119573_ < maxVolume) {
            f_119573_ = Math.min(maxVolume, f_119573_ + fadeInStep);
        }
    }

    public void beginFadeOut(int ticks) {
        // Repeated calls are ignored, so the first fade length wins.
        if (m_7801_() || fadingOut) {
            return;
        }
        // Zero ticks or an already silent sound stops at once.
        if (ticks <= 0 || f_119573_ <= 0.0F) {
            f_119573_ = 0.0F;
            m_119609_();
            return;
        }
        fadingOut = true;
        // The step comes from the current volume, so a track caught mid fade-in fades from where
        // it is: volume 0.5 over 20 ticks drops 0.025 a tick. The floor keeps the step nonzero for
        // tiny volumes.
        fadeOutStep = Math.max(0.0001F, f_119573_ / ticks);
    }

    public void stopImmediately() {
        f_119573_ = 0.0F;
        m_119609_();
    }

    public ResourceLocation musicPath() {
        return musicPath;
    }

    public boolean isFadingOut() {
        return fadingOut;
    }
}
