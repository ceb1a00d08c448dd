// Stand-in for Avalon's AvalonAnimationUtils: only what the modpack calls.
package com.merlin204.avalon.util;

import com.merlin204.avalon.epicfight.animations.AvalonAttackAnimation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class AvalonAnimationUtils {
    /** One phase from frame numbers (60 a second): wind-up until antic, hit until contact, recovery until recovery. */
    public static AvalonAttackAnimation.AvalonPhase createSimplePhase(int antic, int contact, int recovery, InteractionHand hand, float phaseValue, float secondValue, Joint joint, Collider collider) {
        return new AvalonAttackAnimation.AvalonPhase(0.0F, antic / 60.0F, antic / 60.0F, contact / 60.0F, recovery / 60.0F, Float.MAX_VALUE, hand, phaseValue, joint, collider);
    }

    public static Vec3 getJointWorldPos(LivingEntityPatch<?> entitypatch, Joint joint) {
        return getJointWorldPos(entitypatch, joint, new Vec3f());
    }

    /** Where a joint (plus an offset in its own frame) is in the world, in the entity's current pose. */
    public static Vec3 getJointWorldPos(LivingEntityPatch<?> entitypatch, Joint joint, Vec3f offset) {
        LivingEntity entity = entitypatch.getOriginal();
        OpenMatrix4f world = OpenMatrix4f.createTranslation((float) entity.m_20185_(), (float) entity.m_20186_(), (float) entity.m_20189_())
                .mulBack(OpenMatrix4f.createRotatorDeg(180.0F - entitypatch.getYRot(), Vec3f.Y_AXIS))
                .mulBack(entitypatch.getArmature().getBoundTransformFor(entitypatch.getAnimator().getPose(1.0F), joint));
        return OpenMatrix4f.transform(world, new Vec3(offset.x, offset.y, offset.z));
    }
}
