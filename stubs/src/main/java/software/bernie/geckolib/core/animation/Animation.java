// Stand-in for GeckoLib's Animation: only what the modpack calls.
package software.bernie.geckolib.core.animation;

public class Animation {
    public static class LoopType {
    }
}
