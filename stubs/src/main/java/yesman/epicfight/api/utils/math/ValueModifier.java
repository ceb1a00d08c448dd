// Stand-in for Epic Fight's ValueModifier: only what the modpack calls.
package yesman.epicfight.api.utils.math;

/** Changes a value: adds to it, multiplies it, or sets it outright. */
public class ValueModifier {
    private final float adder;
    private final float multiplier;
    private final Float setter;

    private ValueModifier(float adder, float multiplier, Float setter) {
        this.adder = adder;
        this.multiplier = multiplier;
        this.setter = setter;
    }

    public static ValueModifier adder(float value) {
        return new ValueModifier(value, 1.0F, null);
    }

    public static ValueModifier multiplier(float value) {
        return new ValueModifier(0.0F, value, null);
    }

    public static ValueModifier setter(float value) {
        return new ValueModifier(0.0F, 1.0F, value);
    }
}
