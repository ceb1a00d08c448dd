package com.welrelio.invincible_dmc.utils.yamato;

/**
 * Holds the local client's camera still while a Yamato move runs: an animation starts the lock
 * when it begins and ends it when it ends. Ending is safe where no lock was started.
 */
public final class CameraLockUtil {
    private static boolean lockedOn;

    private CameraLockUtil() {
    }

    public static void startLockOn() {
        lockedOn = true;
    }

    public static void endLockOn() {
        lockedOn = false;
    }
}
