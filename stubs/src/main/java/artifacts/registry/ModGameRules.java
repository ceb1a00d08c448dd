// Stand-in for Artifacts's ModGameRules: only what the modpack calls.
package artifacts.registry;

import java.util.function.Supplier;

/** The artifact settings kept as game rules; the stand-in keeps each value in memory. */
public class ModGameRules {
    public static final IntegerValue ONION_RING_HASTE_DURATION_PER_FOOD_POINT = new IntegerValue(0);

    public static class IntegerValue implements Supplier<Integer> {
        private Integer value;

        IntegerValue(int value) {
            this.value = value;
        }

        @Override
        public Integer get() {
            return this.value;
        }
    }
}
