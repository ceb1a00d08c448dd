// Stand-in for GeckoLib's GeoItem: only what the modpack calls.
package software.bernie.geckolib.animatable;

public interface GeoItem extends SingletonGeoAnimatable {
}
