// Stand-in for Epic Fight's MoveCoordFunctions: only what the modpack calls.
package yesman.epicfight.api.animation.property;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** How an action animation moves its entity: the root motion it reads, where it heads, how it turns. */
public class MoveCoordFunctions {
    /** The root motion of an animation between two times of its clock. */
    @FunctionalInterface
    public interface MoveCoordGetter {
        Vec3f get(DynamicAnimation self, LivingEntityPatch<?> entitypatch, Object coord, float prevElapsedTime, float elapsedTime);
    }

    /** Rewrites the motion an animation will follow, when it begins or on each tick. */
    @FunctionalInterface
    public interface MoveCoordSetter {
        void set(DynamicAnimation self, LivingEntityPatch<?> entitypatch, Object coord);
    }

    @FunctionalInterface
    public interface DestLocationProvider {
        Vec3 get(DynamicAnimation self, LivingEntityPatch<?> entitypatch);
    }

    @FunctionalInterface
    public interface YRotProvider {
        float get(DynamicAnimation self, LivingEntityPatch<?> entitypatch);
    }

    /** The motion the animation's model gives; the stand-in loads no model data, so none. */
    public static final MoveCoordGetter MODEL_COORD = (self, entitypatch, coord, prevElapsedTime, elapsedTime) -> new Vec3f();

    /** Keeps the motion as the model gives it. */
    public static final MoveCoordSetter RAW_COORD = (self, entitypatch, coord) -> {
    };

    /** Steers the motion toward the target; the stand-in's motion is the model's, so unchanged. */
    public static final MoveCoordSetter TRACE_TARGET_LOCATION_ROTATION = (self, entitypatch, coord) -> {
    };

    /** The target's position, or none without a target. */
    public static final DestLocationProvider SYNCHED_TARGET_ENTITY_LOCATION_VARIABLE = (self, entitypatch) -> {
        LivingEntity target = entitypatch.getTarget();
        return target == null ? null : target.m_20182_();
    };

    /** Faces the destination: the target if there is one, else the way the entity already faces. */
    public static final YRotProvider LOOK_DEST = (self, entitypatch) -> {
        LivingEntity target = entitypatch.getTarget();
        if (target == null) {
            return entitypatch.getYRot();
        }
        Vec3 from = entitypatch.getOriginal().m_20182_();
        Vec3 to = target.m_20182_();
        return (float) Math.toDegrees(Math.atan2(to.f_82481_ - from.f_82481_, to.f_82479_ - from.f_82479_)) - 90.0F;
    };
}
