// Stand-in for GeckoLib's Animation: only what the modpack calls.
package software.bernie.geckolib.core.animation;

/** One named animation of a model and how it loops. */
public record Animation(String name, LoopType loopType) {
    public enum LoopType {
        DEFAULT,
        PLAY_ONCE,
        HOLD_ON_LAST_FRAME,
        LOOP
    }
}
