// Stand-in for GeckoLib's RawAnimation: only what the modpack calls.
package software.bernie.geckolib.core.animation;

public class RawAnimation {
}
