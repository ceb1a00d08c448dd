// Stand-in for GeckoLib's PlayState: only what the modpack calls.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
