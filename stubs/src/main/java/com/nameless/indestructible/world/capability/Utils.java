// Stand-in for Indestructible's Utils: only what the modpack calls.
package com.nameless.indestructible.world.capability;

import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class Utils {
    public static class CapabilityState<T, U> {
    }

    /** What a behaviour table may ask of an advanced mob patch. */
    public interface IAdvancedCapability {
        void actAnimationMotion(AnimationMotionSet motionSet, LivingEntityPatch.ServerAnimationPacketProvider packetProvider);

        void actGuardMotion(GuardMotionSet motionSet);

        void actStrafing(WanderMotionSet wanderMotionSet);

        void setHurtResistLevel(int level);

        float getStamina();

        void setStamina(float value);
    }
}
