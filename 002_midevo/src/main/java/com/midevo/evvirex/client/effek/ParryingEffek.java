package com.midevo.evvirex.client.effek;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mod.chloeprime.aaaparticles.api.common.AAALevel;
import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Wrapper for the one-shot "parry success" flash effek.
 */
public final class ParryingEffek {

    private ParryingEffek() {}

    /** Resource id of the parry flash effek. */
    public static final ResourceLocation PARRYING_EFFEK =
            ResourceLocation.fromNamespaceAndPath("midevo", "parrying_efk/parrying_efk");

    /**
     * Vertical offset (blocks) added to the emitter's Y.
     */
    public static final double Y_OFFSET = 0.5;

    /**
     * Minimum number of game ticks that must elapse between flashes
     * credited to the same actor.
     */
    private static final long DEDUP_WINDOW_TICKS = 3L;

    /** Per-actor last-spawn game tick, keyed by UUID, for the dedup guard
     *  in {@link #playParryEffect}. Entries are never evicted.
     */
    private static final Map<UUID, Long> LAST_PLAY_TICK = new ConcurrentHashMap<>();

    public record Type(ResourceLocation effekId, float intrinsicScale, float defaultSpeed) {
        public static final Type LEVEL1 = new Type(PARRYING_EFFEK, 1.0f, 0.5f);
        public static final Type LEVEL2 = new Type(PARRYING_EFFEK, 1.5f, 0.8f);
        public static final Type LEVEL3 = new Type(PARRYING_EFFEK, 2.0f, 1.2f);
    }

    /**
     * Plays the level-1 parry flash at the given position, facing along the
     * actor's yaw.
     *
     * <p>Ignores the call if the same actor already had a flash spawned
     * within {@link #DEDUP_WINDOW_TICKS} game ticks.</p>
     *
     * @param level  level that hosts the emitter
     * @param actor  the parrying actor, used as the dedup key and for the yaw;
     *               {@code null} skips the dedup and uses a yaw of 0
     * @param x      world X
     * @param y      world Y; {@link #Y_OFFSET} is added internally
     * @param z      world Z
     */
    public static void playParryEffect(Level level, Entity actor, double x, double y, double z) {
        // A null actor skips this block, so every such call spawns a flash and nothing is
        // recorded.
        if (actor != null) {
            long now = level.m_46467_();
            Long last = LAST_PLAY_TICK.get(actor.m_20148_());
            // With a window of 3, a flash at 100 blocks calls at 101 and 102, and 103 plays. A now
            // below last counts as outside the window and plays.
            if (last != null && now >= last && (now - last) < DEDUP_WINDOW_TICKS) return;
            // Only spawned flashes update the entry, so the window runs from the last flash, not
            // from the last attempt.
            LAST_PLAY_TICK.put(actor.m_20148_(), now);
        }
        // Speed 1 is not negative, so defaultSpeed is never used here. LEVEL1 with scale 1 ends at
        // 1.2.
        playParrying(
                Type.LEVEL1,
                level,
                x, y + Y_OFFSET, z,
                0f,
                facingRadians(actor == null ? 0f : actor.m_146908_()),
                0f,
                1f,
                1f
        );
    }

    /**
     * Converts a world yaw (degrees) into the emitter Y rotation (radians):
     * {@code -yaw - 90}, normalised into {@code [0, 360)} before the conversion.
     */
    public static float facingRadians(float yawDegrees) {
        float converted = -yawDegrees - 90f;
        // Java's % keeps the dividend's sign, so -180 stays -180 and the next line lifts it to
        // 180. Yaw 0 gives 270° ≈ 4.712, and yaw -90 gives 0.
        converted %= 360f;
        if (converted < 0f) converted += 360f;
        return (float) Math.toRadians(converted);
    }

    public static void playParrying(
            Type type,
            Level level,
            double x, double y, double z,
            float rx, float ry, float rz,
            float speed,
            float scale
    ) {
        float actualSpeed = speed < 0 ? type.defaultSpeed() : speed;
        float baseScale = 1.0f;
        float speedFactor = 0.2f;
        float finalScale = baseScale * scale * (1.0f + actualSpeed * speedFactor);

        ParticleEmitterInfo info = ParticleEmitterInfo
                .create(level, type.effekId())
                .position(x, y, z)
                .rotation(rx, ry, rz)
                .scale(finalScale / type.intrinsicScale());
        AAALevel.addParticle(level, true, info);
    }
}
