// Stand-in for Placebo's StepFunction: only what the modpack calls.
package dev.shadowsoffire.placebo.util;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

/** A value that rises from min in up to steps equal steps as level goes from 0 to 1. */
public class StepFunction {
    public static final Codec<StepFunction> CODEC = json -> {
        JsonObject obj = json.getAsJsonObject();
        return new StepFunction(obj.get("min").getAsFloat(), obj.has("steps") ? obj.get("steps").getAsInt() : 0,
                obj.has("step") ? obj.get("step").getAsFloat() : 0F);
    };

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
