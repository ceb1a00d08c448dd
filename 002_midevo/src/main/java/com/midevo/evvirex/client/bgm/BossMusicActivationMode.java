package com.midevo.evvirex.client.bgm;

import java.util.Locale;

/**
 * When a boss track starts: whenever the boss is near, when it targets the player, when it
 * targets or was hurt, or in any combat.
 */
public enum BossMusicActivationMode {
    NEARBY,
    TARGET,
    TARGET_OR_HURT,
    COMBAT;

    /**
     * Reads a mode name case-insensitively; an unknown or missing name means NEARBY.
     */
    public static BossMusicActivationMode fromString(String name) {
        if (name == null) {
            return NEARBY;
        }
        try {
            return valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return NEARBY;
        }
    }
}
