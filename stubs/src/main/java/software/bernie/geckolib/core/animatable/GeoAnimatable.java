// Stand-in for GeckoLib's GeoAnimatable: only what the modpack calls.
package software.bernie.geckolib.core.animatable;

public class GeoAnimatable {
}
