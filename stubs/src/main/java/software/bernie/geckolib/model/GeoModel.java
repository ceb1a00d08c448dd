// Stand-in for GeckoLib's GeoModel: only what the modpack calls.
package software.bernie.geckolib.model;

public class GeoModel<T> {
}
