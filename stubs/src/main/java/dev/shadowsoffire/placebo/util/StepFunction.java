// Stand-in for Placebo's StepFunction: only what the modpack calls.
package dev.shadowsoffire.placebo.util;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

/** A value that rises from min in up to steps equal steps as level goes from 0 to 1. */
public class StepFunction {
    /** A map {min, steps, step}. */
    public static final Codec<StepFunction> CODEC = Codec.of(data -> {
        Map<?, ?> map = (Map<?, ?>) data;
        Number steps = (Number) map.get("steps");
        Number step = (Number) map.get("step");
        return new StepFunction(((Number) map.get("min")).floatValue(), steps == null ? 0 : steps.intValue(), step == null ? 0F : step.floatValue());
    }, value -> {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("min", value.min);
        map.put("steps", value.steps);
        map.put("step", value.step);
        return map;
    });

    private final float min;
    private final int steps;
    private final float step;

    public StepFunction(float min, int steps, float step) {
        this.min = min;
        this.steps = steps;
        this.step = step;
    }

    public float get(float level) {
        return min + step * Math.min(steps, (int) (level * (steps + 1)));
    }

    public int getInt(float level) {
        return (int) get(level);
    }
}
