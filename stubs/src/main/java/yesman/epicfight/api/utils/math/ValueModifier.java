// Stand-in for Epic Fight's ValueModifier: only what the modpack calls.
package yesman.epicfight.api.utils.math;

/** A change to a number: add, multiply, or set it. */
public class ValueModifier {
    private final float adder;
    private final float multiplier;
    private final float setter;

    private ValueModifier(float adder, float multiplier, float setter) {
        this.adder = adder;
        this.multiplier = multiplier;
        this.setter = setter;
    }

    public static ValueModifier adder(float value) {
        return new ValueModifier(value, 1.0F, Float.NaN);
    }

    public static ValueModifier multiplier(float value) {
        return new ValueModifier(0.0F, value, Float.NaN);
    }

    public static ValueModifier setter(float value) {
        return new ValueModifier(0.0F, 1.0F, value);
    }
}
