// Stand-in for Epic Fight's TimePairList: only what the modpack calls.
package yesman.epicfight.api.utils;

/** Time windows given as begin, end, begin, end, ... */
public class TimePairList {
    private final float[] times;

    private TimePairList(float[] times) {
        this.times = times;
    }

    public static TimePairList create(float... times) {
        return new TimePairList(times.clone());
    }
}
