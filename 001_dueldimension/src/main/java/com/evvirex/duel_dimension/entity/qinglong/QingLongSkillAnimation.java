/*
 * Enum linking numeric ids and animation names to skill animations. Both lookups fall back to
 * SPAWN. Lengths come from QingLongModelData.MODEL and are turned into whole ticks at a chosen
 * playback speed.
 */
package com.evvirex.duel_dimension.entity.qinglong;

import com.evvirex.duel_dimension.entity.qinglong.model.data.QingLongModelData;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.Mth;

public enum QingLongSkillAnimation {
    FLY(0, "animation.model.fly"),
    FLY_SLOW(1, "animation.model.fly2"),
    IDLE(2, "idle"),
    BREATH(3, "breath"),
    DEATH(4, "death"),
    ATTACK(5, "atk"),
    SWORD_DANCE(6, "sds"),
    SPAWN(7, "spawn"),
    SHOUT(8, "shout"),
    BLOW(9, "blow"),
    CLAP(10, "clap"),
    LIGHTNING(11, "leidian");

    /**
     * Both maps are filled once in the static block below. Each id and name is unique, so no entry
     * overwrites another.
     */
    private static final Map<Integer, QingLongSkillAnimation> BY_ID = new HashMap<>();
    private static final Map<String, QingLongSkillAnimation> BY_ANIMATION_NAME = new HashMap<>();

    static {
        for (QingLongSkillAnimation value : values()) {
            BY_ID.put(value.id, value);
            BY_ANIMATION_NAME.put(value.animationName, value);
        }
    }

    private final int id;
    private final String animationName;

    QingLongSkillAnimation(int id, String animationName) {
        this.id = id;
        this.animationName = animationName;
    }

    public int id() {
        return id;
    }

    public String animationName() {
        return animationName;
    }

    public double lengthSeconds() {
        double length = QingLongModelData.MODEL.animationLength(animationName);
        // Falls back to 1.0 second when the model reports zero or a negative length.
        return length > 0.0D ? length : 1.0D;
    }

    public int durationTicks(float playbackSpeed) {
        // Clamps speed to 0.05–4.0. For example, 2.5 seconds at speed 1.5 gives 50 / 1.5 = 33.3,
        // which rounds up to 34 ticks. The result is never below 1.
        float safeSpeed = Mth.m_14036_(playbackSpeed, 0.05F, 4.0F);
        return Math.max(1, (int) Math.ceil(lengthSeconds() * 20.0D / safeSpeed));
    }

    public static QingLongSkillAnimation byId(int id) {
        // An unknown id gives SPAWN rather than null; name lookups behave the same way.
        return BY_ID.getOrDefault(id, SPAWN);
    }

    public static QingLongSkillAnimation byAnimationName(String animationName) {
        return BY_ANIMATION_NAME.getOrDefault(animationName, SPAWN);
    }
}
