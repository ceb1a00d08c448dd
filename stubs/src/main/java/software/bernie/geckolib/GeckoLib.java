// Stand-in for GeckoLib's GeckoLib: only what the modpack calls.
package software.bernie.geckolib;

public class GeckoLib {
}
