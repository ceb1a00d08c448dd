package com.welrelio.invincible_dmc.utils.yamato;

/**
 * A lock-on flag for Yamato moves: an animation sets it when it begins (startLockOn) and clears it
 * when it ends (endLockOn); clearing is safe where it was not set. Nothing reads the flag, so the
 * camera itself is not held.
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
