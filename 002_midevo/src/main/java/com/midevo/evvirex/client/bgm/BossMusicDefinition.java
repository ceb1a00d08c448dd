/*
 * Immutable settings for one entity's boss music, built by the loader from a single JSON file. The
 * constructor copies the track list and clamps its inputs: range is at least 1, exit range at
 * least range, and the tick counts and volume at least 0. resolveTrack picks a track from the
 * entity's current health ratio. It takes the first track, in list order, whose bounds match the
 * ratio, and falls back to the first track.
 */
package com.midevo.evvirex.client.bgm;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

public final class BossMusicDefinition {
    /**
     * Id of the JSON file this came from; the loader logs it when two files target the same
     * entity.
     */
    private final ResourceLocation configId;
    /**
     * Id of the entity type these settings apply to, and the key the loader stores them under.
     */
    private final ResourceLocation entityId;
    private final List<BossMusicTrack> tracks;
    private final float range;
    private final float exitRange;
    private final int priority;
    private final int fadeInTicks;
    private final int fadeOutTicks;
    private final int crossfadeTicks;
    private final int lingerTicks;
    private final float volume;
    private final SoundSource soundSource;
    private final boolean suppressVanillaMusic;
    private final BossMusicActivationMode activationMode;

    public BossMusicDefinition(ResourceLocation configId,
                               ResourceLocation entityId,
                               List<BossMusicTrack> tracks,
                               float range,
                               float exitRange,
                               int priority,
                               int fadeInTicks,
                               int fadeOutTicks,
                               int crossfadeTicks,
                               int lingerTicks,
                               float volume,
                               SoundSource soundSource,
                               boolean suppressVanillaMusic,
                               BossMusicActivationMode activationMode) {
        this.configId = configId;
        this.entityId = entityId;
        // An immutable copy, so later changes to the caller's list do not reach this definition; a
        // null element throws here.
        this.tracks = List.copyOf(tracks);
        this.range = Math.max(1.0F, range);
        // Clamped against the already clamped range, so a range of 0.5 with an exit range of 0
        // gives 1 for both.
        this.exitRange = Math.max(this.range, exitRange);
        this.priority = priority;
        this.fadeInTicks = Math.max(0, fadeInTicks);
        this.fadeOutTicks = Math.max(0, fadeOutTicks);
        this.crossfadeTicks = Math.max(0, crossfadeTicks);
        this.lingerTicks = Math.max(0, lingerTicks);
        this.volume = Math.max(0.0F, volume);
        this.soundSource = soundSource;
        this.suppressVanillaMusic = suppressVanillaMusic;
        this.activationMode = activationMode;
    }

    public ResourceLocation configId() {
        return this.configId;
    }

    public ResourceLocation entityId() {
        return this.entityId;
    }

    public List<BossMusicTrack> tracks() {
        return this.tracks;
    }

    public float range() {
        return this.range;
    }

    public float exitRange() {
        return this.exitRange;
    }

    public int priority() {
        return this.priority;
    }

    public int fadeInTicks() {
        return this.fadeInTicks;
    }

    public int fadeOutTicks() {
        return this.fadeOutTicks;
    }

    public int crossfadeTicks() {
        return this.crossfadeTicks;
    }

    public int lingerTicks() {
        return this.lingerTicks;
    }

    public float volume() {
        return this.volume;
    }

    public SoundSource soundSource() {
        return this.soundSource;
    }

    public boolean suppressVanillaMusic() {
        return this.suppressVanillaMusic;
    }

    public BossMusicActivationMode activationMode() {
        return this.activationMode;
    }

    /**
     * Returns null only when there are no tracks, and the loader never builds a definition without
     * one.
     */
    public ResourceLocation resolveTrack(LivingEntity entity) {
        if (this.tracks.isEmpty()) {
            return null;
        }

        float maxHealth = entity.m_21233_();
        // A max health of zero or less counts as full health (ratio 1), which avoids dividing by
        // zero; 30 of 120 health gives 0.25.
        float ratio = maxHealth <= 0.0F ? 1.0F : entity.m_21223_() / maxHealth;
        // The first match wins, so overlapping ranges resolve to the earlier track.
        for (BossMusicTrack track : this.tracks) {
            if (track.matches(ratio)) {
                return track.music();
            }
        }

        // No range matched, for example when the ratio falls in a gap between tracks, so the first
        // track is used.
        return this.tracks.get(0).music();
    }
}
