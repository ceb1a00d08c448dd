// Stand-in for GeckoLib's GeckoLibUtil: only what the modpack calls.
package software.bernie.geckolib.util;

public class GeckoLibUtil {
}
