/*
 * Picks an armor texture path for an entity from its active effects. A Soul Ignis effect wins;
 * otherwise a Golden Ignis effect selects a numbered variant by its strength; otherwise the
 * default name is used. resolve returns the path together with a short reason string. A static map
 * keyed by string records log times so that each key is limited to one log per two-second
 * cooldown.
 */
package com.midevo.evvirex.util;

import com.midevo.evvirex.init.MideVoModMobEffects;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public final class IgnitiumTextureHelper {

    public static final boolean DEBUG = false;

    public enum State {
        SOUL_IGNIS,
        GOLDEN_IGNIS,
        DEFAULT
    }

    public static final class Result {
        public final String texturePath;
        public final String reason;

        public Result(String texturePath, String reason) {
            this.texturePath = texturePath;
            this.reason = reason;
        }
    }

    public static final String ARMOR_PATH = "cataclysm:textures/armor/";
    public static final int MIN_LEVEL = 1;
    public static final int MAX_LEVEL = 5;

    private static final long LOG_COOLDOWN_MS = 2000L;
    private static final Map<String, Long> LOG_COOLDOWN = new HashMap<>();

    private IgnitiumTextureHelper() {
    }

    /**
     * Resolve a textura final no formato:
     * cataclysm:textures/armor/<tex>.png
     */
    public static Result resolve(
            Entity entity,
            EquipmentSlot slot,
            // Texturas para Soul Ignis
            String soulBaseName,
            String soulLegsName,
            // Texturas para Golden Ignis: base de nome + sufixo com nível (_1.._5)
            String goldenBaseName,
            String goldenLegsName,
            // Fallback padrão quando não há efeito
            String defaultBaseName,
            String defaultLegsName
    ) {
        final boolean isLegs = slot == EquipmentSlot.LEGS;
        String tex = null;
        String reason = "default";

        if (entity instanceof LivingEntity le) {
            // Soul Ignis > Golden Ignis
            if (hasEffectSafe(le, true)) {
                // Legs use their own name only when one is given; a null legs name falls back to
                // the base name, and the golden and default names follow the same rule.
                tex = isLegs && soulLegsName != null ? soulLegsName : soulBaseName;
                reason = "SOUL_IGNIS";
            } else {
                MobEffectInstance gi = getEffectSafe(le);
                if (gi != null) {
                    int amp = gi.m_19564_();
                    // The amplifier starts at zero, so it is shifted by one and clamped: amplifier
                    // 0 gives _1, and amplifier 7 gives 8, which is clamped to _5.
                    int level = clampLevel(amp + 1); // 1..5
                    String base = isLegs && goldenLegsName != null ? goldenLegsName : goldenBaseName;
                    tex = base + "_" + level; // _1.._5
                    reason = "GOLDEN_IGNIS_lv" + level;
                }
            }
        }

        // Reached for non-living entities and for living ones with neither effect; reason stays
        // default.
        if (tex == null) {
            tex = isLegs && defaultLegsName != null ? defaultLegsName : defaultBaseName;
        }

        String full = ARMOR_PATH + tex + ".png";

        return new Result(full, reason);
    }

    public static void logDebug(Entity entity, EquipmentSlot slot, Result r, String tag) {
    }

    private static int clampLevel(int lvl) {
        if (lvl < MIN_LEVEL)
            return MIN_LEVEL;
        if (lvl > MAX_LEVEL)
            return MAX_LEVEL;
        return lvl;
    }

    private static boolean hasEffectSafe(LivingEntity le, boolean soul) {
        try {
            MobEffect eff = MideVoModMobEffects.SOUL_IGNIS.get();
            return le.m_21023_(eff);
        } catch (Throwable t) {
            return false;
        }
    }

    private static MobEffectInstance getEffectSafe(LivingEntity le) {
        try {
            MobEffect eff = MideVoModMobEffects.GOLDEN_IGNIS.get();
            return le.m_21124_(eff);
        } catch (Throwable t) {
            return null;
        }
    }

    private static boolean canLog(String key) {
        long now = System.currentTimeMillis();
        Long last = LOG_COOLDOWN.get(key);
        // Returns true and stamps the time for a key seen for the first time or more than 2000 ms
        // after its last stamp: stamped at 0, a call at 1500 gives false, and a call at 2500 gives
        // true.
        if (last == null || (now - last) > LOG_COOLDOWN_MS) {
            LOG_COOLDOWN.put(key, now);
            return true;
        }
        return false;
    }
}
