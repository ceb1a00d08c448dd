/*
 * Holds, for each dragon, the rider seat position and axes read from the "locator2" locator of the
 * exact pose the renderer drew, so rider and camera positions follow the animated model. Entries
 * are keyed by m_19879_(): captureNextFrame writes latest, beginCameraFrame copies a still-valid
 * latest into active, and readers prefer active, then latest, then the dragon's own stable seat
 * methods. A frame counts only while its UUID matches the dragon and it is at most 750 ms old;
 * entries whose latest frame is over 5 s old are pruned.
 */
package com.evvirex.duel_dimension.client.renderer.qinglong;

import com.evvirex.duel_dimension.entity.qinglong.QingLongEntity;
import com.evvirex.duel_dimension.entity.qinglong.model.CodeModelDefinition;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class QingLongRiderFrameCache {
    private static final long MAX_FRAME_AGE_NANOS = 750_000_000L;
    private static final long CLEANUP_AGE_NANOS = 5_000_000_000L;

    private static final Map<Integer, Entry> ENTRIES = new ConcurrentHashMap<>();

    private QingLongRiderFrameCache() {
    }

    public static void captureNextFrame(QingLongEntity dragon, CodeModelDefinition definition, CodeModelDefinition.Pose modelPose, float renderYaw) {
        CodeModelDefinition.LocatorFrame modelFrame = definition.locatorFrame("locator2", modelPose);
        // Mirrors the renderer's yaw turn and MODEL_SCALE but applies no translation, so the
        // results are offsets from the entity's own position rather than world coordinates.
        Matrix4f rootMatrix = new Matrix4f()
                .rotateY((float) Math.toRadians(180.0F - renderYaw))
                .scale(QingLongEntity.MODEL_SCALE);

        Vector3f transformedSeat = transformModelPoint(rootMatrix, modelFrame.position());
        Vector3f transformedRightEnd = transformModelPoint(rootMatrix, modelFrame.position().m_82549_(modelFrame.right()));
        Vector3f transformedUpEnd = transformModelPoint(rootMatrix, modelFrame.position().m_82549_(modelFrame.up()));
        Vector3f transformedForwardEnd = transformModelPoint(rootMatrix, modelFrame.position().m_82549_(modelFrame.forward()));

        Vec3 seatOffset = new Vec3(transformedSeat.x(), transformedSeat.y(), transformedSeat.z());
        Vec3 right = normalizedDirection(transformedSeat, transformedRightEnd, new Vec3(1.0, 0.0, 0.0));
        Vec3 up = normalizedDirection(transformedSeat, transformedUpEnd, new Vec3(0.0, 1.0, 0.0));
        Vec3 forward = normalizedDirection(transformedSeat, transformedForwardEnd, new Vec3(0.0, 0.0, 1.0));

        long now = System.nanoTime();
        // Because the key is only the int from m_19879_(), the UUID stored in the frame is what
        // lets isValid reject a frame captured for a different entity under the same key.
        Entry entry = ENTRIES.computeIfAbsent(dragon.m_19879_(), id -> new Entry());
        entry.latest = new SeatFrame(
                dragon.m_20148_(),
                seatOffset,
                right,
                up,
                forward,
                now,
                entry.nextSequence++);

        // Prune stale entries every 64 captures.
        if ((entry.nextSequence & 63L) == 0L) {
            // nextSequence belongs to this entry, so the count is of this dragon's captures: its
            // 64th, 128th and later multiples of 64 sweep all entries.
            cleanup(now);
        }
    }

    /**
     * Divides by 16 before the root matrix is applied, e.g. model point (16, 32, 0) becomes (1, 2,
     * 0) before the turn and scale.
     */
    private static Vector3f transformModelPoint(Matrix4f rootMatrix, Vec3 modelPoint) {
        // Model coordinates are in pixels; convert to blocks.
        Vector3f value = new Vector3f(
                (float) (modelPoint.f_82479_ / 16.0),
                (float) (modelPoint.f_82480_ / 16.0),
                (float) (modelPoint.f_82481_ / 16.0));
        rootMatrix.transformPosition(value);
        return value;
    }

    /**
     * Returns the unit vector from start to end, or fallback when the m_82556_ value of the
     * difference is not above 1e-12, so a zero-length axis is never normalized.
     */
    private static Vec3 normalizedDirection(Vector3f start, Vector3f end, Vec3 fallback) {
        Vec3 result = new Vec3(end.x() - start.x(), end.y() - start.y(), end.z() - start.z());
        return result.m_82556_() > 1.0E-12 ? result.m_82541_() : fallback;
    }

    /**
     * Pins the current latest frame as active if it is still valid, so all reads during one camera
     * frame share one seat; an invalid latest leaves the previous active, which getValidFrame
     * rechecks.
     */
    public static void beginCameraFrame(QingLongEntity dragon) {
        Entry entry = ENTRIES.get(dragon.m_19879_());
        if (entry == null) {
            return;
        }
        SeatFrame latest = entry.latest;
        if (isValid(latest, dragon, System.nanoTime())) {
            entry.active = latest;
        }
    }

    /**
     * With no valid cached frame, the dragon's stable rider methods supply all four values;
     * otherwise the cached seat offset is added to the entity position interpolated by
     * partialTick.
     */
    public static WorldSeatFrame getSeatFrame(QingLongEntity dragon, float partialTick) {
        SeatFrame frame = getValidFrame(dragon);
        if (frame == null) {
            return new WorldSeatFrame(
                    dragon.getStableRiderSeatRenderPosition(partialTick),
                    dragon.getStableRiderRight(partialTick),
                    dragon.getStableRiderUp(partialTick),
                    dragon.getStableRiderForward(partialTick));
        }

        Vec3 entityPosition = interpolatedEntityPosition(dragon, partialTick);
        return new WorldSeatFrame(
                entityPosition.m_82549_(frame.seatOffset()),
                frame.right(),
                frame.up(),
                frame.forward());
    }

    /**
     * Steps from the seat by RIDER_SIDE_OFFSET along right, down by RIDER_HIP_HEIGHT along up, and
     * by RIDER_FORWARD_OFFSET along forward, so the origin tilts with the model.
     */
    public static Vec3 getRiderWorldOrigin(QingLongEntity dragon, Entity passenger, float partialTick) {
        WorldSeatFrame frame = getSeatFrame(dragon, partialTick);
        return frame.seat()
                .m_82549_(frame.right().m_82490_(QingLongEntity.RIDER_SIDE_OFFSET))
                .m_82549_(frame.up().m_82490_(-QingLongEntity.RIDER_HIP_HEIGHT))
                .m_82549_(frame.forward().m_82490_(QingLongEntity.RIDER_FORWARD_OFFSET));
    }

    /**
     * Returns the shift that moves the passenger's interpolated position onto the rider origin, or
     * Vec3.f_82478_ when dragon.m_20363_(passenger) is false.
     */
    public static Vec3 getRiderRenderCorrection(QingLongEntity dragon, Entity passenger, float partialTick) {
        if (!dragon.m_20363_(passenger)) {
            return Vec3.f_82478_;
        }
        return getRiderWorldOrigin(dragon, passenger, partialTick)
                .m_82546_(interpolatedEntityPosition(passenger, partialTick));
    }

    /**
     * Repeats the rider origin chain from getRiderWorldOrigin, so an offset change must be made in
     * both, then adds m_20192_() plus CAMERA_HEIGHT_OFFSET along up and CAMERA_FORWARD_OFFSET
     * along forward.
     */
    public static Vec3 getCameraWorldPosition(QingLongEntity dragon, Entity passenger, float partialTick) {
        WorldSeatFrame frame = getSeatFrame(dragon, partialTick);
        Vec3 riderOrigin = frame.seat()
                .m_82549_(frame.right().m_82490_(QingLongEntity.RIDER_SIDE_OFFSET))
                .m_82549_(frame.up().m_82490_(-QingLongEntity.RIDER_HIP_HEIGHT))
                .m_82549_(frame.forward().m_82490_(QingLongEntity.RIDER_FORWARD_OFFSET));

        return riderOrigin
                .m_82549_(frame.up().m_82490_(passenger.m_20192_() + QingLongEntity.CAMERA_HEIGHT_OFFSET))
                .m_82549_(frame.forward().m_82490_(QingLongEntity.CAMERA_FORWARD_OFFSET));
    }

    public static void invalidate(QingLongEntity dragon) {
        ENTRIES.remove(dragon.m_19879_());
    }

    /**
     * Prefers the frame pinned by beginCameraFrame and falls back to latest only when active is
     * missing, stale or from another entity; null means neither qualifies.
     */
    private static SeatFrame getValidFrame(QingLongEntity dragon) {
        long now = System.nanoTime();
        Entry entry = ENTRIES.get(dragon.m_19879_());
        SeatFrame active = entry == null ? null : entry.active;
        if (isValid(active, dragon, now)) {
            return active;
        }
        SeatFrame latest = entry == null ? null : entry.latest;
        return isValid(latest, dragon, now) ? latest : null;
    }

    private static Vec3 interpolatedEntityPosition(Entity entity, float partialTick) {
        return new Vec3(
                Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
    }

    private static boolean isValid(SeatFrame frame, QingLongEntity dragon, long now) {
        return frame != null
                && frame.entityUuid().equals(dragon.m_20148_())
                && now - frame.captureNanos() <= MAX_FRAME_AGE_NANOS;
    }

    private static void cleanup(long now) {
        ENTRIES.entrySet().removeIf(entry -> {
            SeatFrame latest = entry.getValue().latest;
            return latest == null || now - latest.captureNanos() > CLEANUP_AGE_NANOS;
        });
    }

    public record WorldSeatFrame(Vec3 seat, Vec3 right, Vec3 up, Vec3 forward) {
    }

    private record SeatFrame(UUID entityUuid, Vec3 seatOffset, Vec3 right, Vec3 up, Vec3 forward, long captureNanos, long sequence) {
    }

    private static final class Entry {
        private volatile SeatFrame latest;
        private volatile SeatFrame active;
        private long nextSequence;
    }
}
