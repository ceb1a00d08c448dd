// Stand-in for GeckoLib's GeckoLib: only what the modpack calls.
package software.bernie.geckolib;

/** GeckoLib as a library inside another mod: initialize() sets it up once. */
public class GeckoLib {
    public static final String MOD_ID = "geckolib";

    public static synchronized void initialize() {
    }
}
