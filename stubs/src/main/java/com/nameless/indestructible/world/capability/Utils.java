// Stand-in for Indestructible's Utils: only what the modpack calls.
package com.nameless.indestructible.world.capability;

import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class Utils {
    /** A mob's guard state: its parries in a row and the guard it holds; it decides each incoming hit. */
    public static class CapabilityState<T extends yesman.epicfight.world.capabilities.entitypatch.MobPatch<?>, U> {
        public int maxParryTimes;
        public int parryCounter;
        public int tickSinceBreakShield;
        private final T mobPatch;
        public com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion currentGuardMotion;

        public CapabilityState(T mobPatch) {
            this.mobPatch = mobPatch;
        }

        public T getPatch() {
            return this.mobPatch;
        }

        /** Pairs the client copy of the mob with the server's; the stand-in host has no client. */
        public void entityPairing(yesman.epicfight.network.server.SPEntityPairingPacket msg) {
        }

        /** Decides a hit on the mob; with no guard held it is not stopped (null: no guard result). */
        public yesman.epicfight.api.utils.AttackResult tryProcess(net.minecraft.world.damagesource.DamageSource damageSource, float amount) {
            return null;
        }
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
