/*
 * Links an arena boss's death to the killcam mod's time-slow effect without a compile-time
 * dependency. The mod's classes are looked up by name through reflection. handleArenaBossDeath
 * returns true when the effect has been triggered for this boss, either now or earlier, and false
 * in every other case. A persistent tag on the defeated entity makes repeated calls for the same
 * death idempotent.
 */
package com.evvirex.duel_dimension.events;

import java.lang.reflect.Method;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.ModList;

public final class KillCamArenaBridge {
    private static final String KILLCAM_MOD_ID = "killcam";
    private static final String KILLCAM_TRIGGERED_TAG = "DuelDimensionForcedKillCam";

    private KillCamArenaBridge() {
    }

    public static boolean handleArenaBossDeath(LivingDeathEvent event) {
        LivingEntity defeatedEntity = event.getEntity();
        if (defeatedEntity.m_9236_().f_46443_) {
            return false;
        }

        if (!DimensionArenaEvents.isRegisteredArenaBoss(defeatedEntity)) {
            return false;
        }

        // Checked before the attacker and mod tests, so a repeated call returns true without
        // starting the effect again.
        if (defeatedEntity.getPersistentData().m_128471_(KILLCAM_TRIGGERED_TAG)) {
            return true;
        }

        Entity causingEntity = event.getSource().m_7639_();
        // Only a server player as the causing entity can start the effect. Deaths from other
        // sources return false.
        if (!(causingEntity instanceof ServerPlayer attacker)) {
            return false;
        }

        if (!ModList.get().isLoaded(KILLCAM_MOD_ID)) {
            return false;
        }

        if (!isKillCamEnabled()) {
            return false;
        }

        if (!invokeKillCam(attacker, defeatedEntity)) {
            return false;
        }

        // Set only after the reflective call succeeded. A failure leaves the entity untagged, and
        // the call returns false.
        defeatedEntity.getPersistentData().m_128379_(KILLCAM_TRIGGERED_TAG, true);
        return true;
    }

    /**
     * Reads the static ENABLE_KILLCAM field and calls its get() method. Only a Boolean true
     * enables the effect. A missing class, field or method, or a linkage problem, counts as
     * disabled.
     */
    private static boolean isKillCamEnabled() {
        try {
            Class<?> configClass = Class.forName("org.mivavik.killcam.KillCamConfig");
            Object configValue = configClass.getField("ENABLE_KILLCAM").get(null);
            Object value = configValue.getClass().getMethod("get").invoke(configValue);
            return value instanceof Boolean enabled && enabled;
        } catch (ReflectiveOperationException | LinkageError ignored) {
            return false;
        }
    }

    /**
     * Calls the static triggerTimeSlow(ServerPlayer, LivingEntity). Any reflective or linkage
     * failure, including an exception thrown by the target (wrapped as an
     * InvocationTargetException), is reported as false.
     */
    private static boolean invokeKillCam(ServerPlayer attacker, LivingEntity defeatedEntity) {
        try {
            Class<?> utilClass = Class.forName("org.mivavik.killcam.util.KillCamUtil");
            Method triggerMethod = utilClass.getMethod("triggerTimeSlow", ServerPlayer.class, LivingEntity.class);
            triggerMethod.invoke(null, attacker, defeatedEntity);
            return true;
        } catch (ReflectiveOperationException | LinkageError ignored) {
            return false;
        }
    }
}
